/*
 * Registers CommissionerAuctionDetailViewModel through two modules: BindsModule binds it as a
 * ViewModel in a map keyed by its fully qualified class name, and KeyModule adds the same name to
 * a set of strings.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommissionerAuctionDetailViewModel_HiltModules {
  private CommissionerAuctionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel")
    public abstract ViewModel binds(CommissionerAuctionDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey above exactly so the key set and the binding map name the same
      // class.
      return "com.norriren.ui.viewmodel.CommissionerAuctionDetailViewModel";
    }
  }
}
