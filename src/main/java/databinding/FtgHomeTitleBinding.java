/*
 * Looks up four children of the home title layout and exposes them together with the root, which
 * is held twice, as rootView and as ftgViewHomeTitleRoot. bind checks the children in a fixed
 * order and stops at the first missing one. setIsOrderFromAnywhere is the only method that changes
 * a view: it toggles the arrow's visibility.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefour.instore.style.R;

/**
 * View binding of layout ftg_home_title: the store title of the Food-To-Go home toolbar.
 */
public final class FtgHomeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ftgHomeTitleClickArea;

  /**
   * Not looked up by id: the constructor sets it to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout ftgViewHomeTitleRoot;

  @NonNull
  public final TextView ftgTvHeading;

  @NonNull
  public final MafTextView ftgTvStoreName;

  /** The drop-down mark beside the store name: shown when the store can be changed from here. */
  @NonNull
  public final ImageView ftgIvStoreArrow;

  private FtgHomeTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View ftgHomeTitleClickArea,
      @NonNull TextView ftgTvHeading, @NonNull MafTextView ftgTvStoreName, @NonNull ImageView ftgIvStoreArrow) {
    this.rootView = rootView;
    // Both fields point at the root object, so either one reaches it.
    this.ftgViewHomeTitleRoot = rootView;
    this.ftgHomeTitleClickArea = ftgHomeTitleClickArea;
    this.ftgTvHeading = ftgTvHeading;
    this.ftgTvStoreName = ftgTvStoreName;
    this.ftgIvStoreArrow = ftgIvStoreArrow;
  }

  /** Order from anywhere: the store is picked from a sheet, so the title shows the drop-down mark. */
  public void setIsOrderFromAnywhere(boolean isOrderFromAnywhere) {
    // GONE rather than INVISIBLE, so a hidden arrow takes no space in the title row. Passing false
    // collapses it; passing true shows it again.
    ftgIvStoreArrow.setVisibility(isOrderFromAnywhere ? View.VISIBLE : View.GONE);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtgHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; parent must be non-null when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.ftg_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgHomeTitleBinding bind(@NonNull View rootView) {
    int id;
    // Runs the lookups in the order click area, heading, store name, arrow, and id always holds
    // the id being tried. For example, with the heading present but no store name, id is
    // ftg_tv_store_name when the break happens, so the message names it.
    missingId: {
      id = R.id.ftg_home_title_click_area;
      View ftgHomeTitleClickArea = ViewBindings.findChildViewById(rootView, id);
      if (ftgHomeTitleClickArea == null) {
        break missingId;
      }
      id = R.id.ftg_tv_heading;
      TextView ftgTvHeading = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvHeading == null) {
        break missingId;
      }
      id = R.id.ftg_tv_store_name;
      MafTextView ftgTvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvStoreName == null) {
        break missingId;
      }
      id = R.id.ftg_iv_store_arrow;
      ImageView ftgIvStoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ftgIvStoreArrow == null) {
        break missingId;
      }
      return new FtgHomeTitleBinding((ConstraintLayout) rootView, ftgHomeTitleClickArea, ftgTvHeading,
          ftgTvStoreName, ftgIvStoreArrow);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
