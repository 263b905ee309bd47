/*
 * Typed binding entry for layout_gam_banner_clp. The two inflate overloads and two bind overloads
 * differ only in whether the caller names a component or takes DataBindingUtil's default.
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
 * The root of layout_gam_banner_clp (LayoutGamBannerClpBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseLayoutGamBannerClpBinding extends ViewDataBinding {
  protected BaseLayoutGamBannerClpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Forwards with the default component, which is null unless set beforehand.
   */
  @NonNull
  public static BaseLayoutGamBannerClpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflated root follows the usual LayoutInflater rules: with attachToRoot false, the caller
   * adds it to a parent.
   */
  @NonNull
  public static BaseLayoutGamBannerClpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLayoutGamBannerClpBinding>inflateInternal(inflater, R.layout.layout_gam_banner_clp, root, attachToRoot, component);
  }

  public static BaseLayoutGamBannerClpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to be this layout's root; the cast narrows the generic binding returned.
   */
  public static BaseLayoutGamBannerClpBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLayoutGamBannerClpBinding) bind(component, view, R.layout.layout_gam_banner_clp);
  }
}
