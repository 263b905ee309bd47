/*
 * Holds the single TextView of the aggregator_item layout and offers typed ways to inflate that
 * layout or bind a view already inflated from it. Both paths go through ViewDataBinding, which
 * looks up the binding class registered for the layout id and builds it.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The views of aggregator_item (MenuTitleBindingImpl binds it): one text entry of the categories
 * menu.
 */
public abstract class ComponentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the concrete binding found for it.
   */
  @NonNull
  public final TextView categoryText;

  protected ComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryText = categoryText;
  }

  @NonNull
  public static ComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever was last given to DataBindingUtil.setDefaultComponent, and
    // null if nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the view comes back unattached but still gets
    // layout params from root.
    return ViewDataBinding.<ComponentBinding>inflateInternal(inflater, R.layout.aggregator_item, root, attachToRoot, component);
  }

  public static ComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an aggregator_item inflation, because the layout id decides
    // which binding is built and so whether this cast holds.
    return (ComponentBinding) bind(component, view, R.layout.aggregator_item);
  }
}
