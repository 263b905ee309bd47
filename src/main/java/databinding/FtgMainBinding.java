/*
 * Wraps the host layout's root and its two required children, the included toolbar and the
 * fragment container, in one object with final fields. Callers inflate or bind once and then reach
 * the views through those fields. The toolbar is exposed as its own binding, built by passing the
 * found include root to FtgToolbarBinding.bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefour.instore.style.R;

/**
 * View binding of layout ftg_main: the Food-To-Go host: the toolbar over the navigation host.
 */
public final class FtgMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FtgToolbarBinding ftgToolbarBinding;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private FtgMainBinding(@NonNull LinearLayout rootView, @NonNull FtgToolbarBinding ftgToolbarBinding, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.ftgToolbarBinding = ftgToolbarBinding;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtgMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, but it returns
    // the layout's own root so that bind receives it; attaching is then done by hand.
    View root = inflater.inflate(R.layout.ftg_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one throw. id keeps the last id tried, so
    // the message names the first view not found.
    missingId: {
      id = R.id.ftg_toolbar_binding;
      View ftgToolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (ftgToolbarBindingView == null) {
        break missingId;
      }
      // A toolbar root missing one of its own views fails inside FtgToolbarBinding.bind, not at
      // the checks here.
      FtgToolbarBinding ftgToolbarBinding = FtgToolbarBinding.bind(ftgToolbarBindingView);
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }
      return new FtgMainBinding((LinearLayout) rootView, ftgToolbarBinding, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
