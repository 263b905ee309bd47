/*
 * Declares the application-wide dependency graph: getters for the Application and Context,
 * scheduler, preferences, several Retrofit instances, network services, view models and database,
 * plus a factory for the loyalty card injector. DaggerAppComponent implements it, and callers
 * reach the shared objects only through these methods.
 */
package di.component;

import android.app.Application;
import android.content.Context;

import app.analytics3.TrackingUrlHelper;
import app.analytics5.CustomKeyLogger;
import app.deliveryslot.viewmodel.DeliverySlotInfoViewModel;
import reward.RewardWidgetViewModel;
import app.service.CmsCategoryService;
import app.service.PageComponentService;
import app.service.RawUrlService;
import app.service.WalletService;

import com.jalladex.persistence.AppDatabase;
import com.cysanex.base.feature.address.viewmodel.AddressOtpViewModel;
import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.cysanex.base.viewmodel.PermissionViewModel;

import retrofit2.Retrofit;

public interface AppComponent {
    Context context();

    Application application();

    /**
     * Takes the application as an injection target.
     */
    void inject(Application app);

    SchedulerProvider schedulerProvider();

    AddressViewModel addressViewModel();

    AddressOtpViewModel addressOtpViewModel();

    /**
     * The implementation calls a factory on every request for this, pageComponentService,
     * rawUrlService, permissionViewModel and rewardWidgetViewModel; each other object getter
     * returns one instance for the component's life.
     */
    DeliverySlotInfoViewModel deliverySlotInfoViewModel();

    CmsCategoryService cmsCategoryService();

    PageComponentService pageComponentService();

    RawUrlService rawUrlService();

    /**
     * Six getters return Retrofit and differ only by method name; each is backed by its own
     * provider.
     */
    Retrofit rxRetrofitFactoryThird();

    Retrofit retrofitRxGson();

    Retrofit retrofitFourth();

    PermissionViewModel permissionViewModel();
    BaseSharedPreferences getBaseSharedPreferences();
    WalletService walletService();
    Retrofit locationRetrofit();
    RewardWidgetViewModel rewardWidgetViewModel();
    CustomKeyLogger customKeyLogger();
    TrackingUrlHelper trackingUrlHelper();

    Retrofit retrofitMain();

    Retrofit retrofitQatar();

    AppDatabase appDatabase();

    CityAreaViewModel cityAreaViewModel();

    /** The loyalty card screen's injector, on this graph's network and preferences. */
    app.di.loyalty.LoyaltyCardInjector provideLoyaltyCardInjector(app.di.loyalty.LoyaltyCardModule loyaltyCardModule);
}
