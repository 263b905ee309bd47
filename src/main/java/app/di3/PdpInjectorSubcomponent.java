/*
 * Declares the dagger.android injector for ProductDetailFragment, plus a Builder acting as its
 * AndroidInjector.Factory.
 */
package app.di3;

import com.jalladex.carrefouruae.feature.productdetails.pdpNew.ProductDetailFragment;
import dagger.android.AndroidInjector;

public interface PdpInjectorSubcomponent extends AndroidInjector<ProductDetailFragment> {
  public interface Builder extends AndroidInjector.Factory<ProductDetailFragment> {}
}
