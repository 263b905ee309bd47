/*
 * dagger.android injector for ErrorPageFragment; the nested Builder serves as its
 * AndroidInjector.Factory.
 */
package app.di3;

import app.errorpage.ErrorPageFragment;
import dagger.android.AndroidInjector;

public interface ErrorPageInjectorSubcomponent extends AndroidInjector<ErrorPageFragment> {
  public interface Builder extends AndroidInjector.Factory<ErrorPageFragment> {}
}
