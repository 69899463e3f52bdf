package com.calsanix.ui.views.global.disclaimer;

/**
 * Provides the view model's class name as its key.
 */
public abstract class DisclaimerViewModel_HiltModules$KeyModule {
  /**
   * Key string must stay equal to the view model's fully qualified class name.
   */
  public static String provide() {
    return "com.calsanix.ui.views.global.disclaimer.DisclaimerViewModel";
  }
}
