/*
 * Builds the search stack: two API clients from Retrofit, a filter mapper over preferences, a
 * repository with no inputs, and the SearchViewModel that takes all of these plus further
 * services. No method keeps a result, so any sharing of instances has to come from outside this
 * module.
 */
package app.di3;

import android.app.Application;

import app.analytics3.AreaLocationProvider;
import app.network.api.SearchApi;
import app.search.SearchViewModel;
import api.SearchTrendingApi;
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService;
import com.jalladex.persistence.data.search.SearchHistoryRepository;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import mapper.FlagshipDataMapper;
import search.SearchRepository;
import search.SearchRepositoryImpl;
import product.filters.FilterMapper;
import product.filters.FilterModelFactory;
import retrofit2.Retrofit;

public class SearchModule {
    FilterModelFactory provideFilterModelFactory(BaseSharedPreferences sharedPreferences) {
        return new FilterMapper(sharedPreferences);
    }

    SearchRepository provideSearchRepository() {
        return new SearchRepositoryImpl();
    }

    /**
     * Also reached through ApiServiceFactory, which passes in the Retrofit it resolves.
     */
    SearchTrendingApi provideSearchTrendingApi(Retrofit retrofit) {
        return retrofit.create(SearchTrendingApi.class);
    }

    SearchApi provideSearchApi(Retrofit retrofit) {
        return retrofit.create(SearchApi.class);
    }

    /**
     * Arguments go to SearchViewModel in the same order; the last parameter, cartStore, is a
     * FlagshipDataMapper and fills the constructor's final slot.
     */
    SearchViewModel provideSearchGateway(Application application, SchedulerProvider schedulerProvider, SearchTrendingApi searchTrendingApi, SearchApi searchApi, SponsorListingService sponsorListingService, SearchRepository searchRepository, FilterModelFactory filterModelFactory, BaseSharedPreferences sharedPreferences, SearchHistoryRepository searchHistoryRepository, AreaLocationProvider areaLocationProvider, FlagshipDataMapper cartStore) {
        return new SearchViewModel(application, schedulerProvider, searchTrendingApi, searchApi, sponsorListingService, searchRepository, filterModelFactory, sharedPreferences, searchHistoryRepository, areaLocationProvider, cartStore);
    }

}
