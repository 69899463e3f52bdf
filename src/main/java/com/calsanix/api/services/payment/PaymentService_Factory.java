/*
 * Supplies PaymentService objects built from three dependencies: a PaymentApi, an Android Context
 * and a VersionProvider. Each is fetched from its stored provider during get(), in that order, and
 * handed to a new PaymentService.
 */
package com.calsanix.api.services.payment;

import android.content.Context;

import com.calsanix.core.VersionProvider;

import javax.inject.Provider;

public final class PaymentService_Factory implements Provider<PaymentService> {
  private final Provider<PaymentApi> apiProvider;

  /**
   * The Context comes from whatever provider is bound; this factory does not choose which Context
   * is used.
   */
  private final Provider<Context> contextProvider;

  private final Provider<VersionProvider> versionProvider;

  public PaymentService_Factory(Provider<PaymentApi> apiProvider, Provider<Context> contextProvider,
      Provider<VersionProvider> versionProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.versionProvider = versionProvider;
  }

  public static PaymentService_Factory create(Provider<PaymentApi> apiProvider,
      Provider<Context> contextProvider, Provider<VersionProvider> versionProvider) {
    return new PaymentService_Factory(apiProvider, contextProvider, versionProvider);
  }

  public static PaymentService newInstance(PaymentApi api, Context context,
      VersionProvider versionProvider) {
    return new PaymentService(api, context, versionProvider);
  }

  @Override
  public PaymentService get() {
    // Repeated calls yield separate PaymentService objects, each built from whatever the three
    // providers return at that moment.
    return newInstance(apiProvider.get(), contextProvider.get(), versionProvider.get());
  }
}
