/*
 * Registers CreateEditPropertyViewModel in the String-to-ViewModel map through the abstract
 * BindsModule, keyed by its fully qualified class name. KeyModule contributes the same name to a
 * string set. Private constructors block instantiation of both modules.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateEditPropertyViewModel_HiltModules {
  private CreateEditPropertyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.CreateEditPropertyViewModel")
    public abstract ViewModel binds(CreateEditPropertyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey on binds, so this set entry names an existing map key.
      return "com.norriren.ui.viewmodel.CreateEditPropertyViewModel";
    }
  }
}
