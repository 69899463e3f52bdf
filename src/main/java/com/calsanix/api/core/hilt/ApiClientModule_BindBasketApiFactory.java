/*
 * Static provider for BasketApi, built by the shared ApiClientModule INSTANCE from an
 * INetworkManager. Preconditions.checkNotNullFromProvides throws if the module returns null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.basket.BasketApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindBasketApiFactory implements Provider {
  public static BasketApi bindBasketApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindBasketApi(networkManager));
  }
}
