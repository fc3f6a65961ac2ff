/*
 * Registers GuestPropertiesViewModel in the String-to-ViewModel map through BindsModule, using its
 * fully qualified class name as the key. KeyModule adds that name to a string set. Both modules
 * have private constructors that prevent instantiation.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GuestPropertiesViewModel_HiltModules {
  private GuestPropertiesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.GuestPropertiesViewModel")
    public abstract ViewModel binds(GuestPropertiesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the StringKey on binds, so the set entry points at a real map key.
      return "com.norriren.ui.viewmodel.GuestPropertiesViewModel";
    }
  }
}
