/*
 * Abstract data-binding base for compose_view_interop: the subclass constructor sets its single
 * ComposeView field once, and the static inflate and bind overloads go through ViewDataBinding
 * with the layout id.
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
 * The views of compose_view_interop (ComposeViewInteropBinding binds it): the ComposeView a component draws
 * its Compose content in.
 */
public abstract class BaseComposeViewInteropBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  /**
   * The ComposeView arrives already found; this class only stores it and sets no content on it.
   */
  protected BaseComposeViewInteropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static BaseComposeViewInteropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseComposeViewInteropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates compose_view_interop; with attachToRoot false, root only lends
    // layout params.
    return ViewDataBinding.<BaseComposeViewInteropBinding>inflateInternal(inflater, R.layout.compose_view_interop, root, attachToRoot, component);
  }

  public static BaseComposeViewInteropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseComposeViewInteropBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding ViewDataBinding.bind creates from the view for compose_view_interop.
    return (BaseComposeViewInteropBinding) bind(component, view, R.layout.compose_view_interop);
  }
}
