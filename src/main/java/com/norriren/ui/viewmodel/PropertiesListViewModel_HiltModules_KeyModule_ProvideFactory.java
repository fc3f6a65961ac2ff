/*
 * Supplies the fully qualified name of PropertiesListViewModel, read from
 * PropertiesListViewModel_HiltModules.KeyModule, as a Dagger Factory of String. A single shared
 * instance comes from create(), and get() routes through the null-checked static provide().
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The result is always the same string literal.
 */
public final class PropertiesListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PropertiesListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PropertiesListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PropertiesListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PropertiesListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
