/*
 * Resolves Android data binding for this module's layouts. Given a layout resource id and an
 * inflated root view, getDataBinder picks the binding class whose root tag matches. getLayoutId
 * and convertBrIdToString translate root tags and variable ids back into resource ids and names.
 * Three static tables hold all shared state, each filled once in a static initializer:
 * INTERNAL_LAYOUT_ID_LOOKUP turns resource ids into the dense local keys that drive the switch,
 * InnerLayoutIdLookup turns root tags into resource ids, and InnerBrLookup turns variable ids into
 * names. Lookups that miss give null or 0 instead of throwing, which leaves the layout to the
 * mappers listed by collectDependencies, while a recognised layout with a missing or wrong tag
 * throws.
 */
package com.jalladex.components;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import components.binding.AggregatorItemBindingImpl;
import components.binding.BannerTwoInOneBindingImpl;
import components.binding.BrandItemBindingImpl;
import components.binding.BrandsItemBinding;
import components.binding.CategoryChildItemBinding;
import components.binding.CategoryCircleItemBinding;
import components.binding.CategoryParentItemBinding;
import components.binding.CategorySubChildItemBinding;
import components.binding.CmsCategoryRecyclerViewBinding;
import components.binding.CmsMyclubPointsViewBinding;
import components.binding.CmsMyclubWalletSharePointsViewBinding;
import components.binding.CmsRecyclerBindingImpl;
import components.binding.CmsRecyclerViewBinding;
import components.binding.CmsRecyclerViewWithMultiCategoriesBinding;
import components.binding.CmsRecyclerViewWithoutPaddingBinding;
import components.binding.DividerBindingImpl;
import components.binding.FooterBindingImpl;
import components.binding.CmsSubChildCategoryTitleBinding;
import components.binding.ComposeViewInteropBinding;
import components.binding.DefaultComposeViewBinding;
import components.binding.FrameLayoutForYourConvenienceItemBinding;
import components.binding.FrameLayoutWishListItemBinding;
import components.binding.ItemDisclaimerBinding;
import components.binding.ItemGamClpBinding;
import components.binding.ItemGoogleAdMonetizationBinding;
import components.binding.ItemGoogleAdMonetizationListingBinding;
import components.binding.LayoutBannerComponentItemBinding;
import components.binding.LayoutBannerComponentThreeInOneItemBinding;
import components.binding.LayoutCitrusBannerItemBinding;
import components.binding.LayoutDealsComponentItemBinding;
import components.binding.LayoutDealsComponentItemV2Binding;
import components.binding.LayoutFiveInOneComponentLargeRecyclerItemBinding;
import components.binding.LayoutFiveInOneComponentSmallRecyclerItemBinding;
import components.binding.LayoutForYourConvenienceItemBinding;
import components.binding.LayoutFourInOneComponentRecyclerItemBinding;
import components.binding.LayoutGamBannerClpBinding;
import components.binding.LayoutGoogleAdsMonetizationItemBinding;
import components.binding.LayoutOneMonetizationItemBinding;
import components.binding.LayoutPromotionalComponentItemBinding;
import components.binding.LayoutThreeMonetizationItemBinding;
import components.binding.LayoutTwoMonetizationItemBinding;
import components.binding.LeafletItemBinding;
import components.binding.MenuTitleBindingImpl;
import components.binding.PageComponentBrandLogoBinding;
import components.binding.PageComponentComposeViewItemBinding;
import components.binding.PageComponentRecyclerViewItemBinding;
import components.binding.ParagraphComponentRecyclerViewItemBinding;
import components.binding.SiblingCategoryItemBinding;
import components.binding.SixInOneBindingImpl;
import components.binding.SlimBannerBindingImpl;
import components.binding.SpecialCategoriesItemBinding;
import components.binding.TabsLayoutBinding;
import components.binding.VideoComponentRecyclerViewItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so each method reads only the static tables and any two instances
 * behave the same. Adding a layout means changing four places together: a new key constant, its
 * entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and its tag in
 * InnerLayoutIdLookup; leaving one out makes that layout fail in one path while still working in
 * another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys run densely from 1 to 53, one per layout handled here. They start at 1 because
   * SparseIntArray.get returns 0 for an absent key and getDataBinder reads 0 as not handled here,
   * so a key of 0 would make its layout unreachable. Each value must be distinct and must have a
   * matching case in the switch, or two layouts would share one binding class.
   */
  private static final int LAYOUT_AGGREGATORITEM = 1;

  private static final int LAYOUT_AGGREGATORITEMV2 = 2;

  private static final int LAYOUT_BANNERPAGECOMPONENTRECYCLERVIEWITEM = 3;

  private static final int LAYOUT_BRANDSITEM = 4;

  private static final int LAYOUT_CATEGORYCHILDITEM = 5;

  private static final int LAYOUT_CATEGORYCIRCLEITEM = 6;

  private static final int LAYOUT_CATEGORYPARENTITEM = 7;

  private static final int LAYOUT_CATEGORYSUBCHILDITEM = 8;

  private static final int LAYOUT_CMSCATEGORYRECYCLERVIEW = 9;

  private static final int LAYOUT_CMSMYCLUBPOINTSVIEW = 10;

  private static final int LAYOUT_CMSMYCLUBWALLETSHAREPOINTSVIEW = 11;

  private static final int LAYOUT_CMSRECYCLERVIEW = 12;

  /**
   * The key keeps the layout name's spelling, muti, while the binding class chosen for it is
   * spelled CmsRecyclerViewWithMultiCategoriesBinding, so a text search must use both spellings to
   * find every place this layout is handled.
   */
  private static final int LAYOUT_CMSRECYCLERVIEWWITHMUTICATEGORIES = 13;

  private static final int LAYOUT_CMSRECYCLERVIEWWITHOUTPADDING = 14;

  private static final int LAYOUT_CMSSUBCHILDCATEGORYDIVIDER = 15;

  private static final int LAYOUT_CMSSUBCHILDCATEGORYFOOTER = 16;

  private static final int LAYOUT_CMSSUBCHILDCATEGORYTITLE = 17;

  private static final int LAYOUT_COMPOSEVIEWINTEROP = 18;

  private static final int LAYOUT_DEFAULTCOMPOSEVIEW = 19;

  private static final int LAYOUT_FRAMELAYOUTFORYOURCONVENIENCEITEM = 20;

  private static final int LAYOUT_FRAMELAYOUTWISHLISTITEM = 21;

  private static final int LAYOUT_ITEMDISCLAIMER = 22;

  private static final int LAYOUT_ITEMGAMCLP = 23;

  private static final int LAYOUT_ITEMGOOGLEADMONETIZATION = 24;

  private static final int LAYOUT_ITEMGOOGLEADMONETIZATIONLISTING = 25;

  /**
   * Each key is LAYOUT_ followed by the layout name in capitals with its underscores removed, so
   * layout names that already begin with layout_ produce the doubled LAYOUT_LAYOUT prefix seen
   * from here to key 44.
   */
  private static final int LAYOUT_LAYOUTBANNERCOMPONENTITEM = 26;

  private static final int LAYOUT_LAYOUTBANNERCOMPONENTTHREEINONEITEM = 27;

  private static final int LAYOUT_LAYOUTBANNERCOMPONENTTWOINONEITEM = 28;

  private static final int LAYOUT_LAYOUTBRANDITEM = 29;

  private static final int LAYOUT_LAYOUTCITRUSBANNERITEM = 30;

  private static final int LAYOUT_LAYOUTDEALSCOMPONENTITEM = 31;

  private static final int LAYOUT_LAYOUTDEALSCOMPONENTITEMV2 = 32;

  private static final int LAYOUT_LAYOUTFIVEINONECOMPONENTLARGERECYCLERITEM = 33;

  private static final int LAYOUT_LAYOUTFIVEINONECOMPONENTSMALLRECYCLERITEM = 34;

  private static final int LAYOUT_LAYOUTFORYOURCONVENIENCEITEM = 35;

  private static final int LAYOUT_LAYOUTFOURINONECOMPONENTRECYCLERITEM = 36;

  private static final int LAYOUT_LAYOUTGAMBANNERCLP = 37;

  private static final int LAYOUT_LAYOUTGOOGLEADSMONETIZATIONITEM = 38;

  private static final int LAYOUT_LAYOUTONEMONETIZATIONITEM = 39;

  private static final int LAYOUT_LAYOUTPROMOTIONALCOMPONENTITEM = 40;

  private static final int LAYOUT_LAYOUTSIXINONECOMPONENTRECYCLERITEM = 41;

  private static final int LAYOUT_LAYOUTSLIMBANNERCOMPONENTITEM = 42;

  private static final int LAYOUT_LAYOUTTHREEMONETIZATIONITEM = 43;

  private static final int LAYOUT_LAYOUTTWOMONETIZATIONITEM = 44;

  private static final int LAYOUT_LEAFLETITEM = 45;

  private static final int LAYOUT_PAGECOMPONENTBRANDLOGO = 46;

  private static final int LAYOUT_PAGECOMPONENTCOMPOSEVIEWITEM = 47;

  private static final int LAYOUT_PAGECOMPONENTRECYCLERVIEWITEM = 48;

  private static final int LAYOUT_PARAGRAPHCOMPONENTRECYCLERVIEWITEM = 49;

  private static final int LAYOUT_SIBLINGCATEGORYITEM = 50;

  private static final int LAYOUT_SPECIALCATEGORIESITEM = 51;

  private static final int LAYOUT_TABSLAYOUT = 52;

  /**
   * Highest key; its value equals the number of layouts handled here, which is also the initial
   * capacity given to both layout tables below.
   */
  private static final int LAYOUT_VIDEOCOMPONENTRECYCLERVIEWITEM = 53;

  /**
   * Resource ids from R.layout are large, scattered integers that can't index an array or drive a
   * compact switch, so this table converts each one into the small local key range 1 to 53.
   * Initial capacity 53 matches the 53 put calls in the block below, so filling it needs no
   * growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Runs once when the class is initialised, before any method can read the table. Put order
    // here has no effect, since SparseIntArray keeps its keys sorted for binary search; what
    // matters is that each R.layout id appears once, because a second put with the same id would
    // replace the first key. Example: R.layout.brands_item is stored with value 4,
    // LAYOUT_BRANDSITEM.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregator_item, LAYOUT_AGGREGATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aggregator_item_v2, LAYOUT_AGGREGATORITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_page_component_recycler_view_item, LAYOUT_BANNERPAGECOMPONENTRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brands_item, LAYOUT_BRANDSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_child_item, LAYOUT_CATEGORYCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_circle_item, LAYOUT_CATEGORYCIRCLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_parent_item, LAYOUT_CATEGORYPARENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_sub_child_item, LAYOUT_CATEGORYSUBCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_category_recycler_view, LAYOUT_CMSCATEGORYRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_myclub_points_view, LAYOUT_CMSMYCLUBPOINTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_myclub_wallet_share_points_view, LAYOUT_CMSMYCLUBWALLETSHAREPOINTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_recycler_view, LAYOUT_CMSRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_recycler_view_with_muti_categories, LAYOUT_CMSRECYCLERVIEWWITHMUTICATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_recycler_view_without_padding, LAYOUT_CMSRECYCLERVIEWWITHOUTPADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_sub_child_category_divider, LAYOUT_CMSSUBCHILDCATEGORYDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_sub_child_category_footer, LAYOUT_CMSSUBCHILDCATEGORYFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_sub_child_category_title, LAYOUT_CMSSUBCHILDCATEGORYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compose_view_interop, LAYOUT_COMPOSEVIEWINTEROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.default_compose_view, LAYOUT_DEFAULTCOMPOSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_layout_for_your_convenience_item, LAYOUT_FRAMELAYOUTFORYOURCONVENIENCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_layout_wish_list_item, LAYOUT_FRAMELAYOUTWISHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_disclaimer, LAYOUT_ITEMDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gam_clp, LAYOUT_ITEMGAMCLP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_google_ad_monetization, LAYOUT_ITEMGOOGLEADMONETIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_google_ad_monetization_listing, LAYOUT_ITEMGOOGLEADMONETIZATIONLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_component_item, LAYOUT_LAYOUTBANNERCOMPONENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_component_three_in_one_item, LAYOUT_LAYOUTBANNERCOMPONENTTHREEINONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_component_two_in_one_item, LAYOUT_LAYOUTBANNERCOMPONENTTWOINONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_brand_item, LAYOUT_LAYOUTBRANDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_citrus_banner_item, LAYOUT_LAYOUTCITRUSBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_deals_component_item, LAYOUT_LAYOUTDEALSCOMPONENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_deals_component_item_v2, LAYOUT_LAYOUTDEALSCOMPONENTITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_five_in_one_component_large_recycler_item, LAYOUT_LAYOUTFIVEINONECOMPONENTLARGERECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_five_in_one_component_small_recycler_item, LAYOUT_LAYOUTFIVEINONECOMPONENTSMALLRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_for_your_convenience_item, LAYOUT_LAYOUTFORYOURCONVENIENCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_four_in_one_component_recycler_item, LAYOUT_LAYOUTFOURINONECOMPONENTRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gam_banner_clp, LAYOUT_LAYOUTGAMBANNERCLP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_google_ads_monetization_item, LAYOUT_LAYOUTGOOGLEADSMONETIZATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_one_monetization_item, LAYOUT_LAYOUTONEMONETIZATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_promotional_component_item, LAYOUT_LAYOUTPROMOTIONALCOMPONENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_six_in_one_component_recycler_item, LAYOUT_LAYOUTSIXINONECOMPONENTRECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_slim_banner_component_item, LAYOUT_LAYOUTSLIMBANNERCOMPONENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_three_monetization_item, LAYOUT_LAYOUTTHREEMONETIZATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_two_monetization_item, LAYOUT_LAYOUTTWOMONETIZATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leaflet_item, LAYOUT_LEAFLETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_component_brand_logo, LAYOUT_PAGECOMPONENTBRANDLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_component_compose_view_item, LAYOUT_PAGECOMPONENTCOMPOSEVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_component_recycler_view_item, LAYOUT_PAGECOMPONENTRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paragraph_component_recycler_view_item, LAYOUT_PARAGRAPHCOMPONENTRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sibling_category_item, LAYOUT_SIBLINGCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.special_categories_item, LAYOUT_SPECIALCATEGORIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tabs_layout, LAYOUT_TABSLAYOUT);
    // Last entry; after this block each local key from 1 to 53 is the value of exactly one put,
    // and every other resource id reads back as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_component_recycler_view_item, LAYOUT_VIDEOCOMPONENTRECYCLERVIEWITEM);
  }

  /**
   * Lists the mappers of the modules this one builds on, four in all: the androidx base adapters
   * mapper and three mappers from other modules of the app. The data binding library gathers these
   * so that layouts and variable ids owned by those modules resolve too, which is why the lookups
   * in this class return null or 0 rather than failing for ids they don't know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below; the list and each mapper in it are new
    // objects on every call, so a caller that changes the list touches no state kept here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefour.wrapper.hmsgms.DataBinderMapperImpl());
    result.add(new com.jalladex.carrefouruae.landeria.DataBinderMapperImpl());
    result.add(new com.cysanex.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Creates the binding object for one inflated root view. The resource id is first reduced to a
   * local key; a key of 0 means the layout belongs to some other mapper and the method returns
   * null. For a local layout the root view's tag must equal "layout/" plus the layout name plus
   * "_0", and only then is the matching binding class built with the given component and view.
   * Example: R.layout.leaflet_item gives key 45, and a view tagged "layout/leaflet_item_0" yields
   * a new LeafletItemBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id with no entry, and no local key is 0, so the guard
    // below cleanly separates this module's layouts from all others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be local, so views handed in with another
      // module's layout id are never checked or rejected here.
      final Object tag = view.getTag();
      // A local layout whose root carries no tag can't be matched against its expected tag.
      // Throwing here, instead of returning null, keeps the failure from being mistaken for a
      // layout this mapper doesn't own.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has a case for each of the 53 keys, and each case either returns a binding or
      // throws, so for a local layout control never falls through to the null return after the
      // switch. The case is chosen by layout id alone; the tag only confirms that the view really
      // came from that layout.
      switch(localizedLayoutId) {
        case  LAYOUT_AGGREGATORITEM: {
          // The literal's equals is called with the tag as argument, so a tag of any type can be
          // compared and a non-String tag simply fails to match. A view from aggregator_item is
          // bound with MenuTitleBindingImpl, whose name does not follow the layout name, so find a
          // layout's binding class through its case here.
          if ("layout/aggregator_item_0".equals(tag)) {
            return new MenuTitleBindingImpl(component, view);
          }
          // The message names the expected layout and the tag received. Example:
          // R.layout.aggregator_item passed with a view tagged "layout/aggregator_item_v2_0"
          // throws here; it does not move on to the next case, because the tag never selects a
          // case.
          throw new IllegalArgumentException("The tag for aggregator_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AGGREGATORITEMV2: {
          if ("layout/aggregator_item_v2_0".equals(tag)) {
            return new AggregatorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aggregator_item_v2 is invalid. Received: " + tag);
        }
        // This layout binds to CmsRecyclerBindingImpl, a class named differently from the layout,
        // so renaming either one needs this case, the tag string and both lookup tables changed
        // together.
        case  LAYOUT_BANNERPAGECOMPONENTRECYCLERVIEWITEM: {
          if ("layout/banner_page_component_recycler_view_item_0".equals(tag)) {
            return new CmsRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_page_component_recycler_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BRANDSITEM: {
          if ("layout/brands_item_0".equals(tag)) {
            return new BrandsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for brands_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYCHILDITEM: {
          if ("layout/category_child_item_0".equals(tag)) {
            return new CategoryChildItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYCIRCLEITEM: {
          if ("layout/category_circle_item_0".equals(tag)) {
            return new CategoryCircleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_circle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYPARENTITEM: {
          if ("layout/category_parent_item_0".equals(tag)) {
            return new CategoryParentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_parent_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYSUBCHILDITEM: {
          if ("layout/category_sub_child_item_0".equals(tag)) {
            return new CategorySubChildItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_sub_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSCATEGORYRECYCLERVIEW: {
          if ("layout/cms_category_recycler_view_0".equals(tag)) {
            return new CmsCategoryRecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_category_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSMYCLUBPOINTSVIEW: {
          if ("layout/cms_myclub_points_view_0".equals(tag)) {
            return new CmsMyclubPointsViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_myclub_points_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSMYCLUBWALLETSHAREPOINTSVIEW: {
          if ("layout/cms_myclub_wallet_share_points_view_0".equals(tag)) {
            return new CmsMyclubWalletSharePointsViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_myclub_wallet_share_points_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSRECYCLERVIEW: {
          if ("layout/cms_recycler_view_0".equals(tag)) {
            return new CmsRecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSRECYCLERVIEWWITHMUTICATEGORIES: {
          if ("layout/cms_recycler_view_with_muti_categories_0".equals(tag)) {
            return new CmsRecyclerViewWithMultiCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_recycler_view_with_muti_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSRECYCLERVIEWWITHOUTPADDING: {
          if ("layout/cms_recycler_view_without_padding_0".equals(tag)) {
            return new CmsRecyclerViewWithoutPaddingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_recycler_view_without_padding is invalid. Received: " + tag);
        }
        // The divider and footer layouts bind to DividerBindingImpl and FooterBindingImpl; unlike
        // the title case that follows, their class names drop the cms_sub_child_category part of
        // the layout name.
        case  LAYOUT_CMSSUBCHILDCATEGORYDIVIDER: {
          if ("layout/cms_sub_child_category_divider_0".equals(tag)) {
            return new DividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_sub_child_category_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSSUBCHILDCATEGORYFOOTER: {
          if ("layout/cms_sub_child_category_footer_0".equals(tag)) {
            return new FooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_sub_child_category_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSSUBCHILDCATEGORYTITLE: {
          if ("layout/cms_sub_child_category_title_0".equals(tag)) {
            return new CmsSubChildCategoryTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_sub_child_category_title is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPOSEVIEWINTEROP: {
          if ("layout/compose_view_interop_0".equals(tag)) {
            return new ComposeViewInteropBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for compose_view_interop is invalid. Received: " + tag);
        }
        case  LAYOUT_DEFAULTCOMPOSEVIEW: {
          if ("layout/default_compose_view_0".equals(tag)) {
            return new DefaultComposeViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for default_compose_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMELAYOUTFORYOURCONVENIENCEITEM: {
          if ("layout/frame_layout_for_your_convenience_item_0".equals(tag)) {
            return new FrameLayoutForYourConvenienceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_for_your_convenience_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMELAYOUTWISHLISTITEM: {
          if ("layout/frame_layout_wish_list_item_0".equals(tag)) {
            return new FrameLayoutWishListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_wish_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCLAIMER: {
          if ("layout/item_disclaimer_0".equals(tag)) {
            return new ItemDisclaimerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_disclaimer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMCLP: {
          if ("layout/item_gam_clp_0".equals(tag)) {
            return new ItemGamClpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gam_clp is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOOGLEADMONETIZATION: {
          if ("layout/item_google_ad_monetization_0".equals(tag)) {
            return new ItemGoogleAdMonetizationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_google_ad_monetization is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOOGLEADMONETIZATIONLISTING: {
          if ("layout/item_google_ad_monetization_listing_0".equals(tag)) {
            return new ItemGoogleAdMonetizationListingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_google_ad_monetization_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBANNERCOMPONENTITEM: {
          if ("layout/layout_banner_component_item_0".equals(tag)) {
            return new LayoutBannerComponentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner_component_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBANNERCOMPONENTTHREEINONEITEM: {
          if ("layout/layout_banner_component_three_in_one_item_0".equals(tag)) {
            return new LayoutBannerComponentThreeInOneItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner_component_three_in_one_item is invalid. Received: " + tag);
        }
        // The two-in-one banner binds to BannerTwoInOneBindingImpl, while the three-in-one case
        // just above binds to a class named after its layout, so the two siblings don't share a
        // naming pattern.
        case  LAYOUT_LAYOUTBANNERCOMPONENTTWOINONEITEM: {
          if ("layout/layout_banner_component_two_in_one_item_0".equals(tag)) {
            return new BannerTwoInOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner_component_two_in_one_item is invalid. Received: " + tag);
        }
        // layout_brand_item binds to BrandItemBindingImpl, a different class from
        // BrandsItemBinding, which serves brands_item in case 4; keep the two apart when editing.
        case  LAYOUT_LAYOUTBRANDITEM: {
          if ("layout/layout_brand_item_0".equals(tag)) {
            return new BrandItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_brand_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCITRUSBANNERITEM: {
          if ("layout/layout_citrus_banner_item_0".equals(tag)) {
            return new LayoutCitrusBannerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_citrus_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEALSCOMPONENTITEM: {
          if ("layout/layout_deals_component_item_0".equals(tag)) {
            return new LayoutDealsComponentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_deals_component_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEALSCOMPONENTITEMV2: {
          if ("layout/layout_deals_component_item_v2_0".equals(tag)) {
            return new LayoutDealsComponentItemV2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_deals_component_item_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFIVEINONECOMPONENTLARGERECYCLERITEM: {
          if ("layout/layout_five_in_one_component_large_recycler_item_0".equals(tag)) {
            return new LayoutFiveInOneComponentLargeRecyclerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_five_in_one_component_large_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFIVEINONECOMPONENTSMALLRECYCLERITEM: {
          if ("layout/layout_five_in_one_component_small_recycler_item_0".equals(tag)) {
            return new LayoutFiveInOneComponentSmallRecyclerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_five_in_one_component_small_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFORYOURCONVENIENCEITEM: {
          if ("layout/layout_for_your_convenience_item_0".equals(tag)) {
            return new LayoutForYourConvenienceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_for_your_convenience_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFOURINONECOMPONENTRECYCLERITEM: {
          if ("layout/layout_four_in_one_component_recycler_item_0".equals(tag)) {
            return new LayoutFourInOneComponentRecyclerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_four_in_one_component_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGAMBANNERCLP: {
          if ("layout/layout_gam_banner_clp_0".equals(tag)) {
            return new LayoutGamBannerClpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gam_banner_clp is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGOOGLEADSMONETIZATIONITEM: {
          if ("layout/layout_google_ads_monetization_item_0".equals(tag)) {
            return new LayoutGoogleAdsMonetizationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_google_ads_monetization_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONEMONETIZATIONITEM: {
          if ("layout/layout_one_monetization_item_0".equals(tag)) {
            return new LayoutOneMonetizationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_one_monetization_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROMOTIONALCOMPONENTITEM: {
          if ("layout/layout_promotional_component_item_0".equals(tag)) {
            return new LayoutPromotionalComponentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_promotional_component_item is invalid. Received: " + tag);
        }
        // The six-in-one layout binds to SixInOneBindingImpl and the slim banner below to
        // SlimBannerBindingImpl, both named apart from their layout names.
        case  LAYOUT_LAYOUTSIXINONECOMPONENTRECYCLERITEM: {
          if ("layout/layout_six_in_one_component_recycler_item_0".equals(tag)) {
            return new SixInOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_six_in_one_component_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSLIMBANNERCOMPONENTITEM: {
          if ("layout/layout_slim_banner_component_item_0".equals(tag)) {
            return new SlimBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_slim_banner_component_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTHREEMONETIZATIONITEM: {
          if ("layout/layout_three_monetization_item_0".equals(tag)) {
            return new LayoutThreeMonetizationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_three_monetization_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTWOMONETIZATIONITEM: {
          if ("layout/layout_two_monetization_item_0".equals(tag)) {
            return new LayoutTwoMonetizationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_two_monetization_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAFLETITEM: {
          if ("layout/leaflet_item_0".equals(tag)) {
            return new LeafletItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for leaflet_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECOMPONENTBRANDLOGO: {
          if ("layout/page_component_brand_logo_0".equals(tag)) {
            return new PageComponentBrandLogoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_component_brand_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECOMPONENTCOMPOSEVIEWITEM: {
          if ("layout/page_component_compose_view_item_0".equals(tag)) {
            return new PageComponentComposeViewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_component_compose_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECOMPONENTRECYCLERVIEWITEM: {
          if ("layout/page_component_recycler_view_item_0".equals(tag)) {
            return new PageComponentRecyclerViewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_component_recycler_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PARAGRAPHCOMPONENTRECYCLERVIEWITEM: {
          if ("layout/paragraph_component_recycler_view_item_0".equals(tag)) {
            return new ParagraphComponentRecyclerViewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for paragraph_component_recycler_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIBLINGCATEGORYITEM: {
          if ("layout/sibling_category_item_0".equals(tag)) {
            return new SiblingCategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sibling_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SPECIALCATEGORIESITEM: {
          if ("layout/special_categories_item_0".equals(tag)) {
            return new SpecialCategoriesItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for special_categories_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TABSLAYOUT: {
          if ("layout/tabs_layout_0".equals(tag)) {
            return new TabsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tabs_layout is invalid. Received: " + tag);
        }
        // Last case; 53 is the highest key, so every value INTERNAL_LAYOUT_ID_LOOKUP can return
        // has a case above.
        case  LAYOUT_VIDEOCOMPONENTRECYCLERVIEWITEM: {
          if ("layout/video_component_recycler_view_item_0".equals(tag)) {
            return new VideoComponentRecyclerViewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_component_recycler_view_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry in INTERNAL_LAYOUT_ID_LOOKUP. Returning null
    // rather than throwing leaves the layout to the dependency mappers, which the library can ask
    // for the same id.
    return null;
  }

  /**
   * Variant for layouts whose root consists of several views. A null or empty array returns null
   * at once, and views[0] is the only element read. For a local layout it throws when that first
   * view has no tag; in every other case it returns null, since no layout here has a case in this
   * method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before any other step so that reading views[0] below can't throw
    // ArrayIndexOutOfBoundsException or NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same reduction as the single-view method: 0 means the layout is not one of this module's,
    // and the tag is then not read at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its R.layout id, the inverse of the tag check in getDataBinder. A null
   * tag and an unknown tag both give 0, which is never a valid resource id, so callers treat 0 as
   * not found. Example: "layout/tabs_layout_0" returns R.layout.tabs_layout, while
   * "layout/tabs_layout_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns early for null; the lookup below would also give 0, since no null key is ever
    // stored, so this is a short cut and not a guard against an exception.
    if (tag == null) {
      return 0;
    }
    // The table holds boxed Integers and a miss yields null, so the ternary unboxes only a found
    // value; unboxing the null straight into the int return would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id, or null when the id has no entry, which is what
   * SparseArray.get gives for a missing key. Ids 0 to 50 are covered; example: 40 gives "quantity"
   * and 51 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Kept in its own nested class so its table is built only when convertBrIdToString first reads
   * it, not when the outer class loads; the JVM initialises a nested class on first use and makes
   * that step thread-safe.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 51 matches the 51 entries put below, keys 0 to 50 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(51);

    static {
      // Key 0 holds "_all"; the other 50 names follow in alphabetical order with ids rising by
      // one, so a name's id is its place in that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "accountNumber");
      sKeys.put(2, "alertdailog");
      sKeys.put(3, "amount");
      sKeys.put(4, "basketCounter");
      sKeys.put(5, "businessNumber");
      sKeys.put(6, "cardInfo");
      sKeys.put(7, "cardsCount");
      sKeys.put(8, "currency");
      sKeys.put(9, "cvvMaxLength");
      sKeys.put(10, "datePickerDialog");
      sKeys.put(11, "defaultcard");
      sKeys.put(12, "desc");
      sKeys.put(13, "expired");
      sKeys.put(14, "expiryDate");
      sKeys.put(15, "isAmex");
      sKeys.put(16, "isAmexCard");
      sKeys.put(17, "isCarrefourNowJourneySupported");
      sKeys.put(18, "isDefault");
      sKeys.put(19, "isDefaultCard");
      sKeys.put(20, "isEnd");
      sKeys.put(21, "isEvenPosition");
      sKeys.put(22, "isExpired");
      sKeys.put(23, "isFirstDialog");
      sKeys.put(24, "isNewCard");
      sKeys.put(25, "isViewDontReplace");
      sKeys.put(26, "last4Digits");
      sKeys.put(27, "message");
      sKeys.put(28, "moveToLanding");
      sKeys.put(29, "msg");
      sKeys.put(30, "negativemsg");
      sKeys.put(31, "nickName");
      sKeys.put(32, "noSimilarProducts");
      sKeys.put(33, "onItemSelected");
      sKeys.put(34, "openedFromAddToCart");
      sKeys.put(35, "outOfStock");
      sKeys.put(36, "paymentUtils");
      sKeys.put(37, "positivemsg");
      sKeys.put(38, "productName");
      sKeys.put(39, "productTotalPrice");
      sKeys.put(40, "quantity");
      sKeys.put(41, "selected");
      sKeys.put(42, "showActionBar");
      sKeys.put(43, "showDefault");
      sKeys.put(44, "showNoCardsContainer");
      sKeys.put(45, "substituteProducts");
      sKeys.put(46, "substituteTitle");
      sKeys.put(47, "titleMsg");
      sKeys.put(48, "unitPrice");
      sKeys.put(49, "url");
      // Highest id; any larger id, and any negative one, has no entry and makes
      // convertBrIdToString return null.
      sKeys.put(50, "viewModel");
    }
  }

  /**
   * Tag-to-resource table read by getLayoutId, built lazily on first use like InnerBrLookup. Each
   * key is exactly the string getDataBinder compares a root tag with, so a tag string changed in
   * one place must be changed in the other as well.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 53 matches the number of layouts; the table is only read after the static
     * block below finishes.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each tag is "layout/" plus the layout name plus "_0", paired with the same R.layout id
      // that INTERNAL_LAYOUT_ID_LOOKUP maps to a local key. Keeping these pairs in step with the
      // switch means any id getLayoutId reports is one that getDataBinder accepts with that same
      // tag.
      sKeys.put("layout/aggregator_item_0", R.layout.aggregator_item);
      sKeys.put("layout/aggregator_item_v2_0", R.layout.aggregator_item_v2);
      sKeys.put("layout/banner_page_component_recycler_view_item_0", R.layout.banner_page_component_recycler_view_item);
      sKeys.put("layout/brands_item_0", R.layout.brands_item);
      sKeys.put("layout/category_child_item_0", R.layout.category_child_item);
      sKeys.put("layout/category_circle_item_0", R.layout.category_circle_item);
      sKeys.put("layout/category_parent_item_0", R.layout.category_parent_item);
      sKeys.put("layout/category_sub_child_item_0", R.layout.category_sub_child_item);
      sKeys.put("layout/cms_category_recycler_view_0", R.layout.cms_category_recycler_view);
      sKeys.put("layout/cms_myclub_points_view_0", R.layout.cms_myclub_points_view);
      sKeys.put("layout/cms_myclub_wallet_share_points_view_0", R.layout.cms_myclub_wallet_share_points_view);
      sKeys.put("layout/cms_recycler_view_0", R.layout.cms_recycler_view);
      // This tag keeps the layout's muti spelling, because it must match the resource name
      // exactly, not the name of the binding class.
      sKeys.put("layout/cms_recycler_view_with_muti_categories_0", R.layout.cms_recycler_view_with_muti_categories);
      sKeys.put("layout/cms_recycler_view_without_padding_0", R.layout.cms_recycler_view_without_padding);
      sKeys.put("layout/cms_sub_child_category_divider_0", R.layout.cms_sub_child_category_divider);
      sKeys.put("layout/cms_sub_child_category_footer_0", R.layout.cms_sub_child_category_footer);
      sKeys.put("layout/cms_sub_child_category_title_0", R.layout.cms_sub_child_category_title);
      sKeys.put("layout/compose_view_interop_0", R.layout.compose_view_interop);
      sKeys.put("layout/default_compose_view_0", R.layout.default_compose_view);
      sKeys.put("layout/frame_layout_for_your_convenience_item_0", R.layout.frame_layout_for_your_convenience_item);
      sKeys.put("layout/frame_layout_wish_list_item_0", R.layout.frame_layout_wish_list_item);
      sKeys.put("layout/item_disclaimer_0", R.layout.item_disclaimer);
      sKeys.put("layout/item_gam_clp_0", R.layout.item_gam_clp);
      sKeys.put("layout/item_google_ad_monetization_0", R.layout.item_google_ad_monetization);
      sKeys.put("layout/item_google_ad_monetization_listing_0", R.layout.item_google_ad_monetization_listing);
      sKeys.put("layout/layout_banner_component_item_0", R.layout.layout_banner_component_item);
      sKeys.put("layout/layout_banner_component_three_in_one_item_0", R.layout.layout_banner_component_three_in_one_item);
      sKeys.put("layout/layout_banner_component_two_in_one_item_0", R.layout.layout_banner_component_two_in_one_item);
      sKeys.put("layout/layout_brand_item_0", R.layout.layout_brand_item);
      sKeys.put("layout/layout_citrus_banner_item_0", R.layout.layout_citrus_banner_item);
      sKeys.put("layout/layout_deals_component_item_0", R.layout.layout_deals_component_item);
      sKeys.put("layout/layout_deals_component_item_v2_0", R.layout.layout_deals_component_item_v2);
      sKeys.put("layout/layout_five_in_one_component_large_recycler_item_0", R.layout.layout_five_in_one_component_large_recycler_item);
      sKeys.put("layout/layout_five_in_one_component_small_recycler_item_0", R.layout.layout_five_in_one_component_small_recycler_item);
      sKeys.put("layout/layout_for_your_convenience_item_0", R.layout.layout_for_your_convenience_item);
      sKeys.put("layout/layout_four_in_one_component_recycler_item_0", R.layout.layout_four_in_one_component_recycler_item);
      sKeys.put("layout/layout_gam_banner_clp_0", R.layout.layout_gam_banner_clp);
      sKeys.put("layout/layout_google_ads_monetization_item_0", R.layout.layout_google_ads_monetization_item);
      sKeys.put("layout/layout_one_monetization_item_0", R.layout.layout_one_monetization_item);
      sKeys.put("layout/layout_promotional_component_item_0", R.layout.layout_promotional_component_item);
      sKeys.put("layout/layout_six_in_one_component_recycler_item_0", R.layout.layout_six_in_one_component_recycler_item);
      sKeys.put("layout/layout_slim_banner_component_item_0", R.layout.layout_slim_banner_component_item);
      sKeys.put("layout/layout_three_monetization_item_0", R.layout.layout_three_monetization_item);
      sKeys.put("layout/layout_two_monetization_item_0", R.layout.layout_two_monetization_item);
      sKeys.put("layout/leaflet_item_0", R.layout.leaflet_item);
      sKeys.put("layout/page_component_brand_logo_0", R.layout.page_component_brand_logo);
      sKeys.put("layout/page_component_compose_view_item_0", R.layout.page_component_compose_view_item);
      sKeys.put("layout/page_component_recycler_view_item_0", R.layout.page_component_recycler_view_item);
      sKeys.put("layout/paragraph_component_recycler_view_item_0", R.layout.paragraph_component_recycler_view_item);
      sKeys.put("layout/sibling_category_item_0", R.layout.sibling_category_item);
      sKeys.put("layout/special_categories_item_0", R.layout.special_categories_item);
      sKeys.put("layout/tabs_layout_0", R.layout.tabs_layout);
      // Last of 53 entries, matching the 53 layouts in INTERNAL_LAYOUT_ID_LOOKUP and the 53 cases
      // of the single-view switch.
      sKeys.put("layout/video_component_recycler_view_item_0", R.layout.video_component_recycler_view_item);
    }
  }
}
