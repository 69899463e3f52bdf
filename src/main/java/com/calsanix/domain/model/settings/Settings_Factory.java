/*
 * Supplies Settings objects that need an Android Context: get() fetches the Context from the
 * stored provider on every call and passes it to the Settings constructor through newInstance().
 * Callers that already hold a Context can call newInstance() directly.
 */
package com.calsanix.domain.model.settings;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Settings_Factory implements Provider<Settings> {
  private final Provider<Context> contextProvider;

  public Settings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Settings get() {
    return newInstance(contextProvider.get());
  }

  public static Settings_Factory create(Provider<Context> contextProvider) {
    return new Settings_Factory(contextProvider);
  }

  public static Settings newInstance(Context context) {
    return new Settings(context);
  }
}
