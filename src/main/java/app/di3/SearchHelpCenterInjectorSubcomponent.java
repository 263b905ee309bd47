/*
 * Declares the dagger.android injector for SearchHelpCenterFragment, with a Builder serving as its
 * AndroidInjector.Factory.
 */
package app.di3;

import app.helpcenter2.SearchHelpCenterFragment;
import dagger.android.AndroidInjector;

public interface SearchHelpCenterInjectorSubcomponent extends AndroidInjector<SearchHelpCenterFragment> {
  public interface Builder extends AndroidInjector.Factory<SearchHelpCenterFragment> {}
}
