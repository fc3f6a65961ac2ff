/*
 * Builds MyBidsViewModel, which depends only on the API service. The constructor and create keep
 * the provider. get resolves it and builds a view model through newInstance. newInstance accepts a
 * service the caller already holds.
 */
package com.norriren.ui.viewmodel;

import com.norriren.data.api.NorrirenApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyBidsViewModel_Factory implements Factory<MyBidsViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  public MyBidsViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MyBidsViewModel get() {
    // Produces a separate view model on every call; nothing is cached here.
    return newInstance(apiServiceProvider.get());
  }

  public static MyBidsViewModel_Factory create(Provider<NorrirenApiService> apiServiceProvider) {
    return new MyBidsViewModel_Factory(apiServiceProvider);
  }

  public static MyBidsViewModel newInstance(NorrirenApiService apiService) {
    return new MyBidsViewModel(apiService);
  }
}
