/*
 * Typed inflate and bind for layout_banner_component_three_in_one_item. Every path ends in
 * ViewDataBinding with that one layout id, and the overloads without a component use
 * DataBindingUtil's default.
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
 * The root of layout_banner_component_three_in_one_item (LayoutBannerComponentThreeInOneItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseLayoutBannerComponentThreeInOneItemBinding extends ViewDataBinding {
  /**
   * Subclasses pass their root view and the number of fields they observe straight through to
   * ViewDataBinding.
   */
  protected BaseLayoutBannerComponentThreeInOneItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseLayoutBannerComponentThreeInOneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to inflateInternal with this type as the type argument, so no cast is needed here,
   * unlike in bind.
   */
  @NonNull
  public static BaseLayoutBannerComponentThreeInOneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLayoutBannerComponentThreeInOneItemBinding>inflateInternal(inflater, R.layout.layout_banner_component_three_in_one_item, root, attachToRoot, component);
  }

  public static BaseLayoutBannerComponentThreeInOneItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout; the cast narrows the generic ViewDataBinding
   * that bind returns.
   */
  public static BaseLayoutBannerComponentThreeInOneItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLayoutBannerComponentThreeInOneItemBinding) bind(component, view, R.layout.layout_banner_component_three_in_one_item);
  }
}
