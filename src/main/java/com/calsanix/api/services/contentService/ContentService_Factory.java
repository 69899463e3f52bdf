/*
 * Supplies ContentService objects that need both the nested ContentApi and an IProductService.
 * Each is resolved from its own provider when get() is called, and the product service is typed by
 * its interface.
 */
package com.calsanix.api.services.contentService;

import com.calsanix.api.services.product.IProductService;

import javax.inject.Provider;

public final class ContentService_Factory implements Provider<ContentService> {
  private final Provider<ContentService.ContentApi> apiProvider;

  private final Provider<IProductService> productServiceProvider;

  public ContentService_Factory(Provider<ContentService.ContentApi> apiProvider,
      Provider<IProductService> productServiceProvider) {
    this.apiProvider = apiProvider;
    this.productServiceProvider = productServiceProvider;
  }

  public static ContentService_Factory create(Provider<ContentService.ContentApi> apiProvider,
      Provider<IProductService> productServiceProvider) {
    return new ContentService_Factory(apiProvider, productServiceProvider);
  }

  public static ContentService newInstance(ContentService.ContentApi api,
      IProductService productService) {
    return new ContentService(api, productService);
  }

  @Override
  public ContentService get() {
    // Both dependencies are fetched on each call, api first and then the product service, and the
    // result is a new ContentService every time.
    return newInstance(apiProvider.get(), productServiceProvider.get());
  }
}
