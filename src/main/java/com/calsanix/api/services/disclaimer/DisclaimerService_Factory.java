/*
 * Supplies DisclaimerService objects through the javax.inject Provider interface, fetching a
 * DisclaimerApi from the stored provider each time get() is invoked.
 */
package com.calsanix.api.services.disclaimer;

import javax.inject.Provider;

public final class DisclaimerService_Factory implements Provider<DisclaimerService> {
  private final Provider<DisclaimerApi> apiProvider;

  public DisclaimerService_Factory(Provider<DisclaimerApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static DisclaimerService_Factory create(Provider<DisclaimerApi> apiProvider) {
    return new DisclaimerService_Factory(apiProvider);
  }

  public static DisclaimerService newInstance(DisclaimerApi api) {
    return new DisclaimerService(api);
  }

  @Override
  public DisclaimerService get() {
    // Nothing is cached here, so each call returns a distinct DisclaimerService.
    return newInstance(apiProvider.get());
  }
}
