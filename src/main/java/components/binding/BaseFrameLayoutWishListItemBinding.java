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
 * The root of frame_layout_wish_list_item (FrameLayoutWishListItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseFrameLayoutWishListItemBinding extends ViewDataBinding {
  protected BaseFrameLayoutWishListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseFrameLayoutWishListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseFrameLayoutWishListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseFrameLayoutWishListItemBinding>inflateInternal(inflater, R.layout.frame_layout_wish_list_item, root, attachToRoot, component);
  }

  public static BaseFrameLayoutWishListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseFrameLayoutWishListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseFrameLayoutWishListItemBinding) bind(component, view, R.layout.frame_layout_wish_list_item);
  }
}
