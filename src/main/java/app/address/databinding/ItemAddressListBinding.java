/*
 * Holds typed references to the six child views of an inflated address-list row. Both inflate
 * overloads inflate the row layout detached, attach it to the parent only when asked, and hand the
 * root to bind; bind can also wrap a row that already exists. bind finds each child by id beneath
 * the root and builds the binding only when all six are present, otherwise it throws.
 */
package app.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefouruae.address.R;

/**
 * View binding of layout item_address_list: a row of the address list: label, name, address and phone, with edit and delete buttons
 */
public final class ItemAddressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Private, so the only way to get an instance is through bind, after all six views have been
   * found.
   */
  private ItemAddressListBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull TextView nameText, @NonNull TextView addressText, @NonNull TextView phoneText, @NonNull ImageView editButton, @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.nameText = nameText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is inflated detached, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it returns the row's own root rather than the parent;
    // the parent is still passed so the root's layout attributes are resolved against it, and
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.item_address_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here; the row is added after the parent's
      // existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressListBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // Any break in this block skips the return and lands on the throw below, with id still holding
    // the id whose lookup failed.
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }
      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }
      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // The root passed in must itself be a LinearLayout, or this cast throws ClassCastException
      // even though every child was found.
      return new ItemAddressListBinding((LinearLayout) rootView, labelText, nameText, addressText, phoneText, editButton, deleteButton);
    }
    // The numeric id is turned into its resource name, so the message reads like
    // "package:id/name_text" rather than a bare number.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
