/*
 * Static provider for OldStoreApi, a separate type from StoreApi. The shared ApiClientModule
 * INSTANCE builds it, and a null result throws.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.store.OldStoreApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindOldStoreApiFactory implements Provider {
  public static OldStoreApi bindOldStoreApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindOldStoreApi(networkManager));
  }
}
