/*
 * Injector for MoreQuestionsFragment under dagger.android; its Builder extends
 * AndroidInjector.Factory for that fragment.
 */
package app.di3;

import app.helpcenter2.MoreQuestionsFragment;
import dagger.android.AndroidInjector;

public interface MoreQuestionsInjectorSubcomponent extends AndroidInjector<MoreQuestionsFragment> {
  public interface Builder extends AndroidInjector.Factory<MoreQuestionsFragment> {}
}
