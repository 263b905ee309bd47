/*
 * Typed inflate and bind for paragraph_component_recycler_view_item. The overloads without a
 * component take DataBindingUtil's default and forward, and the full ones pass that layout id to
 * ViewDataBinding.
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
 * The root of paragraph_component_recycler_view_item (ParagraphComponentRecyclerViewItemBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseParagraphComponentRecyclerViewItemBinding extends ViewDataBinding {
  /**
   * The root and observed-field count go straight to ViewDataBinding; nothing else is held.
   */
  protected BaseParagraphComponentRecyclerViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseParagraphComponentRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent with attachToRoot false applies the parent's layout params while leaving it
   * to the caller to add the view.
   */
  @NonNull
  public static BaseParagraphComponentRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseParagraphComponentRecyclerViewItemBinding>inflateInternal(inflater, R.layout.paragraph_component_recycler_view_item, root, attachToRoot, component);
  }

  /**
   * Forwards with the default component, which may be null.
   */
  public static BaseParagraphComponentRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be this layout's root; the cast narrows the generic binding.
   */
  public static BaseParagraphComponentRecyclerViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseParagraphComponentRecyclerViewItemBinding) bind(component, view, R.layout.paragraph_component_recycler_view_item);
  }
}
