/*
 * Builds AdminDashboardViewModel objects from an API service and AuthPreferences, each taken from
 * its own provider only when get runs. Each get call constructs a new view model.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdminDashboardViewModel_Factory implements Factory<AdminDashboardViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public AdminDashboardViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public AdminDashboardViewModel get() {
    // Both providers are called on every get, so each new view model receives whatever instances
    // the providers return at that moment.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static AdminDashboardViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new AdminDashboardViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  /**
   * Plain constructor call for callers that already hold both dependencies.
   */
  public static AdminDashboardViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new AdminDashboardViewModel(apiService, authPreferences);
  }
}
