/*
 * Declares what the dependency graph hands out: getters that return shared objects and inject
 * methods that fill fields of an already-created activity, session or fragment. Because it extends
 * AndroidInjector<BaseFragment>, it also carries an inject(BaseFragment) method.
 * DaggerAppComponent's ComponentImpl implements all of it.
 */
package app.di6;

import android.app.Application;
import android.content.SharedPreferences;

import com.jalladex.carrefouruae.titaniumfeatures.feature.carrefourpay.aboutbarcode.CPayAboutBarcodeActivity;
import com.jalladex.carrefouruae.titaniumfeatures.feature.carrefourpay.welcome.WelcomeActivity;
import com.jalladex.persistence.data.barcode.BarCodeRepository;
import com.cysanex.base.utils.SchedulerProvider;

import barcode.BarcodeFragment;

import session.AppSession;

import cpay.BarcodeUseCase;
import cpay.PayRepository;

import dagger.android.AndroidInjector;

import injection.BaseFragment;

import app.promotions.api.CPayApi;

import paysettings.SettingsStore;

import paysource.AboutBarcodeViewModel;
import paysource.PdfMapper;

import paystore.BarcodeStore;

public interface AppComponent extends AndroidInjector<BaseFragment> {
    Application getApplication();

    PdfMapper getPdfMapper();

    AboutBarcodeViewModel getAboutBarcodeViewModel();

    /**
     * Only the BarcodeUseCase is set on the activity, and it is the same instance that
     * getBarcodeUseCase returns.
     */
    void injectAboutBarcode(CPayAboutBarcodeActivity aboutBarcodeActivity);

    void injectBaseActivity(AppSession instance);

    void injectWelcome(WelcomeActivity welcomeActivity);

    SharedPreferences getSharedPreferences();

    SchedulerProvider getBaseUtils();

    void injectBarcodeFragment(BarcodeFragment barcodeFragment);

    BarcodeUseCase getBarcodeUseCase();

    PayRepository getPayRepository();

    /**
     * Returns the API built over the pay OkHttpClient chain, not the second CPayApi that
     * PayRepository also receives.
     */
    CPayApi getCPayApi();

    BarcodeStore getBarcodeStore();

    BarCodeRepository getBarCodeRepository();

    SettingsStore getSettingsStore();
}
