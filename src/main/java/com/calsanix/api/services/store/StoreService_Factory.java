/*
 * Supplies StoreService objects built from two dependencies, an OldStoreApi and a StoreApi, each
 * fetched from its stored provider on every get() call. create() and the public constructor are
 * equivalent ways to hold the providers, and newInstance() builds directly from ready objects.
 */
package com.calsanix.api.services.store;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoreService_Factory implements Provider<StoreService> {
  private final Provider<OldStoreApi> oldStoreApiProvider;

  private final Provider<StoreApi> storeApiProvider;

  public StoreService_Factory(Provider<OldStoreApi> oldStoreApiProvider,
      Provider<StoreApi> storeApiProvider) {
    this.oldStoreApiProvider = oldStoreApiProvider;
    this.storeApiProvider = storeApiProvider;
  }

  @Override
  public StoreService get() {
    // The old store provider is queried before the new one.
    return newInstance(oldStoreApiProvider.get(), storeApiProvider.get());
  }

  public static StoreService_Factory create(Provider<OldStoreApi> oldStoreApiProvider,
      Provider<StoreApi> storeApiProvider) {
    return new StoreService_Factory(oldStoreApiProvider, storeApiProvider);
  }

  public static StoreService newInstance(OldStoreApi oldStoreApi, StoreApi storeApi) {
    return new StoreService(oldStoreApi, storeApi);
  }
}
