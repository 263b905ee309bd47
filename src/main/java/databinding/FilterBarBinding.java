/*
 * Looks up the filter bar's twelve child views by id and keeps them with the FrameLayout root.
 * Unlike the data-binding classes, it has no dirty flags or rebinding, only lookups done once.
 * Both inflate overloads end in bind. bind checks each id in a fixed order and builds the instance
 * only if all twelve are found. The first missing id stops the search and is reported by its
 * resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout filter_bar: the bar above a listing: filter, sort, the now switch, share and leaflet, the result count
 */
public final class FilterBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout filterBarContainer;

  @NonNull
  public final LinearLayout parentContainer;

  @NonNull
  public final LinearLayout filterView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final LinearLayout llNow;

  @NonNull
  public final SwitchCompat swNow;

  @NonNull
  public final LinearLayout llDigitalLeaflet;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView btnLeaflet;

  @NonNull
  public final TextView tvResultCount;

  @NonNull
  public final ImageView btnClose;

  /**
   * The constructor is private, so an instance exists only after bind has found every view, which
   * makes each field non-null.
   */
  private FilterBarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout filterBarContainer, @NonNull LinearLayout parentContainer, @NonNull LinearLayout filterView, @NonNull ImageView ivFilter, @NonNull TextView tvSort, @NonNull LinearLayout llNow, @NonNull SwitchCompat swNow, @NonNull LinearLayout llDigitalLeaflet, @NonNull ImageView ivShare, @NonNull ImageView btnLeaflet, @NonNull TextView tvResultCount, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.filterBarContainer = filterBarContainer;
    this.parentContainer = parentContainer;
    this.filterView = filterView;
    this.ivFilter = ivFilter;
    this.tvSort = tvSort;
    this.llNow = llNow;
    this.swNow = swNow;
    this.llDigitalLeaflet = llDigitalLeaflet;
    this.ivShare = ivShare;
    this.btnLeaflet = btnLeaflet;
    this.tvResultCount = tvResultCount;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the view to pass to setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static FilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets the inflater build layout params from the
    // parent. The add is done below, so bind always gets the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.filter_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBarBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the labeled block, skips the constructor and reaches the throw. id always
    // holds the id of the lookup that was running, so the message names the view that was not
    // found.
    missingId: {
      id = R.id.filter_bar_container;
      // findChildViewById searches below rootView, so these ids must belong to descendants of the
      // root.
      LinearLayout filterBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterBarContainer == null) {
        break missingId;
      }

      id = R.id.parent_container;
      LinearLayout parentContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentContainer == null) {
        break missingId;
      }

      id = R.id.filter_view;
      LinearLayout filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.ll_now;
      LinearLayout llNow = ViewBindings.findChildViewById(rootView, id);
      if (llNow == null) {
        break missingId;
      }

      id = R.id.sw_now;
      SwitchCompat swNow = ViewBindings.findChildViewById(rootView, id);
      if (swNow == null) {
        break missingId;
      }

      id = R.id.ll_digital_leaflet;
      LinearLayout llDigitalLeaflet = ViewBindings.findChildViewById(rootView, id);
      if (llDigitalLeaflet == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.btn_leaflet;
      ImageView btnLeaflet = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaflet == null) {
        break missingId;
      }

      id = R.id.tv_result_count;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FilterBarBinding((FrameLayout) rootView, filterBarContainer, parentContainer, filterView, ivFilter, tvSort, llNow, swNow, llDigitalLeaflet, ivShare, btnLeaflet, tvResultCount, btnClose);
    }
    // For example, if tv_sort is absent, the first four lookups succeed and id still holds
    // R.id.tv_sort. getResourceName then gives its full package:id/tv_sort form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception goes to whoever called bind or inflate; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
