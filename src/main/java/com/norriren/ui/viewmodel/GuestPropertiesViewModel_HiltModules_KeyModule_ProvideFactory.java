/*
 * Serves GuestPropertiesViewModel's key string through a Factory with no state. create returns one
 * shared instance that InstanceHolder builds on first use. get and provide both return
 * KeyModule.provide's result after a null check that throws on null.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuestPropertiesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GuestPropertiesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GuestPropertiesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GuestPropertiesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuestPropertiesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
