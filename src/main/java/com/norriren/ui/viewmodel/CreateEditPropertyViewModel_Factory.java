/*
 * Builds CreateEditPropertyViewModel from five providers: the API service, AuthPreferences,
 * GeocodingService, an Android Context and a plain String that becomes the base URL. The
 * constructor and create only keep the providers. get resolves all five and passes them to
 * newInstance, which invokes the view model constructor.
 */
package com.norriren.ui.viewmodel;

import android.content.Context;

import com.norriren.data.api.NorrirenApiService;
import com.norriren.data.api.GeocodingService;
import com.norriren.data.local.AuthPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateEditPropertyViewModel_Factory implements Factory<CreateEditPropertyViewModel> {
  private final Provider<NorrirenApiService> apiServiceProvider;

  private final Provider<AuthPreferences> authPreferencesProvider;

  private final Provider<GeocodingService> geocodingServiceProvider;

  /**
   * Resolved again on every get call, like the other providers.
   */
  private final Provider<Context> contextProvider;

  /**
   * Declared as a bare Provider<String> with no qualifier. Its value is passed through unchanged
   * as the baseUrl argument, and the factory does not check it.
   */
  private final Provider<String> baseUrlProvider;

  public CreateEditPropertyViewModel_Factory(Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<GeocodingService> geocodingServiceProvider, Provider<Context> contextProvider,
      Provider<String> baseUrlProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authPreferencesProvider = authPreferencesProvider;
    this.geocodingServiceProvider = geocodingServiceProvider;
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public CreateEditPropertyViewModel get() {
    // Each call resolves all five providers in constructor parameter order and returns a new view
    // model.
    return newInstance(apiServiceProvider.get(), authPreferencesProvider.get(), geocodingServiceProvider.get(), contextProvider.get(), baseUrlProvider.get());
  }

  public static CreateEditPropertyViewModel_Factory create(
      Provider<NorrirenApiService> apiServiceProvider,
      Provider<AuthPreferences> authPreferencesProvider,
      Provider<GeocodingService> geocodingServiceProvider, Provider<Context> contextProvider,
      Provider<String> baseUrlProvider) {
    return new CreateEditPropertyViewModel_Factory(apiServiceProvider, authPreferencesProvider, geocodingServiceProvider, contextProvider, baseUrlProvider);
  }

  /**
   * Skips the providers entirely: the caller passes values that are already resolved, including
   * the base URL string.
   */
  public static CreateEditPropertyViewModel newInstance(NorrirenApiService apiService,
      AuthPreferences authPreferences, GeocodingService geocodingService, Context context,
      String baseUrl) {
    return new CreateEditPropertyViewModel(apiService, authPreferences, geocodingService, context, baseUrl);
  }
}
