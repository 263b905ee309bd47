/*
 * Finds the filter row's views by id once and keeps them as typed fields, so an adapter can set
 * the name, count and tick without repeated lookups. inflate always inflates unattached, adds the
 * root to the parent itself when asked, and then hands the root to bind. bind checks each required
 * id in turn. It either builds the binding with all five views or throws, naming the first id it
 * could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout linear_selectable_filter_item: a facet value row with a tick and its count
 */
public final class LinearSelectableFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView singleSelectCountTextview;

  @NonNull
  public final ImageView selectTickImageview;

  private LinearSelectableFilterItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull LinearLayout rowLayout, @NonNull TextView nameTextView, @NonNull TextView singleSelectCountTextview, @NonNull ImageView selectTickImageview) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.rowLayout = rowLayout;
    this.nameTextView = nameTextView;
    this.singleSelectCountTextview = singleSelectCountTextview;
    this.selectTickImageview = selectTickImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearSelectableFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearSelectableFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout's root rather than the
    // parent; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.linear_selectable_filter_item, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand after inflating, so the root is added as the parent's last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearSelectableFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out leaves id on the missing view.
    // For example, if row_layout is absent, id is R.id.row_layout when the block exits.
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.row_layout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.single_select_count_textview;
      TextView singleSelectCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectCountTextview == null) {
        break missingId;
      }

      id = R.id.select_tick_imageview;
      ImageView selectTickImageview = ViewBindings.findChildViewById(rootView, id);
      if (selectTickImageview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException
      // instead of the missing-id error.
      return new LinearSelectableFilterItemBinding((LinearLayout) rootView, itemContainer, rowLayout, nameTextView, singleSelectCountTextview, selectTickImageview);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
