/*
 * Static provider for NotificationBadgeApi: the shared ApiClientModule INSTANCE builds it from the
 * given INetworkManager. Preconditions.checkNotNullFromProvides throws rather than return null.
 */
package com.calsanix.api.core.hilt;

import com.calsanix.api.services.helpers.INetworkManager;
import com.calsanix.api.services.notificationBadge.NotificationBadgeApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ApiClientModule_BindNotificationBadgeApiFactory implements Provider {
  public static NotificationBadgeApi bindNotificationBadgeApi(INetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(ApiClientModule.INSTANCE.bindNotificationBadgeApi(networkManager));
  }
}
