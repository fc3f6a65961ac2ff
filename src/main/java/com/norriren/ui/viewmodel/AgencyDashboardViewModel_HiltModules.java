/*
 * Registers AgencyDashboardViewModel twice over: BindsModule adds it as a ViewModel under its
 * fully qualified class name in a string-keyed map, and KeyModule adds the same name to a string
 * set.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AgencyDashboardViewModel_HiltModules {
  private AgencyDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.AgencyDashboardViewModel")
    public abstract ViewModel binds(AgencyDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the StringKey in BindsModule exactly so the set entry and the map key refer
      // to the same class.
      return "com.norriren.ui.viewmodel.AgencyDashboardViewModel";
    }
  }
}
