/*
 * Fills a MainActivity's authPreferences and authRepository fields from the two providers it
 * holds. injectMembers calls get() on each provider once per call and writes each result straight
 * into the activity's field, so both fields must not be private. The static inject methods let a
 * component set one field without building an instance of this class.
 */
package com.norriren;

import com.norriren.data.local.AuthPreferences;
import com.norriren.data.repository.AuthRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthPreferences> authPreferencesProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public MainActivity_MembersInjector(Provider<AuthPreferences> authPreferencesProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.authPreferencesProvider = authPreferencesProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new MainActivity_MembersInjector(authPreferencesProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Preferences are fetched and assigned before the repository, so a provider that throws here
    // leaves authRepository unset.
    injectAuthPreferences(instance, authPreferencesProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectAuthPreferences(MainActivity instance, AuthPreferences authPreferences) {
    instance.authPreferences = authPreferences;
  }

  public static void injectAuthRepository(MainActivity instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
