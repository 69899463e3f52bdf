/*
 * Static provider for ShippingApi that passes the INetworkManager to the shared ApiClientModule
 * INSTANCE. The result is checked, so a null from the module throws.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.shipping.ShippingApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindShippingApiFactory implements Provider {
  public static ShippingApi bindShippingApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindShippingApi(networkManager));
  }
}
