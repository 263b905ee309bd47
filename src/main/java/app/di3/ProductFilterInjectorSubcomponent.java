/*
 * dagger.android injector for ProductFilterFragment, whose nested Builder serves as its
 * AndroidInjector.Factory.
 */
package app.di3;

import dagger.android.AndroidInjector;
import listing.ProductFilterFragment;

public interface ProductFilterInjectorSubcomponent extends AndroidInjector<ProductFilterFragment> {
  public interface Builder extends AndroidInjector.Factory<ProductFilterFragment> {}
}
