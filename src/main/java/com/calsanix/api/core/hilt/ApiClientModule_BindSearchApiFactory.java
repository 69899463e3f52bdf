/*
 * Static provider for SearchApi: the shared ApiClientModule INSTANCE builds it from the
 * INetworkManager. Preconditions.checkNotNullFromProvides throws on null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.search.SearchApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindSearchApiFactory implements Provider {
  public static SearchApi bindSearchApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindSearchApi(networkManager));
  }
}
