/*
 * Wraps one inflated grid_selectable_filter_item view and holds typed references to its item
 * container and its name, count and colour text views. Both inflate overloads lead to bind, which
 * looks up each view by id under the root and builds the binding only when all four are found.
 * getRoot hands back the root LinearLayout so it can be added to a list or a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout grid_selectable_filter_item: a facet value chip
 */
public final class GridSelectableFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView colourTextview;

  private GridSelectableFilterItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull TextView nameTextView, @NonNull TextView countTextView, @NonNull TextView colourTextview) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.nameTextView = nameTextView;
    this.countTextView = countTextView;
    this.colourTextview = colourTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridSelectableFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridSelectableFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is left
    // to the next step; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_selectable_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridSelectableFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before trying it, so a break leaves id naming the first missing view;
    // e.g. if count_text_view is absent, the first two lookups pass and the exception names
    // count_text_view.
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.count_text_view;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.colour_textview;
      TextView colourTextview = ViewBindings.findChildViewById(rootView, id);
      if (colourTextview == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws ClassCastException.
      return new GridSelectableFilterItemBinding((LinearLayout) rootView, itemContainer, nameTextView, countTextView, colourTextview);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
