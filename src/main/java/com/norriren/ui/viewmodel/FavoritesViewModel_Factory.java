/*
 * Builds FavoritesViewModel instances from an API service provider and an AuthPreferences
 * provider. The constructor and create only hold on to the providers. get resolves both at call
 * time and forwards them to newInstance. newInstance calls the view model constructor with values
 * the caller has already resolved.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public FavoritesViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // Creates a separate view model per call, with the providers queried in argument order.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static FavoritesViewModel_Factory create(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new FavoritesViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  public static FavoritesViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new FavoritesViewModel(apiService, authPreferences);
  }
}
