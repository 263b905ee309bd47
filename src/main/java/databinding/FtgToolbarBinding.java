/*
 * Collects the toolbar's child views under a ConstraintLayout root and exposes the root twice, as
 * rootView through getRoot and as ftgToolbarRoot. bind checks eight ids in a fixed order and
 * throws at the first one missing. The home-title entry is an include whose found root is handed
 * to FtgHomeTitleBinding.bind, so that nested binding exists before this one is built.
 * FtgMainBinding obtains this binding the same way for its own include.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefour.instore.style.R;

/**
 * View binding of layout ftg_toolbar: the Food-To-Go toolbar (back, title, close, home title, search, right action).
 */
public final class FtgToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ftgIvBack;

  @NonNull
  public final TextView ftgTvTitle;

  @NonNull
  public final ImageView ftgIvCross;

  @NonNull
  public final FtgHomeTitleBinding ftgHomeTitle;

  @NonNull
  public final View ftgViewAsSeparator;

  @NonNull
  public final ImageView ftgViewAtRight;

  @NonNull
  public final TextView ftgTvAtRight;

  @NonNull
  public final SearchView ftgSearchView;

  @NonNull
  public final ConstraintLayout ftgToolbarRoot;

  private FtgToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ftgIvBack, @NonNull TextView ftgTvTitle, @NonNull ImageView ftgIvCross, @NonNull FtgHomeTitleBinding ftgHomeTitle, @NonNull View ftgViewAsSeparator, @NonNull ImageView ftgViewAtRight, @NonNull TextView ftgTvAtRight, @NonNull SearchView ftgSearchView) {
    this.rootView = rootView;
    // Both root fields refer to the same ConstraintLayout object, not to two views.
    this.ftgToolbarRoot = rootView;
    this.ftgIvBack = ftgIvBack;
    this.ftgTvTitle = ftgTvTitle;
    this.ftgIvCross = ftgIvCross;
    this.ftgHomeTitle = ftgHomeTitle;
    this.ftgViewAsSeparator = ftgViewAsSeparator;
    this.ftgViewAtRight = ftgViewAtRight;
    this.ftgTvAtRight = ftgTvAtRight;
    this.ftgSearchView = ftgSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtgToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false only applies its layout params; the view is attached by hand
    // so that bind gets the toolbar's own root.
    View root = inflater.inflate(R.layout.ftg_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, and a break sends it to the throw; e.g. the message names
    // ftg_iv_cross when back and title exist but the cross icon does not.
    missingId: {
      id = R.id.ftg_iv_back;
      ImageView ftgIvBack = ViewBindings.findChildViewById(rootView, id);
      if (ftgIvBack == null) {
        break missingId;
      }
      id = R.id.ftg_tv_title;
      TextView ftgTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvTitle == null) {
        break missingId;
      }
      id = R.id.ftg_iv_cross;
      ImageView ftgIvCross = ViewBindings.findChildViewById(rootView, id);
      if (ftgIvCross == null) {
        break missingId;
      }
      id = R.id.ftg_home_title;
      // Looked up as a plain View because it is an include's root; its own children are resolved
      // by the nested bind call below.
      View ftgHomeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (ftgHomeTitleView == null) {
        break missingId;
      }
      FtgHomeTitleBinding ftgHomeTitle = FtgHomeTitleBinding.bind(ftgHomeTitleView);
      id = R.id.ftg_view_as_separator;
      // The separator is kept as a plain View; only its presence is checked.
      View ftgViewAsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ftgViewAsSeparator == null) {
        break missingId;
      }
      id = R.id.ftg_view_at_right;
      ImageView ftgViewAtRight = ViewBindings.findChildViewById(rootView, id);
      if (ftgViewAtRight == null) {
        break missingId;
      }
      id = R.id.ftg_tv_at_right;
      TextView ftgTvAtRight = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvAtRight == null) {
        break missingId;
      }
      id = R.id.ftg_search_view;
      SearchView ftgSearchView = ViewBindings.findChildViewById(rootView, id);
      if (ftgSearchView == null) {
        break missingId;
      }
      // Reached only after all eight lookups succeed. rootView is cast to ConstraintLayout, and
      // that same object fills both root fields.
      return new FtgToolbarBinding((ConstraintLayout) rootView, ftgIvBack, ftgTvTitle, ftgIvCross, ftgHomeTitle, ftgViewAsSeparator, ftgViewAtRight, ftgTvAtRight, ftgSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
