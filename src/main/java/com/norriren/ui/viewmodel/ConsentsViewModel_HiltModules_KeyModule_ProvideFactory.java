/*
 * Exposes ConsentsViewModel's key string as a Factory. It holds no state, so create returns the
 * single instance kept in InstanceHolder, which is created on first access. provide null-checks
 * the result of KeyModule.provide before returning it.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConsentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConsentsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConsentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConsentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
