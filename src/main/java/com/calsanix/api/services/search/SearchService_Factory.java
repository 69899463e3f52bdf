/*
 * Supplies SearchService objects for injection: get() asks the stored SearchApi provider for a
 * value on every call and wraps it in a new SearchService through newInstance(), which callers may
 * also use directly.
 */
package com.calsanix.api.services.search;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchService_Factory implements Provider<SearchService> {
  private final Provider<SearchApi> serviceProvider;

  public SearchService_Factory(Provider<SearchApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchService get() {
    return newInstance(serviceProvider.get());
  }

  public static SearchService_Factory create(Provider<SearchApi> serviceProvider) {
    return new SearchService_Factory(serviceProvider);
  }

  public static SearchService newInstance(SearchApi service) {
    return new SearchService(service);
  }
}
