/*
 * Turns one inflated sub-category row into typed references: the LinearLayout root, an inner
 * container, a title and a count text, a breadcrumb LinearLayout with three title texts, and a
 * RecyclerView. Both inflate overloads end in bind. bind looks up all eight children by id in a
 * fixed order and builds the binding only when every one is found, else throws naming the first id
 * not found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout sub_categories_item: a category tree row with its breadcrumb and children
 */
public final class SubCategoriesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate view from rootView: bind finds it by id among the root's descendants.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvSubcategoryTitle;

  @NonNull
  public final TextView singleSelectCountTextview;

  @NonNull
  public final LinearLayout clBreadcrumbContainer;

  @NonNull
  public final TextView tvSubcategoryTitle1;

  @NonNull
  public final TextView tvSubcategoryTitle2;

  @NonNull
  public final TextView tvSubcategoryTitle3;

  @NonNull
  public final RecyclerView rvSubcategories;

  /**
   * Private, so a binding exists only after bind has found all eight children.
   */
  private SubCategoriesItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView tvSubcategoryTitle, @NonNull TextView singleSelectCountTextview, @NonNull LinearLayout clBreadcrumbContainer, @NonNull TextView tvSubcategoryTitle1, @NonNull TextView tvSubcategoryTitle2, @NonNull TextView tvSubcategoryTitle3, @NonNull RecyclerView rvSubcategories) {
    this.rootView = rootView;
    this.container = container;
    this.tvSubcategoryTitle = tvSubcategoryTitle;
    this.singleSelectCountTextview = singleSelectCountTextview;
    this.clBreadcrumbContainer = clBreadcrumbContainer;
    this.tvSubcategoryTitle1 = tvSubcategoryTitle1;
    this.tvSubcategoryTitle2 = tvSubcategoryTitle2;
    this.tvSubcategoryTitle3 = tvSubcategoryTitle3;
    this.rvSubcategories = rvSubcategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout params from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, when given,
    // supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.sub_categories_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCategoriesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this labelled block leaves id at the view not
    // found and skips the return.
    missingId: {
      // The order of these lookups decides which id is reported: with both container and
      // rv_subcategories absent, the message names container.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_subcategory_title;
      TextView tvSubcategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcategoryTitle == null) {
        break missingId;
      }

      id = R.id.single_select_count_textview;
      TextView singleSelectCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectCountTextview == null) {
        break missingId;
      }

      id = R.id.cl_breadcrumb_container;
      LinearLayout clBreadcrumbContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBreadcrumbContainer == null) {
        break missingId;
      }

      id = R.id.tv_subcategory_title1;
      TextView tvSubcategoryTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcategoryTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_subcategory_title2;
      TextView tvSubcategoryTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcategoryTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_subcategory_title3;
      TextView tvSubcategoryTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcategoryTitle3 == null) {
        break missingId;
      }

      // The list is looked up last, so it is reported only when the seven views before it are all
      // present.
      id = R.id.rv_subcategories;
      RecyclerView rvSubcategories = ViewBindings.findChildViewById(rootView, id);
      if (rvSubcategories == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout, the layout's root type.
      return new SubCategoriesItemBinding((LinearLayout) rootView, container, tvSubcategoryTitle, singleSelectCountTextview, clBreadcrumbContainer, tvSubcategoryTitle1, tvSubcategoryTitle2, tvSubcategoryTitle3, rvSubcategories);
    }
    // getResourceName gives the id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
