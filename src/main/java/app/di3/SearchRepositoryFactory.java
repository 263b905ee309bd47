/*
 * Supplies SearchRepository. get() passes the stored SearchModule to provideSearchRepository,
 * where the module returns a new SearchRepositoryImpl built with no inputs.
 */
package app.di3;

import search.SearchRepository;

public final class SearchRepositoryFactory implements dagger.internal.Factory<SearchRepository> {
    private final SearchModule instance;

    public SearchRepositoryFactory(SearchModule instance) {
        this.instance = instance;
    }

    @Override
    public SearchRepository get() {
        return provideSearchRepository(instance);
    }

    public static SearchRepositoryFactory create(SearchModule instance) {
        return new SearchRepositoryFactory(instance);
    }


    public static SearchRepository provideSearchRepository(SearchModule instance) {
        // A null module result becomes NullPointerException; otherwise each call yields a separate
        // SearchRepositoryImpl.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSearchRepository());
    }
}
