/*
 * Registers AuthPreferencesViewModel through two modules: BindsModule binds it as a ViewModel into
 * a map keyed by its fully qualified class name, and KeyModule adds that same name to a string
 * set.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthPreferencesViewModel_HiltModules {
  private AuthPreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.AuthPreferencesViewModel")
    public abstract ViewModel binds(AuthPreferencesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must be the same text as the StringKey above so the set entry and the map key name one
      // class.
      return "com.norriren.ui.viewmodel.AuthPreferencesViewModel";
    }
  }
}
