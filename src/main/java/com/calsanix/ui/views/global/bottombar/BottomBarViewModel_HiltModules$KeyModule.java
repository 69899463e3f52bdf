package com.calsanix.ui.views.global.bottombar;

/**
 * Provides the view model's class name as its key.
 */
public abstract class BottomBarViewModel_HiltModules$KeyModule {
  /**
   * The returned key must match the view model's fully qualified class name.
   */
  public static String provide() {
    return "com.calsanix.ui.views.global.bottombar.BottomBarViewModel";
  }
}
