/*
 * Creates PropertyDetailViewModel instances for Dagger from two stored providers. get() reads the
 * NorrirenApiService and then the AuthPreferences, and passes both to newInstance, which invokes
 * the constructor. create() and the constructor resolve nothing, so each get() asks both providers
 * again.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyDetailViewModel_Factory implements Factory<PropertyDetailViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public PropertyDetailViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public PropertyDetailViewModel get() {
    // Every call builds a fresh view model; no instance is kept in this factory.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static PropertyDetailViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new PropertyDetailViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  /**
   * Builds the view model straight from dependencies the caller already holds, bypassing the
   * providers.
   */
  public static PropertyDetailViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new PropertyDetailViewModel(apiService, authPreferences);
  }
}
