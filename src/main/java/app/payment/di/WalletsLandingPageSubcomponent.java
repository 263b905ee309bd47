package app.payment.di;

import com.teldatec.features.payment.lorletix.fragment.WalletsLandingPage;

import dagger.android.AndroidInjector;

/**
 * Injects WalletsLandingPage (the wallets landing page) from the wallet activity's graph; the activity's dispatching injector
 * reaches it through its Builder.
 */
public interface WalletsLandingPageSubcomponent extends AndroidInjector<WalletsLandingPage> {

  interface Builder extends AndroidInjector.Factory<WalletsLandingPage> {
    WalletsLandingPageSubcomponent build(WalletsLandingPage instance);

    @Override
    default AndroidInjector<WalletsLandingPage> create(WalletsLandingPage instance) {
      return build(instance);
    }
  }
}
