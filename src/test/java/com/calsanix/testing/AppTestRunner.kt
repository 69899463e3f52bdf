package com.calsanix.testing

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the app's host, starting the manifest's content providers before App.onCreate as Android does
 * (FirebaseInitProvider makes the FirebaseApp that App.onCreate reads). Robolectric has that step but leaves it off.
 * A device starts each App in a new process; Robolectric keeps static state from test to test, so ML Kit's context,
 * which MlKitInitProvider makes once a process (and refuses to make twice), is cleared before each test's App.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // Set before super.beforeTest, which sets up the test's application, so the providers
        // start with it.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        // Loaded through the sandbox's class loader, which is the copy the app's code sees.
        val mlKitContext = sandbox.robolectricClassLoader.loadClass("com.google.mlkit.common.sdkinternal.MlKitContext")
        // Clears only the static fields of MlKitContext's own type, so MlKitInitProvider can make
        // its context again.
        mlKitContext.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == mlKitContext }
            .forEach { it.apply { isAccessible = true }.set(null, null) }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
