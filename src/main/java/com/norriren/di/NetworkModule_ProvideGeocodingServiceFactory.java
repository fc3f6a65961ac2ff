/*
 * Exposes NetworkModule's provideGeocodingService as a Dagger Factory with no inputs, so one
 * shared factory object serves all callers and each get asks the module singleton for a service.
 */
package com.norriren.di;

import com.norriren.data.api.GeocodingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGeocodingServiceFactory implements Factory<GeocodingService> {
  @Override
  public GeocodingService get() {
    return provideGeocodingService();
  }

  public static NetworkModule_ProvideGeocodingServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GeocodingService provideGeocodingService() {
    // checkNotNullFromProvides throws if the module returns null, so a missing service fails here
    // instead of at its first use.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGeocodingService());
  }

  /**
   * Holder class, so the single factory object is created on first access, through class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideGeocodingServiceFactory INSTANCE = new NetworkModule_ProvideGeocodingServiceFactory();
  }
}
