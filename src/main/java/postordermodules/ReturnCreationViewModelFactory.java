/*
 * Dagger factory for ReturnCreationViewModel: get() resolves the Application and then the
 * ReturnCreationDataSourceImpl. provideReturnCreationViewModel passes both to the stored
 * PostOrderModule's provideDataRepo, and checkNotNullFromProvides throws a NullPointerException if
 * the result is null.
 */
package postordermodules;

import android.app.Application;
import app.postorder.api.ReturnCreationDataSourceImpl;
import app.postorder.state.ReturnCreationViewModel;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the return creation view model over the data source it is given.
 */
public final class ReturnCreationViewModelFactory implements Factory<ReturnCreationViewModel> {
  private final PostOrderModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ReturnCreationDataSourceImpl> dataSourceProvider;

  public ReturnCreationViewModelFactory(PostOrderModule module, Provider<Application> applicationProvider, Provider<ReturnCreationDataSourceImpl> dataSourceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ReturnCreationViewModel get() {
    // The Application is resolved before the data source, so if the application provider fails,
    // the data source is never requested. Both are resolved again on each call.
    return provideReturnCreationViewModel(module, applicationProvider.get(), dataSourceProvider.get());
  }

  public static ReturnCreationViewModel provideReturnCreationViewModel(PostOrderModule instance, Application application, ReturnCreationDataSourceImpl dataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataRepo(application, dataSource));
  }

  public static ReturnCreationViewModelFactory create(PostOrderModule module, Provider<Application> applicationProvider, Provider<ReturnCreationDataSourceImpl> dataSourceProvider) {
    return new ReturnCreationViewModelFactory(module, applicationProvider, dataSourceProvider);
  }
}
