/*
 * Static provider for StoreApi, built by ApiClientModule's shared INSTANCE from the
 * INetworkManager. checkNotNullFromProvides throws if the module returns null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.store.StoreApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindStoreApiFactory implements Provider {
  public static StoreApi bindStoreApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindStoreApi(networkManager));
  }
}
