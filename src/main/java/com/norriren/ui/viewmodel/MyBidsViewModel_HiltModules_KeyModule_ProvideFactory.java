/*
 * Supplies the string returned by MyBidsViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory of String; get() and the static provide() both pass that value through Dagger's null
 * check, which throws if the provider method returned null.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyBidsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyBidsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyBidsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the single shared instance only when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final MyBidsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyBidsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
