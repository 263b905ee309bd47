package app.di3;

import search.SearchRepository;

public final class SearchRepositoryFactory implements dagger.internal.Factory<SearchRepository> {

    /**
     * SearchModule returns a new SearchRepositoryImpl, which takes no inputs.
     */
    public static SearchRepository provideSearchRepository(SearchModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSearchRepository());
    }
}
