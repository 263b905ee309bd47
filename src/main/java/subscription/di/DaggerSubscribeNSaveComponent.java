/*
 * Wires the subscribe & save activity and its five fragments. Each inject method sets the target's
 * fields from private helpers of the component object. Preferences and Retrofit come from the app
 * component held by AppSession at the moment of use, so that session must exist before any
 * injection. The view model is created on its first request and reused after that. Preferences are
 * fetched again for each field that needs them.
 */
package subscription.di;

import app.di4.AppContextModule;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity;
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.ManageSubscriptionFragment;
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.MySubscriptionsFragment;
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.edit.EditSubscriptionProductsFragment;
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.SubscribeFragment;
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.SubscribeNSaveAddAddressPaymentFragment;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import session.AppSession;
import sns.SubscribeNSaveDataManager;
import subscribe.pdp.SubscribeNSavePdpViewModel;
import subscription.EditSubscriptionProductsFragmentInjector;
import subscription.api.SubscriptionApi;
import subscription.tracking.SubscriptionTracker;
import subscription.tracking.SubscriptionTracking;

/**
 * Builds the subscribe & save screen's component from the application's context module:
 * builder().appContextModule(m).build(). One component holds one subscribe & save view model, shared by
 * the screen and its fragments, so a step's result reaches the next step; the API comes from the app
 * graph's Retrofit, the tracker is built anew for each injection.
 */
public final class DaggerSubscribeNSaveComponent {
    private DaggerSubscribeNSaveComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Required: build() rejects a builder whose module was never set.
         */
        private AppContextModule appContextModule;

        private Builder() {
        }

        public Builder appContextModule(AppContextModule appContextModule) {
            // A null module is refused here with a NullPointerException, rather than later at
            // build time.
            this.appContextModule = Preconditions.checkNotNull(appContextModule);
            return this;
        }

        public SubscribeNSaveComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming AppContextModule when
            // the module was never set.
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            return new SubscribeNSaveComponentImpl(appContextModule);
        }
    }

    private static final class SubscribeNSaveComponentImpl implements SubscribeNSaveComponent {
        private final AppContextModule appContextModule;
        /**
         * Stays null until the first injection that needs it, and is written only inside the
         * synchronized accessor below.
         */
        private SubscribeNSavePdpViewModel subscribeNSavePdpViewModel;

        private SubscribeNSaveComponentImpl(AppContextModule appContextModule) {
            this.appContextModule = appContextModule;
        }

        private BaseSharedPreferences preferences() {
            // Not cached here: each call asks the app component again.
            return AppSession.getInstance().getAppComponent().provideBaseSharedPreferences();
        }

        private SubscriptionTracking subscriptionTracking() {
            // Builds a new tracker on every call, so the activity and each fragment hold separate
            // tracker objects even within one component.
            return new SubscriptionTracker(appContextModule.getContext(), preferences());
        }

        /**
         * Synchronized so that two threads injecting at once cannot each build a view model and
         * data manager. The first call builds them, and every later call returns the stored one.
         */
        private synchronized SubscribeNSavePdpViewModel subscribeNSavePdpViewModel() {
            if (subscribeNSavePdpViewModel == null) {
                Retrofit retrofit = AppSession.getInstance().getAppComponent().provideRetrofit();
                // The data manager is created only together with the view model, so one component
                // holds at most one of each.
                SubscribeNSaveDataManager dataManager = new SubscribeNSaveDataManager(retrofit.create(SubscriptionApi.class), preferences());
                subscribeNSavePdpViewModel = new SubscribeNSavePdpViewModel(appContextModule.getApplication(), dataManager);
            }
            return subscribeNSavePdpViewModel;
        }

        @Override
        public void inject(SubscribeNSaveActivity subscribeNSaveActivity) {
            // The activity receives only a tracker, in its presenter field, and gets no view
            // model.
            subscribeNSaveActivity.presenter = subscriptionTracking();
        }

        @Override
        public void inject(SubscribeFragment subscribeFragment) {
            subscribeFragment.subscribeNSavePdpViewModel = subscribeNSavePdpViewModel();
            subscribeFragment.analytics = subscriptionTracking();
            subscribeFragment.baseSharedPreferences = preferences();
        }

        @Override
        public void inject(SubscribeNSaveAddAddressPaymentFragment addAddressPaymentFragment) {
            addAddressPaymentFragment.viewModel = subscribeNSavePdpViewModel();
            addAddressPaymentFragment.analytics = subscriptionTracking();
        }

        @Override
        public void inject(MySubscriptionsFragment mySubscriptionsFragment) {
            mySubscriptionsFragment.subscribeNSavePdpViewModel = subscribeNSavePdpViewModel();
            mySubscriptionsFragment.analytics = subscriptionTracking();
        }

        @Override
        public void inject(ManageSubscriptionFragment manageSubscriptionFragment) {
            manageSubscriptionFragment.subscribeNSavePdpViewModel = subscribeNSavePdpViewModel();
            manageSubscriptionFragment.analytics = subscriptionTracking();
            manageSubscriptionFragment.baseSharedPreferences = preferences();
        }

        @Override
        public void inject(EditSubscriptionProductsFragment editSubscriptionProductsFragment) {
            // This fragment is filled through its injector's static methods rather than direct
            // field writes. It still receives the shared view model and a new tracker.
            EditSubscriptionProductsFragmentInjector.injectViewModel(editSubscriptionProductsFragment, subscribeNSavePdpViewModel());
            EditSubscriptionProductsFragmentInjector.injectTracking(editSubscriptionProductsFragment, subscriptionTracking());
        }
    }
}
