/*
 * Static provider for ContactApi that passes the INetworkManager to the shared ApiClientModule
 * INSTANCE. Preconditions.checkNotNullFromProvides throws rather than return null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.contact.ContactApi;
import com.calsanix.api.services.helpers.INetworkManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindContactApiFactory implements Provider {
  public static ContactApi bindContactApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindContactApi(networkManager));
  }
}
