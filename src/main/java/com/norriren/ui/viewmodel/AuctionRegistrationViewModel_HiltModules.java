/*
 * Registers AuctionRegistrationViewModel through two modules: BindsModule binds it as a ViewModel
 * into a map keyed by its fully qualified class name, and KeyModule contributes that same name to
 * a set of strings.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuctionRegistrationViewModel_HiltModules {
  private AuctionRegistrationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.AuctionRegistrationViewModel")
    public abstract ViewModel binds(AuctionRegistrationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey above, or the set entry and the map key no longer
      // point to the same class.
      return "com.norriren.ui.viewmodel.AuctionRegistrationViewModel";
    }
  }
}
