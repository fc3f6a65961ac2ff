/*
 * Wraps KeyModule's key string for CreateEditPropertyViewModel in a stateless Factory. create
 * always returns the one instance built lazily by InstanceHolder. Both get and provide return the
 * string only after a null check, which throws if KeyModule.provide yields null.
 */
package com.norriren.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateEditPropertyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateEditPropertyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateEditPropertyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateEditPropertyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateEditPropertyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
