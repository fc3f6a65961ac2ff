/*
 * Creates SubscriptionViewModel instances for Dagger from two providers. create() and the
 * constructor store them without resolving anything. get() reads the NorrirenApiService and then
 * the AuthPreferences, and passes both to newInstance, which calls the constructor.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public SubscriptionViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // Each call produces a new view model; whether its dependencies are shared depends on how the
    // providers are bound.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static SubscriptionViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new SubscriptionViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  /**
   * Static path for callers that already have both dependencies in hand.
   */
  public static SubscriptionViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new SubscriptionViewModel(apiService, authPreferences);
  }
}
