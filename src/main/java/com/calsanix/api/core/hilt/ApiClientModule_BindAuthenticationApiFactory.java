/*
 * Supplies the AuthenticationApi nested in AuthenticationService by calling the shared
 * ApiClientModule INSTANCE with the INetworkManager. It fails with an exception instead of
 * returning null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.authentication.AuthenticationService;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindAuthenticationApiFactory implements Provider {
  public static AuthenticationService.AuthenticationApi bindAuthenticationApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindAuthenticationApi(networkManager));
  }
}
