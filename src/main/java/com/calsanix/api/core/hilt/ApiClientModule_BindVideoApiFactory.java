/*
 * Static provider for VideoApi: the shared ApiClientModule INSTANCE builds it from the given
 * INetworkManager. Preconditions.checkNotNullFromProvides turns a null result into an exception.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.video.VideoApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindVideoApiFactory implements Provider {
  public static VideoApi bindVideoApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindVideoApi(networkManager));
  }
}
