/*
 * Creates PropertiesListViewModel instances for Dagger from one NorrirenApiService provider.
 * create() only wraps that provider. get() reads it and passes the service to newInstance, which
 * calls the constructor.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertiesListViewModel_Factory implements Factory<PropertiesListViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  public PropertiesListViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PropertiesListViewModel get() {
    // Each call yields a new view model; whether the service is shared depends on how the provider
    // is bound.
    return newInstance(apiServiceProvider.get());
  }

  public static PropertiesListViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider) {
    return new PropertiesListViewModel_Factory(apiServiceProvider);
  }

  public static PropertiesListViewModel newInstance(NorrirenApiService apiService) {
    return new PropertiesListViewModel(apiService);
  }
}
