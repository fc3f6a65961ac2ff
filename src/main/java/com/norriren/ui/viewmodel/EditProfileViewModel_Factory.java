/*
 * Builds EditProfileViewModel from providers of the API service, an AuthRepository and an Android
 * Context. The constructor and create store the three providers. get resolves them and passes them
 * to newInstance, which calls the view model constructor.
 */
package com.norriren.ui.viewmodel;

import android.content.Context;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Context> contextProvider;

  public EditProfileViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Returns a fresh view model on each call, querying the three providers in parameter order.
    return newInstance(apiServiceProvider.get(), authRepositoryProvider.get(), contextProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> contextProvider) {
    return new EditProfileViewModel_Factory(apiServiceProvider, authRepositoryProvider, contextProvider);
  }

  /**
   * Can be called without providers when the caller already holds the three values.
   */
  public static EditProfileViewModel newInstance(NorrirenApiService apiService,
      AuthRepository authRepository, Context context) {
    return new EditProfileViewModel(apiService, authRepository, context);
  }
}
