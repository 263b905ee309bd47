/*
 * The returns graph is assembled in three steps. The Builder takes the context module,
 * ReturnsInjector adds the ServiceModule, and PostOrderComponentImpl does the injection. The two
 * view models are created lazily and cached per component, so every screen injected by one
 * component shares them. Preferences and Retrofit are fetched from the AppSession app component on
 * each call, and the analytics tracker comes from its companion getInstance each time.
 */
package injection;

import analytics.AnalyticsTracker;
import android.app.Application;
import app.di4.AppContextModule;
import app.postorder.api.ReturnOrderRepositoryImpl;
import app.postorder.api.ReturnOrderService;
import app.rewards.modules.ServiceModule;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.returnorder.ReturnOrderActivity;
import com.teldatec.features.postorder.returnorder.fragments.ReturnDetailsFragment;
import com.teldatec.features.postorder.returnorder.fragments.ReturnsAndRefundsFragment;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import returnorder.viewmodel.ReturnOrderViewModel;
import returnorder.viewmodel.RmaNumberViewModel;
import session.AppSession;

/**
 * Builds the returns screen's component from the application's context module: builder().appContextModule(m)
 * .build() gives the injector, serviceModule(ServiceModule) the component. One component holds one returns
 * view model and one navigation view model, shared by the screen and its fragments; the API comes from the
 * app graph's Retrofit.
 */
public final class DaggerPostOrderComponent {
    private DaggerPostOrderComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppContextModule appContextModule;

        private Builder() {
        }

        public Builder appContextModule(AppContextModule appContextModule) {
            // Rejects null immediately with an exception.
            this.appContextModule = Preconditions.checkNotNull(appContextModule);
            return this;
        }

        public ReturnsInjector build() {
            // Throws IllegalStateException if appContextModule(...) was not set before build().
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            return new ReturnsInjector(appContextModule);
        }
    }

    public static final class ReturnsInjector {
        private final AppContextModule appContextModule;

        private ReturnsInjector(AppContextModule appContextModule) {
            this.appContextModule = appContextModule;
        }

        public PostOrderComponent serviceModule(ServiceModule serviceModule) {
            // Each call makes a new component with empty view model caches. Only injections
            // through the same returned component share view models.
            return new PostOrderComponentImpl(appContextModule, Preconditions.checkNotNull(serviceModule));
        }
    }

    private static final class PostOrderComponentImpl implements PostOrderComponent {
        private final AppContextModule appContextModule;
        private final ServiceModule serviceModule;
        /**
         * Null until first requested; the synchronized getters below fill it.
         */
        private ReturnOrderViewModel returnOrderViewModel;
        private RmaNumberViewModel rmaNumberViewModel;

        private PostOrderComponentImpl(AppContextModule appContextModule, ServiceModule serviceModule) {
            this.appContextModule = appContextModule;
            this.serviceModule = serviceModule;
        }

        /**
         * Reads from the AppSession singleton rather than the modules, so the app component must
         * already exist when injection runs.
         */
        private BaseSharedPreferences preferences() {
            return AppSession.getInstance().getAppComponent().provideBaseSharedPreferences();
        }

        private AnalyticsTracker analyticsTracker() {
            return AnalyticsTracker.Companion.getInstance(appContextModule.getContext());
        }

        /**
         * Synchronized so two concurrent first calls cannot build two view models. The first call
         * builds the service from the app Retrofit via ServiceModule and wraps it, with the
         * preferences, in a new repository.
         */
        private synchronized ReturnOrderViewModel returnOrderViewModel() {
            if (returnOrderViewModel == null) {
                Retrofit retrofit = AppSession.getInstance().getAppComponent().provideRetrofit();
                ReturnOrderService service = serviceModule.provideSettingsApi(retrofit);
                Application application = appContextModule.getApplication();
                returnOrderViewModel = new ReturnOrderViewModel(application, new ReturnOrderRepositoryImpl(preferences(), service));
            }
            return returnOrderViewModel;
        }

        /**
         * Same lazy cache. For example, the activity is injected first and creates the instance.
         * ReturnsAndRefundsFragment and ReturnDetailsFragment, injected later by the same
         * component, then receive that same RmaNumberViewModel.
         */
        private synchronized RmaNumberViewModel rmaNumberViewModel() {
            if (rmaNumberViewModel == null) {
                rmaNumberViewModel = new RmaNumberViewModel();
            }
            return rmaNumberViewModel;
        }

        @Override
        public void inject(ReturnOrderActivity returnOrderActivity) {
            // The activity gets only the navigation view model, not the returns view model.
            returnOrderActivity.navigationViewModel = rmaNumberViewModel();
            returnOrderActivity.prefs = preferences();
            returnOrderActivity.analytics = analyticsTracker();
        }

        @Override
        public void inject(ReturnsAndRefundsFragment returnsAndRefundsFragment) {
            returnsAndRefundsFragment.ordersViewModel = returnOrderViewModel();
            returnsAndRefundsFragment.navigationViewModel = rmaNumberViewModel();
            returnsAndRefundsFragment.analytics = analyticsTracker();
        }

        @Override
        public void inject(ReturnDetailsFragment returnDetailsFragment) {
            returnDetailsFragment.ordersViewModel = returnOrderViewModel();
            returnDetailsFragment.navigationViewModel = rmaNumberViewModel();
            returnDetailsFragment.shredPrefs = preferences();
            returnDetailsFragment.analytics = analyticsTracker();
        }
    }
}
