/*
 * Supplies BasketService objects built from two api dependencies, OldBasketApi and BasketApi, each
 * taken from its own stored provider whenever get() runs.
 */
package com.calsanix.api.services.basket;

import javax.inject.Provider;

public final class BasketService_Factory implements Provider<BasketService> {
  private final Provider<OldBasketApi> oldApiProvider;

  private final Provider<BasketApi> apiProvider;

  public BasketService_Factory(Provider<OldBasketApi> oldApiProvider,
      Provider<BasketApi> apiProvider) {
    this.oldApiProvider = oldApiProvider;
    this.apiProvider = apiProvider;
  }

  public static BasketService_Factory create(Provider<OldBasketApi> oldApiProvider,
      Provider<BasketApi> apiProvider) {
    return new BasketService_Factory(oldApiProvider, apiProvider);
  }

  public static BasketService newInstance(OldBasketApi oldApi, BasketApi api) {
    return new BasketService(oldApi, api);
  }

  @Override
  public BasketService get() {
    // Arguments reach the constructor in the order oldApi then api, matching newInstance, and each
    // get() yields a separate BasketService.
    return newInstance(oldApiProvider.get(), apiProvider.get());
  }
}
