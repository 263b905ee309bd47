/*
 * Supplies FilterModelFactory. get() resolves a BaseSharedPreferences and passes it, with the
 * stored SearchModule, to provideFilterModelFactory. In SearchModule that call returns a new
 * FilterMapper built over the preferences, bound here as the FilterModelFactory interface.
 */
package app.di3;

import com.cysanex.base.utils.BaseSharedPreferences;
import product.filters.FilterModelFactory;
import javax.inject.Provider;

public final class FilterModelFactoryFactory implements dagger.internal.Factory<FilterModelFactory> {
    private final SearchModule instance;
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public FilterModelFactoryFactory(SearchModule instance, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.instance = instance;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public FilterModelFactory get() {
        return provideFilterModelFactory(instance, baseSharedPreferencesProvider.get());
    }

    public static FilterModelFactoryFactory create(SearchModule instance, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new FilterModelFactoryFactory(instance, baseSharedPreferencesProvider);
    }


    public static FilterModelFactory provideFilterModelFactory(SearchModule instance,
            BaseSharedPreferences baseSharedPreferences) {
        // Each call yields a distinct FilterMapper, since SearchModule constructs one with new
        // every time; a null would throw NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFilterModelFactory(baseSharedPreferences));
    }
}
