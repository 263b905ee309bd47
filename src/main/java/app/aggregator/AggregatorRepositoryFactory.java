/*
 * Supplies Dagger with an AggregatorRepository built by
 * AggregatorModule.provideAggregatorRepository from an AggregatorDao, which get() fetches from
 * aggregatorDaoProvider on every call. The static create and provide methods expose the same step
 * without needing an instance.
 */
package app.aggregator;

import com.jalladex.persistence.data.cms.categories.AggregatorDao;
import com.jalladex.persistence.data.cms.categories.AggregatorRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class AggregatorRepositoryFactory implements Factory<AggregatorRepository> {
  private final AggregatorModule module;

  private final Provider<AggregatorDao> aggregatorDaoProvider;

  public AggregatorRepositoryFactory(AggregatorModule module,
      Provider<AggregatorDao> aggregatorDaoProvider) {
    this.module = module;
    this.aggregatorDaoProvider = aggregatorDaoProvider;
  }

  public static AggregatorRepositoryFactory create(AggregatorModule module,
      Provider<AggregatorDao> aggregatorDaoProvider) {
    return new AggregatorRepositoryFactory(module, aggregatorDaoProvider);
  }

  public static AggregatorRepository provideAggregatorRepository(AggregatorModule module,
      AggregatorDao aggregatorDao) {
    // A null from the module throws a NullPointerException here, so a missing repository fails at
    // injection time instead of at first use.
    return Preconditions.checkNotNullFromProvides(module.provideAggregatorRepository(aggregatorDao));
  }

  @Override
  public AggregatorRepository get() {
    return provideAggregatorRepository(module, aggregatorDaoProvider.get());
  }
}
