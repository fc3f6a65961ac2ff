/*
 * Creates SearchViewModel instances for Dagger. Each get() reads a NorrirenApiService and an
 * AuthPreferences from the stored providers and hands them, in that order, to newInstance, which
 * calls the constructor. create() and the constructor only wrap the providers, so resolution waits
 * until get().
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public SearchViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public SearchViewModel get() {
    // A new SearchViewModel is built on each call; this factory keeps no instance between calls.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new SearchViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  public static SearchViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new SearchViewModel(apiService, authPreferences);
  }
}
