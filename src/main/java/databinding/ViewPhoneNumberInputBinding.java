/*
 * Looks up seven views by id under an inflated root and keeps them in final fields, with no rebind
 * or dirty-flag machinery. Both inflate variants end in bind. bind either returns a binding with
 * every view found or throws, naming the first id it could not find. Because the constructor is
 * private and only bind calls it, no instance holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.landeria.R;
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * View binding of layout view_phone_number_input: the phone number field: the country button (flag, dialling code, drop-down arrow), the number input with its underline and the verify-status text
 */
public final class ViewPhoneNumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnCountryCode;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final MafTextView tvCountryCode;

  @NonNull
  public final ImageView countryPhoneDropDown;

  @NonNull
  public final EdittextValidation phoneNumberInput;

  @NonNull
  public final View viewUnderline;

  @NonNull
  public final MafTextView tvVerifyPhoneNumber;

  /**
   * Only bind calls this, after it has checked each view for null.
   */
  private ViewPhoneNumberInputBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btnCountryCode, @NonNull ImageView ivCountryFlag, @NonNull MafTextView tvCountryCode, @NonNull ImageView countryPhoneDropDown, @NonNull EdittextValidation phoneNumberInput, @NonNull View viewUnderline, @NonNull MafTextView tvVerifyPhoneNumber) {
    this.rootView = rootView;
    this.btnCountryCode = btnCountryCode;
    this.ivCountryFlag = ivCountryFlag;
    this.tvCountryCode = tvCountryCode;
    this.countryPhoneDropDown = countryPhoneDropDown;
    this.phoneNumberInput = phoneNumberInput;
    this.viewUnderline = viewUnderline;
    this.tvVerifyPhoneNumber = tvVerifyPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout the layout was inflated into, which is the view to add to a screen.
    return rootView;
  }

  @NonNull
  public static ViewPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing. The caller adds getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take LayoutParams from parent's
    // type. parent must be non-null when attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.view_phone_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneNumberInputBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // This is a labelled block. Each null check breaks out while id still holds the id just tried,
    // so the code after the block knows which view was absent. For example, if tv_country_code is
    // missing, id holds R.id.tv_country_code and the lookups after it never run.
    missingId: {
      id = R.id.btn_country_code;
      // findChildViewById searches the views below rootView, not rootView itself.
      RelativeLayout btnCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCountryCode == null) {
        break missingId;
      }

      id = R.id.iv_country_flag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      MafTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.country_phone_drop_down;
      ImageView countryPhoneDropDown = ViewBindings.findChildViewById(rootView, id);
      if (countryPhoneDropDown == null) {
        break missingId;
      }

      id = R.id.phone_number_input;
      EdittextValidation phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.view_underline;
      View viewUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderline == null) {
        break missingId;
      }

      id = R.id.tv_verify_phone_number;
      MafTextView tvVerifyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyPhoneNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ViewPhoneNumberInputBinding((LinearLayout) rootView, btnCountryCode, ivCountryFlag, tvCountryCode, countryPhoneDropDown, phoneNumberInput, viewUnderline, tvVerifyPhoneNumber);
    }
    // getResourceName returns the full package:type/entry name, so the message shows the id as it
    // is declared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
