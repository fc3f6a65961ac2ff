/*
 * Registers CommissionerDashboardViewModel under one string key, its fully qualified class name.
 * BindsModule adds the view model to a String-to-ViewModel map, and KeyModule adds the same key to
 * a set of strings.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommissionerDashboardViewModel_HiltModules {
  private CommissionerDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.CommissionerDashboardViewModel")
    public abstract ViewModel binds(CommissionerDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the StringKey on binds, so this set entry names a key that exists in the map.
      return "com.norriren.ui.viewmodel.CommissionerDashboardViewModel";
    }
  }
}
