/*
 * Holds typed references to the eight views of the add_address_zone_layout layout: a hint, an
 * auto-complete field, a divider and a validation text for the zone, and the same four for the
 * zone area. The add-address binding builds it by calling bind on its zone_layout view. It can
 * also be inflated on its own through the inflate methods, which end in the same bind. bind throws
 * if any of the eight views is absent, so every field is non-null once an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalladex.carrefouruae.R;

/**
 * View binding of layout add_address_zone_layout: the zone number and zone area fields of the address form (countries with zone numbers)
 */
public final class AddAddressZoneLayoutBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the zone_layout view in the parent layout must
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView zoneHintTextView;

  @NonNull
  public final AutoCompleteTextView zoneAutoCompleteTextView;

  @NonNull
  public final View zoneDivider;

  @NonNull
  public final TextView zoneValidationTextView;

  @NonNull
  public final TextView zoneAreaHintTextView;

  @NonNull
  public final AutoCompleteTextView zoneAreaAutoCompleteTextView;

  @NonNull
  public final View zoneAreaDivider;

  @NonNull
  public final TextView zoneAreaValidationTextView;

  private AddAddressZoneLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView zoneHintTextView, @NonNull AutoCompleteTextView zoneAutoCompleteTextView, @NonNull View zoneDivider, @NonNull TextView zoneValidationTextView, @NonNull TextView zoneAreaHintTextView, @NonNull AutoCompleteTextView zoneAreaAutoCompleteTextView, @NonNull View zoneAreaDivider, @NonNull TextView zoneAreaValidationTextView) {
    this.rootView = rootView;
    this.zoneHintTextView = zoneHintTextView;
    this.zoneAutoCompleteTextView = zoneAutoCompleteTextView;
    this.zoneDivider = zoneDivider;
    this.zoneValidationTextView = zoneValidationTextView;
    this.zoneAreaHintTextView = zoneAreaHintTextView;
    this.zoneAreaAutoCompleteTextView = zoneAreaAutoCompleteTextView;
    this.zoneAreaDivider = zoneAreaDivider;
    this.zoneAreaValidationTextView = zoneAreaValidationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAddressZoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAddressZoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself, not parent, is what bind receives.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_address_zone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView. When called from the add-address binding, rootView is that
   * layout's zone_layout view, not the whole form.
   */
  @NonNull
  public static AddAddressZoneLayoutBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // A failed lookup breaks out with id still set to the id just searched, which the code after
    // the block reports.
    missingId: {
      id = R.id.zone_hint_text_view;
      TextView zoneHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (zoneHintTextView == null) {
        break missingId;
      }
      id = R.id.zone_auto_complete_text_view;
      AutoCompleteTextView zoneAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (zoneAutoCompleteTextView == null) {
        break missingId;
      }
      id = R.id.zone_divider;
      View zoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (zoneDivider == null) {
        break missingId;
      }
      id = R.id.zone_validation_text_view;
      TextView zoneValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (zoneValidationTextView == null) {
        break missingId;
      }
      id = R.id.zone_area_hint_text_view;
      TextView zoneAreaHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (zoneAreaHintTextView == null) {
        break missingId;
      }
      id = R.id.zone_area_auto_complete_text_view;
      AutoCompleteTextView zoneAreaAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (zoneAreaAutoCompleteTextView == null) {
        break missingId;
      }
      id = R.id.zone_area_divider;
      View zoneAreaDivider = ViewBindings.findChildViewById(rootView, id);
      if (zoneAreaDivider == null) {
        break missingId;
      }
      id = R.id.zone_area_validation_text_view;
      TextView zoneAreaValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (zoneAreaValidationTextView == null) {
        break missingId;
      }
      // The cast is the only check of the root's type; a root of another class throws
      // ClassCastException here.
      return new AddAddressZoneLayoutBinding((LinearLayout) rootView, zoneHintTextView, zoneAutoCompleteTextView, zoneDivider, zoneValidationTextView, zoneAreaHintTextView, zoneAreaAutoCompleteTextView, zoneAreaDivider, zoneAreaValidationTextView);
    }
    // When the add-address binding calls bind, this exception passes straight through it. The name
    // reported is therefore that of the zone view, not of zone_layout.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
