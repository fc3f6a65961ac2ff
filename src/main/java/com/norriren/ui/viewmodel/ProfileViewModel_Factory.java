/*
 * Creates ProfileViewModel instances for Dagger. Each get() reads an AuthRepository, a
 * NorrirenApiService and an Android Context from three providers and passes them, in that order,
 * to newInstance, which calls the constructor. create() and the constructor only keep the
 * providers, so no dependency is resolved before get().
 */
package com.norriren.ui.viewmodel;

import android.content.Context;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  public ProfileViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<NorrirenApiService> apiServiceProvider, Provider<Context> contextProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileViewModel get() {
    // A new view model is built on each call; this factory caches nothing.
    return newInstance(authRepositoryProvider.get(), apiServiceProvider.get(), contextProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<NorrirenApiService> apiServiceProvider, Provider<Context> contextProvider) {
    return new ProfileViewModel_Factory(authRepositoryProvider, apiServiceProvider, contextProvider);
  }

  public static ProfileViewModel newInstance(AuthRepository authRepository,
      NorrirenApiService apiService, Context context) {
    return new ProfileViewModel(authRepository, apiService, context);
  }
}
