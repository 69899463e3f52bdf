/*
 * Supplies ContactService objects through the javax.inject Provider interface, pulling a
 * ContactApi from the stored provider on every get().
 */
package com.calsanix.api.services.contact;

import javax.inject.Provider;

public final class ContactService_Factory implements Provider<ContactService> {
  private final Provider<ContactApi> apiProvider;

  public ContactService_Factory(Provider<ContactApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static ContactService_Factory create(Provider<ContactApi> apiProvider) {
    return new ContactService_Factory(apiProvider);
  }

  public static ContactService newInstance(ContactApi api) {
    return new ContactService(api);
  }

  @Override
  public ContactService get() {
    // No instance is cached, so each call constructs a new ContactService.
    return newInstance(apiProvider.get());
  }
}
