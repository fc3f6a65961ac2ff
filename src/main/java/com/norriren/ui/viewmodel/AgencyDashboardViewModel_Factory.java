/*
 * Builds AgencyDashboardViewModel objects from an API service and AuthPreferences. The providers
 * are kept unresolved until get runs, and each get call constructs a separate view model.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyDashboardViewModel_Factory implements Factory<AgencyDashboardViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public AgencyDashboardViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public AgencyDashboardViewModel get() {
    // Arguments follow the constructor order, API service first; both providers are asked again on
    // each call, so this factory keeps no instance between calls.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static AgencyDashboardViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new AgencyDashboardViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  /**
   * Static path to the constructor for code holding both dependencies directly.
   */
  public static AgencyDashboardViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new AgencyDashboardViewModel(apiService, authPreferences);
  }
}
