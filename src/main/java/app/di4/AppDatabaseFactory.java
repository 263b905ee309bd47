/*
 * Supplies the AppDatabase by passing a Context from its provider to DatabaseModule.appDatabase
 * and rejecting a null result.
 */
package app.di4;

import android.content.Context;

import com.jalladex.persistence.AppDatabase;

import javax.inject.Provider;

public final class AppDatabaseFactory implements dagger.internal.Factory<AppDatabase> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    public AppDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppDatabase get() {
        // Nothing is kept between calls, so each get() calls appDatabase again with a freshly
        // resolved Context; whether that yields a new database object is up to the module.
        return provideAppDatabase(module, contextProvider.get());
    }

    public static AppDatabase provideAppDatabase(DatabaseModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.appDatabase(context));
    }

    public static AppDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
        return new AppDatabaseFactory(module, contextProvider);
    }
}
