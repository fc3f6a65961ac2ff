/*
 * Adds ConsentsViewModel to the String-to-ViewModel map through BindsModule, keyed by its fully
 * qualified class name. KeyModule puts the same name into a string set. Private constructors keep
 * both modules from being instantiated.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConsentsViewModel_HiltModules {
  private ConsentsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.ConsentsViewModel")
    public abstract ViewModel binds(ConsentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey on binds, so the set and the map agree.
      return "com.norriren.ui.viewmodel.ConsentsViewModel";
    }
  }
}
