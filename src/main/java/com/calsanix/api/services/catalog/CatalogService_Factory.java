/*
 * Supplies CatalogService objects through the javax.inject Provider interface, pulling a
 * CatalogApi from the stored provider on every get().
 */
package com.calsanix.api.services.catalog;

import javax.inject.Provider;

public final class CatalogService_Factory implements Provider<CatalogService> {
  private final Provider<CatalogApi> apiProvider;

  public CatalogService_Factory(Provider<CatalogApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static CatalogService_Factory create(Provider<CatalogApi> apiProvider) {
    return new CatalogService_Factory(apiProvider);
  }

  public static CatalogService newInstance(CatalogApi api) {
    return new CatalogService(api);
  }

  @Override
  public CatalogService get() {
    // No instance is cached, so each call constructs a new CatalogService.
    return newInstance(apiProvider.get());
  }
}
