/*
 * Supplies GeocodeService objects through the javax.inject Provider interface, pulling a
 * GeocodeApi from the stored provider on every get().
 */
package com.calsanix.api.services.geocode;

import javax.inject.Provider;

public final class GeocodeService_Factory implements Provider<GeocodeService> {
  private final Provider<GeocodeApi> apiProvider;

  public GeocodeService_Factory(Provider<GeocodeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static GeocodeService_Factory create(Provider<GeocodeApi> apiProvider) {
    return new GeocodeService_Factory(apiProvider);
  }

  public static GeocodeService newInstance(GeocodeApi api) {
    return new GeocodeService(api);
  }

  @Override
  public GeocodeService get() {
    // No instance is cached, so each call constructs a new GeocodeService.
    return newInstance(apiProvider.get());
  }
}
