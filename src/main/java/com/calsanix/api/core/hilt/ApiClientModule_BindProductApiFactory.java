/*
 * Static provider for ProductApi, built by the shared ApiClientModule INSTANCE from the
 * INetworkManager. Preconditions.checkNotNullFromProvides throws if it gets null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.product.ProductApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindProductApiFactory implements Provider {
  public static ProductApi bindProductApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindProductApi(networkManager));
  }
}
