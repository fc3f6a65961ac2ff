/*
 * Builds AuctionRegistrationViewModel objects from an API service and an Android Context, both
 * taken from providers only when get runs, so each get call yields a new view model.
 */
package com.norriren.ui.viewmodel;

import android.content.Context;

import com.norriren.data.api.NorrirenApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuctionRegistrationViewModel_Factory implements Factory<AuctionRegistrationViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  public AuctionRegistrationViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuctionRegistrationViewModel get() {
    // API service goes first and Context second, as the constructor expects; the Context is
    // whatever the provider returns, and this class does not narrow it.
    return newInstance(apiServiceProvider.get(), contextProvider.get());
  }

  public static AuctionRegistrationViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider, Provider<Context> contextProvider) {
    return new AuctionRegistrationViewModel_Factory(apiServiceProvider, contextProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static AuctionRegistrationViewModel newInstance(NorrirenApiService apiService,
      Context context) {
    return new AuctionRegistrationViewModel(apiService, context);
  }
}
