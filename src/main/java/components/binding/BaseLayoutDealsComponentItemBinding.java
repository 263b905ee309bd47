/*
 * Inflates or binds layout_deals_component_item and returns it as this type. Each two- or
 * three-argument form delegates to its sibling with DataBindingUtil's default component.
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
 * The root of layout_deals_component_item (LayoutDealsComponentItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseLayoutDealsComponentItemBinding extends ViewDataBinding {
  protected BaseLayoutDealsComponentItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Same as the four-argument form with the default component, which is null if none has been set.
   */
  @NonNull
  public static BaseLayoutDealsComponentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated view is added to root at once. With false, root only
   * shapes the layout params and adding the view is left to the caller.
   */
  @NonNull
  public static BaseLayoutDealsComponentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLayoutDealsComponentItemBinding>inflateInternal(inflater, R.layout.layout_deals_component_item, root, attachToRoot, component);
  }

  public static BaseLayoutDealsComponentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of this layout, since the lookup is tied to its resource id.
   */
  public static BaseLayoutDealsComponentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLayoutDealsComponentItemBinding) bind(component, view, R.layout.layout_deals_component_item);
  }
}
