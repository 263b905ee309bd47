/*
 * Ties the month and year NumberPickers of the card expiry picker layout to fields through plain
 * view binding, with no bound variables and no rebind cycle. inflate creates the layout and hands
 * its root to bind. bind looks both pickers up by id and either builds the binding or throws,
 * naming the id it failed on.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysanex.base.R;

/**
 * View binding of layout card_expiry_date_picker: the month and year pickers of the card expiry
 * dialog.
 */
public final class CardExpiryDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final NumberPicker yearPicker;

  private CardExpiryDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker monthPicker, @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardExpiryDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardExpiryDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root, which bind casts to
    // LinearLayout. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_expiry_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardExpiryDatePickerBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so if the month picker is present but the year picker
    // is not, the message built below names the year picker's id.
    int id = R.id.month_picker;
    NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
    if (monthPicker != null) {
      id = R.id.year_picker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker != null) {
        return new CardExpiryDatePickerBinding((LinearLayout) rootView, monthPicker, yearPicker);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
