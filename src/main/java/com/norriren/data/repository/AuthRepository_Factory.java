/*
 * Supplies AuthRepository instances by resolving an API service and an AuthPreferences from two
 * providers and passing them to the repository constructor. create wraps the providers once; get
 * then builds a new repository on every call.
 */
package com.norriren.data.repository;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public AuthRepository_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public AuthRepository get() {
    // The API service is resolved before the preferences, matching the constructor's parameter
    // order; both providers are called again on each get, so nothing is cached here.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static AuthRepository_Factory create(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new AuthRepository_Factory(apiServiceProvider, authPreferencesProvider);
  }

  /**
   * Direct constructor call without providers, for code that already holds both dependencies.
   */
  public static AuthRepository newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new AuthRepository(apiService, authPreferences);
  }
}
