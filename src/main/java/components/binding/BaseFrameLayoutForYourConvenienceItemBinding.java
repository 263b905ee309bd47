/*
 * Abstract data-binding base for frame_layout_for_your_convenience_item that exposes no views; its
 * static inflate and bind overloads hand this layout id to ViewDataBinding, which creates the
 * binding registered for it, and the constructor passes the root through.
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
 * The root of frame_layout_for_your_convenience_item (FrameLayoutForYourConvenienceItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseFrameLayoutForYourConvenienceItemBinding extends ViewDataBinding {
  /**
   * There are no view fields to fill: the root and observed-field count go straight to the base.
   */
  protected BaseFrameLayoutForYourConvenienceItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseFrameLayoutForYourConvenienceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default DataBindingComponent is taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseFrameLayoutForYourConvenienceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; attachToRoot false leaves root as a source of
    // layout params only.
    return ViewDataBinding.<BaseFrameLayoutForYourConvenienceItemBinding>inflateInternal(inflater, R.layout.frame_layout_for_your_convenience_item, root, attachToRoot, component);
  }

  public static BaseFrameLayoutForYourConvenienceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseFrameLayoutForYourConvenienceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding built for this layout id from an inflated view.
    return (BaseFrameLayoutForYourConvenienceItemBinding) bind(component, view, R.layout.frame_layout_for_your_convenience_item);
  }
}
