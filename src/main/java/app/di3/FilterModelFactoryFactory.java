package app.di3;

import com.cysanex.base.utils.BaseSharedPreferences;
import product.filters.FilterModelFactory;

public final class FilterModelFactoryFactory implements dagger.internal.Factory<FilterModelFactory> {

    /**
     * SearchModule binds FilterModelFactory to a new FilterMapper built over the given
     * preferences.
     */
    public static FilterModelFactory provideFilterModelFactory(SearchModule instance,
            BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFilterModelFactory(baseSharedPreferences));
    }
}
