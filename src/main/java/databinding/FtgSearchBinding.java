/*
 * Holds the single search field of its layout under a FrameLayout root. Callers inflate through
 * here or bind an existing view, then use ftgSearchView directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefouruae.zalnetix.R;

/**
 * View binding of layout ftg_search: the Food-To-Go product search field.
 */
public final class FtgSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchView ftgSearchView;

  private FtgSearchBinding(@NonNull FrameLayout rootView, @NonNull SearchView ftgSearchView) {
    this.rootView = rootView;
    this.ftgSearchView = ftgSearchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtgSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.ftg_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgSearchBinding bind(@NonNull View rootView) {
    // With one required view no labeled block is needed: a missing search field throws at once,
    // naming ftg_search_view.
    int id = R.id.ftg_search_view;
    SearchView ftgSearchView = ViewBindings.findChildViewById(rootView, id);
    if (ftgSearchView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException if the layout root is not a FrameLayout.
    return new FtgSearchBinding((FrameLayout) rootView, ftgSearchView);
  }
}
