/*
 * Wraps KeyModule.provide as a Dagger Factory of String with no inputs. create returns one shared
 * instance from InstanceHolder, and get delegates to the static provide, which throws if the class
 * name comes back null.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommissionerAuctionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CommissionerAuctionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CommissionerAuctionDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CommissionerAuctionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommissionerAuctionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
