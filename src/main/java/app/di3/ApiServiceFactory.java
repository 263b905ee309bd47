package app.di3;

import api.SearchTrendingApi;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements tk0.d_2<SearchTrendingApi> {

    /**
     * SearchModule creates SearchTrendingApi from the given Retrofit through retrofit.create.
     */
    public static SearchTrendingApi provideSearchTrendingApi(SearchModule instance, Retrofit retrofit) {
        return tk0.g_2.f(instance.provideSearchTrendingApi(retrofit));
    }
}
