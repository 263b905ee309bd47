package com.jalladex.carrefouruae.feature.pdp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.jalladex.carrefouruae.feature.pdp.databinding.PdpPrinoNixItemBinding;
import databinding.CustomViewIngredientsBinding;
import databinding.DescriptionFragmentBinding;
import databinding.DietryItemBinding;
import databinding.FragmentColdCutBinding;
import databinding.FragmentPdpInformationBinding;
import databinding.HighLightViewBinding;
import databinding.IngredientSectionsBinding;
import databinding.ItemExtendedWarrantyBinding;
import databinding.ItemImageGalleryBinding;
import databinding.ItemInformationBinding;
import databinding.ItemIngredientsAndNutritionBinding;
import databinding.ItemIngredientsBinding;
import databinding.ItemProductVariantBinding;
import databinding.LayoutFlexMediaBinding;
import databinding.LayoutPdpAddToOrderBinding;
import databinding.LayoutPdpDeliverySectionViewBinding;
import databinding.LayoutPdpErrorBinding;
import databinding.LayoutPdpExtendedWarrantyBinding;
import databinding.LayoutPdpFreeInstallationBinding;
import databinding.LayoutPdpPreorderBinding;
import databinding.LayoutPdpRecommendedProductsBinding;
import databinding.LayoutPdpScrollToTopBinding;
import databinding.LayoutProductIngredientsAndNutritionBinding;
import databinding.LayoutPromoBannerBottomSheetBinding;
import databinding.LayoutSubscriptionToastBinding;
import databinding.LayoutValueAddedServiceBinding;
import databinding.MoreSellerBinding;
import databinding.PdpPromoOrderAmendBadgeItemBinding;
import databinding.PdpSoldAndDeliveryViewBinding;
import databinding.QuantityItemBinding;
import databinding.ReviewAndRatingBinding;
import databinding.ReviewCommentBinding;
import databinding.ReviewCommentFormBinding;
import databinding.ReviewSuccessBinding;
import databinding.ReviewViewBinding;
import databinding.ReviewViewLayoutBinding;
import databinding.SellerDialogCellBinding;
import databinding.ShowMoreBinding;
import databinding.TechnicalDescriptionCellBinding;
import databinding.TechnicalDescriptionParentLayoutBinding;
import databinding.TechnicalDescritionFragmentBinding;
import databinding.UpsellingWarrantyBinding;

