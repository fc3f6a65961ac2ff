/*
 * Wraps KeyModule.provide as a Dagger Factory of String with no inputs. One shared instance from
 * InstanceHolder serves all callers, and get and the static provide both return the class name
 * after a null check.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdminDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdminDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AdminDashboardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AdminDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
