/*
 * Static provider for OldBasketApi, a separate type from BasketApi, built by the shared
 * ApiClientModule INSTANCE from the INetworkManager. A null result throws.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.basket.OldBasketApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindOldBasketApiFactory implements Provider {
  public static OldBasketApi bindOldBasketApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindOldBasketApi(networkManager));
  }
}
