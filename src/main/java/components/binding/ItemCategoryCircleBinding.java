/*
 * Finds and holds the views of layout item_category_circle under its LinearLayout root. inflate
 * builds the tree and passes its root to bind. bind casts the root itself to the layout field,
 * then looks up the three children by id in order and throws with the resource name of the first
 * id it cannot find. No data is set on the views.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.components.R;

/**
 * View binding of layout item_category_circle: a category tile of a page's child row (its
 * background shape, image and title).
 */
public final class ItemCategoryCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCategoryCircle;

  @NonNull
  public final FrameLayout viewCategoryCircleBackground;

  @NonNull
  public final ImageView ivCategoryCircle;

  @NonNull
  public final TextView tvCategoryCircleTitle;

  private ItemCategoryCircleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCategoryCircle,
      @NonNull FrameLayout viewCategoryCircleBackground,
      @NonNull ImageView ivCategoryCircle,
      @NonNull TextView tvCategoryCircleTitle) {
    this.rootView = rootView;
    this.layoutCategoryCircle = layoutCategoryCircle;
    this.viewCategoryCircleBackground = viewCategoryCircleBackground;
    this.ivCategoryCircle = ivCategoryCircle;
    this.tvCategoryCircleTitle = tvCategoryCircleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns the inflated root rather than the parent. The root
    // still takes layout params from the parent, and it is added by hand only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.item_category_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryCircleBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    missingId: {
      // The layout field is the root view itself, not a child, so layoutCategoryCircle and getRoot
      // return the same object. A root that is not a LinearLayout fails here with
      // ClassCastException before any id is checked.
      LinearLayout layoutCategoryCircle = (LinearLayout) rootView;

      id = R.id.view_category_circle_background;
      FrameLayout viewCategoryCircleBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryCircleBackground == null) {
        break missingId;
      }

      id = R.id.iv_category_circle;
      ImageView ivCategoryCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryCircle == null) {
        break missingId;
      }

      id = R.id.tv_category_circle_title;
      TextView tvCategoryCircleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryCircleTitle == null) {
        break missingId;
      }

      return new ItemCategoryCircleBinding((LinearLayout) rootView, layoutCategoryCircle,
          viewCategoryCircleBackground, ivCategoryCircle, tvCategoryCircleTitle);
    }
    // id holds the id whose lookup failed, and its resource name goes into the message. For
    // example, when the background is found but the image is not, the message names
    // iv_category_circle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
