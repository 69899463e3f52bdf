/*
 * Supplies ForceUpdateService objects through the javax.inject Provider interface, fetching a
 * ForceUpdateApi from the stored provider each time get() is invoked.
 */
package com.calsanix.api.services.forceUpdate;

import javax.inject.Provider;

public final class ForceUpdateService_Factory implements Provider<ForceUpdateService> {
  private final Provider<ForceUpdateApi> apiProvider;

  public ForceUpdateService_Factory(Provider<ForceUpdateApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static ForceUpdateService_Factory create(Provider<ForceUpdateApi> apiProvider) {
    return new ForceUpdateService_Factory(apiProvider);
  }

  public static ForceUpdateService newInstance(ForceUpdateApi api) {
    return new ForceUpdateService(api);
  }

  @Override
  public ForceUpdateService get() {
    // Nothing is cached here, so repeated calls return distinct ForceUpdateService objects.
    return newInstance(apiProvider.get());
  }
}
