/*
 * Sets the fragment's viewModel field to the given SubstitutionViewModel; the field must be
 * public, since this class sits in another package.
 */
package fragment.injection;

import com.teldatec.features.postorder.substitution.fragments.PostOrderSubstitutionFragment;

import substitution.SubstitutionViewModel;

import injector.FieldInjector;

public final class PostOrderSubstitutionFragmentInjector implements FieldInjector<PostOrderSubstitutionFragment> {
  public static void injectFragment(PostOrderSubstitutionFragment instance,
      SubstitutionViewModel fragment) {
    instance.viewModel = fragment;
  }
}
