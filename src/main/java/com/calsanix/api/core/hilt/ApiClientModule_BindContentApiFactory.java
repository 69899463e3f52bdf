/*
 * Supplies the ContentApi nested in ContentService. The shared ApiClientModule INSTANCE builds it
 * from the INetworkManager, and checkNotNullFromProvides throws on a null result.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.contentService.ContentService;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindContentApiFactory implements Provider {
  public static ContentService.ContentApi bindContentApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindContentApi(networkManager));
  }
}
