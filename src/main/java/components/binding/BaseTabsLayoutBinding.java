/*
 * Typed handle for tabs_layout. The short inflate and bind fill in DataBindingUtil's default
 * component, and the full forms inflate or bind against that single resource id.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The root of tabs_layout (TabsLayoutBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseTabsLayoutBinding extends ViewDataBinding {
  /**
   * Passes the root and field count to ViewDataBinding; this type holds nothing more.
   */
  protected BaseTabsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component, which is null unless set.
   */
  @NonNull
  public static BaseTabsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root leaves attachToRoot ignored and applies no parent layout params.
   */
  @NonNull
  public static BaseTabsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseTabsLayoutBinding>inflateInternal(inflater, R.layout.tabs_layout, root, attachToRoot, component);
  }

  public static BaseTabsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be this layout's root; the cast narrows the generic binding.
   */
  public static BaseTabsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseTabsLayoutBinding) bind(component, view, R.layout.tabs_layout);
  }
}
