/*
 * Supplies SearchTrendingApi. get() resolves a Retrofit and passes it, with the stored
 * SearchModule, to provideSearchTrendingApi, where SearchModule calls retrofit.create on the
 * SearchTrendingApi interface.
 */
package app.di3;

import api.SearchTrendingApi;
import retrofit2.Retrofit;
import javax.inject.Provider;

public final class ApiServiceFactory implements dagger.internal.Factory<SearchTrendingApi> {
    private final SearchModule instance;
    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(SearchModule instance, Provider<Retrofit> retrofitProvider) {
        this.instance = instance;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SearchTrendingApi get() {
        return provideSearchTrendingApi(instance, retrofitProvider.get());
    }

    public static ApiServiceFactory create(SearchModule instance, Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(instance, retrofitProvider);
    }


    public static SearchTrendingApi provideSearchTrendingApi(SearchModule instance, Retrofit retrofit) {
        // The static form takes an already-resolved Retrofit and skips the provider; a null module
        // result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSearchTrendingApi(retrofit));
    }
}
