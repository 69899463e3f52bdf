/*
 * Supplies InventoryService objects through the javax.inject Provider interface, pulling an
 * InventoryApi from the stored provider on every get().
 */
package com.calsanix.api.services.inventory;

import javax.inject.Provider;

public final class InventoryService_Factory implements Provider<InventoryService> {
  private final Provider<InventoryApi> apiProvider;

  public InventoryService_Factory(Provider<InventoryApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static InventoryService_Factory create(Provider<InventoryApi> apiProvider) {
    return new InventoryService_Factory(apiProvider);
  }

  public static InventoryService newInstance(InventoryApi api) {
    return new InventoryService(api);
  }

  @Override
  public InventoryService get() {
    // No instance is cached, so each call constructs a separate InventoryService.
    return newInstance(apiProvider.get());
  }
}
