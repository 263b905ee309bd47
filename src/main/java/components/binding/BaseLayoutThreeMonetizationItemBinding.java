/*
 * Typed handle for layout_three_monetization_item. The shorter overloads add DataBindingUtil's
 * default component and delegate, while the full ones inflate or bind against that single resource
 * id.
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
 * The root of layout_three_monetization_item (LayoutThreeMonetizationItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseLayoutThreeMonetizationItemBinding extends ViewDataBinding {
  /**
   * Arguments pass through unchanged; this class keeps no field or view of its own.
   */
  protected BaseLayoutThreeMonetizationItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseLayoutThreeMonetizationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root means attachToRoot is ignored and no parent layout params apply.
   */
  @NonNull
  public static BaseLayoutThreeMonetizationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLayoutThreeMonetizationItemBinding>inflateInternal(inflater, R.layout.layout_three_monetization_item, root, attachToRoot, component);
  }

  /**
   * Forwards with the default component, which stays null until one is set.
   */
  public static BaseLayoutThreeMonetizationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be this layout's root; the cast narrows the generic binding.
   */
  public static BaseLayoutThreeMonetizationItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLayoutThreeMonetizationItemBinding) bind(component, view, R.layout.layout_three_monetization_item);
  }
}
