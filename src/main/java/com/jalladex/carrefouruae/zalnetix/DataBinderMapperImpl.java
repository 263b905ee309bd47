/*
 * Picks the data-binding class for each of this module's twelve layouts and maps root-view tags
 * back to layout resource ids. getDataBinder turns a layout resource id into a local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks that the root view carries the matching "layout/<name>_0"
 * tag before it builds the binding. getLayoutId goes the other way, from such a tag string to the
 * resource id, through InnerLayoutIdLookup. Ids and tags that are not in the tables yield null or
 * 0 instead of an exception, and collectDependencies adds the base adapters' mapper next to this
 * one. All tables are filled once in static initialisers and only read afterwards.
 */
package com.jalladex.carrefouruae.zalnetix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding mapper of the Food-To-Go module: its data-binding layouts and the binding classes built for them.
 * Local ids run from 1 in the order of the layout names; 0 is the "absent" value of the lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids are the switch labels in getDataBinder. They must stay distinct and above 0,
   * because SparseIntArray.get gives 0 for a key it does not hold, and the code reads 0 as "not
   * this module's layout".
   */
  private static final int LAYOUT_FTGBOTTOMVIEW = 1;

  private static final int LAYOUT_FTGFRAGMENTINSTRUCTIONS = 2;

  private static final int LAYOUT_FTGFRAGMENTINTERMEDIATE = 3;

  private static final int LAYOUT_FTGFRAGMENTLANDING = 4;

  private static final int LAYOUT_FTGFRAGMENTMORE = 5;

  private static final int LAYOUT_FTGFRAGMENTPRODUCTLIST = 6;

  private static final int LAYOUT_FTGFRAGMENTSTORELISTING = 7;

  private static final int LAYOUT_FTGQUANTITYLAYOUT = 8;

  private static final int LAYOUT_FTGFRAGMENTDISCOVER = 9;

  private static final int LAYOUT_FTGFRAGMENTPAYMENTCARDSLIST = 10;

  private static final int LAYOUT_FTGFRAGMENTHOME = 11;

  private static final int LAYOUT_FTGFRAGMENTCART = 12;

  /**
   * Holds one entry per layout. Keys are the resource ids from R.layout, and values are the local
   * ids above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Adding a layout needs four matching edits: a constant, an entry here, a case in
    // getDataBinder and a tag in InnerLayoutIdLookup. If this entry is missing, getDataBinder
    // returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_bottom_view, LAYOUT_FTGBOTTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_instructions, LAYOUT_FTGFRAGMENTINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_intermediate, LAYOUT_FTGFRAGMENTINTERMEDIATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_landing, LAYOUT_FTGFRAGMENTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_more, LAYOUT_FTGFRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_product_list, LAYOUT_FTGFRAGMENTPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_store_listing, LAYOUT_FTGFRAGMENTSTORELISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_quantity_layout, LAYOUT_FTGQUANTITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_discover, LAYOUT_FTGFRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_payment_cards_list, LAYOUT_FTGFRAGMENTPAYMENTCARDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_home, LAYOUT_FTGFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_cart, LAYOUT_FTGFRAGMENTCART);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.ftg_fragment_cart gives 12 and reaches the cart case. A resource id
    // from another module gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is an Object. A tag that is not a String never equals the expected string, so it
      // ends in the IllegalArgumentException of its case.
      final Object tag = view.getTag();
      if (tag == null) {
        // A layout in this table whose root has no tag cannot be matched to a binding, so it fails
        // here instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FTGBOTTOMVIEW: {
          // The expected tag is "layout/" plus the layout name plus "_0", the same strings
          // InnerLayoutIdLookup uses as keys.
          if ("layout/ftg_bottom_view_0".equals(tag)) {
            return new databinding.FtgBottomViewBinding(component, view);
          }
          // Once the resource id is known to belong here, a wrong tag throws instead of returning
          // null, so the mismatch is not passed on silently.
          throw new IllegalArgumentException("The tag for ftg_bottom_view is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTINSTRUCTIONS: {
          if ("layout/ftg_fragment_instructions_0".equals(tag)) {
            return new databinding.InstructionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_instructions is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTINTERMEDIATE: {
          if ("layout/ftg_fragment_intermediate_0".equals(tag)) {
            return new databinding.FtgFragmentIntermediateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_intermediate is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTLANDING: {
          if ("layout/ftg_fragment_landing_0".equals(tag)) {
            return new databinding.FtgLandingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_landing is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTMORE: {
          if ("layout/ftg_fragment_more_0".equals(tag)) {
            return new databinding.FtgFragmentMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_more is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTPRODUCTLIST: {
          if ("layout/ftg_fragment_product_list_0".equals(tag)) {
            return new databinding.FtgFragmentProductListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_product_list is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTSTORELISTING: {
          if ("layout/ftg_fragment_store_listing_0".equals(tag)) {
            return new databinding.FtgStoreListingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_store_listing is invalid. Received: " + tag);
        }
        case LAYOUT_FTGQUANTITYLAYOUT: {
          if ("layout/ftg_quantity_layout_0".equals(tag)) {
            return new databinding.FtgQuantityLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_quantity_layout is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTDISCOVER: {
          if ("layout/ftg_fragment_discover_0".equals(tag)) {
            return new databinding.MftgDiscoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_discover is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTPAYMENTCARDSLIST: {
          if ("layout/ftg_fragment_payment_cards_list_0".equals(tag)) {
            return new databinding.PaymentCardsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_payment_cards_list is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTHOME: {
          if ("layout/ftg_fragment_home_0".equals(tag)) {
            return new databinding.FtgFragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_home is invalid. Received: " + tag);
        }
        case LAYOUT_FTGFRAGMENTCART: {
          if ("layout/ftg_fragment_cart_0".equals(tag)) {
            return new databinding.FtgFragmentCartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ftg_fragment_cart is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids that are not in the table. Every value the table holds has a case, and
    // every case returns or throws.
    return null;
  }

  /**
   * This returns null for every layoutId, including the twelve in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module is bound as a merge of several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/ftg_fragment_cart_0" gives R.layout.ftg_fragment_cart. An unknown tag
    // gives null, which the next line turns into 0 instead of unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, and it maps to "_all". SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list has room for the single dependency it holds, and a new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class is initialised on first access, so its table is built the first time
   * convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * This table is built the first time getLayoutId needs it. Its keys must match the tag strings
   * tested in getDataBinder, or a tag this method resolves would then fail the binder's check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/ftg_bottom_view_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_bottom_view);
      sKeys.put("layout/ftg_fragment_instructions_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_instructions);
      sKeys.put("layout/ftg_fragment_intermediate_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_intermediate);
      sKeys.put("layout/ftg_fragment_landing_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_landing);
      sKeys.put("layout/ftg_fragment_more_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_more);
      sKeys.put("layout/ftg_fragment_product_list_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_product_list);
      sKeys.put("layout/ftg_fragment_store_listing_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_store_listing);
      sKeys.put("layout/ftg_quantity_layout_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_quantity_layout);
      sKeys.put("layout/ftg_fragment_discover_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_discover);
      sKeys.put("layout/ftg_fragment_payment_cards_list_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_payment_cards_list);
      sKeys.put("layout/ftg_fragment_home_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_home);
      sKeys.put("layout/ftg_fragment_cart_0", com.jalladex.carrefouruae.zalnetix.R.layout.ftg_fragment_cart);
    }
  }
}
