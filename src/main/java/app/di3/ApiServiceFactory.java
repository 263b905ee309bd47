package app.di3;

import api.SearchTrendingApi;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements dagger.internal.Factory<SearchTrendingApi> {

    /**
     * SearchModule creates SearchTrendingApi from the given Retrofit through retrofit.create.
     */
    public static SearchTrendingApi provideSearchTrendingApi(SearchModule instance, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSearchTrendingApi(retrofit));
    }
}
