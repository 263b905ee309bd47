/*
 * Gives layout_six_in_one_component_recycler_item an abstract binding type with inflate and bind
 * entry points but no view fields. The overloads without a component pass DataBindingUtil's
 * default component. All of them go through the data binding runtime with this layout's resource
 * id and cast its result to this type.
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
 * The root of layout_six_in_one_component_recycler_item (SixInOneBindingImpl binds it); no view of it is bound by the code.
 */
public abstract class SixInOneBinding extends ViewDataBinding {
  protected SixInOneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SixInOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SixInOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the runtime creates for it,
    // attached to root only when attachToRoot is true.
    return ViewDataBinding.<SixInOneBinding>inflateInternal(inflater, R.layout.layout_six_in_one_component_recycler_item, root, attachToRoot, component);
  }

  public static SixInOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SixInOneBinding bind(@NonNull View view, @Nullable Object component) {
    return (SixInOneBinding) bind(component, view, R.layout.layout_six_in_one_component_recycler_item);
  }
}
