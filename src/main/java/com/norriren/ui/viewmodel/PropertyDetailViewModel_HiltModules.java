/*
 * Registers PropertyDetailViewModel with Hilt. BindsModule maps its fully qualified class name to
 * the instance in a ViewModel map, and KeyModule puts that same name into a set of strings.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PropertyDetailViewModel_HiltModules {
  private PropertyDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.PropertyDetailViewModel")
    public abstract ViewModel binds(PropertyDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Returns the same name used as the @StringKey in BindsModule, tying the set entry to the
      // map entry.
      return "com.norriren.ui.viewmodel.PropertyDetailViewModel";
    }
  }
}
