/*
 * Supplies PhoneNumberFormatter objects that depend on an Android Context. Each get() reads the
 * Context from the stored provider and builds a new formatter through newInstance(). create() and
 * the constructor only store the provider, so no Context is requested until get() runs.
 */
package com.calsanix.domain.model.user;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PhoneNumberFormatter_Factory implements Provider<PhoneNumberFormatter> {
  private final Provider<Context> contextProvider;

  public PhoneNumberFormatter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhoneNumberFormatter get() {
    return newInstance(contextProvider.get());
  }

  public static PhoneNumberFormatter_Factory create(Provider<Context> contextProvider) {
    return new PhoneNumberFormatter_Factory(contextProvider);
  }

  public static PhoneNumberFormatter newInstance(Context context) {
    return new PhoneNumberFormatter(context);
  }
}
