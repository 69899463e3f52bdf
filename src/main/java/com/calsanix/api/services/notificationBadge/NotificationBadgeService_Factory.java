/*
 * Each get() asks the stored provider for a NotificationBadgeApi and hands it to a new
 * NotificationBadgeService, so no instance is shared between calls.
 */
package com.calsanix.api.services.notificationBadge;

import javax.inject.Provider;

/**
 * A provider-factory for NotificationBadgeService objects, providing the NotificationBadgeService
 * objects with references to their dependencies.
 */
public final class NotificationBadgeService_Factory implements Provider<NotificationBadgeService> {
  /**
   * The provider is kept instead of the api itself, so the api is resolved at each get() and not
   * when the factory is built.
   */
  private final Provider<NotificationBadgeApi> apiProvider;

  public NotificationBadgeService_Factory(Provider<NotificationBadgeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static NotificationBadgeService_Factory create(
      Provider<NotificationBadgeApi> apiProvider) {
    return new NotificationBadgeService_Factory(apiProvider);
  }

  public static NotificationBadgeService newInstance(NotificationBadgeApi api) {
    return new NotificationBadgeService(api);
  }

  @Override
  public NotificationBadgeService get() {
    return newInstance(apiProvider.get());
  }
}
