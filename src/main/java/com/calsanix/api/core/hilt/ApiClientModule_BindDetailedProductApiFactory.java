/*
 * Static provider for DetailedProductApi: ApiClientModule's shared INSTANCE builds it from the
 * INetworkManager. Preconditions.checkNotNullFromProvides rejects a null result with an exception.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.product.DetailedProductApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindDetailedProductApiFactory implements Provider {
  public static DetailedProductApi bindDetailedProductApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindDetailedProductApi(networkManager));
  }
}
