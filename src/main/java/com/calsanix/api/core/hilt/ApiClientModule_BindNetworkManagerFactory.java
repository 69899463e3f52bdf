/*
 * Builds the INetworkManager from a VersionProvider and an ISettingsProvider through the shared
 * ApiClientModule INSTANCE. Each other bind method in this package takes that INetworkManager as
 * its only input. A null result throws through checkNotNullFromProvides.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.providers.ISettingsProvider;
import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.core.VersionProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindNetworkManagerFactory implements Provider {
  public static INetworkManager bindNetworkManager(VersionProvider versionProvider,
      ISettingsProvider settingsProvider) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindNetworkManager(versionProvider, settingsProvider));
  }
}
