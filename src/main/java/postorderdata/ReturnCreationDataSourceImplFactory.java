/*
 * Supplies the dependency graph with return creation data sources, each built around a returns
 * repository taken from the provider it was created with.
 */
package postorderdata;

import app.postorder.api.ReturnCreationDataSourceImpl;
import app.postorder.api.ReturnRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the return creation data source over the returns repository it is given.
 */
public final class ReturnCreationDataSourceImplFactory implements Factory<ReturnCreationDataSourceImpl> {
  private final Provider<ReturnRepositoryImpl> remoteDataManagerProvider;

  public ReturnCreationDataSourceImplFactory(Provider<ReturnRepositoryImpl> remoteDataManagerProvider) {
    this.remoteDataManagerProvider = remoteDataManagerProvider;
  }

  @Override
  public ReturnCreationDataSourceImpl get() {
    // Asks the provider for a repository on every call and builds a new data source around it;
    // this class keeps no instance between calls.
    return newInstance(remoteDataManagerProvider.get());
  }

  /**
   * Lets callers that already hold a repository build the data source directly, without going
   * through a provider.
   */
  public static ReturnCreationDataSourceImpl newInstance(ReturnRepositoryImpl remoteDataManager) {
    return new ReturnCreationDataSourceImpl(remoteDataManager);
  }

  public static ReturnCreationDataSourceImplFactory create(Provider<ReturnRepositoryImpl> remoteDataManagerProvider) {
    return new ReturnCreationDataSourceImplFactory(remoteDataManagerProvider);
  }
}
