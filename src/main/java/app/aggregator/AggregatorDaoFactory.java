/*
 * Supplies Dagger with an AggregatorDao. get() pulls an AppDatabase from databaseProvider and
 * passes it to AggregatorModule.provideAggregatorDao. The static create and provideAggregatorDao
 * run the same step with or without a factory instance.
 */
package app.aggregator;

import com.jalladex.persistence.AppDatabase;
import com.jalladex.persistence.data.cms.categories.AggregatorDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class AggregatorDaoFactory implements Factory<AggregatorDao> {
  private final AggregatorModule module;

  private final Provider<AppDatabase> databaseProvider;

  public AggregatorDaoFactory(AggregatorModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static AggregatorDaoFactory create(AggregatorModule module,
      Provider<AppDatabase> databaseProvider) {
    return new AggregatorDaoFactory(module, databaseProvider);
  }

  public static AggregatorDao provideAggregatorDao(AggregatorModule module, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.provideAggregatorDao(database));
  }

  @Override
  public AggregatorDao get() {
    // Nothing is cached here: each get() asks the provider again and calls the module again, so
    // reuse depends on how callers wrap this factory.
    return provideAggregatorDao(module, databaseProvider.get());
  }
}
