/*
 * Typed inflate and bind for layout_one_monetization_item. Each overload without a component
 * borrows DataBindingUtil's default and forwards to the full one, which names this layout's
 * resource id.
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
 * The root of layout_one_monetization_item (LayoutOneMonetizationItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseLayoutOneMonetizationItemBinding extends ViewDataBinding {
  /**
   * The root and field count go straight to ViewDataBinding; this type stores nothing else.
   */
  protected BaseLayoutOneMonetizationItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseLayoutOneMonetizationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal is typed with this class, so the result needs no cast here.
   */
  @NonNull
  public static BaseLayoutOneMonetizationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLayoutOneMonetizationItemBinding>inflateInternal(inflater, R.layout.layout_one_monetization_item, root, attachToRoot, component);
  }

  /**
   * Shorthand for the next method with the default component, which may be null.
   */
  public static BaseLayoutOneMonetizationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must be the root of this layout.
   */
  public static BaseLayoutOneMonetizationItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLayoutOneMonetizationItemBinding) bind(component, view, R.layout.layout_one_monetization_item);
  }
}
