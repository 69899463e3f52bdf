/*
 * Supplies NewsletterService objects whose api dependency is the nested NewsletterApi type, taken
 * from the stored provider on each request.
 */
package com.calsanix.api.services.newsletter;

import javax.inject.Provider;

public final class NewsletterService_Factory implements Provider<NewsletterService> {
  private final Provider<NewsletterService.NewsletterApi> apiProvider;

  public NewsletterService_Factory(Provider<NewsletterService.NewsletterApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static NewsletterService_Factory create(
      Provider<NewsletterService.NewsletterApi> apiProvider) {
    return new NewsletterService_Factory(apiProvider);
  }

  /**
   * Static constructor wrapper usable without a factory instance; get() calls it, so construction
   * happens in one place.
   */
  public static NewsletterService newInstance(NewsletterService.NewsletterApi api) {
    return new NewsletterService(api);
  }

  @Override
  public NewsletterService get() {
    return newInstance(apiProvider.get());
  }
}
