/*
 * Returns the disclaimer view model's class-name key from its key module, passed through
 * checkNotNullFromProvides so that a null key would fail immediately.
 */
package com.calsanix.ui.views.global.disclaimer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class DisclaimerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DisclaimerViewModel_HiltModules$KeyModule.provide());
  }
}
