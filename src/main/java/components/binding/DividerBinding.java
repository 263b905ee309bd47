/*
 * Gives typed ways to inflate the cms_sub_child_category_divider layout or bind a view already
 * inflated from it. It exposes no child views, so callers use only the root. Every overload ends
 * in ViewDataBinding, keyed by the layout id.
 */
package components.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The divider under a list of categories. (DividerBindingImpl binds it.)
 */
public abstract class DividerBinding extends ViewDataBinding {

  /**
   * Passes the arguments straight through, because the layout has no named views to store.
   */
  protected DividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The concrete binding for this layout id is looked up and built during inflation.
    return ViewDataBinding.<DividerBinding>inflateInternal(inflater, R.layout.cms_sub_child_category_divider, root, attachToRoot, component);
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from XML are ignored and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static DividerBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DividerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that was inflated as this layout's root.
    return (DividerBinding) bind(component, view, R.layout.cms_sub_child_category_divider);
  }
}
