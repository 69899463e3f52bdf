/*
 * Builds ProductService objects for injection by pulling one value from each of four held
 * providers and passing them to the ProductService constructor. get() asks every provider again on
 * each call, so whether the APIs are shared depends on how those providers are scoped. create()
 * and the public constructor both just store the providers. newInstance() skips providers for
 * callers that already hold all four API objects.
 */
package com.calsanix.api.services.product;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductService_Factory implements Provider<ProductService> {
  private final Provider<OldProductApi> oldProductApiProvider;

  private final Provider<ProductApi> apiProvider;

  private final Provider<DetailedProductApi> detailedProductApiProvider;

  private final Provider<ProductRecommendationApi> productRecommendationApiProvider;

  public ProductService_Factory(Provider<OldProductApi> oldProductApiProvider,
      Provider<ProductApi> apiProvider, Provider<DetailedProductApi> detailedProductApiProvider,
      Provider<ProductRecommendationApi> productRecommendationApiProvider) {
    this.oldProductApiProvider = oldProductApiProvider;
    this.apiProvider = apiProvider;
    this.detailedProductApiProvider = detailedProductApiProvider;
    this.productRecommendationApiProvider = productRecommendationApiProvider;
  }

  @Override
  public ProductService get() {
    // Providers are read left to right, matching the constructor order: old product API, product
    // API, detailed product API, then recommendation API.
    return newInstance(oldProductApiProvider.get(), apiProvider.get(), detailedProductApiProvider.get(), productRecommendationApiProvider.get());
  }

  public static ProductService_Factory create(Provider<OldProductApi> oldProductApiProvider,
      Provider<ProductApi> apiProvider, Provider<DetailedProductApi> detailedProductApiProvider,
      Provider<ProductRecommendationApi> productRecommendationApiProvider) {
    return new ProductService_Factory(oldProductApiProvider, apiProvider, detailedProductApiProvider, productRecommendationApiProvider);
  }

  // Static entry point that builds the service directly from ready API objects, without going
  // through any provider.
  public static ProductService newInstance(OldProductApi oldProductApi, ProductApi api,
      DetailedProductApi detailedProductApi,
      ProductRecommendationApi productRecommendationApi) {
    return new ProductService(oldProductApi, api, detailedProductApi, productRecommendationApi);
  }
}
