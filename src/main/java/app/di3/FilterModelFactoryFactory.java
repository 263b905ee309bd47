package app.di3;

import com.cysanex.base.utils.BaseSharedPreferences;
import product.filters.FilterModelFactory;

public final class FilterModelFactoryFactory implements tk0.d_2<FilterModelFactory> {

    /**
     * SearchModule binds FilterModelFactory to a new FilterMapper built over the given
     * preferences.
     */
    public static FilterModelFactory provideFilterModelFactory(SearchModule instance,
            BaseSharedPreferences baseSharedPreferences) {
        return tk0.g_2.f(instance.provideFilterModelFactory(baseSharedPreferences));
    }
}
