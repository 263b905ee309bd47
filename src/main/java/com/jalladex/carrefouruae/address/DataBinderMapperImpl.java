/*
 * Maps layout resources of the address module to their generated bindings, in both directions.
 * getDataBinder turns a layout resource id into a local id, checks the root view's tag and then
 * builds the binding. getLayoutId turns such a tag back into the layout resource id. Both tables
 * are filled in static initializers and only read afterwards. Layouts this mapper doesn't know
 * give null or 0, and collectDependencies adds the base adapters mapper so it is consulted as
 * well.
 */
package com.jalladex.carrefouruae.address;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.address.databinding.FragmentChooseLocationBinding;
import com.jalladex.carrefouruae.address.databinding.ItemExistingAddressBinding;

import databinding.ActivityMyAddressesBinding;
import databinding.AddAddressFormBinding;
import databinding.AddressPhoneVerificationBinding;
import databinding.BottomSheetAddressComponentBinding;
import databinding.SelectAddressBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinder mapper for the layouts of the address module: the address book, the choose-location
 * screen, the address form and the sheet holding it, the address selection sheet with its address
 * cards and the phone verification sheet. Local ids run 1 to 7; 0 means "not a layout of this
 * module".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids are the switch labels of getDataBinder. Each must be positive and distinct,
   * because a lookup miss yields 0 and only values above 0 enter the switch.
   */
  private static final int LAYOUT_ADDADDRESSFORM = 1;

  private static final int LAYOUT_ADDRESSPHONEVERIFICATION = 2;

  private static final int LAYOUT_FRAGMENTCHOOSELOCATION = 3;

  private static final int LAYOUT_FRAGMENTSELECTADDRESSBOTTOMSHEET = 4;

  private static final int LAYOUT_ACTIVITYMYADDRESSES = 5;

  private static final int LAYOUT_ITEMEXISTINGADDRESS = 6;

  private static final int LAYOUT_BOTTOMSHEETADDRESSCOMPONENT = 7;

  /**
   * Keys are layout resource ids and values are the local ids above; the capacity of 7 matches the
   * seven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_address_form, LAYOUT_ADDADDRESSFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_phone_verification, LAYOUT_ADDRESSPHONEVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_location, LAYOUT_FRAGMENTCHOOSELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_address_bottom_sheet, LAYOUT_FRAGMENTSELECTADDRESSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_addresses, LAYOUT_ACTIVITYMYADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_existing_address, LAYOUT_ITEMEXISTINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_address_component, LAYOUT_BOTTOMSHEETADDRESSCOMPONENT);
  }

  /**
   * A layout of this module whose root has no tag is an error; a tag of another variant too.
   * Layouts of other modules give null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it doesn't hold, so a layout of another module falls
    // through to the final return null. For example, R.layout.item_existing_address gives 6, and a
    // root tagged layout/item_existing_address_0 then yields an ItemExistingAddressBinding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case needs the exact tag layout/<name>_0. Any other tag throws
      // IllegalArgumentException naming the tag received, so a binding is only built on a root
      // carrying its own layout's tag.
      switch (localizedLayoutId) {
        case LAYOUT_ADDADDRESSFORM: {
          if ("layout/add_address_form_0".equals(tag)) {
            return new AddAddressFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_address_form is invalid. Received: " + tag);
        }
        case LAYOUT_ADDRESSPHONEVERIFICATION: {
          if ("layout/address_phone_verification_0".equals(tag)) {
            return new AddressPhoneVerificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for address_phone_verification is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCHOOSELOCATION: {
          if ("layout/fragment_choose_location_0".equals(tag)) {
            return new FragmentChooseLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_location is invalid. Received: " + tag);
        }
        // The layout fragment_select_address_bottom_sheet is bound by SelectAddressBinding; unlike
        // the other cases, the class name doesn't follow the layout name.
        case LAYOUT_FRAGMENTSELECTADDRESSBOTTOMSHEET: {
          if ("layout/fragment_select_address_bottom_sheet_0".equals(tag)) {
            return new SelectAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_address_bottom_sheet is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYMYADDRESSES: {
          if ("layout/activity_my_addresses_0".equals(tag)) {
            return new ActivityMyAddressesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_addresses is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMEXISTINGADDRESS: {
          if ("layout/item_existing_address_0".equals(tag)) {
            return new ItemExistingAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_existing_address is invalid. Received: " + tag);
        }
        case LAYOUT_BOTTOMSHEETADDRESSCOMPONENT: {
          if ("layout/bottom_sheet_address_component_0".equals(tag)) {
            return new BottomSheetAddressComponentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_address_component is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /** None of this module's layouts has several roots. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as a tag of no known layout, so callers get 0 rather than an
    // exception.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the table above: for example, "layout/activity_my_addresses_0" gives
    // R.layout.activity_my_addresses. The Integer is unboxed only after the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /** The module's layouts bind no variable by id, so only "_all" (0) has a name. */
  @Override
  public String convertBrIdToString(int id) {
    return id == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 holds the single dependency, the base adapters mapper, whose layouts are then
    // looked up through it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tag table sits in a nested class so it is built on first use, at the first getLayoutId
   * call with a non-null tag, rather than when the mapper class is loaded.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/add_address_form_0", R.layout.add_address_form);
      sKeys.put("layout/address_phone_verification_0", R.layout.address_phone_verification);
      sKeys.put("layout/fragment_choose_location_0", R.layout.fragment_choose_location);
      sKeys.put("layout/fragment_select_address_bottom_sheet_0", R.layout.fragment_select_address_bottom_sheet);
      sKeys.put("layout/activity_my_addresses_0", R.layout.activity_my_addresses);
      sKeys.put("layout/item_existing_address_0", R.layout.item_existing_address);
      sKeys.put("layout/bottom_sheet_address_component_0", R.layout.bottom_sheet_address_component);
    }
  }
}
