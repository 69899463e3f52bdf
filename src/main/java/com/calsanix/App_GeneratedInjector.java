/*
 * Declares the one method that fills an App instance's injected dependencies.
 */
package com.calsanix;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
