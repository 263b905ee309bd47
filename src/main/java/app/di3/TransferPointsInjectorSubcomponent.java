/*
 * dagger.android injector for TransferPointsFragment; its nested Builder extends
 * AndroidInjector.Factory for that fragment.
 */
package app.di3;

import app.loyalty.TransferPointsFragment;
import dagger.android.AndroidInjector;

public interface TransferPointsInjectorSubcomponent extends AndroidInjector<TransferPointsFragment> {
  public interface Builder extends AndroidInjector.Factory<TransferPointsFragment> {}
}
