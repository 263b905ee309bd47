package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import app.checkout.GuestAccessTokenViewModel;
import app.userprofile.UserProfileViewModel;
import app.wishlist.viewmodel.WishlistSharedViewModel;

import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.cysanex.base.viewmodel.PermissionViewModel;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel;
import com.jalladex.persistence.AppDatabase;
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel;

import app.cart2.CartViewModel2;
import dagger.android.AndroidInjector;
import dorbetor.CoachMarkViewModel;
import profile.ProfileViewModel;
import retrofit2.Retrofit;
import splashui.SplashVideoViewModel;

/**
 * The main component: the view models of the splash and the home shell, and what the screen
 * components built on it (CriteoComponent, ...) take from it. Each view-model method builds a new
 * view model; the rest come from the base graph.
 */
public interface AppComponent2 extends AndroidInjector<CarrefourApplication> {

    FeatureToggleViewModel featureToggleViewModel();

    CountryLanguageSelectorViewModel countryLanguageSelectorViewModel();

    SwitchCountryViewModel switchCountryViewModel();

    SplashVideoViewModel splashVideoViewModel();

    UserProfileViewModel userProfileViewModel();

    CoachMarkViewModel coachMarkViewModel();

    LoginViewModel loginViewModel();

    BaseSharedPreferences userPreferences();

    WishlistSharedViewModel wishlistSharedViewModel();

    ProfileViewModel profileViewModel();

    GuestAccessTokenViewModel guestAccessViewModel();

    PermissionViewModel permissionViewModel();

    CartViewModel2 cartViewModel();

    ProductQuantityViewModel productQuantityViewModel();

    Application provideApplication();

    SchedulerProvider provideSchedulerProvider();

    BaseSharedPreferences provideBaseSharedPreferences();

    SharedPreferences provideSharedPreferences();

    AppDatabase provideAppDatabase();

    AddressViewModel provideAddressViewModel();

    Retrofit provideRetrofit();

    Retrofit provideRetrofitB();

    Retrofit provideRetrofitD();
}
