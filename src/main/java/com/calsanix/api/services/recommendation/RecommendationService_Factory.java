/*
 * Supplies RecommendationService objects by taking a RecommendationApi, the type nested in the
 * service class, from the stored provider on every get() call and handing it to the constructor.
 * newInstance() does the same for a caller that already has the API.
 */
package com.calsanix.api.services.recommendation;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecommendationService_Factory implements Provider<RecommendationService> {
  private final Provider<RecommendationService.RecommendationApi> apiProvider;

  public RecommendationService_Factory(
      Provider<RecommendationService.RecommendationApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RecommendationService get() {
    return newInstance(apiProvider.get());
  }

  public static RecommendationService_Factory create(
      Provider<RecommendationService.RecommendationApi> apiProvider) {
    return new RecommendationService_Factory(apiProvider);
  }

  public static RecommendationService newInstance(RecommendationService.RecommendationApi api) {
    return new RecommendationService(api);
  }
}
