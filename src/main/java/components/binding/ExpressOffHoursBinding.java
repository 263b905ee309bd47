/*
 * Holds the ComposeView of default_compose_view, which the concrete DefaultComposeViewBinding
 * passes in. It offers typed inflate and bind entry points that resolve that layout through
 * ViewDataBinding. Callers reach the Compose host through composeView after either path.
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
 * The views of default_compose_view (DefaultComposeViewBinding binds it): the ComposeView a component draws its
 * Compose content in.
 */
public abstract class ExpressOffHoursBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; the subclass supplies the view mapped from id compose_view.
   */
  @NonNull
  public final ComposeView composeView;

  protected ExpressOffHoursBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    // The field count is 0 for this layout, as passed by DefaultComposeViewBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static ExpressOffHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which is null unless it was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpressOffHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the root only supplies layout params, and the caller attaches
    // the view later.
    return ViewDataBinding.<ExpressOffHoursBinding>inflateInternal(inflater, R.layout.default_compose_view, root, attachToRoot, component);
  }

  public static ExpressOffHoursBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExpressOffHoursBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a default_compose_view inflation for this cast to hold.
    return (ExpressOffHoursBinding) bind(component, view, R.layout.default_compose_view);
  }
}
