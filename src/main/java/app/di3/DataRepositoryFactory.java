/*
 * Supplies DataRepository from four inputs. get() resolves a DataStore, a DataTracker, a
 * DataAnalytics and a BaseSharedPreferences, in that order, and passes them with the stored
 * AppModule to the static provideDataRepository. That method forwards them unchanged to
 * AppModule.provideDataRepository and turns a null result into NullPointerException. The factory
 * caches nothing, so each get() builds through the module again.
 */
package app.di3;

import data.DataAnalytics;
import data.DataStore;
import data.DataTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import repository.DataRepository;

import javax.inject.Provider;

public final class DataRepositoryFactory implements dagger.internal.Factory<DataRepository> {
    /**
     * Module shared by every get() of this factory.
     */
    private final AppModule module;

    private final Provider<DataStore> dataStoreProvider;

    private final Provider<DataTracker> dataTrackerProvider;

    private final Provider<DataAnalytics> dataAnalyticsProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    /**
     * Stores the providers without calling them; the four Provider types all differ, so swapped
     * arguments fail to compile.
     */
    public DataRepositoryFactory(AppModule module, Provider<DataStore> dataStoreProvider,
            Provider<DataTracker> dataTrackerProvider, Provider<DataAnalytics> dataAnalyticsProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.dataStoreProvider = dataStoreProvider;
        this.dataTrackerProvider = dataTrackerProvider;
        this.dataAnalyticsProvider = dataAnalyticsProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    public static DataRepositoryFactory create(AppModule module, Provider<DataStore> dataStoreProvider,
            Provider<DataTracker> dataTrackerProvider, Provider<DataAnalytics> dataAnalyticsProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new DataRepositoryFactory(module, dataStoreProvider, dataTrackerProvider, dataAnalyticsProvider, baseSharedPreferencesProvider);
    }

    public static DataRepository provideDataRepository(AppModule instance, DataStore dataStore,
            DataTracker dataTracker, DataAnalytics dataAnalytics,
            BaseSharedPreferences baseSharedPreferences) {
        // The values reach the module in the same order as the parameters here; the null check
        // runs after the module returns.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataRepository(dataStore, dataTracker, dataAnalytics, baseSharedPreferences));
    }

    @Override
    public DataRepository get() {
        return provideDataRepository(module, dataStoreProvider.get(), dataTrackerProvider.get(), dataAnalyticsProvider.get(), baseSharedPreferencesProvider.get());
    }
}
