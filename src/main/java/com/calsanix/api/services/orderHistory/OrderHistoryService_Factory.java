/*
 * Supplies OrderHistoryService objects that combine the nested OrderHistoryApi with an
 * IProductService, each resolved from its own provider. The factory keeps only providers, so
 * neither dependency is requested until get() runs, and every call produces a fresh service.
 */
package com.calsanix.api.services.orderHistory;

import com.calsanix.api.services.product.IProductService;

import javax.inject.Provider;

public final class OrderHistoryService_Factory implements Provider<OrderHistoryService> {
  private final Provider<OrderHistoryService.OrderHistoryApi> apiProvider;

  private final Provider<IProductService> productServiceProvider;

  public OrderHistoryService_Factory(Provider<OrderHistoryService.OrderHistoryApi> apiProvider,
      Provider<IProductService> productServiceProvider) {
    this.apiProvider = apiProvider;
    this.productServiceProvider = productServiceProvider;
  }

  public static OrderHistoryService_Factory create(
      Provider<OrderHistoryService.OrderHistoryApi> apiProvider,
      Provider<IProductService> productServiceProvider) {
    return new OrderHistoryService_Factory(apiProvider, productServiceProvider);
  }

  /**
   * The parameter order, api then productService, matches the constructor, and get() passes its
   * values in this same order.
   */
  public static OrderHistoryService newInstance(OrderHistoryService.OrderHistoryApi api,
      IProductService productService) {
    return new OrderHistoryService(api, productService);
  }

  @Override
  public OrderHistoryService get() {
    return newInstance(apiProvider.get(), productServiceProvider.get());
  }
}
