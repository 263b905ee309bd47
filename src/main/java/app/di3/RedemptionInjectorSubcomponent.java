/*
 * dagger.android injector for RedemptionFragment; its Builder is the matching
 * AndroidInjector.Factory.
 */
package app.di3;

import app.loyalty.RedemptionFragment;
import dagger.android.AndroidInjector;

public interface RedemptionInjectorSubcomponent extends AndroidInjector<RedemptionFragment> {
  public interface Builder extends AndroidInjector.Factory<RedemptionFragment> {}
}
