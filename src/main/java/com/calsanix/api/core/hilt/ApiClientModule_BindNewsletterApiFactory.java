/*
 * Supplies the NewsletterApi nested in NewsletterService. The shared ApiClientModule INSTANCE
 * builds it from the INetworkManager, and a null result throws via checkNotNullFromProvides.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.newsletter.NewsletterService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindNewsletterApiFactory implements Provider {
  public static NewsletterService.NewsletterApi bindNewsletterApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindNewsletterApi(networkManager));
  }
}
