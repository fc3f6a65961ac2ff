/*
 * Creates UserNotificationsViewModel instances for Dagger from a single NotificationHistoryStore
 * provider. create() only wraps the provider. Each get() reads the store and passes it to
 * newInstance, which calls the constructor.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.local.NotificationHistoryStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserNotificationsViewModel_Factory implements Factory<UserNotificationsViewModel> {
  private final Provider<NotificationHistoryStore> historyStoreProvider;

  public UserNotificationsViewModel_Factory(
      Provider<NotificationHistoryStore> historyStoreProvider) {
    this.historyStoreProvider = historyStoreProvider;
  }

  @Override
  public UserNotificationsViewModel get() {
    // A fresh view model is built on each call; whether it shares a store with other view models
    // depends on the provider's binding.
    return newInstance(historyStoreProvider.get());
  }

  public static UserNotificationsViewModel_Factory create(
      Provider<NotificationHistoryStore> historyStoreProvider) {
    return new UserNotificationsViewModel_Factory(historyStoreProvider);
  }

  /**
   * Builds the view model directly from a store the caller already holds.
   */
  public static UserNotificationsViewModel newInstance(NotificationHistoryStore historyStore) {
    return new UserNotificationsViewModel(historyStore);
  }
}
