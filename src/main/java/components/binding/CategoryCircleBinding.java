/*
 * Abstract holder for the four views of page_component_recycler_view_item: a header icon, a
 * RecyclerView for the children, and the see-all and title TextViews. Subclasses pass the views in
 * through the protected constructor, which stores them in final public fields. The static helpers
 * inflate or bind that layout, cast the result to this type, and fill in the default component
 * when the caller supplies none.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.components.R;

/**
 * The views of page_component_recycler_view_item (PageComponentRecyclerViewItemBinding binds it): the component's
 * header (title, see-all link, icon) and its list of children.
 */
public abstract class CategoryCircleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cmsIcon;

  @NonNull
  public final RecyclerView cmsRecyclerView;

  @NonNull
  public final TextView cmsSeeAllTextView;

  @NonNull
  public final TextView cmsTitleTextView;

  protected CategoryCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cmsIcon,
      RecyclerView cmsRecyclerView,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView) {
    // The base gets the component, the root and the count of observed fields before the view
    // fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsIcon = cmsIcon;
    this.cmsRecyclerView = cmsRecyclerView;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
  }

  @NonNull
  public static CategoryCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id here is page_component_recycler_view_item, the layout these views come from.
    return ViewDataBinding.<CategoryCircleBinding>inflateInternal(inflater, R.layout.page_component_recycler_view_item, root, attachToRoot, component);
  }

  public static CategoryCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CategoryCircleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from page_component_recycler_view_item.
    return (CategoryCircleBinding) bind(component, view, R.layout.page_component_recycler_view_item);
  }
}
