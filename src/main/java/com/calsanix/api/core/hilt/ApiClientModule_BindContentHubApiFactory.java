/*
 * Supplies the ContentApi nested in ContentHubService, which is a different type from the one in
 * ContentService. The shared ApiClientModule INSTANCE builds it, and a null result throws.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.content.ContentHubService;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindContentHubApiFactory implements Provider {
  public static ContentHubService.ContentApi bindContentHubApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindContentHubApi(networkManager));
  }
}
