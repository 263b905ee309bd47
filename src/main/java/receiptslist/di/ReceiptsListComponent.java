/*
 * Wires the receipts list screen. A Builder collects a ReceiptsListModule and an AppComponent2,
 * and build() returns an injector that fills a ReceiptsListFragment's adapter and view. Inside the
 * implementation, Retrofit and SchedulerProvider come from AppComponent2. The api, repository,
 * adapter and view are chained through their factories, and DoubleCheck memoizes each of the four.
 * Their order is fixed: the api needs Retrofit, the repository needs the api and the scheduler,
 * the adapter needs the repository, and the view needs only the module. No receipts object is
 * created until inject runs.
 */
package receiptslist.di;

import app.di.AppComponent2;

import app.receipts.api.ReceiptsApi;

import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsView;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptItem;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsRepository;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsAdapter;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsListFragment;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsListFragmentMembersInjector;
import com.cysanex.base.utils.SchedulerProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReceiptsListComponent {
  /**
   * Builder is the only way to obtain the component, since its own constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ReceiptsListModule receiptsListModule;

    /**
     * Despite the field name, this holds the AppComponent2 that supplies Retrofit and
     * SchedulerProvider.
     */
    private AppComponent2 apiModule;

    private Builder() {
    }

    public Builder setReceiptsListModule(ReceiptsListModule receiptsListModule) {
      // checkNotNull rejects a null module at the setter with NullPointerException, so the field
      // can only be null here if the setter was never called.
      this.receiptsListModule = dagger.internal.Preconditions.checkNotNull(receiptsListModule);
      return this;
    }

    public Builder setApiModule(AppComponent2 apiModule) {
      this.apiModule = dagger.internal.Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Both setters are expected before build. Each module is passed with its class to dagger.internal.Preconditions.checkBuilderRequirement
     * before the component is created.
     */
    public ReceiptsListInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(receiptsListModule, ReceiptsListModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(apiModule, AppComponent2.class);
      // Each build creates a separate component with its own memoized instances.
      return new ReceiptsListComponentImpl(receiptsListModule, apiModule);
    }
  }

  private static final class ReceiptsListComponentImpl implements ReceiptsListInjector {
    private final ReceiptsListComponentImpl receiptsListComponentImpl = this;

    private Provider<Retrofit> retrofitProvider;

    private Provider<ReceiptsApi> apiProvider;

    private Provider<SchedulerProvider> utilsProvider;

    private Provider<ReceiptsRepository> repositoryProvider;

    private Provider<ReceiptsAdapter<ReceiptItem>> adapterProvider;

    private Provider<ReceiptsView> viewProvider;

    private ReceiptsListComponentImpl(ReceiptsListModule receiptsListModuleParam,
        AppComponent2 apiModuleParam) {

      initialize(receiptsListModuleParam, apiModuleParam);
    }

    private void initialize(final ReceiptsListModule receiptsListModuleParam,
        final AppComponent2 apiModuleParam) {
      // Retrofit and SchedulerProvider are not wrapped with dagger.internal.DoubleCheck.provider, so each get() calls back
      // into AppComponent2.
      this.retrofitProvider = new RetrofitProvider(apiModuleParam);
      // DoubleCheck makes the api a single instance for this component. As a result, the Retrofit
      // provider is consulted only when the api is first built.
      this.apiProvider = dagger.internal.DoubleCheck.provider(ReceiptsApiFactory.create(receiptsListModuleParam, retrofitProvider));
      this.utilsProvider = new StoreUtilsProvider(apiModuleParam);
      // This must follow the api and scheduler assignments, because the factory captures those
      // provider references at create time. Assigning them later would pass null.
      this.repositoryProvider = dagger.internal.DoubleCheck.provider(ReceiptsRepositoryFactory.create(receiptsListModuleParam, apiProvider, utilsProvider));
      // The adapter and the repository are both memoized, so the adapter wraps the same repository
      // instance for the life of this component.
      this.adapterProvider = dagger.internal.DoubleCheck.provider(ReceiptsAdapterFactory.create(receiptsListModuleParam, repositoryProvider));
      // The view depends only on the module, so its position in this sequence has no constraint.
      this.viewProvider = dagger.internal.DoubleCheck.provider(ReceiptsViewFactory.create(receiptsListModuleParam));
    }

    @CanIgnoreReturnValue
    private ReceiptsListFragment injectReceiptsList(ReceiptsListFragment instance) {
      // Both values come from memoized providers, so a second fragment injected by this component
      // gets the same adapter and view.
      ReceiptsListFragmentMembersInjector.injectAdapter(instance, adapterProvider.get());
      ReceiptsListFragmentMembersInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(ReceiptsListFragment fragment) {
      injectReceiptsList(fragment);
    }

    private static final class RetrofitProvider implements Provider<Retrofit> {
      private final AppComponent2 apiModule;

      RetrofitProvider(AppComponent2 apiModule) {
        this.apiModule = apiModule;
      }

      @Override
      public Retrofit get() {
        // checkNotNullFromComponent throws NullPointerException when provideRetrofitD returns
        // null.
        return dagger.internal.Preconditions.checkNotNullFromComponent(apiModule.provideRetrofitD());
      }
    }

    /**
     * Named for store utils, but supplies the SchedulerProvider returned by provideSchedulerProvider.
     */
    private static final class StoreUtilsProvider implements Provider<SchedulerProvider> {
      private final AppComponent2 apiModule;

      StoreUtilsProvider(AppComponent2 apiModule) {
        this.apiModule = apiModule;
      }

      @Override
      public SchedulerProvider get() {
        // A null SchedulerProvider from AppComponent2 fails here with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromComponent(apiModule.provideSchedulerProvider());
      }
    }
  }
}
