/*
 * Abstract base of the add-to-cart control's binding: it holds typed references to the ten views
 * and the small flag, and offers the static inflate and bind entry points. The views come from a
 * subclass constructor, which receives them already looked up. Every inflate overload ends in
 * inflateInternal with the add_remove_product layout and a binding component, the default one when
 * none is given. The bind overloads ask the library for the binding of an existing view of that
 * layout and cast it to this type.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * The add-to-cart control of a product card: the add button, the minus and plus buttons around the quantity, the loader while the cart updates, the quantity picker, the pre-order and bundle buttons. (AddRemoveProductBindingImpl binds it.)
 */
public abstract class AddRemoveProductBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAddToCart;

  @NonNull
  public final TextView btnAddWithBundle;

  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final TextView cpvPdpAddOrViewCartPlp;

  @NonNull
  public final LinearLayout layoutAddRemoveButtons;

  @NonNull
  public final ProgressBar layoutLoader;

  @NonNull
  public final ImageView quantityDecreaseBtn;

  @NonNull
  public final ImageView quantityIncreaseBtn;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final TextView viewProductQuantitySelector;

  protected AddRemoveProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAddToCart,
      TextView btnAddWithBundle,
      TextView btnInfo,
      TextView cpvPdpAddOrViewCartPlp,
      LinearLayout layoutAddRemoveButtons,
      ProgressBar layoutLoader,
      ImageView quantityDecreaseBtn,
      ImageView quantityIncreaseBtn,
      TextView textQuantity,
      TextView viewProductQuantitySelector) {
    // The local field count is how many observable fields the subclass watches; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddToCart = btnAddToCart;
    this.btnAddWithBundle = btnAddWithBundle;
    this.btnInfo = btnInfo;
    this.cpvPdpAddOrViewCartPlp = cpvPdpAddOrViewCartPlp;
    this.layoutAddRemoveButtons = layoutAddRemoveButtons;
    this.layoutLoader = layoutLoader;
    this.quantityDecreaseBtn = quantityDecreaseBtn;
    this.quantityIncreaseBtn = quantityIncreaseBtn;
    this.textQuantity = textQuantity;
    this.viewProductQuantitySelector = viewProductQuantitySelector;
  }

  /**
   * Whether the control is drawn in its compact size.
   */
  @Nullable
  protected Boolean mSmall;

  /**
   * Subclasses decide what a change of small does; getSmall only returns the stored field.
   */
  public abstract void setSmall(@Nullable Boolean small);

  @Nullable
  public Boolean getSmall() {
    return mSmall;
  }

  @NonNull
  public static AddRemoveProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddRemoveProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddRemoveProductBinding>inflateInternal(inflater, R.layout.add_remove_product, root, attachToRoot, component);
  }

  @NonNull
  public static AddRemoveProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component through the
    // overloads above.
    return inflate(inflater, null, false);
  }

  public static AddRemoveProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AddRemoveProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds or finds the binding for the view under the add_remove_product layout id,
    // and the result is cast to this base type.
    return (AddRemoveProductBinding) bind(component, view, R.layout.add_remove_product);
  }
}
