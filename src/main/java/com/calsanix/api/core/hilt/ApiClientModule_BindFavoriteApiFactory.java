/*
 * Static provider for FavoriteApi, built by the shared ApiClientModule INSTANCE from the
 * INetworkManager. A null result throws through checkNotNullFromProvides.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.favorite.FavoriteApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindFavoriteApiFactory implements Provider {
  public static FavoriteApi bindFavoriteApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindFavoriteApi(networkManager));
  }
}
