/*
 * Provides the GsonConverterFactory that NetworkModule's Retrofit builders consume. Each get()
 * calls NetworkModule.createGsonConverterFactory, which calls GsonConverterFactory.create() and so
 * returns a new factory backed by a default Gson.
 */
package app.di4;

import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
  private final NetworkModule module;

  public GsonConverterFactoryProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(module);
  }

  public static GsonConverterFactoryProvider create(NetworkModule module) {
    return new GsonConverterFactoryProvider(module);
  }

  public static GsonConverterFactory provideGsonConverterFactory(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createGsonConverterFactory());
  }
}
