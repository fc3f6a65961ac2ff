/*
 * Supplies the fully qualified name of NotificationAlertViewModel, taken from
 * NotificationAlertViewModel_HiltModules.KeyModule, as a Dagger Factory of String. create() hands
 * out one shared instance, and get() delegates to the static provide().
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NotificationAlertViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check cannot fail here, because KeyModule.provide returns a string literal.
    return Preconditions.checkNotNullFromProvides(NotificationAlertViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NotificationAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
