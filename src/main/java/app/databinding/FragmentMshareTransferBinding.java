/*
 * Abstract face of the points-transfer screen's binding. It holds final references to nine views,
 * one of which is the included progress layout's own binding. The static factories inflate the
 * layout and pass its root to the subclass, so callers use inflate or bind and never construct the
 * subclass directly. The subclass finds the views and hands them up through the protected
 * constructor.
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
 * Data binding of layout fragment_mshare_transfer, the points transfer screen: balance, money value, share id and its input, the error text, the share button and the progress overlay. FragmentMshareTransferBindingImpl is its implementation.
 */
public abstract class FragmentMshareTransferBinding extends ViewDataBinding {
  @NonNull
  public final TextView availableBalanceText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final LayoutFormProgressBinding progressLayout;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final EditText shareIdInput;

  @NonNull
  public final TextView shareIdText;

  @NonNull
  public final TextView staticTextView;

  /**
   * Views arrive in parameter order, which the subclass fills from binding slots 1 to 9. The local
   * field count is passed through unchanged.
   */
  protected FragmentMshareTransferBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView availableBalanceText, ImageView backButton, TextView errorText, TextView moneyText, LayoutFormProgressBinding progressLayout, Button shareButton, EditText shareIdInput, TextView shareIdText, TextView staticTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableBalanceText = availableBalanceText;
    this.backButton = backButton;
    this.errorText = errorText;
    this.moneyText = moneyText;
    this.progressLayout = progressLayout;
    this.shareButton = shareButton;
    this.shareIdInput = shareIdInput;
    this.shareIdText = shareIdText;
    this.staticTextView = staticTextView;
  }

  @NonNull
  public static FragmentMshareTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMshareTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that parent only supplies layout params. A true attachToParent
    // requires a non-null parent, because the view is then added by hand.
    View root = inflater.inflate(R.layout.fragment_mshare_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMshareTransferBinding bind(@NonNull View rootView) {
    // Always uses the default binding component. rootView must be this layout's root.
    return new FragmentMshareTransferBindingImpl(DataBindingUtil.getDefaultComponent(), rootView);
  }
}
