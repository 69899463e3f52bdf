package com.calsanix.ui.views.global.confetti;

/**
 * Provides the view model's class name as its key.
 */
public abstract class ConfettiViewModel_HiltModules$KeyModule {
  /**
   * This string must equal the view model's fully qualified class name.
   */
  public static String provide() {
    return "com.calsanix.ui.views.global.confetti.ConfettiViewModel";
  }
}
