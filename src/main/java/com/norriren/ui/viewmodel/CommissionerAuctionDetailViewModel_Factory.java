/*
 * Builds CommissionerAuctionDetailViewModel objects from an API service and AuthPreferences.
 * create stores the two providers, get resolves them and passes them to newInstance, and
 * newInstance calls the constructor, so each get call yields a new view model.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommissionerAuctionDetailViewModel_Factory implements Factory<CommissionerAuctionDetailViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  public CommissionerAuctionDetailViewModel_Factory(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
  }

  @Override
  public CommissionerAuctionDetailViewModel get() {
    // Both providers are called on every get, API service first, which is also the constructor's
    // parameter order; no instance is kept between calls.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get());
  }

  public static CommissionerAuctionDetailViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider) {
    return new CommissionerAuctionDetailViewModel_Factory(apiServiceProvider, authPreferencesProvider);
  }

  /**
   * Static route to the constructor for code that already holds both dependencies and skips the
   * providers.
   */
  public static CommissionerAuctionDetailViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences) {
    return new CommissionerAuctionDetailViewModel(apiService, authPreferences);
  }
}
