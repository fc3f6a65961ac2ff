/*
 * Registers PropertiesListViewModel with Hilt. BindsModule places the instance in a ViewModel map
 * under its fully qualified class name, and KeyModule adds the same name to a string set.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PropertiesListViewModel_HiltModules {
  private PropertiesListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.PropertiesListViewModel")
    public abstract ViewModel binds(PropertiesListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this literal equal to the @StringKey above, so both entries name the same view model.
      return "com.norriren.ui.viewmodel.PropertiesListViewModel";
    }
  }
}
