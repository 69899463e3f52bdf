/*
 * Static provider for InventoryApi, built by ApiClientModule's shared INSTANCE from the
 * INetworkManager. Preconditions.checkNotNullFromProvides throws if the module returns null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.inventory.InventoryApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindInventoryApiFactory implements Provider {
  public static InventoryApi bindInventoryApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindInventoryApi(networkManager));
  }
}
