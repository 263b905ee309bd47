package app.di;

import com.cysanex.base.viewmodel.PermissionViewModel;

import android.app.Application;

import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.persistence.AppDatabase;
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel;

import dagger.android.AndroidInjector;
import retrofit2.Retrofit;
import splashui.SplashVideoViewModel;

/**
 * The main component, built on the base graph (di.component.AppComponent): the view models of the
 * start and what the screen components built on it (CriteoComponent, ReceiptsListComponent) take
 * from it. The country and switch-country view models are one each for the component, so that the
 * home shell reads what the splash detected; the other view models are built anew on each call.
 */
public interface AppComponent2 extends AndroidInjector<CarrefourApplication> {

    FeatureToggleViewModel featureToggleViewModel();

    CountryLanguageSelectorViewModel countryLanguageSelectorViewModel();

    SwitchCountryViewModel switchCountryViewModel();

    SplashVideoViewModel splashVideoViewModel();

    BaseSharedPreferences userPreferences();

    Application provideApplication();

    SchedulerProvider provideSchedulerProvider();

    BaseSharedPreferences provideBaseSharedPreferences();

    BaseSharedPreferences provideSharedPreferences();

    AppDatabase provideAppDatabase();

    AddressViewModel provideAddressViewModel();

    AddressViewModel getAddressViewModel();

    Retrofit provideRetrofit();

    Retrofit provideRetrofitB();

    Retrofit provideRetrofitD();

    /** Fills the add-address form's view models, phone repository and preferences. */
    void inject(app.address.view.AddAddressView view);

    /** Fills the profile screen's view models, tracker, preferences and phone repository. */
    void inject(com.jalladex.carrefouruae.feature.more.profile.view.activity.MyProfileActivity activity);

    /** The help center's screens: each gets the help-center view-model factory on the main Retrofit. */
    void inject(com.jalladex.carrefouruae.feature.customercare.fragment.ArticleDetailFragment fragment);

    void inject(app.helpcenter2.ArticleListFragment fragment);

    void inject(app.helpcenter2.CustomerCareFragment fragment);

    void inject(app.helpcenter2.ViewAllArticlesFragment fragment);

    void injectArticleDetailActivity(com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity activity);

    void injectAirtleDetailRedirectActivity(com.jalladex.carrefouruae.feature.customercare.AirtleDetailRedirectActivity activity);

    void inject(app.helpcenter2.SearchHelpCenterFragment fragment);

    /** The digital leaflet: its view model on the leaflet service and the runtime permissions' view model. */
    void inject(com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity activity);

    com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel getCityAreaViewModel();

    /** The runtime permissions' view model of the base graph (one for the app). */
    PermissionViewModel permissionViewModel();

    app.deliveryslot.viewmodel.DeliverySlotInfoViewModel getDeliverySlotInfoViewModel();
}
