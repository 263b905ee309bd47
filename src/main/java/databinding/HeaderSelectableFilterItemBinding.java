/*
 * Wraps one inflated header_selectable_filter_item view and gives typed access to its item
 * container, title text and tick image. The inflate overloads create the view tree and hand it to
 * bind, which finds all three children by id and returns a binding only if each one is present.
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
 * View binding of layout header_selectable_filter_item: a header value with a tick
 */
public final class HeaderSelectableFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView selectTickImageview;

  private HeaderSelectableFilterItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull TextView titleTextView, @NonNull ImageView selectTickImageview) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.titleTextView = titleTextView;
    this.selectTickImageview = selectTickImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSelectableFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSelectableFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own root, then attaches by
    // hand when asked; a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.header_selectable_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSelectableFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and reaches the throw below, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.select_tick_imageview;
      // The found view is assigned as an ImageView, so select_tick_imageview must be one in the
      // layout or the assignment throws ClassCastException.
      ImageView selectTickImageview = ViewBindings.findChildViewById(rootView, id);
      if (selectTickImageview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new HeaderSelectableFilterItemBinding((LinearLayout) rootView, itemContainer, titleTextView, selectTickImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
