/*
 * Supplies the RecommendationApi nested in RecommendationService. The shared ApiClientModule
 * INSTANCE builds it from the INetworkManager, and checkNotNullFromProvides throws on a null
 * result.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.recommendation.RecommendationService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindRecommendationApiFactory implements Provider {
  public static RecommendationService.RecommendationApi bindRecommendationApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindRecommendationApi(networkManager));
  }
}
