/*
 * Abstract face of the points-redemption screen's binding. It holds eight final view references,
 * one of them the progress overlay held as its own binding, all set once through the protected
 * constructor. The static inflate and bind methods are the way in: bind builds the subclass with
 * the default component, and that class finds the views and passes them up in parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Data binding of layout fragment_myclub_redemption, the points redemption screen: points input, minimum hint, error text, submit and close buttons, the progress overlay, and the balance's amount and upper limit. FragmentMyclubRedemptionBindingImpl is its implementation.
 */
public abstract class FragmentMyclubRedemptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView minimumHintText;

  @NonNull
  public final EditText pointsInput;

  @NonNull
  public final LayoutFormProgressBinding progressLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView upperLimitText;

  /**
   * Parameter order matches binding slots 1 to 8 in the subclass, so changing one requires
   * changing the other.
   */
  protected FragmentMyclubRedemptionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, TextView errorText, TextView minimumHintText, EditText pointsInput, LayoutFormProgressBinding progressLayout, Button submitButton, TextView amountText, TextView upperLimitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.errorText = errorText;
    this.minimumHintText = minimumHintText;
    this.pointsInput = pointsInput;
    this.progressLayout = progressLayout;
    this.submitButton = submitButton;
    this.amountText = amountText;
    this.upperLimitText = upperLimitText;
  }

  @NonNull
  public static FragmentMyclubRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root receives no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyclubRedemptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that parent only supplies layout params. A true attachToParent
    // requires a non-null parent, because the view is then added by hand.
    View root = inflater.inflate(R.layout.fragment_myclub_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyclubRedemptionBinding bind(@NonNull View rootView) {
    // Always uses the default binding component. rootView must be this layout's root.
    return new FragmentMyclubRedemptionBindingImpl(DataBindingUtil.getDefaultComponent(), rootView);
  }
}
