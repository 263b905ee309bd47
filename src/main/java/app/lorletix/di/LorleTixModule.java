/*
 * Wires the objects for the LorleTix payment screens in three levels of scope. The builder
 * collects modules and produces a component that creates the application, context, header
 * interceptor, OkHttp client and two Retrofit instances once and then reuses them. Each map call
 * with a PaymentRequest opens an activity-level subcomponent, which builds the wallet APIs, a
 * repository chain and a single LorleTixViewModel for that request. Injecting LorleTixActivity
 * installs a dispatching injector. Through it, the four fragment types get per-fragment
 * subcomponents that reach back for that view model and, for two of them, a new preferences
 * object.
 */
package app.lorletix.di;

import android.app.Application;
import android.content.Context;

import app.analytics5.CustomKeyLogger;
import app.di4.AppContextModule;
import app.di4.AppModule2;
import app.di4.ApplicationFactory;
import app.di4.ContextFactory;
import app.di4.GsonConverterFactoryProvider;
import app.di4.NetworkModule;
import app.di4.NetworkServiceFactory;
import app.di4.OkHttpInterceptorFactory;
import app.di4.RequestHeaderInterceptorFactory;
import app.di4.RxCallAdapterFactoryProvider;
import app.di4.RxRetrofitFactoryFourth;
import app.di4.RxRetrofitFactoryMain;
import app.network5.RequestHeaderInterceptor;
import app.payment.callbacks.LorleTixCallback;
import app.payment.di.AgentDetailsSubcomponent;
import app.payment.di.CarrefourWalletApiModule_ProvideCarrefourWalletApiFactory;
import app.payment.di.LorleTixBoardingFragmentSubcomponent;
import app.payment.di.LorleTixViewModelModule_ProvideLorleTixViewModelFactory;
import app.payment.di.PaymentRequest;
import app.payment.di.WalletApiModule_ProvideWalletApiFactory;
import app.payment.di.WalletTransactionFragmentSubcomponent;
import app.payment.di.WalletsLandingPageSubcomponent;

import com.cysanex.base.presentation.BindingActivityMembersInjector;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.PreferenceHelperFactory;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.teldatec.features.payment.lorletix.LorleTixActivity;
import com.teldatec.features.payment.lorletix.fragment.LorleTixBoardingFragment;
import com.teldatec.features.payment.lorletix.fragment.WalletTransactionFragment;
import com.teldatec.features.payment.lorletix.fragment.WalletsLandingPage;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import lorletix.LorleTixRepositoryImpl;
import lorletix.LorleTixRepositoryImplFactory;
import lorletix.fragment.AgentDetails;
import lorletix.fragment.AgentDetailsMembersInjector;
import lorletix.fragment.LorleTixBoardingFragmentMembersInjector;
import lorletix.fragment.WalletTransactionFragmentMembersInjector;
import lorletix.fragment.WalletsLandingPageMembersInjector;
import lorletix.nav.LorleTixActivityMembersInjector;
import lorletix.viewmodel.LorleTixViewModel;

import okhttp3.OkHttpClient;

