/*
 * Abstract data-binding base for cms_myclub_wallet_share_points_view with no view fields:
 * ViewDataBinding keeps the root, and the static inflate and bind overloads pass the layout id on
 * so the binding registered for it is created.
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
 * The root of cms_myclub_wallet_share_points_view (CmsMyclubWalletSharePointsViewBinding binds it); no view of it is bound by the code.
 */
public abstract class BaseCmsMyclubWalletSharePointsViewBinding extends ViewDataBinding {
  /**
   * Passes the root and observed-field count unchanged to ViewDataBinding.
   */
  protected BaseCmsMyclubWalletSharePointsViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseCmsMyclubWalletSharePointsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component comes from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseCmsMyclubWalletSharePointsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<BaseCmsMyclubWalletSharePointsViewBinding>inflateInternal(inflater, R.layout.cms_myclub_wallet_share_points_view, root, attachToRoot, component);
  }

  public static BaseCmsMyclubWalletSharePointsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseCmsMyclubWalletSharePointsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what ViewDataBinding.bind builds from the view for this layout id.
    return (BaseCmsMyclubWalletSharePointsViewBinding) bind(component, view, R.layout.cms_myclub_wallet_share_points_view);
  }
}
