/*
 * Builds AuthPreferencesViewModel objects from a single dependency, an AuthPreferences read from a
 * provider each time get runs, so every call constructs a new view model around whatever instance
 * the provider returns.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPreferencesViewModel_Factory implements Factory<AuthPreferencesViewModel> {
  private final Provider<AuthPreferences> authPreferencesProvider;

  public AuthPreferencesViewModel_Factory(Provider<AuthPreferences> authPreferencesProvider) {
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public AuthPreferencesViewModel get() {
    return newInstance(authPreferencesProvider.get());
  }

  public static AuthPreferencesViewModel_Factory create(
      Provider<AuthPreferences> authPreferencesProvider) {
    return new AuthPreferencesViewModel_Factory(authPreferencesProvider);
  }

  /**
   * Static route to the constructor that bypasses the provider.
   */
  public static AuthPreferencesViewModel newInstance(AuthPreferences authPreferences) {
    return new AuthPreferencesViewModel(authPreferences);
  }
}
