/*
 * Static provider for OldProductApi, a separate type from ProductApi, built by the shared
 * ApiClientModule INSTANCE. checkNotNullFromProvides throws on a null result.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.product.OldProductApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindOldProductApiFactory implements Provider {
  public static OldProductApi bindOldProductApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindOldProductApi(networkManager));
  }
}
