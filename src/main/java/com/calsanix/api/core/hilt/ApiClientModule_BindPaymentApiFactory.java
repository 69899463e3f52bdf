/*
 * Static provider for PaymentApi that delegates to the shared ApiClientModule INSTANCE with the
 * INetworkManager. A null result throws through checkNotNullFromProvides.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.payment.PaymentApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindPaymentApiFactory implements Provider {
  public static PaymentApi bindPaymentApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindPaymentApi(networkManager));
  }
}
