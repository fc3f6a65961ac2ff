/*
 * Turns KeyModule.provide into a Dagger Factory of String with no inputs; create hands out one
 * shared instance, and get returns the class name string after checking it is not null.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgencyDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AgencyDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AgencyDashboardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AgencyDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgencyDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
