/*
 * Builds NotificationHistoryStore objects for Dagger. get takes a Context from the stored provider
 * and passes it to newInstance, which calls the constructor, so each get call makes a new store.
 */
package com.norriren.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHistoryStore_Factory implements Factory<NotificationHistoryStore> {
  private final Provider<Context> contextProvider;

  public NotificationHistoryStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationHistoryStore get() {
    return newInstance(contextProvider.get());
  }

  public static NotificationHistoryStore_Factory create(Provider<Context> contextProvider) {
    return new NotificationHistoryStore_Factory(contextProvider);
  }

  /**
   * Static route to the constructor that skips the provider, for callers that already hold a
   * Context.
   */
  public static NotificationHistoryStore newInstance(Context context) {
    return new NotificationHistoryStore(context);
  }
}
