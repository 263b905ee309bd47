/*
 * Typed inflate and bind for layout_two_monetization_item. Every call ends in ViewDataBinding with
 * that layout id, and calls without a component take DataBindingUtil's default.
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
 * The root of layout_two_monetization_item (LayoutTwoMonetizationItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseLayoutTwoMonetizationItemBinding extends ViewDataBinding {
  protected BaseLayoutTwoMonetizationItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Same as the next overload with the default component, which is null unless set.
   */
  @NonNull
  public static BaseLayoutTwoMonetizationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root at once; with false, that step is
   * left to the caller.
   */
  @NonNull
  public static BaseLayoutTwoMonetizationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLayoutTwoMonetizationItemBinding>inflateInternal(inflater, R.layout.layout_two_monetization_item, root, attachToRoot, component);
  }

  public static BaseLayoutTwoMonetizationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hand in the root of a view already inflated from this layout; the resource id picks the
   * binding, and the cast narrows it.
   */
  public static BaseLayoutTwoMonetizationItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLayoutTwoMonetizationItemBinding) bind(component, view, R.layout.layout_two_monetization_item);
  }
}
