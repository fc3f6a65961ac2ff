/*
 * Builds GuestPropertiesViewModel, which needs only the API service. create and the constructor
 * keep the provider, and get resolves it and returns a new view model through newInstance.
 * newInstance takes a service that is already resolved.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestPropertiesViewModel_Factory implements Factory<GuestPropertiesViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  public GuestPropertiesViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public GuestPropertiesViewModel get() {
    // No caching: every call yields a separate view model.
    return newInstance(apiServiceProvider.get());
  }

  public static GuestPropertiesViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider) {
    return new GuestPropertiesViewModel_Factory(apiServiceProvider);
  }

  public static GuestPropertiesViewModel newInstance(NorrirenApiService apiService) {
    return new GuestPropertiesViewModel(apiService);
  }
}
