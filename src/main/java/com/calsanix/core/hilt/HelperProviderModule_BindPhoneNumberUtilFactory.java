/*
 * Exposes the PhoneNumberUtil binding of the HelperProviderModule singleton as a static call. The
 * result passes through Dagger's checkNotNullFromProvides, so a null from the module throws at
 * once instead of being injected.
 */
package com.calsanix.core.hilt;

import android.content.Context;

import dagger.internal.Preconditions;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class HelperProviderModule_BindPhoneNumberUtilFactory implements Provider<PhoneNumberUtil> {
  public static PhoneNumberUtil bindPhoneNumberUtil(Context context) {
    return Preconditions.checkNotNullFromProvides(HelperProviderModule.INSTANCE.bindPhoneNumberUtil(context));
  }
}
