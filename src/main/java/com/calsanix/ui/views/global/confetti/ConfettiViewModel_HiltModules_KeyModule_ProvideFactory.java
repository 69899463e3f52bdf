/*
 * Returns the confetti view model's class-name key from its key module, passed through
 * checkNotNullFromProvides so that a null would fail immediately.
 */
package com.calsanix.ui.views.global.confetti;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class ConfettiViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConfettiViewModel_HiltModules$KeyModule.provide());
  }
}
