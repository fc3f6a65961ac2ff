/*
 * Supplies KeyModule's key string through a Factory that keeps no state. create hands out one
 * shared instance, which the holder class builds on first use. get delegates to provide, which
 * throws if KeyModule.provide returns null.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommissionerDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CommissionerDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CommissionerDashboardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CommissionerDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommissionerDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