import payment.network.StoreWalletApi;
import payment.network.WalletApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds only the static builder entry point; the component and its subcomponents are private
 * nested classes reached through it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class LorleTixModule {
  // Each call returns a new builder, and each component it builds holds its own set of singletons.
  public static LorleTixComponentBuilder builder() {
    return new LorleTixComponentBuilder();
  }

  public static final class LorleTixComponentBuilder {
    /**
     * appModule must be set before build. networkModule and dataModule have no setters here, so
     * build always creates default instances of them.
     */
    private AppContextModule appModule;

    private NetworkModule networkModule;

    private AppModule2 dataModule;

    private LorleTixComponentBuilder() {
    }

    public ModelMapper build() {
      // Throws IllegalStateException if appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppContextModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dataModule == null) {
        this.dataModule = new AppModule2();
      }
      // Returned as ModelMapper, so callers see only map and the concrete component type stays
      // private.
      return new LorleTixComponentImpl(appModule, networkModule, dataModule);
    }

    public LorleTixComponentBuilder appModule(AppContextModule appModule) {
      // Rejects null at once, so a missing module is reported at the setter rather than later in
      // build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  // Root component: it holds the shared network stack and creates one activity subcomponent per
  // map call.
  private static final class LorleTixComponentImpl implements ModelMapper {
    /**
     * Passed from map to each activity subcomponent as its parent.
     */
    private final LorleTixComponentImpl self = this;

    private Provider<Application> applicationProvider;

    private Provider<Context> contextProvider;

    private Provider<BaseSharedPreferences> utilsProvider;

    /**
     * The names do not match the types: priceProvider yields the CustomKeyLogger,
     * repositoryProvider the RequestHeaderInterceptor and serviceProvider the OkHttpClient.
     */
    private Provider<CustomKeyLogger> priceProvider;

    private Provider<RequestHeaderInterceptor> repositoryProvider;

    private Provider<OkHttpClient> serviceProvider;

    private Provider<RxJava3CallAdapterFactory> rxFactoryProvider;

    private Provider<GsonConverterFactory> gsonFactoryProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Retrofit> gsonRetrofitProvider;

    private LorleTixComponentImpl(AppContextModule appModule, NetworkModule networkModule,
        AppModule2 dataModule) {

      // All providers are assigned here, so they exist before map can be called.
      initialize(appModule, networkModule, dataModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppContextModule appModule, final NetworkModule networkModule,
        final AppModule2 dataModule) {
      // Order matters: each create receives the provider objects assigned above it. A provider
      // must be assigned before anything that depends on it, or that dependent would hold null.
      // DoubleCheck makes a value component-wide: the first get() builds it and later calls return
      // the same instance.
      this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
      this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModule));
      // Not wrapped in DoubleCheck, so every get() goes back to PreferenceHelperFactory instead of
      // reusing one result.
      this.utilsProvider = PreferenceHelperFactory.create(contextProvider);
      this.priceProvider = DoubleCheck.provider(NetworkServiceFactory.create(dataModule));
      // The header interceptor draws on the application, the preferences provider and the
      // CustomKeyLogger. Besides the module, it is the only input to the OkHttp client below.
      this.repositoryProvider = DoubleCheck.provider(RequestHeaderInterceptorFactory.create(networkModule, applicationProvider, utilsProvider, priceProvider));
      this.serviceProvider = DoubleCheck.provider(OkHttpInterceptorFactory.create(networkModule, repositoryProvider));
      this.rxFactoryProvider = DoubleCheck.provider(RxCallAdapterFactoryProvider.create(networkModule));
      this.gsonFactoryProvider = DoubleCheck.provider(GsonConverterFactoryProvider.create(networkModule));
      // Both Retrofit instances share the same OkHttp client, call adapter and converter
      // singletons and differ only in the factory that assembles them. retrofitProvider feeds
      // WalletApi and gsonRetrofitProvider feeds StoreWalletApi in the activity subcomponent.
      this.retrofitProvider = DoubleCheck.provider(RxRetrofitFactoryMain.create(networkModule, serviceProvider, rxFactoryProvider, gsonFactoryProvider));
      this.gsonRetrofitProvider = DoubleCheck.provider(RxRetrofitFactoryFourth.create(networkModule, serviceProvider, rxFactoryProvider, gsonFactoryProvider));
    }

    /**
     * Each call builds a new activity subcomponent, so every PaymentRequest gets its own APIs,
     * repository and view model while sharing this component's network stack. A null request
     * throws NullPointerException.
     */
    @Override
    public LorleTixCallback map(PaymentRequest transaction) {
      Preconditions.checkNotNull(transaction);
      return new LorleTixActivitySubcomponentImpl(self, transaction);
    }

    /**
     * Activity-level scope for one PaymentRequest; its fragment subcomponents read
     * lorleTixViewModelProvider and createUtils from it directly.
     */
    private static final class LorleTixActivitySubcomponentImpl implements LorleTixCallback {
      private final LorleTixActivitySubcomponentImpl self = this;

      /**
       * Parent component, read by the fragment builder providers when they run and by createUtils.
       */
      private final LorleTixComponentImpl component;

      private Provider<LorleTixBoardingFragmentSubcomponent.Builder> lorleTixBoardingFragmentBuilderProvider;

      private Provider<WalletTransactionFragmentSubcomponent.Builder> walletTransactionFragmentBuilderProvider;

      private Provider<AgentDetailsSubcomponent.Builder> agentDetailsBuilderProvider;

      private Provider<WalletsLandingPageSubcomponent.Builder> walletsLandingPageBuilderProvider;

      private Provider<BaseSharedPreferences> utilsProvider;

      private Provider<WalletApi> walletApiProvider;

      private Provider<StoreWalletApi> carrefourWalletApiProvider;

      private Provider<LorleTixRepositoryImpl> lorleTixRepositoryImplProvider;

      /**
       * Fully qualified because lorletix.LorleTixRepositoryImpl is also imported; this provider
       * wraps the one above it.
       */
      private Provider<lorletix.repository.LorleTixRepositoryImpl> lorleTixRepositoryProvider;

      private Provider<LorleTixViewModel> lorleTixViewModelProvider;

      private LorleTixActivitySubcomponentImpl(LorleTixComponentImpl component,
          PaymentRequest transaction) {
        // component is assigned before initializeFragments because that method reads
        // component.contextProvider and the Retrofit providers immediately.
        this.component = component;

        initializeFragments(transaction);
      }

      @SuppressWarnings("unchecked")
      private void initializeFragments(final PaymentRequest transaction) {
        // Each get() returns a new builder, so each fragment instance gets its own fragment
        // subcomponent. The anonymous classes read component and self when called, not when
        // created.
        this.lorleTixBoardingFragmentBuilderProvider = new Provider<LorleTixBoardingFragmentSubcomponent.Builder>() {
          @Override

          public LorleTixBoardingFragmentSubcomponent.Builder get() {
            return new LorleTixBoardingFragmentSubcomponentBuilder(component, self);
          }
        };
        this.walletTransactionFragmentBuilderProvider = new Provider<WalletTransactionFragmentSubcomponent.Builder>() {
          @Override

          public WalletTransactionFragmentSubcomponent.Builder get() {
            return new WalletTransactionFragmentSubcomponentBuilder(component, self);
          }
        };
        this.agentDetailsBuilderProvider = new Provider<AgentDetailsSubcomponent.Builder>() {
          @Override

          public AgentDetailsSubcomponent.Builder get() {
            return new AgentDetailsSubcomponentBuilder(component, self);
          }
        };
        this.walletsLandingPageBuilderProvider = new Provider<WalletsLandingPageSubcomponent.Builder>() {
          @Override

          public WalletsLandingPageSubcomponent.Builder get() {
            return new WalletsLandingPageSubcomponentBuilder(component, self);
          }
        };
        // A separate preferences provider for this subcomponent, not wrapped in DoubleCheck and
        // built on the parent's single Context; only the repository uses it.
        this.utilsProvider = PreferenceHelperFactory.create(component.contextProvider);
        // Both API providers are scoped to this subcomponent, and each is built from the request
        // plus one of the parent's Retrofit instances.
        this.walletApiProvider = DoubleCheck.provider(WalletApiModule_ProvideWalletApiFactory.create(transaction, component.retrofitProvider));
        this.carrefourWalletApiProvider = DoubleCheck.provider(CarrefourWalletApiModule_ProvideCarrefourWalletApiFactory.create(transaction, component.gsonRetrofitProvider));
        // Repository chain: the first impl combines preferences and both APIs, the second wraps
        // it, and only the second reaches the view model. Neither is wrapped in DoubleCheck here.
        this.lorleTixRepositoryImplProvider = LorleTixRepositoryImplFactory.create(utilsProvider, walletApiProvider, carrefourWalletApiProvider);
        this.lorleTixRepositoryProvider = lorletix.repository.LorleTixRepositoryImplFactory.create(lorleTixRepositoryImplProvider);
        // DoubleCheck makes the activity and all four fragments receive the same
        // LorleTixViewModel instance from this subcomponent. Removing it would give each
        // injection its own view model.
        this.lorleTixViewModelProvider = DoubleCheck.provider(LorleTixViewModelModule_ProvideLorleTixViewModelFactory.create(transaction, component.applicationProvider, (Provider) lorleTixRepositoryProvider));
      }

      /**
       * Entry point for activity injection; it delegates to injectActivity and discards the
       * returned instance.
       */
      @Override
      public void onLorleTix(LorleTixActivity activity) {
        injectActivity(activity);
      }

      /**
       * Sets three members on the activity in turn: the dispatching injector, the shared view
       * model and a new preferences object.
       */
      @CanIgnoreReturnValue
      private LorleTixActivity injectActivity(LorleTixActivity instance) {
        // A new DispatchingAndroidInjector is built on each activity injection; it resolves only
        // the four fragment classes listed in getFragmentInjectors.
        BindingActivityMembersInjector.injectDispatchingInjector(instance, createInjector());
        LorleTixActivityMembersInjector.injectViewModel(instance, lorleTixViewModelProvider.get());
        LorleTixActivityMembersInjector.injectUtils(instance, createUtils());
        return instance;
      }

      /**
       * Returns a new BaseSharedPreferences on each call, so the activity, the boarding fragment
       * and the landing page each hold their own instance over the component's single Context.
       */
      private BaseSharedPreferences createUtils() {
        return new BaseSharedPreferences(component.contextProvider.get());
      }

      private DispatchingAndroidInjector<Object> createInjector() {
        // The second, empty map registers no injectors by string key, so lookups go only by class.
        return DispatchingAndroidInjector_Factory.newInstance(getFragmentInjectors(), ImmutableMap.of());
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getFragmentInjectors() {
        // Keys are the fragment classes and values are the builder providers. The raw casts let
        // the typed builder providers fit the AndroidInjector.Factory value type. A fragment type
        // outside these four has no injector here.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(LorleTixBoardingFragment.class, ((Provider) lorleTixBoardingFragmentBuilderProvider), WalletTransactionFragment.class, ((Provider) walletTransactionFragmentBuilderProvider), AgentDetails.class, ((Provider) agentDetailsBuilderProvider), WalletsLandingPage.class, ((Provider) walletsLandingPageBuilderProvider));
      }

      /**
       * Every fragment builder follows one pattern: build rejects a null fragment, then returns a
       * new subcomponent tied to this activity subcomponent.
       */
      private static final class LorleTixBoardingFragmentSubcomponentBuilder implements LorleTixBoardingFragmentSubcomponent.Builder {
        private final LorleTixComponentImpl component;

        private final LorleTixActivitySubcomponentImpl activitySubcomponent;

        private LorleTixBoardingFragmentSubcomponentBuilder(LorleTixComponentImpl component,
            LorleTixActivitySubcomponentImpl activitySubcomponent) {
          this.component = component;
          this.activitySubcomponent = activitySubcomponent;
        }

        @Override

        public LorleTixBoardingFragmentSubcomponent build(LorleTixBoardingFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new LorleTixBoardingFragmentSubcomponentImpl(component, activitySubcomponent, fragment);
        }
      }

      /**
       * Fragment-level scope with no providers of its own; everything it injects comes from the
       * activity subcomponent.
       */
      private static final class LorleTixBoardingFragmentSubcomponentImpl implements LorleTixBoardingFragmentSubcomponent {
        private final LorleTixBoardingFragmentSubcomponentImpl self = this;

        private final LorleTixComponentImpl component;

        private final LorleTixActivitySubcomponentImpl activitySubcomponent;

        private LorleTixBoardingFragmentSubcomponentImpl(LorleTixComponentImpl component,
            LorleTixActivitySubcomponentImpl activitySubcomponent,
            LorleTixBoardingFragment fragment) {
          this.component = component;
          this.activitySubcomponent = activitySubcomponent;

        }

        @Override
        public void inject(LorleTixBoardingFragment fragment) {
          injectLorleTixBoardingFragment(fragment);
        }

        /**
         * The boarding fragment gets two members, the view model and a new preferences object,
         * while the transaction and agent screens get only the view model.
         */
        @CanIgnoreReturnValue
        private LorleTixBoardingFragment injectLorleTixBoardingFragment(
            LorleTixBoardingFragment instance) {
          LorleTixBoardingFragmentMembersInjector.injectViewModel(instance, activitySubcomponent.lorleTixViewModelProvider.get());
          LorleTixBoardingFragmentMembersInjector.injectUtils(instance, activitySubcomponent.createUtils());
          return instance;
        }
      }

      /**
       * Builder for WalletTransactionFragment, reached through
       * walletTransactionFragmentBuilderProvider.
       */
      private static final class WalletTransactionFragmentSubcomponentBuilder implements WalletTransactionFragmentSubcomponent.Builder {
        private final LorleTixComponentImpl component;

        private final LorleTixActivitySubcomponentImpl activitySubcomponent;

        private WalletTransactionFragmentSubcomponentBuilder(LorleTixComponentImpl component,
            LorleTixActivitySubcomponentImpl activitySubcomponent) {
          this.component = component;
          this.activitySubcomponent = activitySubcomponent;
        }

        @Override

        public WalletTransactionFragmentSubcomponent build(WalletTransactionFragment fragment) {
          Preconditions.checkNotNull(fragment);
          return new WalletTransactionFragmentSubcomponentImpl(component, activitySubcomponent, fragment);
        }
      }

      private static final class WalletTransactionFragmentSubcomponentImpl implements WalletTransactionFragmentSubcomponent {
        private final WalletTransactionFragmentSubcomponentImpl self = this;

        private final LorleTixComponentImpl component;

        private final LorleTixActivitySubcomponentImpl activitySubcomponent;

        private WalletTransactionFragmentSubcomponentImpl(LorleTixComponentImpl component,
            LorleTixActivitySubcomponentImpl activitySubcomponent,
            WalletTransactionFragment fragment) {
          this.component = component;
          this.activitySubcomponent = activitySubcomponent;

        }

        @Override
        public void inject(WalletTransactionFragment fragment) {
          injectWalletTransactionFragment(fragment);
        }

        /**
         * WalletTransactionFragment receives only the view model; no preferences object is
         * injected.
         */
        @CanIgnoreReturnValue
        private WalletTransactionFragment injectWalletTransactionFragment(
            WalletTransactionFragment instance) {
          WalletTransactionFragmentMembersInjector.injectViewModel(instance, activitySubcomponent.lorleTixViewModelProvider.get());
          return instance;
        }
      }

      /**
       * Same builder pattern for AgentDetails; build rejects a null agentDetails.
       */
      private static final class AgentDetailsSubcomponentBuilder implements AgentDetailsSubcomponent.Builder {
        private final LorleTixComponentImpl component;

        private final LorleTixActivitySubcomponentImpl activitySubcomponent;

        private AgentDetailsSubcomponentBuilder(LorleTixComponentImpl component,
            LorleTixActivitySubcomponentImpl activitySubcomponent) {
          this.component = component;
          this.activitySubcomponent = activitySubcomponent;
        }

        @Override

        public AgentDetailsSubcomponent build(AgentDetails agentDetails) {
          Preconditions.checkNotNull(agentDetails);
          return new AgentDetailsSubcomponentImpl(component, activitySubcomponent, agentDetails);
        }
      }

      private static final class AgentDetailsSubcomponentImpl implements AgentDetailsSubcomponent {
        private final AgentDetailsSubcomponentImpl self = this;

        private final LorleTixComponentImpl component;

        private final LorleTixActivitySubcomponentImpl activitySubcomponent;

        private AgentDetailsSubcomponentImpl(LorleTixComponentImpl component,
            LorleTixActivitySubcomponentImpl activitySubcomponent, AgentDetails agentDetails) {
          this.component = component;
          this.activitySubcomponent = activitySubcomponent;

        }

        @Override
        public void inject(AgentDetails agentDetails) {
          injectAgentDetails(agentDetails);
        }

        /**
         * AgentDetails is injected with the view model alone.
         */
        @CanIgnoreReturnValue
        private AgentDetails injectAgentDetails(AgentDetails instance) {
          AgentDetailsMembersInjector.injectViewModel(instance, activitySubcomponent.lorleTixViewModelProvider.get());
          return instance;
        }
      }

      /**
       * Builder for the landing page, keyed by WalletsLandingPage.class in getFragmentInjectors.
       */
      private static final class WalletsLandingPageSubcomponentBuilder implements WalletsLandingPageSubcomponent.Builder {
        private final LorleTixComponentImpl component;

        private final LorleTixActivitySubcomponentImpl activitySubcomponent;

        private WalletsLandingPageSubcomponentBuilder(LorleTixComponentImpl component,
            LorleTixActivitySubcomponentImpl activitySubcomponent) {
          this.component = component;
          this.activitySubcomponent = activitySubcomponent;
        }

        @Override

        public WalletsLandingPageSubcomponent build(WalletsLandingPage page) {
          Preconditions.checkNotNull(page);
          return new WalletsLandingPageSubcomponentImpl(component, activitySubcomponent, page);
        }
      }

      private static final class WalletsLandingPageSubcomponentImpl implements WalletsLandingPageSubcomponent {
        private final WalletsLandingPageSubcomponentImpl self = this;

        private final LorleTixComponentImpl component;

        private final LorleTixActivitySubcomponentImpl activitySubcomponent;

        private WalletsLandingPageSubcomponentImpl(LorleTixComponentImpl component,
            LorleTixActivitySubcomponentImpl activitySubcomponent, WalletsLandingPage page) {
          this.component = component;
          this.activitySubcomponent = activitySubcomponent;

        }

        @Override
        public void inject(WalletsLandingPage page) {
          injectWalletsLandingPage(page);
        }

        /**
         * The landing page mirrors the boarding fragment: the shared view model plus a new
         * preferences object.
         */
        @CanIgnoreReturnValue
        private WalletsLandingPage injectWalletsLandingPage(WalletsLandingPage instance) {
          WalletsLandingPageMembersInjector.injectViewModel(instance, activitySubcomponent.lorleTixViewModelProvider.get());
          WalletsLandingPageMembersInjector.injectUtils(instance, activitySubcomponent.createUtils());
          return instance;
        }
      }
    }
  }
}
