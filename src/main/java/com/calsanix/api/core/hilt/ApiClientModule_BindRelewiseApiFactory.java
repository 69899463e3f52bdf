/*
 * Supplies the RelewiseApi nested in RelewiseService through the shared ApiClientModule INSTANCE
 * and the INetworkManager. A null result throws instead of being returned.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.relewise.RelewiseService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindRelewiseApiFactory implements Provider {
  public static RelewiseService.RelewiseApi bindRelewiseApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindRelewiseApi(networkManager));
  }
}
