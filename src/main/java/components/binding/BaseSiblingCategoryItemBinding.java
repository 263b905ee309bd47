/*
 * Typed entry points for sibling_category_item. The two- and three-argument forms supply
 * DataBindingUtil's default component and hand off to the full forms keyed by this layout id.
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
 * The root of sibling_category_item (SiblingCategoryItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseSiblingCategoryItemBinding extends ViewDataBinding {
  protected BaseSiblingCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The default component is null until one is set through DataBindingUtil.
   */
  @NonNull
  public static BaseSiblingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal is typed with this class, so unlike bind, no cast is needed.
   */
  @NonNull
  public static BaseSiblingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseSiblingCategoryItemBinding>inflateInternal(inflater, R.layout.sibling_category_item, root, attachToRoot, component);
  }

  public static BaseSiblingCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass the root of an inflated sibling_category_item, because the resource id chooses the
   * binding.
   */
  public static BaseSiblingCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseSiblingCategoryItemBinding) bind(component, view, R.layout.sibling_category_item);
  }
}
