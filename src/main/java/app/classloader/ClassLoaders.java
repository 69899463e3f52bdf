/*
 * Creates a class loader that checks its own dex path before delegating to the parent.
 */
package app.classloader;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaders {
    public static DelegateLastClassLoader createDelegateLastClassLoader(
            String dexPath,
            ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
