/*
 * Typed handle for leaflet_item. The short inflate and bind fill in DataBindingUtil's default
 * component and forward to the full forms, which work on that one layout id.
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
 * The root of leaflet_item (LeafletItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseLeafletItemBinding extends ViewDataBinding {
  protected BaseLeafletItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The default component is null unless one was set beforehand.
   */
  @NonNull
  public static BaseLeafletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the returned binding's root is not yet in root and must be added by
   * the caller.
   */
  @NonNull
  public static BaseLeafletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLeafletItemBinding>inflateInternal(inflater, R.layout.leaflet_item, root, attachToRoot, component);
  }

  public static BaseLeafletItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of leaflet_item; the cast narrows the generic result.
   */
  public static BaseLeafletItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLeafletItemBinding) bind(component, view, R.layout.leaflet_item);
  }
}
