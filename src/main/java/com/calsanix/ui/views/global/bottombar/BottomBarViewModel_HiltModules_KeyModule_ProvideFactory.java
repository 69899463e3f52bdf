/*
 * Returns the bottom bar view model's class-name key from its key module, passed through
 * checkNotNullFromProvides so that a null would fail at once.
 */
package com.calsanix.ui.views.global.bottombar;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class BottomBarViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BottomBarViewModel_HiltModules$KeyModule.provide());
  }
}
