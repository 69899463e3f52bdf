/*
 * Static provider for ProductRecommendationApi, which is distinct from the RecommendationApi in
 * RecommendationService. The shared ApiClientModule INSTANCE builds it, and a null result throws.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.product.ProductRecommendationApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindProductRecommendationApiFactory implements Provider {
  public static ProductRecommendationApi bindProductRecommendationApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindProductRecommendationApi(networkManager));
  }
}
