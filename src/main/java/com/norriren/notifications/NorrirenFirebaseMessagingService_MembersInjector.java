/*
 * Fills three fields of a NorrirenFirebaseMessagingService that was constructed elsewhere, rather
 * than building the service itself. create stores one provider per dependency, and injectMembers
 * resolves each provider and hands the result to a static setter that assigns the matching field.
 * The static setters can also be called alone to set one field without going through the
 * providers.
 */
package com.norriren.notifications;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;
import com.norriren.data.local.NotificationHistoryStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorrirenFirebaseMessagingService_MembersInjector implements MembersInjector<NorrirenFirebaseMessagingService> {
  /**
   * Each provider is read again on every injectMembers call, so whether two services share an
   * instance depends on how the provider is scoped, not on this class.
   */
  private final Provider<AuthPreferences> authPreferencesProvider;

  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<NotificationHistoryStore> notificationHistoryStoreProvider;

  public NorrirenFirebaseMessagingService_MembersInjector(
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<NotificationHistoryStore> notificationHistoryStoreProvider) {
    this.authPreferencesProvider = authPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.notificationHistoryStoreProvider = notificationHistoryStoreProvider;
  }

  public static MembersInjector<NorrirenFirebaseMessagingService> create(
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<NotificationHistoryStore> notificationHistoryStoreProvider) {
    return new NorrirenFirebaseMessagingService_MembersInjector(authPreferencesProvider, apiServiceProvider, notificationHistoryStoreProvider);
  }

  @Override
  public void injectMembers(NorrirenFirebaseMessagingService instance) {
    injectAuthPreferences(instance, authPreferencesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNotificationHistoryStore(instance, notificationHistoryStoreProvider.get());
  }

  public static void injectAuthPreferences(NorrirenFirebaseMessagingService instance,
      AuthPreferences authPreferences) {
    // Assigns the field directly, so the service's field cannot be private, and a null argument is
    // stored as given with no check.
    instance.authPreferences = authPreferences;
  }

  public static void injectApiService(NorrirenFirebaseMessagingService instance,
      NorrirenApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNotificationHistoryStore(NorrirenFirebaseMessagingService instance,
      NotificationHistoryStore notificationHistoryStore) {
    instance.notificationHistoryStore = notificationHistoryStore;
  }
}
