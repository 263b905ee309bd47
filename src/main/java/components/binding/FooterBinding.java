/*
 * Exposes the footerTitle TextView of the cms_sub_child_category_footer layout. Three inflate
 * overloads and two bind overloads all funnel into ViewDataBinding with that layout id, and
 * ViewDataBinding builds FooterBindingImpl or whatever class is registered for it. The caller sets
 * the title text on the returned binding.
 */
package components.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * The shop-all link under a category's children. (FooterBindingImpl binds it.)
 */
public abstract class FooterBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; the concrete binding passes the view with id footer_title.
   */
  @NonNull
  public final TextView footerTitle;

  protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView footerTitle) {
    // The field count is 0 from FooterBindingImpl, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.footerTitle = footerTitle;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The binding class for this layout id is found and built during inflation.
    return ViewDataBinding.<FooterBinding>inflateInternal(inflater, R.layout.cms_sub_child_category_footer, root, attachToRoot, component);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params in the XML root are dropped and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static FooterBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from this layout.
    return (FooterBinding) bind(component, view, R.layout.cms_sub_child_category_footer);
  }
}
