/*
 * Static provider for GeocodeApi that hands the INetworkManager to the shared ApiClientModule
 * INSTANCE. The result must be non-null or checkNotNullFromProvides throws.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.geocode.GeocodeApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindGeocodeApiFactory implements Provider {
  public static GeocodeApi bindGeocodeApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindGeocodeApi(networkManager));
  }
}
