/*
 * Abstract data-binding base for item_disclaimer with no view fields; the static inflate and bind
 * overloads route the item_disclaimer layout id through ViewDataBinding to create the registered
 * binding.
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
 * The root of item_disclaimer (ItemDisclaimerBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseItemDisclaimerBinding extends ViewDataBinding {
  /**
   * The root and observed-field count pass straight through to ViewDataBinding.
   */
  protected BaseItemDisclaimerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseItemDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseItemDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params.
    return ViewDataBinding.<BaseItemDisclaimerBinding>inflateInternal(inflater, R.layout.item_disclaimer, root, attachToRoot, component);
  }

  public static BaseItemDisclaimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseItemDisclaimerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding ViewDataBinding.bind makes for item_disclaimer from the view.
    return (BaseItemDisclaimerBinding) bind(component, view, R.layout.item_disclaimer);
  }
}
