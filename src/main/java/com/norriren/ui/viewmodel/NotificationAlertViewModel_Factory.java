/*
 * Builds NotificationAlertViewModel instances for Dagger. create() and the constructor only store
 * three providers, so nothing is resolved before get() runs. Each get() then reads the history
 * store, the auth preferences and the API service, in that order, and passes them to newInstance,
 * which calls the view model's constructor directly.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;
import com.norriren.data.local.NotificationHistoryStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationAlertViewModel_Factory implements Factory<NotificationAlertViewModel> {
  private final Provider<NotificationHistoryStore> historyStoreProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  private final Provider<NorrirenApiService> apiServiceProvider;

  public NotificationAlertViewModel_Factory(
      Provider<NotificationHistoryStore> historyStoreProvider,
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<NorrirenApiService> apiServiceProvider) {
    this.historyStoreProvider = historyStoreProvider;
    this.authPreferencesProvider = authPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationAlertViewModel get() {
    // Every call builds a new view model. Whether two view models share a store or service depends
    // on how each provider is bound, not on this factory.
    return newInstance(historyStoreProvider.get(), authPreferencesProvider.get(), apiServiceProvider.get());
  }

  public static NotificationAlertViewModel_Factory create(
      Provider<NotificationHistoryStore> historyStoreProvider,
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<NorrirenApiService> apiServiceProvider) {
    return new NotificationAlertViewModel_Factory(historyStoreProvider, authPreferencesProvider, apiServiceProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies build the view model without going
   * through any provider.
   */
  public static NotificationAlertViewModel newInstance(NotificationHistoryStore historyStore,
      AuthPreferences authPreferences, NorrirenApiService apiService) {
    return new NotificationAlertViewModel(historyStore, authPreferences, apiService);
  }
}
