/*
 * Gives typed access, through plain view binding, to the five child views of a category level row:
 * the header with its title and expand icon, and the items area with its values list. inflate
 * creates the row and hands its root to bind. bind's labeled block looks the views up in order and
 * breaks out at the first missing one, so the exception below can name it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout category_level_filter_item: a category level header with its values
 */
public final class CategoryLevelFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryHeader;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final ImageView ivExpandCollapse;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final RecyclerView rvFilterItems;

  private CategoryLevelFilterItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout categoryHeader, @NonNull TextView tvCategoryTitle, @NonNull ImageView ivExpandCollapse, @NonNull LinearLayout itemsLayout, @NonNull RecyclerView rvFilterItems) {
    this.rootView = rootView;
    this.categoryHeader = categoryHeader;
    this.tvCategoryTitle = tvCategoryTitle;
    this.ivExpandCollapse = ivExpandCollapse;
    this.itemsLayout = itemsLayout;
    this.rvFilterItems = rvFilterItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryLevelFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryLevelFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so bind gets the row's root. A true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.category_level_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryLevelFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found.
    missingId: {
      id = R.id.category_header;
      LinearLayout categoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (categoryHeader == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.iv_expand_collapse;
      ImageView ivExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandCollapse == null) {
        break missingId;
      }

      id = R.id.items_layout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      // Example: a row without rv_filter_items passes the first four checks, breaks here, and the
      // exception names rv_filter_items.
      id = R.id.rv_filter_items;
      RecyclerView rvFilterItems = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterItems == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned views; the root must be a LinearLayout
      // for this cast to succeed.
      return new CategoryLevelFilterItemBinding((LinearLayout) rootView, categoryHeader, tvCategoryTitle, ivExpandCollapse, itemsLayout, rvFilterItems);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
