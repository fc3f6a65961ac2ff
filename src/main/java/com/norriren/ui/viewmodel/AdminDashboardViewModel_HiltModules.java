/*
 * Registers AdminDashboardViewModel through two modules: BindsModule puts it in a map of ViewModel
 * bindings keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * strings.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AdminDashboardViewModel_HiltModules {
  private AdminDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.AdminDashboardViewModel")
    public abstract ViewModel binds(AdminDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey above character for character, or the key set and the binding map
      // name different classes.
      return "com.norriren.ui.viewmodel.AdminDashboardViewModel";
    }
  }
}
