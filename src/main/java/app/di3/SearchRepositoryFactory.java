package app.di3;

import search.SearchRepository;

public final class SearchRepositoryFactory implements tk0.d_2<SearchRepository> {

    /**
     * SearchModule returns a new SearchRepositoryImpl, which takes no inputs.
     */
    public static SearchRepository provideSearchRepository(SearchModule instance) {
        return tk0.g_2.f(instance.provideSearchRepository());
    }
}
