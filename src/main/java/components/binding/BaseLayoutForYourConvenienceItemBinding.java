/*
 * Supplies typed inflate and bind for layout_for_your_convenience_item. Calls without a component
 * pick up DataBindingUtil's default, then every call funnels into ViewDataBinding keyed by this
 * layout id.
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
 * The root of layout_for_your_convenience_item (LayoutForYourConvenienceItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseLayoutForYourConvenienceItemBinding extends ViewDataBinding {
  protected BaseLayoutForYourConvenienceItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Short form of the next method; the default component is null until one is set through
   * DataBindingUtil.
   */
  @NonNull
  public static BaseLayoutForYourConvenienceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding, not the view; reach the inflated tree through its getRoot.
   */
  @NonNull
  public static BaseLayoutForYourConvenienceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLayoutForYourConvenienceItemBinding>inflateInternal(inflater, R.layout.layout_for_your_convenience_item, root, attachToRoot, component);
  }

  public static BaseLayoutForYourConvenienceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The resource id tells the library which binding to build, so the view passed in has to be the
   * root of this layout.
   */
  public static BaseLayoutForYourConvenienceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLayoutForYourConvenienceItemBinding) bind(component, view, R.layout.layout_for_your_convenience_item);
  }
}
