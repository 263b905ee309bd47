/*
 * Binds views of this module's layouts to their generated binding classes in two steps. A
 * framework layout id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * The view's tag is then checked against that layout's expected tag string before its binding
 * class is built. getLayoutId runs the other way, from a tag string back to the framework layout
 * id, through InnerLayoutIdLookup. To add a layout, give it a new local constant, an entry in both
 * tables and a switch case, all with the same layout and tag string, or lookups from one side will
 * fail.
 */
package com.jalladex.carrefouruae.fendemex;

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
 * Binding mapper of the Scan & Go module: its data-binding layouts and the binding classes built for them.
 * Local ids run from 1 in the order of the layout names; 0 is the "absent" value of the lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers are the switch labels in getDataBinder. They must stay distinct and above zero,
   * because zero is what the lookup answers for an unknown layout.
   */
  private static final int LAYOUT_FRAGMENTADDCARDOPTION = 1;

  private static final int LAYOUT_FRAGMENTINSTRUCTIONS = 2;

  private static final int LAYOUT_FRAGMENTPOSPAYMENT = 3;

  private static final int LAYOUT_FRAGMENTSCANPRODUCT = 4;

  private static final int LAYOUT_FRAGMENTSCNGDISCOVER = 5;

  private static final int LAYOUT_FRAGMENTSCNGSAVEDCARDLIST = 6;

  private static final int LAYOUT_SCANAGAINLAYOUT = 7;

  private static final int LAYOUT_SCANBUTTONS = 8;

  private static final int LAYOUT_SCANCAMERALAYOUT = 9;

  private static final int LAYOUT_SCANLAYOUT = 10;

  private static final int LAYOUT_SCANMESSAGE = 11;

  private static final int LAYOUT_SCANMESSAGELAYOUT = 12;

  private static final int LAYOUT_SCANSTATUS = 13;

  private static final int LAYOUT_SCNGBACKTOOLBAR = 14;

  private static final int LAYOUT_SCNGCAMERAPREVIEW = 15;

  private static final int LAYOUT_SCNGCARDLIST = 16;

  private static final int LAYOUT_SCNGDISCOVERIMAGEBODYVIEW = 17;

  private static final int LAYOUT_SCNGDISCOVERIMAGEVIEW = 18;

  private static final int LAYOUT_SCNGDISCOVERPARAGRAPHITEMVIEW = 19;

  private static final int LAYOUT_SCNGDISCOVERPARAGRAPHLISTVIEW = 20;

  private static final int LAYOUT_SCNGDISCOVERPARAGRAPHVIEW = 21;

  private static final int LAYOUT_SCNGDISCOVERVIDEOVIEW = 22;

  private static final int LAYOUT_SCNGINSTRUCTIONSTEP = 23;

  private static final int LAYOUT_SCNGTOOLBAR = 24;

  private static final int LAYOUT_FRAGMENTCARTLIST = 25;

  private static final int LAYOUT_LAYOUTSTARCHBAG = 26;

  private static final int LAYOUT_LAYOUTBASKETSORTTOOLBAR = 27;

  private static final int LAYOUT_FRAGMENTSCANBUSQRCODE = 28;

  private static final int LAYOUT_VIEWCAMERAXPREVIEW = 29;

  /**
   * Keyed by the framework layout id and holding the local constant. The capacity of 29 matches
   * the number of entries put below. SparseIntArray.get answers 0 for a key it lacks, which
   * getDataBinder reads as "not a layout of this module".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs a layout resource with its local number. A layout left out here is never
    // bound by this mapper, even if it has a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.fragment_add_card_option, LAYOUT_FRAGMENTADDCARDOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.fragment_instructions, LAYOUT_FRAGMENTINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.fragment_pos_payment, LAYOUT_FRAGMENTPOSPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.fragment_scan_product, LAYOUT_FRAGMENTSCANPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.fragment_scng_discover, LAYOUT_FRAGMENTSCNGDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.fragment_scng_saved_cardlist, LAYOUT_FRAGMENTSCNGSAVEDCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scan_again_layout, LAYOUT_SCANAGAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scan_buttons, LAYOUT_SCANBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scan_camera_layout, LAYOUT_SCANCAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scan_layout, LAYOUT_SCANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scan_message, LAYOUT_SCANMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scan_message_layout, LAYOUT_SCANMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scan_status, LAYOUT_SCANSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_back_toolbar, LAYOUT_SCNGBACKTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_camera_preview, LAYOUT_SCNGCAMERAPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_card_list, LAYOUT_SCNGCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_image_body_view, LAYOUT_SCNGDISCOVERIMAGEBODYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_image_view, LAYOUT_SCNGDISCOVERIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_paragraph_item_view, LAYOUT_SCNGDISCOVERPARAGRAPHITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_paragraph_list_view, LAYOUT_SCNGDISCOVERPARAGRAPHLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_paragraph_view, LAYOUT_SCNGDISCOVERPARAGRAPHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_video_view, LAYOUT_SCNGDISCOVERVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_instruction_step, LAYOUT_SCNGINSTRUCTIONSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.scng_toolbar, LAYOUT_SCNGTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.fragment_cartlist, LAYOUT_FRAGMENTCARTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.layout_starch_bag, LAYOUT_LAYOUTSTARCHBAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.layout_basket_sort_toolbar, LAYOUT_LAYOUTBASKETSORTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.fragment_scanbusqrcode, LAYOUT_FRAGMENTSCANBUSQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalladex.carrefouruae.fendemex.R.layout.view_camerax_preview, LAYOUT_VIEWCAMERAXPREVIEW);
  }

  /**
   * Builds the binding for a single-root view. It returns null, rather than failing, when layoutId
   * is not one of this module's layouts, so a caller can ask other mappers. For example,
   * R.layout.scan_status gives local 13, and a view tagged "layout/scan_status_0" yields a
   * ScanStatusBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id registered elsewhere, or any unregistered int, comes back as 0 here and falls through
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a registered layout reaches the tag checks. Unknown ids never touch the view, so a view
    // without a tag is only an error for this module's own layouts.
    if (localizedLayoutId > 0) {
      // The tag is read only after the layout is known, and a missing tag is an error rather than
      // a null result. The view cannot be bound without it.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, compared with equals. Any other value, including
      // the right layout name with a different suffix such as "layout/scan_status_1", throws
      // IllegalArgumentException with the received tag in the message.
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTADDCARDOPTION: {
          // Comparing the literal against the tag keeps a tag of a type other than String from
          // throwing here; it simply fails the match.
          if ("layout/fragment_add_card_option_0".equals(tag)) {
            return new databinding.FragmentAddCardOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_card_option is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTINSTRUCTIONS: {
          if ("layout/fragment_instructions_0".equals(tag)) {
            // A binding class's name need not follow its layout's name. fragment_instructions
            // builds InstructionsBinding, so when renaming, follow the case and not the constant's
            // name.
            return new databinding.InstructionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_instructions is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPOSPAYMENT: {
          if ("layout/fragment_pos_payment_0".equals(tag)) {
            // Binding classes come from several packages, such as bindings, binding and fs here.
            // Each case names its class's package explicitly.
            return new bindings.FragmentPosPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pos_payment is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSCANPRODUCT: {
          if ("layout/fragment_scan_product_0".equals(tag)) {
            return new databinding.ScanProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_product is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSCNGDISCOVER: {
          if ("layout/fragment_scng_discover_0".equals(tag)) {
            return new databinding.ScngDiscoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scng_discover is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSCNGSAVEDCARDLIST: {
          if ("layout/fragment_scng_saved_cardlist_0".equals(tag)) {
            return new databinding.ScngSavedCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scng_saved_cardlist is invalid. Received: " + tag);
        }
        case LAYOUT_SCANAGAINLAYOUT: {
          if ("layout/scan_again_layout_0".equals(tag)) {
            return new databinding.ScanAgainLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_again_layout is invalid. Received: " + tag);
        }
        case LAYOUT_SCANBUTTONS: {
          if ("layout/scan_buttons_0".equals(tag)) {
            return new databinding.ScanButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_buttons is invalid. Received: " + tag);
        }
        case LAYOUT_SCANCAMERALAYOUT: {
          if ("layout/scan_camera_layout_0".equals(tag)) {
            return new databinding.ScanCameraLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_camera_layout is invalid. Received: " + tag);
        }
        case LAYOUT_SCANLAYOUT: {
          if ("layout/scan_layout_0".equals(tag)) {
            return new databinding.ScanLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_layout is invalid. Received: " + tag);
        }
        case LAYOUT_SCANMESSAGE: {
          if ("layout/scan_message_0".equals(tag)) {
            return new databinding.ScanMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_message is invalid. Received: " + tag);
        }
        case LAYOUT_SCANMESSAGELAYOUT: {
          if ("layout/scan_message_layout_0".equals(tag)) {
            return new databinding.ScanMessageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_message_layout is invalid. Received: " + tag);
        }
        case LAYOUT_SCANSTATUS: {
          if ("layout/scan_status_0".equals(tag)) {
            return new databinding.ScanStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_status is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGBACKTOOLBAR: {
          if ("layout/scng_back_toolbar_0".equals(tag)) {
            return new databinding.ScngBackToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_back_toolbar is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGCAMERAPREVIEW: {
          if ("layout/scng_camera_preview_0".equals(tag)) {
            return new databinding.ScngCameraPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_camera_preview is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGCARDLIST: {
          if ("layout/scng_card_list_0".equals(tag)) {
            return new databinding.ScngCardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_card_list is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGDISCOVERIMAGEBODYVIEW: {
          if ("layout/scng_discover_image_body_view_0".equals(tag)) {
            return new binding.ScngDiscoverImageBodyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_discover_image_body_view is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGDISCOVERIMAGEVIEW: {
          if ("layout/scng_discover_image_view_0".equals(tag)) {
            return new binding.ScngDiscoverImageViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_discover_image_view is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGDISCOVERPARAGRAPHITEMVIEW: {
          if ("layout/scng_discover_paragraph_item_view_0".equals(tag)) {
            return new binding.ScngDiscoverParagraphItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_discover_paragraph_item_view is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGDISCOVERPARAGRAPHLISTVIEW: {
          if ("layout/scng_discover_paragraph_list_view_0".equals(tag)) {
            return new binding.ScngDiscoverParagraphListViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_discover_paragraph_list_view is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGDISCOVERPARAGRAPHVIEW: {
          if ("layout/scng_discover_paragraph_view_0".equals(tag)) {
            return new binding.ScngDiscoverParagraphViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_discover_paragraph_view is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGDISCOVERVIDEOVIEW: {
          if ("layout/scng_discover_video_view_0".equals(tag)) {
            return new binding.ScngDiscoverVideoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_discover_video_view is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGINSTRUCTIONSTEP: {
          if ("layout/scng_instruction_step_0".equals(tag)) {
            return new databinding.ScngInstructionStepBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_instruction_step is invalid. Received: " + tag);
        }
        case LAYOUT_SCNGTOOLBAR: {
          if ("layout/scng_toolbar_0".equals(tag)) {
            return new databinding.ScngToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scng_toolbar is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCARTLIST: {
          if ("layout/fragment_cartlist_0".equals(tag)) {
            // fragment_cartlist builds FragmentBasketBinding, another case where the binding
            // class's name differs from the layout's.
            return new databinding.FragmentBasketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cartlist is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTSTARCHBAG: {
          if ("layout/layout_starch_bag_0".equals(tag)) {
            return new databinding.LayoutStarchBagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_starch_bag is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTBASKETSORTTOOLBAR: {
          if ("layout/layout_basket_sort_toolbar_0".equals(tag)) {
            return new databinding.BasketSortToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_basket_sort_toolbar is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSCANBUSQRCODE: {
          if ("layout/fragment_scanbusqrcode_0".equals(tag)) {
            return new fs.ScanBusQRCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scanbusqrcode is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWCAMERAXPREVIEW: {
          if ("layout/view_camerax_preview_0".equals(tag)) {
            // The last local number, 29, equals the capacity given to both lookup tables.
            return new databinding.CameraXPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_camerax_preview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local lookup gave 0. Every registered layout either returns a binding
    // or throws inside its case, so none ends here.
    return null;
  }

  /**
   * The overload for views with several roots always answers null. A caller that needs such a
   * binding gets nothing from this mapper, whatever the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module is bound as a merge of several roots.
    return null;
  }

  /**
   * Turns a view tag back into the framework layout id. A null tag, or a tag not listed in
   * InnerLayoutIdLookup, gives 0. For example, "layout/scng_toolbar_0" gives
   * R.layout.scng_toolbar, while "layout/scng_toolbar_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static initializer. The Java language loads a
    // nested class only when it is first touched, so the map is filled on demand.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is done only after the null check, so an unknown tag cannot cause a
    // NullPointerException here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. Only id 0 is registered, as "_all", and
   * SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists the mappers to consult next, one here: the library's base adapters mapper. It is a fresh
   * instance each call and is allocated with the exact capacity of 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-id names, filled only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 stands for every variable of a binding at once. It is the single name this module
      // defines.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that getDataBinder
   * compares against. A string here must be identical to its switch case's literal, or a view that
   * binds fine would still report layout id 0 from getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // The entries keep the same order as the local numbers 1 to 29. Keeping that order makes it
      // easier to check that a layout appears in both tables and in the switch.
      sKeys.put("layout/fragment_add_card_option_0", com.jalladex.carrefouruae.fendemex.R.layout.fragment_add_card_option);
      sKeys.put("layout/fragment_instructions_0", com.jalladex.carrefouruae.fendemex.R.layout.fragment_instructions);
      sKeys.put("layout/fragment_pos_payment_0", com.jalladex.carrefouruae.fendemex.R.layout.fragment_pos_payment);
      sKeys.put("layout/fragment_scan_product_0", com.jalladex.carrefouruae.fendemex.R.layout.fragment_scan_product);
      sKeys.put("layout/fragment_scng_discover_0", com.jalladex.carrefouruae.fendemex.R.layout.fragment_scng_discover);
      sKeys.put("layout/fragment_scng_saved_cardlist_0", com.jalladex.carrefouruae.fendemex.R.layout.fragment_scng_saved_cardlist);
      sKeys.put("layout/scan_again_layout_0", com.jalladex.carrefouruae.fendemex.R.layout.scan_again_layout);
      sKeys.put("layout/scan_buttons_0", com.jalladex.carrefouruae.fendemex.R.layout.scan_buttons);
      sKeys.put("layout/scan_camera_layout_0", com.jalladex.carrefouruae.fendemex.R.layout.scan_camera_layout);
      sKeys.put("layout/scan_layout_0", com.jalladex.carrefouruae.fendemex.R.layout.scan_layout);
      sKeys.put("layout/scan_message_0", com.jalladex.carrefouruae.fendemex.R.layout.scan_message);
      sKeys.put("layout/scan_message_layout_0", com.jalladex.carrefouruae.fendemex.R.layout.scan_message_layout);
      sKeys.put("layout/scan_status_0", com.jalladex.carrefouruae.fendemex.R.layout.scan_status);
      sKeys.put("layout/scng_back_toolbar_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_back_toolbar);
      sKeys.put("layout/scng_camera_preview_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_camera_preview);
      sKeys.put("layout/scng_card_list_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_card_list);
      sKeys.put("layout/scng_discover_image_body_view_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_image_body_view);
      sKeys.put("layout/scng_discover_image_view_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_image_view);
      sKeys.put("layout/scng_discover_paragraph_item_view_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_paragraph_item_view);
      sKeys.put("layout/scng_discover_paragraph_list_view_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_paragraph_list_view);
      sKeys.put("layout/scng_discover_paragraph_view_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_paragraph_view);
      sKeys.put("layout/scng_discover_video_view_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_discover_video_view);
      sKeys.put("layout/scng_instruction_step_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_instruction_step);
      sKeys.put("layout/scng_toolbar_0", com.jalladex.carrefouruae.fendemex.R.layout.scng_toolbar);
      sKeys.put("layout/fragment_cartlist_0", com.jalladex.carrefouruae.fendemex.R.layout.fragment_cartlist);
      sKeys.put("layout/layout_starch_bag_0", com.jalladex.carrefouruae.fendemex.R.layout.layout_starch_bag);
      sKeys.put("layout/layout_basket_sort_toolbar_0", com.jalladex.carrefouruae.fendemex.R.layout.layout_basket_sort_toolbar);
      sKeys.put("layout/fragment_scanbusqrcode_0", com.jalladex.carrefouruae.fendemex.R.layout.fragment_scanbusqrcode);
      sKeys.put("layout/view_camerax_preview_0", com.jalladex.carrefouruae.fendemex.R.layout.view_camerax_preview);
    }
  }
}
