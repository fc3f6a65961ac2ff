/*
 * Exposes KeyModule.provide as a Dagger Factory of String with no inputs. One instance in
 * InstanceHolder is shared by all callers, and get returns the class name after a null check.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AuthPreferencesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuthPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
