/*
 * Builds HomeViewModel instances from an API service provider and an AuthPreferences provider. The
 * constructor and create store the providers only. get resolves both and passes them to
 * newInstance, which calls the view model constructor. Code holding resolved values can call
 * newInstance directly.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public HomeViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public HomeViewModel get() {
    // Returns a new view model per call, querying the providers in parameter order.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new HomeViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  public static HomeViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new HomeViewModel(apiService, authPreferences);
  }
}
