/*
 * Static provider for AccountApi: it asks the shared ApiClientModule INSTANCE to build one from
 * the given INetworkManager. Preconditions.checkNotNullFromProvides then throws if the result is
 * null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.account.AccountApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindAccountApiFactory implements Provider {
  public static AccountApi bindAccountApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindAccountApi(networkManager));
  }
}
