/*
 * Supplies an EventTracker by calling AppModule2.provideLocationRepository with a Context and a
 * BaseSharedPreferences. get() resolves the context provider before the preferences provider and
 * passes both to the module, which builds a new FirebaseEventTracker from them. A null result
 * makes the precondition check throw.
 */
package app.di4;

import android.content.Context;

import javax.inject.Provider;

import analytics.events.EventTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationRepositoryFactory implements Factory<EventTracker> {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseSharedPreferences> preferencesProvider;

  public LocationRepositoryFactory(AppModule2 module, Provider<Context> contextProvider,
      Provider<BaseSharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EventTracker get() {
    return provideLocationRepository(module, contextProvider.get(), preferencesProvider.get());
  }

  public static LocationRepositoryFactory create(AppModule2 module,
      Provider<Context> contextProvider, Provider<BaseSharedPreferences> preferencesProvider) {
    return new LocationRepositoryFactory(module, contextProvider, preferencesProvider);
  }

  /**
   * Can be called with arguments that are already resolved, bypassing both providers.
   */
  public static EventTracker provideLocationRepository(AppModule2 instance, Context context,
      BaseSharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationRepository(context, preferences));
  }
}
