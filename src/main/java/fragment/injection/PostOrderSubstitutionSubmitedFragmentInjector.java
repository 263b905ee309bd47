/*
 * Assigns the given BaseSharedPreferences to the fragment's baseSharedPrefs field; the parameter
 * named fragment is the preferences object, not a fragment.
 */
package fragment.injection;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.features.postorder.substitution.fragments.PostOrderSubstitutionSubmitedFragment;

import injector.FieldInjector;

public final class PostOrderSubstitutionSubmitedFragmentInjector implements FieldInjector<PostOrderSubstitutionSubmitedFragment> {
  public static void injectFragment(PostOrderSubstitutionSubmitedFragment instance,
      BaseSharedPreferences fragment) {
    instance.baseSharedPrefs = fragment;
  }
}
