/*
 * Builds CommissionerDashboardViewModel instances from three dependency providers: the API
 * service, AuthPreferences and NotificationHistoryStore. The constructor and create only store the
 * providers, and nothing is resolved until get runs. get pulls one value from each provider and
 * passes them through newInstance to the view model constructor. Callers that already hold the
 * three resolved values can call newInstance directly.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;
import com.norriren.data.local.NotificationHistoryStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommissionerDashboardViewModel_Factory implements Factory<CommissionerDashboardViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  private final Provider<NotificationHistoryStore> notificationHistoryStoreProvider;

  public CommissionerDashboardViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<NotificationHistoryStore> notificationHistoryStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
    this.notificationHistoryStoreProvider = notificationHistoryStoreProvider;
  }

  @Override
  public CommissionerDashboardViewModel get() {
    // Each call asks every provider for a value at that moment, in constructor parameter order,
    // and builds a fresh view model. Whether the dependencies are shared between calls is up to
    // the providers.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get(), notificationHistoryStoreProvider.get());
  }

  public static CommissionerDashboardViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<NotificationHistoryStore> notificationHistoryStoreProvider) {
    return new CommissionerDashboardViewModel_Factory(apiServiceProvider, authPreferencesProvider, notificationHistoryStoreProvider);
  }

  public static CommissionerDashboardViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences, NotificationHistoryStore notificationHistoryStore) {
    return new CommissionerDashboardViewModel(apiService, authPreferences, notificationHistoryStore);
  }
}
