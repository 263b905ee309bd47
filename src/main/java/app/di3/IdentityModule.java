/*
 * Builds the rewards, checkout, tracking and identity analytics objects that the IdentityModule
 * factories in this package request. Every method constructs a new object with new, so repeated
 * calls never return the same instance. Four methods take only a Context. The others also take
 * BaseSharedPreferences, and the impression tracker takes a SchedulerProvider too.
 */
package app.di3;

import android.content.Context;

import analytics.CheckoutAnalyticsTracker;
import analytics.CheckoutEventListener;
import app.cart3.ProductImpressionTracker;
import app.checkout.store.CollectFromStoreAnalytics;
import app.checkout.store.CollectFromStoreTracker;
import app.rewards.CouponTracker;
import app.rewards.CouponTrackerImpl;
import app.rewards.TransferPointsFlow;
import app.rewards.TransferPointsFlowImpl;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics;
import com.teldatec.identity.ui.login.analytics.LoginAnalytics;
import com.teldatec.identity.ui.profile.CompleteProfileAnalytics;
import com.teldatec.identity.ui.profile.ICompleteProfileAnalytics;
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics;
import com.teldatec.identity.ui.registration.analytics.RegisterAnalytics;
import analytics.AnalyticsTracker;

public class IdentityModule {

    TransferPointsFlow provideTransferPointsFlow(Context context) {
        return new TransferPointsFlowImpl(context);
    }

    /**
     * Argument order is scheduler, context, preferences, as ProductImpressionTrackerFactory passes
     * them. AppModule offers another route to the same type.
     */
    ProductImpressionTracker provideProductImpressionTracker(SchedulerProvider schedulerProvider, Context context, BaseSharedPreferences sharedPreferences) {
        return new ProductImpressionTracker(schedulerProvider, context, sharedPreferences);
    }

    CheckoutEventListener provideCheckoutEventListener(Context context, BaseSharedPreferences sharedPreferences) {
        return new CheckoutAnalyticsTracker(context, sharedPreferences);
    }

    CollectFromStoreTracker provideCollectFromStoreTracker(Context context) {
        return new CollectFromStoreAnalytics(context);
    }


    ICompleteProfileAnalytics provideCompleteProfileAnalytics(Context context) {
        return new CompleteProfileAnalytics(context);
    }

    IRegisterAnalytics provideRegisterAnalytics(Context context, BaseSharedPreferences sharedPreferences) {
        // The Context goes only to AnalyticsTracker.getInstance; RegisterAnalytics receives the
        // tracker it returns plus the preferences.
        return new RegisterAnalytics(AnalyticsTracker.getInstance(context), sharedPreferences);
    }

    ILoginAnalytics provideLoginAnalytics(Context context, BaseSharedPreferences sharedPreferences) {
        // Same shape as provideRegisterAnalytics: LoginAnalytics is built from
        // AnalyticsTracker.getInstance(context) and the preferences.
        return new LoginAnalytics(AnalyticsTracker.getInstance(context), sharedPreferences);
    }

    CouponTracker provideCouponTracker(Context context) {
        return new CouponTrackerImpl(context);
    }
}
