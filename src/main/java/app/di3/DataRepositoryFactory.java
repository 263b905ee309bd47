package app.di3;

import data.DataAnalytics;
import data.DataStore;
import data.DataTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import repository.DataRepository;

import javax.inject.Provider;

/**
 * Supplies DataRepository from AppModule. All four dependencies are fetched from their providers
 * on every get(), and nothing is cached.
 */
public final class DataRepositoryFactory implements dagger.internal.Factory<DataRepository> {
    private final AppModule module;

    private final Provider<DataStore> firstProvider;

    private final Provider<DataTracker> secondProvider;

    private final Provider<DataAnalytics> thirdProvider;

    private final Provider<BaseSharedPreferences> utilsProvider;

    public DataRepositoryFactory(AppModule module, Provider<DataStore> firstProvider,
            Provider<DataTracker> secondProvider, Provider<DataAnalytics> thirdProvider,
            Provider<BaseSharedPreferences> utilsProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.utilsProvider = utilsProvider;
    }

    public static DataRepositoryFactory create(AppModule module, Provider<DataStore> firstProvider,
            Provider<DataTracker> secondProvider, Provider<DataAnalytics> thirdProvider,
            Provider<BaseSharedPreferences> utilsProvider) {
        return new DataRepositoryFactory(module, firstProvider, secondProvider, thirdProvider, utilsProvider);
    }

    public static DataRepository provideDataRepository(AppModule instance, DataStore dataStore,
            DataTracker dataTracker, DataAnalytics dataAnalytics,
            BaseSharedPreferences baseSharedPreferences) {
        // The order is store, tracker, analytics, then preferences, matching
        // AppModule.provideDataRepository. The types are all distinct, so a swap is a compile
        // error.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataRepository(dataStore, dataTracker, dataAnalytics, baseSharedPreferences));
    }

    @Override
    public DataRepository get() {
        return provideDataRepository(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), utilsProvider.get());
    }
}
