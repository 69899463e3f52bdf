/*
 * Supplies ShippingService objects: each get() fetches a ShippingApi from the stored provider and
 * builds a new ShippingService from it through newInstance(), which also serves callers already
 * holding an API.
 */
package com.calsanix.api.services.shipping;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShippingService_Factory implements Provider<ShippingService> {
  private final Provider<ShippingApi> apiProvider;

  public ShippingService_Factory(Provider<ShippingApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ShippingService get() {
    return newInstance(apiProvider.get());
  }

  public static ShippingService_Factory create(Provider<ShippingApi> apiProvider) {
    return new ShippingService_Factory(apiProvider);
  }

  public static ShippingService newInstance(ShippingApi api) {
    return new ShippingService(api);
  }
}
