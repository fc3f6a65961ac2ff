/*
 * Registers MyBidsViewModel in the String-to-ViewModel map through BindsModule, under its fully
 * qualified class name. KeyModule contributes the same name to a string set. Both modules have
 * private constructors.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyBidsViewModel_HiltModules {
  private MyBidsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.MyBidsViewModel")
    public abstract ViewModel binds(MyBidsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey on binds, so the set and the map share the key.
      return "com.norriren.ui.viewmodel.MyBidsViewModel";
    }
  }
}
