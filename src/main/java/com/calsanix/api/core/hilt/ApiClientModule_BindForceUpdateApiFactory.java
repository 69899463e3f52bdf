/*
 * Static provider for ForceUpdateApi: the shared ApiClientModule INSTANCE builds it from the
 * INetworkManager. Preconditions.checkNotNullFromProvides throws instead of passing on a null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.forceUpdate.ForceUpdateApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindForceUpdateApiFactory implements Provider {
  public static ForceUpdateApi bindForceUpdateApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindForceUpdateApi(networkManager));
  }
}
