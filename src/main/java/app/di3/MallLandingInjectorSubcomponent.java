/*
 * dagger.android injector declaration for MallLandingFragment, with a Builder that is its
 * AndroidInjector.Factory.
 */
package app.di3;

import app.mall.landing.MallLandingFragment;
import dagger.android.AndroidInjector;

public interface MallLandingInjectorSubcomponent extends AndroidInjector<MallLandingFragment> {
  public interface Builder extends AndroidInjector.Factory<MallLandingFragment> {}
}
