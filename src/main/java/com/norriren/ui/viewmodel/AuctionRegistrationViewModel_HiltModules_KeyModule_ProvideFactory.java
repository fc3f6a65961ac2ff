/*
 * Presents KeyModule.provide as a Dagger Factory of String with no inputs. create returns one
 * shared instance held by InstanceHolder, and get delegates to the static provide, which
 * null-checks the class name string.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuctionRegistrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuctionRegistrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AuctionRegistrationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AuctionRegistrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuctionRegistrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
