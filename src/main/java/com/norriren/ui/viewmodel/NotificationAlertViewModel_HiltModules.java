/*
 * Registers NotificationAlertViewModel with Hilt's view model lookup in two ways. BindsModule puts
 * the instance into a map of ViewModel keyed by the view model's fully qualified class name.
 * KeyModule adds that same name to a set of strings.
 */
package com.norriren.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationAlertViewModel_HiltModules {
  private NotificationAlertViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.norriren.ui.viewmodel.NotificationAlertViewModel")
    public abstract ViewModel binds(NotificationAlertViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal matches the @StringKey in BindsModule, so the set entry and the map entry
      // name the same view model.
      return "com.norriren.ui.viewmodel.NotificationAlertViewModel";
    }
  }
}
