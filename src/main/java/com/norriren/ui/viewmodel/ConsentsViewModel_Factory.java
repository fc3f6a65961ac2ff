/*
 * Builds ConsentsViewModel instances from an API service provider and an AuthPreferences provider.
 * create and the constructor only store the providers. get resolves both and hands them to
 * newInstance, which calls the view model constructor directly. Callers that already hold the two
 * values can use newInstance on its own.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentsViewModel_Factory implements Factory<ConsentsViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public ConsentsViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public ConsentsViewModel get() {
    // Builds a new view model on every call, querying the providers in argument order.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static ConsentsViewModel_Factory create(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new ConsentsViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  public static ConsentsViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new ConsentsViewModel(apiService, authPreferences);
  }
}
