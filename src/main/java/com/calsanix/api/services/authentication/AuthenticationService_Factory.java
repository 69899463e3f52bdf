/*
 * Supplies AuthenticationService objects through the javax.inject Provider interface, resolving
 * the nested AuthenticationApi from the stored provider on each request.
 */
package com.calsanix.api.services.authentication;

import javax.inject.Provider;

public final class AuthenticationService_Factory implements Provider<AuthenticationService> {
  private final Provider<AuthenticationService.AuthenticationApi> apiProvider;

  public AuthenticationService_Factory(Provider<AuthenticationService.AuthenticationApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static AuthenticationService_Factory create(
      Provider<AuthenticationService.AuthenticationApi> apiProvider) {
    return new AuthenticationService_Factory(apiProvider);
  }

  /**
   * Static path for callers that already hold an api; get() routes through it, so both paths
   * construct the service the same way.
   */
  public static AuthenticationService newInstance(AuthenticationService.AuthenticationApi api) {
    return new AuthenticationService(api);
  }

  @Override
  public AuthenticationService get() {
    return newInstance(apiProvider.get());
  }
}
