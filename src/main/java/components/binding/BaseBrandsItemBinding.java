/*
 * Abstract data-binding base for brands_item that holds no view fields; its static inflate and
 * bind overloads only pass the brands_item layout id to ViewDataBinding, which creates the binding
 * registered for that layout.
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
 * The root of brands_item (BrandsItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseBrandsItemBinding extends ViewDataBinding {
  /**
   * The root and the subclass's observed-field count go straight to ViewDataBinding.
   */
  protected BaseBrandsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseBrandsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseBrandsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params.
    return ViewDataBinding.<BaseBrandsItemBinding>inflateInternal(inflater, R.layout.brands_item, root, attachToRoot, component);
  }

  public static BaseBrandsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseBrandsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding ViewDataBinding.bind creates from the view for brands_item.
    return (BaseBrandsItemBinding) bind(component, view, R.layout.brands_item);
  }
}