/**
 * Binding mapper of the product page module: its data-binding layouts and the binding classes built for them.
 * A layout this module does not hold falls through to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CUSTOMVIEWINGREDIENTS = 1;
  private static final int LAYOUT_DESCRIPTIONFRAGMENT = 2;
  private static final int LAYOUT_DIETRYITEM = 3;
  private static final int LAYOUT_FRAGMENTCOLDCUT = 4;
  private static final int LAYOUT_FRAGMENTPDPINFORMATION = 5;
  private static final int LAYOUT_HIGHLIGHTVIEW = 6;
  private static final int LAYOUT_ITEMEXTENDEDWARRANTY = 7;
  private static final int LAYOUT_ITEMIMAGEGALLERY = 8;
  private static final int LAYOUT_ITEMINFORMATION = 9;
  private static final int LAYOUT_ITEMINGREDIENTS = 10;
  private static final int LAYOUT_ITEMINGREDIENTSANDNUTRITION = 11;
  private static final int LAYOUT_ITEMPRODUCTVARIANT = 12;
  private static final int LAYOUT_LAYOUTFLEXMEDIA = 13;
  private static final int LAYOUT_LAYOUTINGREDIENTSECTIONS = 14;
  private static final int LAYOUT_LAYOUTPDPADDTOORDER = 15;
  private static final int LAYOUT_LAYOUTPDPDELIVERYSECTIONVIEW = 16;
  private static final int LAYOUT_LAYOUTPDPERROR = 17;
  private static final int LAYOUT_LAYOUTPDPEXTENDEDWARRANTY = 18;
  private static final int LAYOUT_LAYOUTPDPFREEINSTALLATION = 19;
  private static final int LAYOUT_LAYOUTPDPPREORDER = 20;
  private static final int LAYOUT_LAYOUTPDPRECOMMENDEDPRODUCTS = 21;
  private static final int LAYOUT_LAYOUTPDPSCROLLTOTOP = 22;
  private static final int LAYOUT_LAYOUTPRODUCTINGREDIENTSANDNUTRITION = 23;
  private static final int LAYOUT_LAYOUTPROMOBANNERBOTTOMSHEET = 24;
  private static final int LAYOUT_LAYOUTSUBSCRIPTIONTOAST = 25;
  private static final int LAYOUT_LAYOUTUPSELLINGEXTENDEDWARRANTY = 26;
  private static final int LAYOUT_LAYOUTVALUEADDEDSERVICE = 27;
  private static final int LAYOUT_MORESELLERDIALOG = 28;
  private static final int LAYOUT_PDPPROMOBADGEITEM = 29;
  private static final int LAYOUT_PDPPROMOORDERAMENDBADGEITEM = 30;
  private static final int LAYOUT_PDPSOLDANDDELIVERYVIEW = 31;
  private static final int LAYOUT_QUANTITYITEM = 32;
  private static final int LAYOUT_RATINGANDREVIEWLAYOUT = 33;
  private static final int LAYOUT_REVIEWCOMMENTFORM = 34;
  private static final int LAYOUT_REVIEWCOMMENTLAYOUT = 35;
  private static final int LAYOUT_REVIEWSUCCESS = 36;
  private static final int LAYOUT_REVIEWVIEWCELL = 37;
  private static final int LAYOUT_REVIEWVIEWLAYOUT = 38;
  private static final int LAYOUT_SELLERDIALOGCELL = 39;
  private static final int LAYOUT_SHOWMORELAYOUT = 40;
  private static final int LAYOUT_TECHNICALDESCRIPTIONCELL = 41;
  private static final int LAYOUT_TECHNICALDESCRIPTIONPARENTLAYOUT = 42;
  private static final int LAYOUT_TECHNICALDESCRITIONFRAGMENT = 43;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_view_ingredients, LAYOUT_CUSTOMVIEWINGREDIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.description_fragment, LAYOUT_DESCRIPTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dietry_item, LAYOUT_DIETRYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cold_cut, LAYOUT_FRAGMENTCOLDCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pdp_information, LAYOUT_FRAGMENTPDPINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.highlight_view, LAYOUT_HIGHLIGHTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extended_warranty, LAYOUT_ITEMEXTENDEDWARRANTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_gallery, LAYOUT_ITEMIMAGEGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_information, LAYOUT_ITEMINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ingredients, LAYOUT_ITEMINGREDIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ingredients_and_nutrition, LAYOUT_ITEMINGREDIENTSANDNUTRITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_variant, LAYOUT_ITEMPRODUCTVARIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_flex_media, LAYOUT_LAYOUTFLEXMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ingredient_sections, LAYOUT_LAYOUTINGREDIENTSECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pdp_add_to_order, LAYOUT_LAYOUTPDPADDTOORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pdp_delivery_section_view, LAYOUT_LAYOUTPDPDELIVERYSECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pdp_error, LAYOUT_LAYOUTPDPERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pdp_extended_warranty, LAYOUT_LAYOUTPDPEXTENDEDWARRANTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pdp_free_installation, LAYOUT_LAYOUTPDPFREEINSTALLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pdp_preorder, LAYOUT_LAYOUTPDPPREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pdp_recommended_products, LAYOUT_LAYOUTPDPRECOMMENDEDPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pdp_scroll_to_top, LAYOUT_LAYOUTPDPSCROLLTOTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_product_ingredients_and_nutrition, LAYOUT_LAYOUTPRODUCTINGREDIENTSANDNUTRITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_promo_banner_bottom_sheet, LAYOUT_LAYOUTPROMOBANNERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscription_toast, LAYOUT_LAYOUTSUBSCRIPTIONTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_upselling_extended_warranty, LAYOUT_LAYOUTUPSELLINGEXTENDEDWARRANTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_value_added_service, LAYOUT_LAYOUTVALUEADDEDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_seller_dialog, LAYOUT_MORESELLERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdp_promo_badge_item, LAYOUT_PDPPROMOBADGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdp_promo_order_amend_badge_item, LAYOUT_PDPPROMOORDERAMENDBADGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdp_sold_and_delivery_view, LAYOUT_PDPSOLDANDDELIVERYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quantity_item, LAYOUT_QUANTITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_and_review_layout, LAYOUT_RATINGANDREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_comment_form, LAYOUT_REVIEWCOMMENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_comment_layout, LAYOUT_REVIEWCOMMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_success, LAYOUT_REVIEWSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_view_cell, LAYOUT_REVIEWVIEWCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_view_layout, LAYOUT_REVIEWVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seller_dialog_cell, LAYOUT_SELLERDIALOGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_more_layout, LAYOUT_SHOWMORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.technical_description_cell, LAYOUT_TECHNICALDESCRIPTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.technical_description_parent_layout, LAYOUT_TECHNICALDESCRIPTIONPARENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.technical_descrition_fragment, LAYOUT_TECHNICALDESCRITIONFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case LAYOUT_CUSTOMVIEWINGREDIENTS: {
        if ("layout/custom_view_ingredients_0".equals(tag)) {
          return new CustomViewIngredientsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_view_ingredients is invalid. Received: " + tag);
      }
      case LAYOUT_DESCRIPTIONFRAGMENT: {
        if ("layout/description_fragment_0".equals(tag)) {
          return new DescriptionFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for description_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_DIETRYITEM: {
        if ("layout/dietry_item_0".equals(tag)) {
          return new DietryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dietry_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCOLDCUT: {
        if ("layout/fragment_cold_cut_0".equals(tag)) {
          return new FragmentColdCutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cold_cut is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPDPINFORMATION: {
        if ("layout/fragment_pdp_information_0".equals(tag)) {
          return new FragmentPdpInformationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdp_information is invalid. Received: " + tag);
      }
      case LAYOUT_HIGHLIGHTVIEW: {
        if ("layout/highlight_view_0".equals(tag)) {
          return new HighLightViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for highlight_view is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMEXTENDEDWARRANTY: {
        if ("layout/item_extended_warranty_0".equals(tag)) {
          return new ItemExtendedWarrantyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_extended_warranty is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMIMAGEGALLERY: {
        if ("layout/item_image_gallery_0".equals(tag)) {
          return new ItemImageGalleryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_gallery is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMINFORMATION: {
        if ("layout/item_information_0".equals(tag)) {
          return new ItemInformationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_information is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMINGREDIENTS: {
        if ("layout/item_ingredients_0".equals(tag)) {
          return new ItemIngredientsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ingredients is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMINGREDIENTSANDNUTRITION: {
        if ("layout/item_ingredients_and_nutrition_0".equals(tag)) {
          return new ItemIngredientsAndNutritionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ingredients_and_nutrition is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPRODUCTVARIANT: {
        if ("layout/item_product_variant_0".equals(tag)) {
          return new ItemProductVariantBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_variant is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTFLEXMEDIA: {
        if ("layout/layout_flex_media_0".equals(tag)) {
          return new LayoutFlexMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_flex_media is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTINGREDIENTSECTIONS: {
        if ("layout/layout_ingredient_sections_0".equals(tag)) {
          return new IngredientSectionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ingredient_sections is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPDPADDTOORDER: {
        if ("layout/layout_pdp_add_to_order_0".equals(tag)) {
          return new LayoutPdpAddToOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_add_to_order is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPDPDELIVERYSECTIONVIEW: {
        if ("layout/layout_pdp_delivery_section_view_0".equals(tag)) {
          return new LayoutPdpDeliverySectionViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_delivery_section_view is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPDPERROR: {
        if ("layout/layout_pdp_error_0".equals(tag)) {
          return new LayoutPdpErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_error is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPDPEXTENDEDWARRANTY: {
        if ("layout/layout_pdp_extended_warranty_0".equals(tag)) {
          return new LayoutPdpExtendedWarrantyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_extended_warranty is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPDPFREEINSTALLATION: {
        if ("layout/layout_pdp_free_installation_0".equals(tag)) {
          return new LayoutPdpFreeInstallationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_free_installation is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPDPPREORDER: {
        if ("layout/layout_pdp_preorder_0".equals(tag)) {
          return new LayoutPdpPreorderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_preorder is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPDPRECOMMENDEDPRODUCTS: {
        if ("layout/layout_pdp_recommended_products_0".equals(tag)) {
          return new LayoutPdpRecommendedProductsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_recommended_products is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPDPSCROLLTOTOP: {
        if ("layout/layout_pdp_scroll_to_top_0".equals(tag)) {
          return new LayoutPdpScrollToTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_scroll_to_top is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPRODUCTINGREDIENTSANDNUTRITION: {
        if ("layout/layout_product_ingredients_and_nutrition_0".equals(tag)) {
          return new LayoutProductIngredientsAndNutritionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_ingredients_and_nutrition is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTPROMOBANNERBOTTOMSHEET: {
        if ("layout/layout_promo_banner_bottom_sheet_0".equals(tag)) {
          return new LayoutPromoBannerBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_promo_banner_bottom_sheet is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTSUBSCRIPTIONTOAST: {
        if ("layout/layout_subscription_toast_0".equals(tag)) {
          return new LayoutSubscriptionToastBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_subscription_toast is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTUPSELLINGEXTENDEDWARRANTY: {
        if ("layout/layout_upselling_extended_warranty_0".equals(tag)) {
          return new UpsellingWarrantyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upselling_extended_warranty is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTVALUEADDEDSERVICE: {
        if ("layout/layout_value_added_service_0".equals(tag)) {
          return new LayoutValueAddedServiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_value_added_service is invalid. Received: " + tag);
      }
      case LAYOUT_MORESELLERDIALOG: {
        if ("layout/more_seller_dialog_0".equals(tag)) {
          return new MoreSellerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for more_seller_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_PDPPROMOBADGEITEM: {
        if ("layout/pdp_promo_badge_item_0".equals(tag)) {
          return new PdpPrinoNixItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdp_promo_badge_item is invalid. Received: " + tag);
      }
      case LAYOUT_PDPPROMOORDERAMENDBADGEITEM: {
        if ("layout/pdp_promo_order_amend_badge_item_0".equals(tag)) {
          return new PdpPromoOrderAmendBadgeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdp_promo_order_amend_badge_item is invalid. Received: " + tag);
      }
      case LAYOUT_PDPSOLDANDDELIVERYVIEW: {
        if ("layout/pdp_sold_and_delivery_view_0".equals(tag)) {
          return new PdpSoldAndDeliveryViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pdp_sold_and_delivery_view is invalid. Received: " + tag);
      }
      case LAYOUT_QUANTITYITEM: {
        if ("layout/quantity_item_0".equals(tag)) {
          return new QuantityItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quantity_item is invalid. Received: " + tag);
      }
      case LAYOUT_RATINGANDREVIEWLAYOUT: {
        if ("layout/rating_and_review_layout_0".equals(tag)) {
          return new ReviewAndRatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rating_and_review_layout is invalid. Received: " + tag);
      }
      case LAYOUT_REVIEWCOMMENTFORM: {
        if ("layout/review_comment_form_0".equals(tag)) {
          return new ReviewCommentFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_comment_form is invalid. Received: " + tag);
      }
      case LAYOUT_REVIEWCOMMENTLAYOUT: {
        if ("layout/review_comment_layout_0".equals(tag)) {
          return new ReviewCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_comment_layout is invalid. Received: " + tag);
      }
      case LAYOUT_REVIEWSUCCESS: {
        if ("layout/review_success_0".equals(tag)) {
          return new ReviewSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_success is invalid. Received: " + tag);
      }
      case LAYOUT_REVIEWVIEWCELL: {
        if ("layout/review_view_cell_0".equals(tag)) {
          return new ReviewViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_view_cell is invalid. Received: " + tag);
      }
      case LAYOUT_REVIEWVIEWLAYOUT: {
        if ("layout/review_view_layout_0".equals(tag)) {
          return new ReviewViewLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_view_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SELLERDIALOGCELL: {
        if ("layout/seller_dialog_cell_0".equals(tag)) {
          return new SellerDialogCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for seller_dialog_cell is invalid. Received: " + tag);
      }
      case LAYOUT_SHOWMORELAYOUT: {
        if ("layout/show_more_layout_0".equals(tag)) {
          return new ShowMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for show_more_layout is invalid. Received: " + tag);
      }
      case LAYOUT_TECHNICALDESCRIPTIONCELL: {
        if ("layout/technical_description_cell_0".equals(tag)) {
          return new TechnicalDescriptionCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for technical_description_cell is invalid. Received: " + tag);
      }
      case LAYOUT_TECHNICALDESCRIPTIONPARENTLAYOUT: {
        if ("layout/technical_description_parent_layout_0".equals(tag)) {
          return new TechnicalDescriptionParentLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for technical_description_parent_layout is invalid. Received: " + tag);
      }
      case LAYOUT_TECHNICALDESCRITIONFRAGMENT: {
        if ("layout/technical_descrition_fragment_0".equals(tag)) {
          return new TechnicalDescritionFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for technical_descrition_fragment is invalid. Received: " + tag);
      }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      sKeys.put("layout/custom_view_ingredients_0", R.layout.custom_view_ingredients);
      sKeys.put("layout/description_fragment_0", R.layout.description_fragment);
      sKeys.put("layout/dietry_item_0", R.layout.dietry_item);
      sKeys.put("layout/fragment_cold_cut_0", R.layout.fragment_cold_cut);
      sKeys.put("layout/fragment_pdp_information_0", R.layout.fragment_pdp_information);
      sKeys.put("layout/highlight_view_0", R.layout.highlight_view);
      sKeys.put("layout/item_extended_warranty_0", R.layout.item_extended_warranty);
      sKeys.put("layout/item_image_gallery_0", R.layout.item_image_gallery);
      sKeys.put("layout/item_information_0", R.layout.item_information);
      sKeys.put("layout/item_ingredients_0", R.layout.item_ingredients);
      sKeys.put("layout/item_ingredients_and_nutrition_0", R.layout.item_ingredients_and_nutrition);
      sKeys.put("layout/item_product_variant_0", R.layout.item_product_variant);
      sKeys.put("layout/layout_flex_media_0", R.layout.layout_flex_media);
      sKeys.put("layout/layout_ingredient_sections_0", R.layout.layout_ingredient_sections);
      sKeys.put("layout/layout_pdp_add_to_order_0", R.layout.layout_pdp_add_to_order);
      sKeys.put("layout/layout_pdp_delivery_section_view_0", R.layout.layout_pdp_delivery_section_view);
      sKeys.put("layout/layout_pdp_error_0", R.layout.layout_pdp_error);
      sKeys.put("layout/layout_pdp_extended_warranty_0", R.layout.layout_pdp_extended_warranty);
      sKeys.put("layout/layout_pdp_free_installation_0", R.layout.layout_pdp_free_installation);
      sKeys.put("layout/layout_pdp_preorder_0", R.layout.layout_pdp_preorder);
      sKeys.put("layout/layout_pdp_recommended_products_0", R.layout.layout_pdp_recommended_products);
      sKeys.put("layout/layout_pdp_scroll_to_top_0", R.layout.layout_pdp_scroll_to_top);
      sKeys.put("layout/layout_product_ingredients_and_nutrition_0", R.layout.layout_product_ingredients_and_nutrition);
      sKeys.put("layout/layout_promo_banner_bottom_sheet_0", R.layout.layout_promo_banner_bottom_sheet);
      sKeys.put("layout/layout_subscription_toast_0", R.layout.layout_subscription_toast);
      sKeys.put("layout/layout_upselling_extended_warranty_0", R.layout.layout_upselling_extended_warranty);
      sKeys.put("layout/layout_value_added_service_0", R.layout.layout_value_added_service);
      sKeys.put("layout/more_seller_dialog_0", R.layout.more_seller_dialog);
      sKeys.put("layout/pdp_promo_badge_item_0", R.layout.pdp_promo_badge_item);
      sKeys.put("layout/pdp_promo_order_amend_badge_item_0", R.layout.pdp_promo_order_amend_badge_item);
      sKeys.put("layout/pdp_sold_and_delivery_view_0", R.layout.pdp_sold_and_delivery_view);
      sKeys.put("layout/quantity_item_0", R.layout.quantity_item);
      sKeys.put("layout/rating_and_review_layout_0", R.layout.rating_and_review_layout);
      sKeys.put("layout/review_comment_form_0", R.layout.review_comment_form);
      sKeys.put("layout/review_comment_layout_0", R.layout.review_comment_layout);
      sKeys.put("layout/review_success_0", R.layout.review_success);
      sKeys.put("layout/review_view_cell_0", R.layout.review_view_cell);
      sKeys.put("layout/review_view_layout_0", R.layout.review_view_layout);
      sKeys.put("layout/seller_dialog_cell_0", R.layout.seller_dialog_cell);
      sKeys.put("layout/show_more_layout_0", R.layout.show_more_layout);
      sKeys.put("layout/technical_description_cell_0", R.layout.technical_description_cell);
      sKeys.put("layout/technical_description_parent_layout_0", R.layout.technical_description_parent_layout);
      sKeys.put("layout/technical_descrition_fragment_0", R.layout.technical_descrition_fragment);
    }
  }
}
