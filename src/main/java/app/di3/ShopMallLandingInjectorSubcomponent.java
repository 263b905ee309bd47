/*
 * Declares the dagger.android injector for ShopMallLandingFragment, with a Builder acting as its
 * AndroidInjector.Factory.
 */
package app.di3;

import app.mall.landing.ShopMallLandingFragment;
import dagger.android.AndroidInjector;

public interface ShopMallLandingInjectorSubcomponent extends AndroidInjector<ShopMallLandingFragment> {
  public interface Builder extends AndroidInjector.Factory<ShopMallLandingFragment> {}
}
