/*
 * Holds the five typed views of banner_page_component_recycler_view_item and creates bindings for
 * that layout through ViewDataBinding. The subclass finds the views and passes them to the
 * constructor. The fields are final and set once there. There is no variable setter, so this class
 * carries views only, not data.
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
import me.relex.circleindicator.CircleIndicator2;

/**
 * The views of banner_page_component_recycler_view_item (CmsRecyclerBindingImpl binds it): the component's header
 * (title, see-all link, icon), its horizontal list of children and the page indicator under it.
 */
public abstract class CmsRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cmsIcon;

  @NonNull
  public final RecyclerView cmsRecyclerView;

  @NonNull
  public final TextView cmsSeeAllTextView;

  @NonNull
  public final TextView cmsTitleTextView;

  @NonNull
  public final CircleIndicator2 pageIndicator;

  /**
   * The subclass passes the views in slot order 1 to 5 from its VIEW_IDS, with a field count of 0.
   */
  protected CmsRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cmsIcon,
      RecyclerView cmsRecyclerView,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView,
      CircleIndicator2 pageIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsIcon = cmsIcon;
    this.cmsRecyclerView = cmsRecyclerView;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
    this.pageIndicator = pageIndicator;
  }

  @NonNull
  public static CmsRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless one has been set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CmsRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, adds it to root when attachToRoot is true, and returns its binding.
    return ViewDataBinding.<CmsRecyclerBinding>inflateInternal(inflater, R.layout.banner_page_component_recycler_view_item, root, attachToRoot, component);
  }

  public static CmsRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CmsRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from banner_page_component_recycler_view_item.
    return (CmsRecyclerBinding) bind(component, view, R.layout.banner_page_component_recycler_view_item);
  }
}
