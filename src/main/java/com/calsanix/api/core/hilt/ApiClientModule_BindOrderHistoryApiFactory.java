/*
 * Supplies the OrderHistoryApi nested in OrderHistoryService. The shared ApiClientModule INSTANCE
 * builds it from the INetworkManager, and Preconditions.checkNotNullFromProvides throws on null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.orderHistory.OrderHistoryService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindOrderHistoryApiFactory implements Provider {
  public static OrderHistoryService.OrderHistoryApi bindOrderHistoryApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindOrderHistoryApi(networkManager));
  }
}
