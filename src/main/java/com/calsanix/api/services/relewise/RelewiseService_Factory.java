/*
 * Supplies RelewiseService objects: get() pulls a RelewiseApi from the stored provider each time
 * and passes it through newInstance() to the constructor. Each call builds a new service object,
 * even when the provider returns the same API.
 */
package com.calsanix.api.services.relewise;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RelewiseService_Factory implements Provider<RelewiseService> {
  private final Provider<RelewiseService.RelewiseApi> apiProvider;

  public RelewiseService_Factory(Provider<RelewiseService.RelewiseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RelewiseService get() {
    return newInstance(apiProvider.get());
  }

  public static RelewiseService_Factory create(
      Provider<RelewiseService.RelewiseApi> apiProvider) {
    return new RelewiseService_Factory(apiProvider);
  }

  public static RelewiseService newInstance(RelewiseService.RelewiseApi api) {
    return new RelewiseService(api);
  }
}
