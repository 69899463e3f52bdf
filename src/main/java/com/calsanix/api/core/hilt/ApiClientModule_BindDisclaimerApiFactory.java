/*
 * Static provider for DisclaimerApi that delegates to the shared ApiClientModule INSTANCE with the
 * INetworkManager. The result is checked, so a null from the module throws.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.disclaimer.DisclaimerApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindDisclaimerApiFactory implements Provider {
  public static DisclaimerApi bindDisclaimerApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindDisclaimerApi(networkManager));
  }
}
