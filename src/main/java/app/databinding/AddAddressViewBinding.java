/*
 * Holds typed references to every view of the add_address_view layout, so callers can reach them
 * without their own id lookups. An instance is built only through bind. Callers either pass it an
 * inflated view or use one of the two inflate methods, which inflate the layout and then hand its
 * root to bind. bind searches below the root for each required view in a fixed order and builds
 * the nested zone binding from the zone_layout view. It throws as soon as one view is absent;
 * otherwise the private constructor stores all of them in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.address.view.AddressProgressView;
import com.jalladex.carrefouruae.address.ui.view.SelectableAddressLabel;
import com.jalladex.carrefouruae.landeria.ErrorLayout;

import com.jalladex.carrefouruae.R;

/**
 * View binding of layout add_address_view: the add-address form: name, phone with verification, city, area, street, building, address, apartment, landmark, label and default flag, with the loader and error views
 */
public final class AddAddressViewBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it receives to FrameLayout only after every lookup
   * has succeeded, so a root of another class fails late, with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final TextView nameValidationTextView;

  @NonNull
  public final ImageView countryFlagImageView;

  @NonNull
  public final TextView countryCodeTextView;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final TextView verifyTextView;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final TextView phoneValidationTextView;

  /**
   * An AutoCompleteTextView rather than a plain EditText. The binding only stores it and sets no
   * adapter or listener on it; the same holds for the area field.
   */
  @NonNull
  public final AutoCompleteTextView cityAutoCompleteTextView;

  @NonNull
  public final View cityDivider;

  @NonNull
  public final TextView cityValidationTextView;

  @NonNull
  public final LinearLayout rlArea;

  @NonNull
  public final TextView areaHintTextView;

  @NonNull
  public final AutoCompleteTextView areaAutoCompleteTextView;

  @NonNull
  public final View areaDivider;

  @NonNull
  public final TextView areaValidationTextView;

  /**
   * This field holds a binding, not a view: the binding of the view with id zone_layout. Its eight
   * views are reached through it, e.g. zoneLayout.zoneAutoCompleteTextView, and
   * zoneLayout.getRoot() is that zone_layout view.
   */
  @NonNull
  public final AddAddressZoneLayoutBinding zoneLayout;

  @NonNull
  public final EditText streetEditText;

  @NonNull
  public final View streetDivider;

  @NonNull
  public final TextView streetValidationTextView;

  @NonNull
  public final EditText buildingEditText;

  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final View flatDivider;

  @NonNull
  public final TextView flatValidationTextView;

  @NonNull
  public final TextView addressValidationTextView;

  @NonNull
  public final EditText apartmentEditText;

  @NonNull
  public final TextView apartmentValidationTextView;

  @NonNull
  public final LinearLayout rlLandmark;

  @NonNull
  public final EditText landmarkEditText;

  @NonNull
  public final TextView textLandmarkEg;

  @NonNull
  public final View landmarkDivider;

  @NonNull
  public final TextView landmarkValidationTextView;

  /**
   * The home and office labels are two separate views, each found by its own id. Nothing in this
   * binding links them or keeps only one selected.
   */
  @NonNull
  public final SelectableAddressLabel selectableItemHome;

  @NonNull
  public final SelectableAddressLabel selectableItemOffice;

  @NonNull
  public final LinearLayout defaultAddressLayout;

  @NonNull
  public final CheckBox defaultAddressCheckBox;

  @NonNull
  public final Button saveAddressButton;

  /**
   * The error and progress views are required like every other view. The binding sets no
   * visibility on them, so what shows at first is whatever the layout declares.
   */
  @NonNull
  public final ErrorLayout errorLayout;

  @NonNull
  public final AddressProgressView progressView;

  /**
   * Private, so bind is the only way to obtain an instance. It stores each argument in the
   * matching field without checking it, because bind has already rejected every null. The argument
   * order must stay the same as in the call in bind.
   */
  private AddAddressViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull EditText nameEditText, @NonNull View nameDivider, @NonNull TextView nameValidationTextView, @NonNull ImageView countryFlagImageView, @NonNull TextView countryCodeTextView, @NonNull EditText phoneNumberEditText, @NonNull TextView verifyTextView, @NonNull View phoneDivider, @NonNull TextView phoneValidationTextView, @NonNull AutoCompleteTextView cityAutoCompleteTextView, @NonNull View cityDivider, @NonNull TextView cityValidationTextView, @NonNull LinearLayout rlArea, @NonNull TextView areaHintTextView, @NonNull AutoCompleteTextView areaAutoCompleteTextView, @NonNull View areaDivider, @NonNull TextView areaValidationTextView, @NonNull AddAddressZoneLayoutBinding zoneLayout, @NonNull EditText streetEditText, @NonNull View streetDivider, @NonNull TextView streetValidationTextView, @NonNull EditText buildingEditText, @NonNull EditText addressEditText, @NonNull View flatDivider, @NonNull TextView flatValidationTextView, @NonNull TextView addressValidationTextView, @NonNull EditText apartmentEditText, @NonNull TextView apartmentValidationTextView, @NonNull LinearLayout rlLandmark, @NonNull EditText landmarkEditText, @NonNull TextView textLandmarkEg, @NonNull View landmarkDivider, @NonNull TextView landmarkValidationTextView, @NonNull SelectableAddressLabel selectableItemHome, @NonNull SelectableAddressLabel selectableItemOffice, @NonNull LinearLayout defaultAddressLayout, @NonNull CheckBox defaultAddressCheckBox, @NonNull Button saveAddressButton, @NonNull ErrorLayout errorLayout, @NonNull AddressProgressView progressView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameEditText = nameEditText;
    this.nameDivider = nameDivider;
    this.nameValidationTextView = nameValidationTextView;
    this.countryFlagImageView = countryFlagImageView;
    this.countryCodeTextView = countryCodeTextView;
    this.phoneNumberEditText = phoneNumberEditText;
    this.verifyTextView = verifyTextView;
    this.phoneDivider = phoneDivider;
    this.phoneValidationTextView = phoneValidationTextView;
    this.cityAutoCompleteTextView = cityAutoCompleteTextView;
    this.cityDivider = cityDivider;
    this.cityValidationTextView = cityValidationTextView;
    this.rlArea = rlArea;
    this.areaHintTextView = areaHintTextView;
    this.areaAutoCompleteTextView = areaAutoCompleteTextView;
    this.areaDivider = areaDivider;
    this.areaValidationTextView = areaValidationTextView;
    this.zoneLayout = zoneLayout;
    this.streetEditText = streetEditText;
    this.streetDivider = streetDivider;
    this.streetValidationTextView = streetValidationTextView;
    this.buildingEditText = buildingEditText;
    this.addressEditText = addressEditText;
    this.flatDivider = flatDivider;
    this.flatValidationTextView = flatValidationTextView;
    this.addressValidationTextView = addressValidationTextView;
    this.apartmentEditText = apartmentEditText;
    this.apartmentValidationTextView = apartmentValidationTextView;
    this.rlLandmark = rlLandmark;
    this.landmarkEditText = landmarkEditText;
    this.textLandmarkEg = textLandmarkEg;
    this.landmarkDivider = landmarkDivider;
    this.landmarkValidationTextView = landmarkValidationTextView;
    this.selectableItemHome = selectableItemHome;
    this.selectableItemOffice = selectableItemOffice;
    this.defaultAddressLayout = defaultAddressLayout;
    this.defaultAddressCheckBox = defaultAddressCheckBox;
    this.saveAddressButton = saveAddressButton;
    this.errorLayout = errorLayout;
    this.progressView = progressView;
  }

  /**
   * Returns the view bind was given, typed as FrameLayout. Java allows an override to narrow the
   * View return type of the ViewBinding interface.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout params from a parent and is
   * attached to nothing; the caller must add it to a view tree.
   */
  @NonNull
  public static AddAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static AddAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params suited to it. attachToRoot is
    // always false here, so inflate returns the layout's own top view rather than the parent, and
    // that top view is what bind needs.
    View root = inflater.inflate(R.layout.add_address_view, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the layout's top view rather than
      // at parent.
      parent.addView(root);
    }
    // If a required view is missing, the exception is thrown here, after root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries these ids, not only on one returned by inflate; the
   * result refers to the existing views and copies nothing. The lookups search below rootView, so
   * the root itself is never matched by id.
   */
  @NonNull
  public static AddAddressViewBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out to the code after it, where id still holds the id
    // just searched. Reaching the return skips the throw entirely.
    missingId: {
      // Each step sets id before its lookup, and the error message depends on this order. E.g. if
      // content_layout is found but name_edit_text is not, the break happens with id equal to
      // R.id.name_edit_text, and that name is reported.
      id = R.id.content_layout;
      // findChildViewById is generic, so the local variable's type fixes the result type with no
      // visible cast. A view of another class under this id fails with ClassCastException at this
      // assignment, not with the missing-view error.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.name_edit_text;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }
      id = R.id.name_divider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }
      id = R.id.name_validation_text_view;
      TextView nameValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameValidationTextView == null) {
        break missingId;
      }
      id = R.id.country_flag_image_view;
      ImageView countryFlagImageView = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagImageView == null) {
        break missingId;
      }
      id = R.id.country_code_text_view;
      TextView countryCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTextView == null) {
        break missingId;
      }
      id = R.id.phone_number_edit_text;
      EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }
      id = R.id.verify_text_view;
      TextView verifyTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyTextView == null) {
        break missingId;
      }
      id = R.id.phone_divider;
      View phoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneDivider == null) {
        break missingId;
      }
      id = R.id.phone_validation_text_view;
      TextView phoneValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneValidationTextView == null) {
        break missingId;
      }
      id = R.id.city_auto_complete_text_view;
      AutoCompleteTextView cityAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityAutoCompleteTextView == null) {
        break missingId;
      }
      id = R.id.city_divider;
      View cityDivider = ViewBindings.findChildViewById(rootView, id);
      if (cityDivider == null) {
        break missingId;
      }
      id = R.id.city_validation_text_view;
      TextView cityValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityValidationTextView == null) {
        break missingId;
      }
      id = R.id.rl_area;
      LinearLayout rlArea = ViewBindings.findChildViewById(rootView, id);
      if (rlArea == null) {
        break missingId;
      }
      id = R.id.area_hint_text_view;
      TextView areaHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaHintTextView == null) {
        break missingId;
      }
      id = R.id.area_auto_complete_text_view;
      AutoCompleteTextView areaAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaAutoCompleteTextView == null) {
        break missingId;
      }
      id = R.id.area_divider;
      View areaDivider = ViewBindings.findChildViewById(rootView, id);
      if (areaDivider == null) {
        break missingId;
      }
      id = R.id.area_validation_text_view;
      TextView areaValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (areaValidationTextView == null) {
        break missingId;
      }
      // zone_layout is fetched as a plain View, because its fields come from the nested binding
      // rather than from this class.
      id = R.id.zone_layout;
      View zoneLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (zoneLayoutView == null) {
        break missingId;
      }
      // The nested bind returns a binding or throws; it never returns null, so no null check
      // follows. If one of the zone views is missing, its exception names that zone view's id.
      // That exception leaves this method before street_edit_text and any later view is looked up.
      AddAddressZoneLayoutBinding zoneLayout = AddAddressZoneLayoutBinding.bind(zoneLayoutView);
      id = R.id.street_edit_text;
      EditText streetEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetEditText == null) {
        break missingId;
      }
      id = R.id.street_divider;
      View streetDivider = ViewBindings.findChildViewById(rootView, id);
      if (streetDivider == null) {
        break missingId;
      }
      id = R.id.street_validation_text_view;
      TextView streetValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (streetValidationTextView == null) {
        break missingId;
      }
      id = R.id.building_edit_text;
      EditText buildingEditText = ViewBindings.findChildViewById(rootView, id);
      if (buildingEditText == null) {
        break missingId;
      }
      id = R.id.address_edit_text;
      EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }
      id = R.id.flat_divider;
      View flatDivider = ViewBindings.findChildViewById(rootView, id);
      if (flatDivider == null) {
        break missingId;
      }
      id = R.id.flat_validation_text_view;
      TextView flatValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (flatValidationTextView == null) {
        break missingId;
      }
      id = R.id.address_validation_text_view;
      TextView addressValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressValidationTextView == null) {
        break missingId;
      }
      id = R.id.apartment_edit_text;
      EditText apartmentEditText = ViewBindings.findChildViewById(rootView, id);
      if (apartmentEditText == null) {
        break missingId;
      }
      id = R.id.apartment_validation_text_view;
      TextView apartmentValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (apartmentValidationTextView == null) {
        break missingId;
      }
      id = R.id.rl_landmark;
      LinearLayout rlLandmark = ViewBindings.findChildViewById(rootView, id);
      if (rlLandmark == null) {
        break missingId;
      }
      id = R.id.landmark_edit_text;
      EditText landmarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (landmarkEditText == null) {
        break missingId;
      }
      id = R.id.text_landmark_eg;
      TextView textLandmarkEg = ViewBindings.findChildViewById(rootView, id);
      if (textLandmarkEg == null) {
        break missingId;
      }
      id = R.id.landmark_divider;
      View landmarkDivider = ViewBindings.findChildViewById(rootView, id);
      if (landmarkDivider == null) {
        break missingId;
      }
      id = R.id.landmark_validation_text_view;
      TextView landmarkValidationTextView = ViewBindings.findChildViewById(rootView, id);
      if (landmarkValidationTextView == null) {
        break missingId;
      }
      id = R.id.selectable_item_home;
      SelectableAddressLabel selectableItemHome = ViewBindings.findChildViewById(rootView, id);
      if (selectableItemHome == null) {
        break missingId;
      }
      id = R.id.selectable_item_office;
      SelectableAddressLabel selectableItemOffice = ViewBindings.findChildViewById(rootView, id);
      if (selectableItemOffice == null) {
        break missingId;
      }
      id = R.id.default_address_layout;
      LinearLayout defaultAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressLayout == null) {
        break missingId;
      }
      id = R.id.default_address_check_box;
      CheckBox defaultAddressCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressCheckBox == null) {
        break missingId;
      }
      id = R.id.save_address_button;
      Button saveAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAddressButton == null) {
        break missingId;
      }
      id = R.id.error_layout;
      ErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      id = R.id.progress_view;
      AddressProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // All lookups have succeeded. The cast is the only check of the root's type, and the
      // argument list must follow the constructor's parameter order exactly.
      return new AddAddressViewBinding((FrameLayout) rootView, contentLayout, nameEditText, nameDivider, nameValidationTextView, countryFlagImageView, countryCodeTextView, phoneNumberEditText, verifyTextView, phoneDivider, phoneValidationTextView, cityAutoCompleteTextView, cityDivider, cityValidationTextView, rlArea, areaHintTextView, areaAutoCompleteTextView, areaDivider, areaValidationTextView, zoneLayout, streetEditText, streetDivider, streetValidationTextView, buildingEditText, addressEditText, flatDivider, flatValidationTextView, addressValidationTextView, apartmentEditText, apartmentValidationTextView, rlLandmark, landmarkEditText, textLandmarkEg, landmarkDivider, landmarkValidationTextView, selectableItemHome, selectableItemOffice, defaultAddressLayout, defaultAddressCheckBox, saveAddressButton, errorLayout, progressView);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry. If the
    // id has no resource name, it throws Resources.NotFoundException instead.
    String missingIdName = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind or inflate time, rather than later
    // as a null field, since every field is non-null once construction succeeds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
