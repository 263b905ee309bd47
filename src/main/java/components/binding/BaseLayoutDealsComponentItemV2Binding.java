/*
 * Typed entry point for layout_deals_component_item_v2. It targets its own resource id, separate
 * from the unversioned deals item. The short overloads add DataBindingUtil's default component and
 * forward.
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
 * The root of layout_deals_component_item_v2 (LayoutDealsComponentItemV2Binding binds it); no view of it is bound by the code.
 */
public abstract class BaseLayoutDealsComponentItemV2Binding extends ViewDataBinding {
  /**
   * The field count is handed to ViewDataBinding unchanged; this class adds no state of its own.
   */
  protected BaseLayoutDealsComponentItemV2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseLayoutDealsComponentItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root, attachToRoot is ignored and no parent layout params are applied.
   */
  @NonNull
  public static BaseLayoutDealsComponentItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLayoutDealsComponentItemV2Binding>inflateInternal(inflater, R.layout.layout_deals_component_item_v2, root, attachToRoot, component);
  }

  public static BaseLayoutDealsComponentItemV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from this layout; the cast turns the generic result into this type.
   */
  public static BaseLayoutDealsComponentItemV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLayoutDealsComponentItemV2Binding) bind(component, view, R.layout.layout_deals_component_item_v2);
  }
}
