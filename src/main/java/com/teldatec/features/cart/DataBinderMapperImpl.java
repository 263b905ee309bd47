/*
 * Turns an inflated layout id, plus the tag on its root view, into the cart module's binding
 * class. getDataBinder first maps the resource id to a local number from 1 to 4. It then checks
 * the root's tag against the one expected for that layout before building the binding. getLayoutId
 * runs the other way, from a tag back to the resource id. Unknown ids and tags give null or 0, so
 * a caller can ask other mappers.
 */
package com.teldatec.features.cart;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.teldatec.features.cart.databinding.QuantityPickerBinding;
import databinding.CartFooterBinding;
import databinding.SelectionFooterBinding;
import databinding.ItemCartEntryBinding;

/**
 * Binding mapper of the cart module: its data-binding layouts and the binding classes built for them.
 * A layout this module does not hold falls through to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_QUANTITYPICKER = 1;

  private static final int LAYOUT_CARTFOOTER = 2;

  private static final int LAYOUT_SELECTIONFOOTER = 3;

  private static final int LAYOUT_ITEMCARTENTRY = 4;

  /**
   * Maps resource ids to local numbers; SparseIntArray.get answers 0 for an id not put here, which
   * is why no local number is 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quantity_picker, LAYOUT_QUANTITYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cart_footer, LAYOUT_CARTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_footer, LAYOUT_SELECTIONFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart_entry, LAYOUT_ITEMCARTENTRY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive number means the layout belongs to this module; for example
    // R.layout.cart_footer gives 2 and, with the tag layout/cart_footer_0, a CartFooterBinding.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout's root must still carry its layout tag for the check below; an untagged view
      // fails at once instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case LAYOUT_QUANTITYPICKER: {
        if ("layout/quantity_picker_0".equals(tag)) {
          return new QuantityPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quantity_picker is invalid. Received: " + tag);
      }
      case LAYOUT_CARTFOOTER: {
        if ("layout/cart_footer_0".equals(tag)) {
          return new CartFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_footer is invalid. Received: " + tag);
      }
      case LAYOUT_SELECTIONFOOTER: {
        if ("layout/selection_footer_0".equals(tag)) {
          return new SelectionFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for selection_footer is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCARTENTRY: {
        if ("layout/item_cart_entry_0".equals(tag)) {
          return new ItemCartEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_entry is invalid. Received: " + tag);
      }
      }
    }
    // Reached only for a layout id this module does not list.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Whether the array is empty or not, null is returned: no layout of this module is bound from
    // several root views.
    if (views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Looks up the whole tag, so a tag with a suffix other than _0 gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is named (_all); any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/quantity_picker_0", R.layout.quantity_picker);
      sKeys.put("layout/cart_footer_0", R.layout.cart_footer);
      sKeys.put("layout/selection_footer_0", R.layout.selection_footer);
      sKeys.put("layout/item_cart_entry_0", R.layout.item_cart_entry);
    }
  }
}
