/*
 * Supplies FavoriteService objects through the javax.inject Provider interface, fetching a
 * FavoriteApi from the stored provider each time get() is invoked.
 */
package com.calsanix.api.services.favorite;

import javax.inject.Provider;

public final class FavoriteService_Factory implements Provider<FavoriteService> {
  private final Provider<FavoriteApi> apiProvider;

  public FavoriteService_Factory(Provider<FavoriteApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static FavoriteService_Factory create(Provider<FavoriteApi> apiProvider) {
    return new FavoriteService_Factory(apiProvider);
  }

  public static FavoriteService newInstance(FavoriteApi api) {
    return new FavoriteService(api);
  }

  @Override
  public FavoriteService get() {
    // Nothing is cached here, so each call returns a distinct FavoriteService.
    return newInstance(apiProvider.get());
  }
}
