/*
 * Supplies ContentHubService objects whose only dependency is the nested ContentApi type, fetched
 * from the stored provider on every get().
 */
package com.calsanix.api.services.content;

import javax.inject.Provider;

public final class ContentHubService_Factory implements Provider<ContentHubService> {
  private final Provider<ContentHubService.ContentApi> apiProvider;

  public ContentHubService_Factory(Provider<ContentHubService.ContentApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static ContentHubService_Factory create(
      Provider<ContentHubService.ContentApi> apiProvider) {
    return new ContentHubService_Factory(apiProvider);
  }

  /**
   * Lets callers with an api in hand build the service without a provider; get() delegates here.
   */
  public static ContentHubService newInstance(ContentHubService.ContentApi api) {
    return new ContentHubService(api);
  }

  @Override
  public ContentHubService get() {
    return newInstance(apiProvider.get());
  }
}
