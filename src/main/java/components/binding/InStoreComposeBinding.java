/*
 * Gives typed access to the ComposeView of layout page_component_compose_view_item through the
 * data-binding library. Both inflate overloads end in inflateInternal with that layout id, and
 * both bind overloads end in the library's bind with the same id. The overloads without a
 * component pass DataBindingUtil's default component. The class is abstract, so each call returns
 * the binding object the library creates for that layout, cast to this type.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The views of page_component_compose_view_item (PageComponentComposeViewItemBinding binds it): the ComposeView
 * an in-store component draws its Compose content in.
 */
public abstract class InStoreComposeBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeViewInStore;

  /**
   * Stores the ComposeView passed in by the subclass; _localFieldCount goes to the library as the
   * number of observable local fields the binding tracks.
   */
  protected InStoreComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeViewInStore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeViewInStore = composeViewInStore;
  }

  @NonNull
  public static InStoreComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InStoreComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InStoreComposeBinding>inflateInternal(inflater, R.layout.page_component_compose_view_item, root, attachToRoot, component);
  }

  public static InStoreComposeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static InStoreComposeBinding bind(@NonNull View view, @Nullable Object component) {
    return (InStoreComposeBinding) bind(component, view, R.layout.page_component_compose_view_item);
  }
}
