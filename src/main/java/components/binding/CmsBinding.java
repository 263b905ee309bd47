/*
 * Abstract holder for the views of cms_recycler_view: a LinearLayout container, a header icon, a
 * RecyclerView for the children, and the see-all and title TextViews. Subclasses hand the views to
 * the protected constructor, which keeps them in final public fields. The static helpers inflate
 * or bind cms_recycler_view, cast the result to this type, and use the default component when none
 * is given.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.components.R;

/**
 * The views of cms_recycler_view (CmsRecyclerViewBinding binds it): the container, the component's header (title,
 * see-all link, icon) and its list of children.
 */
public abstract class CmsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cmsContainer;

  @NonNull
  public final ImageView cmsIcon;

  @NonNull
  public final RecyclerView cmsRecyclerView;

  @NonNull
  public final TextView cmsSeeAllTextView;

  @NonNull
  public final TextView cmsTitleTextView;

  protected CmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cmsContainer,
      ImageView cmsIcon,
      RecyclerView cmsRecyclerView,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView) {
    // The base gets the component, the root and the observed field count before the view fields
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsContainer = cmsContainer;
    this.cmsIcon = cmsIcon;
    this.cmsRecyclerView = cmsRecyclerView;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
  }

  @NonNull
  public static CmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates cms_recycler_view and returns its binding; with attachToRoot false
    // the view is not added to root.
    return ViewDataBinding.<CmsBinding>inflateInternal(inflater, R.layout.cms_recycler_view, root, attachToRoot, component);
  }

  public static CmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CmsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when view was inflated from cms_recycler_view.
    return (CmsBinding) bind(component, view, R.layout.cms_recycler_view);
  }
}
