/*
 * Static provider for CatalogApi: the shared ApiClientModule INSTANCE builds it from the
 * INetworkManager. A null result throws through Preconditions.checkNotNullFromProvides.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.catalog.CatalogApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindCatalogApiFactory implements Provider {
  public static CatalogApi bindCatalogApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindCatalogApi(networkManager));
  }
}
