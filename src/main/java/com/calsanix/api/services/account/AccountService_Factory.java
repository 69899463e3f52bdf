/*
 * Builds AccountService objects for the javax.inject Provider contract. It holds a provider for
 * the AccountApi and asks it for an api each time an instance is requested.
 */
package com.calsanix.api.services.account;

import javax.inject.Provider;

public final class AccountService_Factory implements Provider<AccountService> {
  private final Provider<AccountApi> apiProvider;

  public AccountService_Factory(Provider<AccountApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static AccountService_Factory create(Provider<AccountApi> apiProvider) {
    return new AccountService_Factory(apiProvider);
  }

  public static AccountService newInstance(AccountApi api) {
    return new AccountService(api);
  }

  @Override
  public AccountService get() {
    // Every call builds a new AccountService, since nothing here caches it.
    return newInstance(apiProvider.get());
  }
}
