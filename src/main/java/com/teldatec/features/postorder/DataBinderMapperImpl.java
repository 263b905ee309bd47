/*
 * Turns an inflated layout resource id into the data-binding object for that layout. getDataBinder
 * first maps the id to a local number from 1 to 81 through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the binding
 * in one of two switch methods, each covering a range of fifty numbers. The View[] overload serves
 * the two layouts whose bindings accept several roots. getLayoutId maps a tag back to a resource
 * id, and convertBrIdToString maps a variable id to its name, both from static tables filled on
 * first use.
 */
package com.teldatec.features.postorder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import postorder.ui.binding.ActivityMyOrdersV2Binding;
import databinding.NowOrderDeliveryFailedSummaryBinding;
import postorder.ui.binding.ItemReturnQuantityBinding;
import postorder.ui.binding.LayoutReturnMethodItemBinding;
import postorder.ui.binding.ItemEarningBinding;
import postorder.ui.binding.ViewShipmentItemBinding;
import postorder.ui.binding.FragmentNowOrderInvoicePreviewBinding;
import postorder.ui.binding.FragmentReturnMethodsBinding;
import postorder.ui.binding.ItemReturnsImageNotSelectedBinding;
import postorder.ui.binding.LayoutReturnReasonItemBinding;
import postorder.ui.binding.RowOrderSummaryPaymentMethodItemBinding;
import postorder.ui.binding.ViewShipmentProcessingItemBinding;
import postorder.ui.binding.ActivityPostOrderSubstitutionBinding;
import databinding.NowOrderPwaSummaryBinding;
import postorder.ui.binding.FragmentReturnMethodsStoresBottomSheetBinding;
import postorder.ui.binding.AddItemsToOrderBinding;
import postorder.ui.binding.StartAddingItemsBinding;
import postorder.ui.binding.SimilarItemRowBinding;
import postorder.ui.binding.ViewShipmentSummeryBinding;
import bindings.ActivityReturnOrderBinding;
import databinding.NowOrderServerErrorBinding;
import postorder.ui.binding.FragmentReturnQuantityBottomSheetBinding;
import postorder.ui.binding.LayoutConsignmentGroupItemBinding;
import postorder.ui.binding.LayoutStoreListItemBinding;
import postorder.ui.binding.SortActionSheetLayoutBinding;
import databinding.ProgressBarBinding;
import postorder.ui.binding.FragmentNowOrderSummaryBinding;
import postorder.ui.binding.FragmentReturnQuantityInfoBottomSheetBinding;
import postorder.ui.binding.LayoutConsignmentItemsListBinding;
import postorder.ui.binding.LoadStateItemBinding;
import postorder.ui.binding.SortItemLayoutBinding;
import bindings.ReturnProgressBarBinding;
import postorder.ui.binding.FragmentNowOrderSummaryHostBinding;
import postorder.ui.binding.FragmentReturnReasonsBottomSheetBinding;
import postorder.ui.binding.LayoutConsignmentProductItemBinding;
import postorder.ui.binding.OrderTrackingWebviewBinding;
import postorder.ui.binding.ViewAddItemToOrderBinding;
import postorder.ui.binding.ExpressOrderItemBinding;
import postorder.ui.binding.FragmentNowOrderSummaryHostV2Binding;
import postorder.ui.binding.FragmentReturnsAndRefundsBinding;
import postorder.ui.binding.LayoutConsignmentSubstitutedItemBinding;
import databinding.PostOrderSubstitutionBinding;
import postorder.ui.binding.ViewAddItemToOrderErrorBinding;
import postorder.ui.binding.DralaRixCoachMarkBinding;
import postorder.ui.binding.ReturnDetailsBinding;
import postorder.ui.binding.FragmentOrderShipmentDetailsBinding;
import postorder.ui.binding.LayoutItemBuyAgainRowBinding;
import databinding.PostOrderSubstitutionDoneBinding;
import postorder.ui.binding.ViewNoOrdersBinding;
import postorder.ui.binding.DralaRixWidgetBinding;
import postorder.ui.binding.DralaRixWidgetV2Binding;
import postorder.ui.binding.FragmentOrderShipmentItemDetailsBinding;
import postorder.ui.binding.ItemCancelledAmountRefundedBinding;
import postorder.ui.binding.LayoutLoadingOrdersV3Binding;
import databinding.PostOrderSubstitutionErrorScreenBinding;
import postorder.ui.binding.ViewNoReturnOrdersBinding;
import postorder.ui.binding.FragmentOrderSummaryBottomSheetBinding;
import databinding.ItemOOOAmountRefundedBinding;
import postorder.ui.binding.LayoutNowOrderErrorStateBinding;
import databinding.PostOrderSubstitutionSorryViewBinding;
import postorder.ui.binding.ViewOrderItemBinding;
import postorder.ui.binding.FragmentItemReturnMoreDetailsBinding;
import postorder.ui.binding.FragmentPaymentRefundModeBinding;
import postorder.ui.binding.ItemPaymentRefundModeBinding;
import postorder.ui.binding.LayoutNowOrderShipmentCollapsibleHeaderBinding;
import postorder.ui.binding.ProductThumbnailWithQuantityBadgeBinding;
import postorder.ui.binding.ViewOrderItemHeaderBinding;
import postorder.ui.binding.FragmentMyOrdersListBinding;
import postorder.ui.binding.FragmentPostOrderBuyAgainBinding;
import postorder.ui.binding.ItemReturnOrderListBinding;
import postorder.ui.binding.LayoutNowOrderShipmentStickyHeaderBinding;
import databinding.ItemDeductionBinding;
import postorder.ui.binding.ViewReturnProductsBinding;
import postorder.ui.binding.NowOrderSummaryBinding;
import postorder.ui.binding.FragmentReturnConfirmedBinding;
import postorder.ui.binding.FragmentReturnDetailsBinding;
import postorder.ui.binding.ItemReturnProductBinding;
import postorder.ui.binding.LayoutReturnAttachOptionsBinding;
import postorder.ui.binding.RowDeliveryFeeItemBinding;
import postorder.ui.binding.ViewShipmentDetailsHeaderBinding;
import databinding.NowOrderDeliveredSummaryBinding;

/**
 * DataBinder mapper for the layouts of this module.
 * */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold,
     * and getDataBinder reads 0 as "not a layout of this mapper". A layout given the number 0
     * could never be bound. The numbers run without gaps in the same order as the puts in the
     * static block below. Inserting a layout in the middle shifts every later number and can push
     * a layout across the boundary between the two switch methods.
     */
    private static final int LAYOUT_ACTIVITYMYORDERSV2 = 1;

    private static final int LAYOUT_ACTIVITYPOSTORDERSUBSTITUTION = 2;

    private static final int LAYOUT_ACTIVITYRETURNORDER = 3;

    private static final int LAYOUT_COMPONENTDELIVERYSTATESPROGRESSBAR = 4;

    private static final int LAYOUT_COMPONENTRETURNPROGRESSBAR = 5;

    /**
     * Number 6, together with LAYOUT_EXPRESSORDERSWIDGET (8), is one of only two numbers that the
     * View[] overload of getDataBinder accepts. That overload returns null for every other layout,
     * even one this mapper owns.
     */
    private static final int LAYOUT_EXPRESSORDERITEM = 6;

    private static final int LAYOUT_EXPRESSORDERSCOACHMARK = 7;

    private static final int LAYOUT_EXPRESSORDERSWIDGET = 8;

    private static final int LAYOUT_EXPRESSORDERSWIDGETV2 = 9;

    private static final int LAYOUT_FRAGMENTITEMRETURNMOREDETAILS = 10;

    private static final int LAYOUT_FRAGMENTMYORDERSLIST = 11;

    private static final int LAYOUT_FRAGMENTNOWORDERCANCELLEDSUMMARY = 12;

    private static final int LAYOUT_FRAGMENTNOWORDERDELIVEREDSUMMARY = 13;

    private static final int LAYOUT_FRAGMENTNOWORDERDELIVERYFAILEDSUMMARY = 14;

    private static final int LAYOUT_FRAGMENTNOWORDERINVOICEPREVIEW = 15;

    private static final int LAYOUT_FRAGMENTNOWORDERPWASUMMARY = 16;

    private static final int LAYOUT_FRAGMENTNOWORDERSERVERERROR = 17;

    private static final int LAYOUT_FRAGMENTNOWORDERSUMMARY = 18;

    private static final int LAYOUT_FRAGMENTNOWORDERSUMMARYHOST = 19;

    private static final int LAYOUT_FRAGMENTNOWORDERSUMMARYHOSTV2 = 20;

    private static final int LAYOUT_FRAGMENTORDERSHIPMENTDETAILS = 21;

    private static final int LAYOUT_FRAGMENTORDERSHIPMENTITEMDETAILS = 22;

    private static final int LAYOUT_FRAGMENTORDERSUMMARYBOTTOMSHEET = 23;

    private static final int LAYOUT_FRAGMENTPAYMENTREFUNDMODE = 24;

    private static final int LAYOUT_FRAGMENTPOSTORDERBUYAGAIN = 25;

    private static final int LAYOUT_FRAGMENTRETURNCONFIRMED = 26;

    private static final int LAYOUT_FRAGMENTRETURNDETAILS = 27;

    private static final int LAYOUT_FRAGMENTRETURNMETHODS = 28;

    private static final int LAYOUT_FRAGMENTRETURNMETHODSSTORESBOTTOMSHEET = 29;

    private static final int LAYOUT_FRAGMENTRETURNQUANTITYBOTTOMSHEET = 30;

    private static final int LAYOUT_FRAGMENTRETURNQUANTITYINFOBOTTOMSHEET = 31;

    private static final int LAYOUT_FRAGMENTRETURNREASONSBOTTOMSHEET = 32;

    private static final int LAYOUT_FRAGMENTRETURNSANDREFUNDS = 33;

    private static final int LAYOUT_FRAGMENTREVIEWRETURN = 34;

    private static final int LAYOUT_ITEMCANCELLEDAMOUNTREFUNDED = 35;

    private static final int LAYOUT_ITEMOOOAMOUNTREFUNDED = 36;

    private static final int LAYOUT_ITEMPAYMENTREFUNDMODE = 37;

    private static final int LAYOUT_ITEMRETURNORDERLIST = 38;

    private static final int LAYOUT_ITEMRETURNPRODUCT = 39;

    private static final int LAYOUT_ITEMRETURNQUANTITY = 40;

    private static final int LAYOUT_ITEMRETURNSIMAGENOTSELECTED = 41;

    private static final int LAYOUT_LAYOUTADDITEMSTOORDER = 42;

    private static final int LAYOUT_LAYOUTCONSIGNMENTGROUPITEM = 43;

    private static final int LAYOUT_LAYOUTCONSIGNMENTITEMSLIST = 44;

    private static final int LAYOUT_LAYOUTCONSIGNMENTPRODUCTITEM = 45;

    private static final int LAYOUT_LAYOUTCONSIGNMENTSUBSTITUTEDITEM = 46;

    private static final int LAYOUT_LAYOUTITEMBUYAGAINROW = 47;

    private static final int LAYOUT_LAYOUTLOADINGORDERSV3 = 48;

    private static final int LAYOUT_LAYOUTNOWORDERERRORSTATE = 49;

    /**
     * 50 is the last number that createFirstGroupBinding handles, because (50 - 1) / 50 = 0. A
     * layout renumbered above 50 must have its case moved to createSecondGroupBinding, or
     * getDataBinder returns null for it.
     */
    private static final int LAYOUT_LAYOUTNOWORDERSHIPMENTCOLLAPSIBLEHEADER = 50;

    /**
     * 51 is the first number of the second group, because (51 - 1) / 50 = 1. This constant and
     * every later one up to 81 need their cases in createSecondGroupBinding.
     */
    private static final int LAYOUT_LAYOUTNOWORDERSHIPMENTSTICKYHEADER = 51;

    private static final int LAYOUT_LAYOUTRETURNATTACHOPTIONS = 52;

    private static final int LAYOUT_LAYOUTRETURNMETHODITEM = 53;

    private static final int LAYOUT_LAYOUTRETURNREASONITEM = 54;

    private static final int LAYOUT_LAYOUTSTARTADDINGITEMS = 55;

    private static final int LAYOUT_LAYOUTSTORELISTITEM = 56;

    private static final int LAYOUT_LOADSTATEITEM = 57;

    private static final int LAYOUT_ORDERTRACKINGWEBVIEW = 58;

    /**
     * Numbers 59 to 62 are the four post_order_substitution layouts, and all of them are bound in
     * createSecondGroupBinding with classes imported from the databinding package.
     */
    private static final int LAYOUT_POSTORDERSUBSTITUTION = 59;

    private static final int LAYOUT_POSTORDERSUBSTITUTIONDONE = 60;

    private static final int LAYOUT_POSTORDERSUBSTITUTIONERRORSCREEN = 61;

    private static final int LAYOUT_POSTORDERSUBSTITUTIONSORRYVIEW = 62;

    private static final int LAYOUT_PRODUCTTHUMBNAILWITHQUANTITYBADGE = 63;

    private static final int LAYOUT_ROWDEDUCTIONITEM = 64;

    private static final int LAYOUT_ROWDELIVERYFEEITEM = 65;

    private static final int LAYOUT_ROWEARNINGITEM = 66;

    private static final int LAYOUT_ROWORDERSUMMARYPAYMENTMETHODITEM = 67;

    private static final int LAYOUT_SIMILARITEMROW = 68;

    private static final int LAYOUT_SORTACTIONSHEETLAYOUT = 69;

    private static final int LAYOUT_SORTITEMLAYOUT = 70;

    private static final int LAYOUT_VIEWADDITEMTOORDER = 71;

    private static final int LAYOUT_VIEWADDITEMTOORDERERROR = 72;

    private static final int LAYOUT_VIEWNOORDERS = 73;

    private static final int LAYOUT_VIEWNORETURNORDERS = 74;

    private static final int LAYOUT_VIEWORDERITEM = 75;

    private static final int LAYOUT_VIEWORDERITEMHEADER = 76;

    private static final int LAYOUT_VIEWRETURNPRODUCTS = 77;

    private static final int LAYOUT_VIEWSHIPMENTDETAILSHEADER = 78;

    private static final int LAYOUT_VIEWSHIPMENTITEM = 79;

    private static final int LAYOUT_VIEWSHIPMENTPROCESSINGITEM = 80;

    /**
     * 81 is the highest number and equals the number of layouts, which matches the initial
     * capacities of INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A number of 101 or
     * more would give methodIndex 2, and getDataBinder has no branch for that, so it would return
     * null.
     */
    private static final int LAYOUT_VIEWSHIPMENTSUMMERY = 81;

    /**
     * Keys are R.layout ids and values are the LAYOUT_ numbers above. The initial capacity 81
     * equals the number of entries, so the static block fills the array without growing it. A
     * lookup of an id that was never put here returns 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(81);

    static {
        // Runs once during class initialisation, before any method can read the table. A layout
        // with a case in a switch but no put here is never reached by either getDataBinder
        // overload. If two puts used the same resource id, the second value would replace the
        // first.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_orders_v2, LAYOUT_ACTIVITYMYORDERSV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_order_substitution, LAYOUT_ACTIVITYPOSTORDERSUBSTITUTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_return_order, LAYOUT_ACTIVITYRETURNORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_delivery_states_progress_bar, LAYOUT_COMPONENTDELIVERYSTATESPROGRESSBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_return_progress_bar, LAYOUT_COMPONENTRETURNPROGRESSBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.express_order_item, LAYOUT_EXPRESSORDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.express_orders_coach_mark, LAYOUT_EXPRESSORDERSCOACHMARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.express_orders_widget, LAYOUT_EXPRESSORDERSWIDGET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.express_orders_widget_v2, LAYOUT_EXPRESSORDERSWIDGETV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_return_more_details, LAYOUT_FRAGMENTITEMRETURNMOREDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_orders_list, LAYOUT_FRAGMENTMYORDERSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_cancelled_summary, LAYOUT_FRAGMENTNOWORDERCANCELLEDSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_delivered_summary, LAYOUT_FRAGMENTNOWORDERDELIVEREDSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_delivery_failed_summary, LAYOUT_FRAGMENTNOWORDERDELIVERYFAILEDSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_invoice_preview, LAYOUT_FRAGMENTNOWORDERINVOICEPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_pwa_summary, LAYOUT_FRAGMENTNOWORDERPWASUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_server_error, LAYOUT_FRAGMENTNOWORDERSERVERERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_summary, LAYOUT_FRAGMENTNOWORDERSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_summary_host, LAYOUT_FRAGMENTNOWORDERSUMMARYHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_now_order_summary_host_v2, LAYOUT_FRAGMENTNOWORDERSUMMARYHOSTV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_shipment_details, LAYOUT_FRAGMENTORDERSHIPMENTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_shipment_item_details, LAYOUT_FRAGMENTORDERSHIPMENTITEMDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_summary_bottom_sheet, LAYOUT_FRAGMENTORDERSUMMARYBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_refund_mode, LAYOUT_FRAGMENTPAYMENTREFUNDMODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_post_order_buy_again, LAYOUT_FRAGMENTPOSTORDERBUYAGAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_return_confirmed, LAYOUT_FRAGMENTRETURNCONFIRMED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_return_details, LAYOUT_FRAGMENTRETURNDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_return_methods, LAYOUT_FRAGMENTRETURNMETHODS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_return_methods_stores_bottom_sheet, LAYOUT_FRAGMENTRETURNMETHODSSTORESBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_return_quantity_bottom_sheet, LAYOUT_FRAGMENTRETURNQUANTITYBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_return_quantity_info_bottom_sheet, LAYOUT_FRAGMENTRETURNQUANTITYINFOBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_return_reasons_bottom_sheet, LAYOUT_FRAGMENTRETURNREASONSBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_returns_and_refunds, LAYOUT_FRAGMENTRETURNSANDREFUNDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_return, LAYOUT_FRAGMENTREVIEWRETURN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cancelled_amount_refunded, LAYOUT_ITEMCANCELLEDAMOUNTREFUNDED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ooo_amount_refunded, LAYOUT_ITEMOOOAMOUNTREFUNDED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_refund_mode, LAYOUT_ITEMPAYMENTREFUNDMODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_order_list, LAYOUT_ITEMRETURNORDERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_product, LAYOUT_ITEMRETURNPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_quantity, LAYOUT_ITEMRETURNQUANTITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_returns_image_not_selected, LAYOUT_ITEMRETURNSIMAGENOTSELECTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_items_to_order, LAYOUT_LAYOUTADDITEMSTOORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_consignment_group_item, LAYOUT_LAYOUTCONSIGNMENTGROUPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_consignment_items_list, LAYOUT_LAYOUTCONSIGNMENTITEMSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_consignment_product_item, LAYOUT_LAYOUTCONSIGNMENTPRODUCTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_consignment_substituted_item, LAYOUT_LAYOUTCONSIGNMENTSUBSTITUTEDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_buy_again_row, LAYOUT_LAYOUTITEMBUYAGAINROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_orders_v3, LAYOUT_LAYOUTLOADINGORDERSV3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_now_order_error_state, LAYOUT_LAYOUTNOWORDERERRORSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_now_order_shipment_collapsible_header, LAYOUT_LAYOUTNOWORDERSHIPMENTCOLLAPSIBLEHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_now_order_shipment_sticky_header, LAYOUT_LAYOUTNOWORDERSHIPMENTSTICKYHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_return_attach_options, LAYOUT_LAYOUTRETURNATTACHOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_return_method_item, LAYOUT_LAYOUTRETURNMETHODITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_return_reason_item, LAYOUT_LAYOUTRETURNREASONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_start_adding_items, LAYOUT_LAYOUTSTARTADDINGITEMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_store_list_item, LAYOUT_LAYOUTSTORELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.load_state_item, LAYOUT_LOADSTATEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_tracking_webview, LAYOUT_ORDERTRACKINGWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_order_substitution, LAYOUT_POSTORDERSUBSTITUTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_order_substitution_done, LAYOUT_POSTORDERSUBSTITUTIONDONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_order_substitution_error_screen, LAYOUT_POSTORDERSUBSTITUTIONERRORSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_order_substitution_sorry_view, LAYOUT_POSTORDERSUBSTITUTIONSORRYVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_thumbnail_with_quantity_badge, LAYOUT_PRODUCTTHUMBNAILWITHQUANTITYBADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_deduction_item, LAYOUT_ROWDEDUCTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_delivery_fee_item, LAYOUT_ROWDELIVERYFEEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_earning_item, LAYOUT_ROWEARNINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_order_summary_payment_method_item, LAYOUT_ROWORDERSUMMARYPAYMENTMETHODITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.similar_item_row, LAYOUT_SIMILARITEMROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_action_sheet_layout, LAYOUT_SORTACTIONSHEETLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_item_layout, LAYOUT_SORTITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_add_item_to_order, LAYOUT_VIEWADDITEMTOORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_add_item_to_order_error, LAYOUT_VIEWADDITEMTOORDERERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_orders, LAYOUT_VIEWNOORDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_return_orders, LAYOUT_VIEWNORETURNORDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_order_item, LAYOUT_VIEWORDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_order_item_header, LAYOUT_VIEWORDERITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_return_products, LAYOUT_VIEWRETURNPRODUCTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shipment_details_header, LAYOUT_VIEWSHIPMENTDETAILSHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shipment_item, LAYOUT_VIEWSHIPMENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shipment_processing_item, LAYOUT_VIEWSHIPMENTPROCESSINGITEM);
        // Last of 81 puts. Nothing in the code checks that this table, the LAYOUT_ constants and
        // InnerLayoutIdLookup.sKeys list the same layouts, so a layout added to the module has to
        // be entered in all three.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shipment_summery, LAYOUT_VIEWSHIPMENTSUMMERY);
    }

    /**
     * Returns a fresh list of ten mappers on each call: the androidx base-adapters mapper and
     * mappers from nine other packages. The data-binding library consults these alongside this
     * one, so layouts and variable ids owned by those packages are resolved by their own mappers.
     * This class therefore only holds entries for its own layouts.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 10 equals the number of mappers added below, so filling the list never
        // triggers a resize.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jalladex.carrefour.wrapper.hmsgms.DataBinderMapperImpl());
        result.add(new com.jalladex.carrefouruae.address.DataBinderMapperImpl());
        result.add(new com.jalladex.carrefouruae.landeria.DataBinderMapperImpl());
        result.add(new com.jalladex.carrefouruae.titaniumfeatures.DataBinderMapperImpl());
        result.add(new com.jalladex.components.DataBinderMapperImpl());
        result.add(new com.cysanex.base.DataBinderMapperImpl());
        result.add(new com.teldatec.common.checkout.DataBinderMapperImpl());
        result.add(new com.teldatec.features.cart.DataBinderMapperImpl());
        result.add(new com.teldatec.features.payment.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout inflated with a single root view. An id this mapper does not
     * own maps to 0, and the method returns null without reading the tag. For an owned id the tag
     * must be present and must name the same layout; otherwise the method throws instead of
     * returning null. Example: the id of view_no_orders maps to 73, which is routed to
     * createSecondGroupBinding and produces ViewNoOrdersBinding when the tag is
     * "layout/view_no_orders_0".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown resource id yields 0 here, not an exception, which is why no LAYOUT_ constant
        // may be 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read once and handed to the group method. There it is compared with the
            // single string expected for the layout, so a view inflated from a different layout is
            // rejected even when layoutId is correct.
            final Object tag = view.getTag();
            // A view without a tag fails at once with a RuntimeException. It is not given the null
            // return, which would make the caller treat the layout as one this mapper does not
            // know.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // layouts are handled in groups of 50 per method
            int methodIndex = (localizedLayoutId - 1) / 50;
            // Worked values for methodIndex: number 1 gives 0 / 50 = 0, 50 gives 49 / 50 = 0, 51
            // gives 50 / 50 = 1, and 81 gives 80 / 50 = 1. Numbers 1 to 50 go to the first method
            // and 51 to 81 to the second. Subtracting 1 first is what keeps 50 in the first group,
            // since 50 / 50 would be 1.
            if(methodIndex == 0) {
                return createFirstGroupBinding(component, view, localizedLayoutId, tag);
            }
            // No branch exists for methodIndex 2 or higher. A number above 100 skips both calls
            // and ends at the null return below.
            if(methodIndex == 1) {
                return createSecondGroupBinding(component, view, localizedLayoutId, tag);
            }
        }
        // Reached for resource ids that are not in INTERNAL_LAYOUT_ID_LOOKUP. The null means this
        // mapper does not handle the layout, not that binding failed.
        return null;
    }

    /**
     * Handles local numbers 1 to 50. Each case compares the tag with the one string that belongs
     * to its layout and builds the matching binding around the root view. Any other tag throws
     * IllegalArgumentException, with the received tag in the message. Calling equals on the string
     * literal means a tag of any type, not only String, is simply reported as a mismatch.
     */
    private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            case  LAYOUT_ACTIVITYMYORDERSV2: {
                // The "_0" suffix is part of the expected tag. A tag such as
                // "layout/activity_my_orders_v2_1" fails equals and reaches the throw below.
                if("layout/activity_my_orders_v2_0".equals(tag)) {
                    return new ActivityMyOrdersV2Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_orders_v2 is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPOSTORDERSUBSTITUTION: {
                if("layout/activity_post_order_substitution_0".equals(tag)) {
                    return new ActivityPostOrderSubstitutionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_post_order_substitution is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRETURNORDER: {
                if("layout/activity_return_order_0".equals(tag)) {
                    // ActivityReturnOrderBinding comes from the bindings package rather than
                    // postorder.ui.binding. Several bindings in this switch are imported from
                    // other packages, so renaming or moving a class means updating the import as
                    // well as this case.
                    return new ActivityReturnOrderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_return_order is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTDELIVERYSTATESPROGRESSBAR: {
                if("layout/component_delivery_states_progress_bar_0".equals(tag)) {
                    // component_delivery_states_progress_bar is bound with ProgressBarBinding from
                    // the databinding package. The class name does not follow the layout name, so
                    // find it through this case, not by name.
                    return new ProgressBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for component_delivery_states_progress_bar is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTRETURNPROGRESSBAR: {
                if("layout/component_return_progress_bar_0".equals(tag)) {
                    // ReturnProgressBarBinding for component_return_progress_bar is also imported
                    // from the bindings package.
                    return new ReturnProgressBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for component_return_progress_bar is invalid. Received: " + tag);
            }
            case  LAYOUT_EXPRESSORDERITEM: {
                if("layout/express_order_item_0".equals(tag)) {
                    // The binding for express_order_item is constructed from a View array, so the
                    // single root is wrapped in a one-element array. The View[] overload of
                    // getDataBinder builds the same class from the whole array.
                    return new ExpressOrderItemBinding(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for express_order_item is invalid. Received: " + tag);
            }
            case  LAYOUT_EXPRESSORDERSCOACHMARK: {
                if("layout/express_orders_coach_mark_0".equals(tag)) {
                    // express_orders_coach_mark is bound with DralaRixCoachMarkBinding. The class
                    // name and the layout name differ.
                    return new DralaRixCoachMarkBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for express_orders_coach_mark is invalid. Received: " + tag);
            }
            case  LAYOUT_EXPRESSORDERSWIDGET: {
                if("layout/express_orders_widget_0".equals(tag)) {
                    // Like express_order_item, express_orders_widget is built from an array, so
                    // the single root is wrapped. DralaRixWidgetBinding is the same class the
                    // View[] overload creates.
                    return new DralaRixWidgetBinding(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for express_orders_widget is invalid. Received: " + tag);
            }
            case  LAYOUT_EXPRESSORDERSWIDGETV2: {
                if("layout/express_orders_widget_v2_0".equals(tag)) {
                    // The v2 widget is built from a single view with DralaRixWidgetV2Binding,
                    // unlike express_orders_widget above, and it has no case in the View[]
                    // overload.
                    return new DralaRixWidgetV2Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for express_orders_widget_v2 is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTITEMRETURNMOREDETAILS: {
                if("layout/fragment_item_return_more_details_0".equals(tag)) {
                    return new FragmentItemReturnMoreDetailsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_item_return_more_details is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMYORDERSLIST: {
                if("layout/fragment_my_orders_list_0".equals(tag)) {
                    return new FragmentMyOrdersListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_orders_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERCANCELLEDSUMMARY: {
                if("layout/fragment_now_order_cancelled_summary_0".equals(tag)) {
                    // The cancelled-summary layout is bound with NowOrderSummaryBinding from
                    // postorder.ui.binding, not with a class named after the layout. The delivered
                    // and delivery-failed summaries below use classes from the databinding
                    // package.
                    return new NowOrderSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_cancelled_summary is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERDELIVEREDSUMMARY: {
                if("layout/fragment_now_order_delivered_summary_0".equals(tag)) {
                    return new NowOrderDeliveredSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_delivered_summary is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERDELIVERYFAILEDSUMMARY: {
                if("layout/fragment_now_order_delivery_failed_summary_0".equals(tag)) {
                    return new NowOrderDeliveryFailedSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_delivery_failed_summary is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERINVOICEPREVIEW: {
                if("layout/fragment_now_order_invoice_preview_0".equals(tag)) {
                    return new FragmentNowOrderInvoicePreviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_invoice_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERPWASUMMARY: {
                if("layout/fragment_now_order_pwa_summary_0".equals(tag)) {
                    // fragment_now_order_pwa_summary uses NowOrderPwaSummaryBinding, imported from
                    // the databinding package.
                    return new NowOrderPwaSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_pwa_summary is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERSERVERERROR: {
                if("layout/fragment_now_order_server_error_0".equals(tag)) {
                    // The server-error layout is bound with NowOrderServerErrorBinding from the
                    // databinding package.
                    return new NowOrderServerErrorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_server_error is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERSUMMARY: {
                if("layout/fragment_now_order_summary_0".equals(tag)) {
                    // fragment_now_order_summary uses FragmentNowOrderSummaryBinding, a different
                    // class from the NowOrderSummaryBinding built for the cancelled summary above.
                    return new FragmentNowOrderSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_summary is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERSUMMARYHOST: {
                if("layout/fragment_now_order_summary_host_0".equals(tag)) {
                    return new FragmentNowOrderSummaryHostBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_summary_host is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOWORDERSUMMARYHOSTV2: {
                if("layout/fragment_now_order_summary_host_v2_0".equals(tag)) {
                    return new FragmentNowOrderSummaryHostV2Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_now_order_summary_host_v2 is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTORDERSHIPMENTDETAILS: {
                if("layout/fragment_order_shipment_details_0".equals(tag)) {
                    return new FragmentOrderShipmentDetailsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_shipment_details is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTORDERSHIPMENTITEMDETAILS: {
                if("layout/fragment_order_shipment_item_details_0".equals(tag)) {
                    return new FragmentOrderShipmentItemDetailsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_shipment_item_details is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTORDERSUMMARYBOTTOMSHEET: {
                if("layout/fragment_order_summary_bottom_sheet_0".equals(tag)) {
                    return new FragmentOrderSummaryBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_summary_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPAYMENTREFUNDMODE: {
                if("layout/fragment_payment_refund_mode_0".equals(tag)) {
                    return new FragmentPaymentRefundModeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_payment_refund_mode is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPOSTORDERBUYAGAIN: {
                if("layout/fragment_post_order_buy_again_0".equals(tag)) {
                    return new FragmentPostOrderBuyAgainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_post_order_buy_again is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRETURNCONFIRMED: {
                if("layout/fragment_return_confirmed_0".equals(tag)) {
                    return new FragmentReturnConfirmedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_return_confirmed is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRETURNDETAILS: {
                if("layout/fragment_return_details_0".equals(tag)) {
                    return new FragmentReturnDetailsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_return_details is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRETURNMETHODS: {
                if("layout/fragment_return_methods_0".equals(tag)) {
                    return new FragmentReturnMethodsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_return_methods is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRETURNMETHODSSTORESBOTTOMSHEET: {
                if("layout/fragment_return_methods_stores_bottom_sheet_0".equals(tag)) {
                    return new FragmentReturnMethodsStoresBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_return_methods_stores_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRETURNQUANTITYBOTTOMSHEET: {
                if("layout/fragment_return_quantity_bottom_sheet_0".equals(tag)) {
                    return new FragmentReturnQuantityBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_return_quantity_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRETURNQUANTITYINFOBOTTOMSHEET: {
                if("layout/fragment_return_quantity_info_bottom_sheet_0".equals(tag)) {
                    return new FragmentReturnQuantityInfoBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_return_quantity_info_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRETURNREASONSBOTTOMSHEET: {
                if("layout/fragment_return_reasons_bottom_sheet_0".equals(tag)) {
                    return new FragmentReturnReasonsBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_return_reasons_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRETURNSANDREFUNDS: {
                if("layout/fragment_returns_and_refunds_0".equals(tag)) {
                    return new FragmentReturnsAndRefundsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_returns_and_refunds is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTREVIEWRETURN: {
                if("layout/fragment_review_return_0".equals(tag)) {
                    // fragment_review_return is bound with ReturnDetailsBinding, while
                    // fragment_return_details, a few cases above, uses
                    // FragmentReturnDetailsBinding. These two classes are easy to confuse when
                    // editing.
                    return new ReturnDetailsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_review_return is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCANCELLEDAMOUNTREFUNDED: {
                if("layout/item_cancelled_amount_refunded_0".equals(tag)) {
                    return new ItemCancelledAmountRefundedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_cancelled_amount_refunded is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMOOOAMOUNTREFUNDED: {
                if("layout/item_ooo_amount_refunded_0".equals(tag)) {
                    // item_ooo_amount_refunded is bound with ItemOOOAmountRefundedBinding,
                    // imported from the databinding package.
                    return new ItemOOOAmountRefundedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_ooo_amount_refunded is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPAYMENTREFUNDMODE: {
                if("layout/item_payment_refund_mode_0".equals(tag)) {
                    return new ItemPaymentRefundModeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_payment_refund_mode is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMRETURNORDERLIST: {
                if("layout/item_return_order_list_0".equals(tag)) {
                    return new ItemReturnOrderListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_return_order_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMRETURNPRODUCT: {
                if("layout/item_return_product_0".equals(tag)) {
                    return new ItemReturnProductBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_return_product is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMRETURNQUANTITY: {
                if("layout/item_return_quantity_0".equals(tag)) {
                    return new ItemReturnQuantityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_return_quantity is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMRETURNSIMAGENOTSELECTED: {
                if("layout/item_returns_image_not_selected_0".equals(tag)) {
                    return new ItemReturnsImageNotSelectedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_returns_image_not_selected is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTADDITEMSTOORDER: {
                if("layout/layout_add_items_to_order_0".equals(tag)) {
                    // layout_add_items_to_order is bound with AddItemsToOrderBinding. The class
                    // name drops the "Layout" prefix of the layout name.
                    return new AddItemsToOrderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_add_items_to_order is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCONSIGNMENTGROUPITEM: {
                if("layout/layout_consignment_group_item_0".equals(tag)) {
                    return new LayoutConsignmentGroupItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_consignment_group_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCONSIGNMENTITEMSLIST: {
                if("layout/layout_consignment_items_list_0".equals(tag)) {
                    return new LayoutConsignmentItemsListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_consignment_items_list is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCONSIGNMENTPRODUCTITEM: {
                if("layout/layout_consignment_product_item_0".equals(tag)) {
                    return new LayoutConsignmentProductItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_consignment_product_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCONSIGNMENTSUBSTITUTEDITEM: {
                if("layout/layout_consignment_substituted_item_0".equals(tag)) {
                    return new LayoutConsignmentSubstitutedItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_consignment_substituted_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMBUYAGAINROW: {
                if("layout/layout_item_buy_again_row_0".equals(tag)) {
                    return new LayoutItemBuyAgainRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_item_buy_again_row is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTLOADINGORDERSV3: {
                if("layout/layout_loading_orders_v3_0".equals(tag)) {
                    return new LayoutLoadingOrdersV3Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_loading_orders_v3 is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTNOWORDERERRORSTATE: {
                if("layout/layout_now_order_error_state_0".equals(tag)) {
                    return new LayoutNowOrderErrorStateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_now_order_error_state is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTNOWORDERSHIPMENTCOLLAPSIBLEHEADER: {
                if("layout/layout_now_order_shipment_collapsible_header_0".equals(tag)) {
                    // Number 50 is the last case in this method. Its neighbour in the name order,
                    // the sticky header, is 51 and lives in createSecondGroupBinding.
                    return new LayoutNowOrderShipmentCollapsibleHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_now_order_shipment_collapsible_header is invalid. Received: " + tag);
            }
        }
        // Reached only when a number from 1 to 50 has no case here. getDataBinder passes this null
        // on, so a layout listed in INTERNAL_LAYOUT_ID_LOOKUP but missing a case is treated as
        // unknown instead of raising an error.
        return null;
    }


    /**
     * Handles local numbers 51 to 81 with the same tag check and exceptions as
     * createFirstGroupBinding. The parameter post_order_substitution_sorry_viewlayoutId receives
     * the local number from getDataBinder, so each case compares it with a LAYOUT_ constant, not
     * with a resource id.
     */
    private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view, int post_order_substitution_sorry_viewlayoutId, Object tag) {
        switch(post_order_substitution_sorry_viewlayoutId) {
            case  LAYOUT_LAYOUTNOWORDERSHIPMENTSTICKYHEADER: {
                // First case of the second group: number 51, routed here because (51 - 1) / 50 =
                // 1.
                if("layout/layout_now_order_shipment_sticky_header_0".equals(tag)) {
                    return new LayoutNowOrderShipmentStickyHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_now_order_shipment_sticky_header is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTRETURNATTACHOPTIONS: {
                if("layout/layout_return_attach_options_0".equals(tag)) {
                    return new LayoutReturnAttachOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_return_attach_options is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTRETURNMETHODITEM: {
                if("layout/layout_return_method_item_0".equals(tag)) {
                    return new LayoutReturnMethodItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_return_method_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTRETURNREASONITEM: {
                if("layout/layout_return_reason_item_0".equals(tag)) {
                    return new LayoutReturnReasonItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_return_reason_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTSTARTADDINGITEMS: {
                if("layout/layout_start_adding_items_0".equals(tag)) {
                    // layout_start_adding_items is bound with StartAddingItemsBinding, whose name
                    // drops the layout's "Layout" prefix.
                    return new StartAddingItemsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_start_adding_items is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTSTORELISTITEM: {
                if("layout/layout_store_list_item_0".equals(tag)) {
                    return new LayoutStoreListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_store_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LOADSTATEITEM: {
                if("layout/load_state_item_0".equals(tag)) {
                    return new LoadStateItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for load_state_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ORDERTRACKINGWEBVIEW: {
                if("layout/order_tracking_webview_0".equals(tag)) {
                    return new OrderTrackingWebviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for order_tracking_webview is invalid. Received: " + tag);
            }
            case  LAYOUT_POSTORDERSUBSTITUTION: {
                if("layout/post_order_substitution_0".equals(tag)) {
                    // All four post_order_substitution layouts, numbers 59 to 62, are built with
                    // classes from the databinding package, beginning with this one.
                    return new PostOrderSubstitutionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for post_order_substitution is invalid. Received: " + tag);
            }
            case  LAYOUT_POSTORDERSUBSTITUTIONDONE: {
                if("layout/post_order_substitution_done_0".equals(tag)) {
                    return new PostOrderSubstitutionDoneBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for post_order_substitution_done is invalid. Received: " + tag);
            }
            case  LAYOUT_POSTORDERSUBSTITUTIONERRORSCREEN: {
                if("layout/post_order_substitution_error_screen_0".equals(tag)) {
                    return new PostOrderSubstitutionErrorScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for post_order_substitution_error_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_POSTORDERSUBSTITUTIONSORRYVIEW: {
                if("layout/post_order_substitution_sorry_view_0".equals(tag)) {
                    return new PostOrderSubstitutionSorryViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for post_order_substitution_sorry_view is invalid. Received: " + tag);
            }
            case  LAYOUT_PRODUCTTHUMBNAILWITHQUANTITYBADGE: {
                if("layout/product_thumbnail_with_quantity_badge_0".equals(tag)) {
                    return new ProductThumbnailWithQuantityBadgeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for product_thumbnail_with_quantity_badge is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWDEDUCTIONITEM: {
                if("layout/row_deduction_item_0".equals(tag)) {
                    // row_deduction_item is bound with ItemDeductionBinding from the databinding
                    // package. The class and layout names differ.
                    return new ItemDeductionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for row_deduction_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWDELIVERYFEEITEM: {
                if("layout/row_delivery_fee_item_0".equals(tag)) {
                    return new RowDeliveryFeeItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for row_delivery_fee_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWEARNINGITEM: {
                if("layout/row_earning_item_0".equals(tag)) {
                    // row_earning_item is bound with ItemEarningBinding. The class and layout
                    // names differ here as well.
                    return new ItemEarningBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for row_earning_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ROWORDERSUMMARYPAYMENTMETHODITEM: {
                if("layout/row_order_summary_payment_method_item_0".equals(tag)) {
                    return new RowOrderSummaryPaymentMethodItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for row_order_summary_payment_method_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SIMILARITEMROW: {
                if("layout/similar_item_row_0".equals(tag)) {
                    return new SimilarItemRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for similar_item_row is invalid. Received: " + tag);
            }
            case  LAYOUT_SORTACTIONSHEETLAYOUT: {
                if("layout/sort_action_sheet_layout_0".equals(tag)) {
                    return new SortActionSheetLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for sort_action_sheet_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_SORTITEMLAYOUT: {
                if("layout/sort_item_layout_0".equals(tag)) {
                    return new SortItemLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for sort_item_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWADDITEMTOORDER: {
                if("layout/view_add_item_to_order_0".equals(tag)) {
                    return new ViewAddItemToOrderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_add_item_to_order is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWADDITEMTOORDERERROR: {
                if("layout/view_add_item_to_order_error_0".equals(tag)) {
                    return new ViewAddItemToOrderErrorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_add_item_to_order_error is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWNOORDERS: {
                if("layout/view_no_orders_0".equals(tag)) {
                    return new ViewNoOrdersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_no_orders is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWNORETURNORDERS: {
                if("layout/view_no_return_orders_0".equals(tag)) {
                    return new ViewNoReturnOrdersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_no_return_orders is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWORDERITEM: {
                if("layout/view_order_item_0".equals(tag)) {
                    return new ViewOrderItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_order_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWORDERITEMHEADER: {
                if("layout/view_order_item_header_0".equals(tag)) {
                    return new ViewOrderItemHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_order_item_header is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWRETURNPRODUCTS: {
                if("layout/view_return_products_0".equals(tag)) {
                    return new ViewReturnProductsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_return_products is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWSHIPMENTDETAILSHEADER: {
                if("layout/view_shipment_details_header_0".equals(tag)) {
                    return new ViewShipmentDetailsHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_shipment_details_header is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWSHIPMENTITEM: {
                if("layout/view_shipment_item_0".equals(tag)) {
                    return new ViewShipmentItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_shipment_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWSHIPMENTPROCESSINGITEM: {
                if("layout/view_shipment_processing_item_0".equals(tag)) {
                    return new ViewShipmentProcessingItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_shipment_processing_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWSHIPMENTSUMMERY: {
                if("layout/view_shipment_summery_0".equals(tag)) {
                    // Number 81, the highest local number and the last case in either group
                    // method.
                    return new ViewShipmentSummeryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_shipment_summery is invalid. Received: " + tag);
            }
        }
        // As in the first group, a number with no case falls through to null, which getDataBinder
        // returns to its caller unchanged.
        return null;
    }

    /**
     * Builds a binding for a layout inflated into several root views. Null or empty input returns
     * null before any lookup. The id lookup, the 0 test and the null-tag exception behave as in
     * the single-view overload. Only express_order_item and express_orders_widget produce a
     * binding here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This check must come first, because reading views[0] on an empty array would throw
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked. The other views in the array are passed to the
            // binding constructor without being read here.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // only these layouts are bound from several root views
            switch(localizedLayoutId) {
                // express_order_item receives the whole array. This is the same class the
                // single-view path builds from a one-element array.
                case  LAYOUT_EXPRESSORDERITEM: {
                    if("layout/express_order_item_0".equals(tag)) {
                        return new ExpressOrderItemBinding(component, views);
                    }
                    throw new IllegalArgumentException("The tag for express_order_item is invalid. Received: " + tag);
                }
                // express_orders_widget also receives the whole array, using the same class as its
                // single-view case.
                case  LAYOUT_EXPRESSORDERSWIDGET: {
                    if("layout/express_orders_widget_0".equals(tag)) {
                        return new DralaRixWidgetBinding(component, views);
                    }
                    throw new IllegalArgumentException("The tag for express_orders_widget is invalid. Received: " + tag);
                }
            }
        }
        // Reached for resource ids this mapper does not own and for every owned layout except the
        // two above. A View array for any other layout therefore gets null, not an exception.
        return null;
    }

    /**
     * Maps a root-view tag string back to its R.layout id through InnerLayoutIdLookup.sKeys. A
     * null tag or an unknown string gives 0. Example: "layout/view_no_orders_0" yields
     * R.layout.view_no_orders, while "layout/view_no_orders_1" is not a key and yields 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // The early return for null also means InnerLayoutIdLookup is not initialised when only
        // null tags have been looked up.
        if(tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup.sKeys runs that class's static initialiser. The
        // 81 strings are built the first time a tag is looked up, not when this mapper is created.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed inside the conditional. Testing for null first keeps a missing
        // key from throwing NullPointerException during unboxing.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holds the tag-to-resource table in a nested class so it is initialised on first use. Each
     * key is "layout/" plus the layout name plus "_0", the same strings the group methods compare
     * against. Changing a tag in one place but not the other makes getLayoutId and getDataBinder
     * disagree about that layout.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 81 entries in a HashMap created with capacity 81: the table is sized to 128 with a
         * resize threshold of 96 under the default load factor, so filling it never rehashes.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(81);

        static {
            // Values are R.layout ids, not the LAYOUT_ numbers of INTERNAL_LAYOUT_ID_LOOKUP. The
            // result of getLayoutId is therefore in the same form as the layoutId argument of
            // getDataBinder.
            sKeys.put("layout/activity_my_orders_v2_0", R.layout.activity_my_orders_v2);
            sKeys.put("layout/activity_post_order_substitution_0", R.layout.activity_post_order_substitution);
            sKeys.put("layout/activity_return_order_0", R.layout.activity_return_order);
            sKeys.put("layout/component_delivery_states_progress_bar_0", R.layout.component_delivery_states_progress_bar);
            sKeys.put("layout/component_return_progress_bar_0", R.layout.component_return_progress_bar);
            sKeys.put("layout/express_order_item_0", R.layout.express_order_item);
            sKeys.put("layout/express_orders_coach_mark_0", R.layout.express_orders_coach_mark);
            sKeys.put("layout/express_orders_widget_0", R.layout.express_orders_widget);
            sKeys.put("layout/express_orders_widget_v2_0", R.layout.express_orders_widget_v2);
            sKeys.put("layout/fragment_item_return_more_details_0", R.layout.fragment_item_return_more_details);
            sKeys.put("layout/fragment_my_orders_list_0", R.layout.fragment_my_orders_list);
            sKeys.put("layout/fragment_now_order_cancelled_summary_0", R.layout.fragment_now_order_cancelled_summary);
            sKeys.put("layout/fragment_now_order_delivered_summary_0", R.layout.fragment_now_order_delivered_summary);
            sKeys.put("layout/fragment_now_order_delivery_failed_summary_0", R.layout.fragment_now_order_delivery_failed_summary);
            sKeys.put("layout/fragment_now_order_invoice_preview_0", R.layout.fragment_now_order_invoice_preview);
            sKeys.put("layout/fragment_now_order_pwa_summary_0", R.layout.fragment_now_order_pwa_summary);
            sKeys.put("layout/fragment_now_order_server_error_0", R.layout.fragment_now_order_server_error);
            sKeys.put("layout/fragment_now_order_summary_0", R.layout.fragment_now_order_summary);
            sKeys.put("layout/fragment_now_order_summary_host_0", R.layout.fragment_now_order_summary_host);
            sKeys.put("layout/fragment_now_order_summary_host_v2_0", R.layout.fragment_now_order_summary_host_v2);
            sKeys.put("layout/fragment_order_shipment_details_0", R.layout.fragment_order_shipment_details);
            sKeys.put("layout/fragment_order_shipment_item_details_0", R.layout.fragment_order_shipment_item_details);
            sKeys.put("layout/fragment_order_summary_bottom_sheet_0", R.layout.fragment_order_summary_bottom_sheet);
            sKeys.put("layout/fragment_payment_refund_mode_0", R.layout.fragment_payment_refund_mode);
            sKeys.put("layout/fragment_post_order_buy_again_0", R.layout.fragment_post_order_buy_again);
            sKeys.put("layout/fragment_return_confirmed_0", R.layout.fragment_return_confirmed);
            sKeys.put("layout/fragment_return_details_0", R.layout.fragment_return_details);
            sKeys.put("layout/fragment_return_methods_0", R.layout.fragment_return_methods);
            sKeys.put("layout/fragment_return_methods_stores_bottom_sheet_0", R.layout.fragment_return_methods_stores_bottom_sheet);
            sKeys.put("layout/fragment_return_quantity_bottom_sheet_0", R.layout.fragment_return_quantity_bottom_sheet);
            sKeys.put("layout/fragment_return_quantity_info_bottom_sheet_0", R.layout.fragment_return_quantity_info_bottom_sheet);
            sKeys.put("layout/fragment_return_reasons_bottom_sheet_0", R.layout.fragment_return_reasons_bottom_sheet);
            sKeys.put("layout/fragment_returns_and_refunds_0", R.layout.fragment_returns_and_refunds);
            sKeys.put("layout/fragment_review_return_0", R.layout.fragment_review_return);
            sKeys.put("layout/item_cancelled_amount_refunded_0", R.layout.item_cancelled_amount_refunded);
            sKeys.put("layout/item_ooo_amount_refunded_0", R.layout.item_ooo_amount_refunded);
            sKeys.put("layout/item_payment_refund_mode_0", R.layout.item_payment_refund_mode);
            sKeys.put("layout/item_return_order_list_0", R.layout.item_return_order_list);
            sKeys.put("layout/item_return_product_0", R.layout.item_return_product);
            sKeys.put("layout/item_return_quantity_0", R.layout.item_return_quantity);
            sKeys.put("layout/item_returns_image_not_selected_0", R.layout.item_returns_image_not_selected);
            sKeys.put("layout/layout_add_items_to_order_0", R.layout.layout_add_items_to_order);
            sKeys.put("layout/layout_consignment_group_item_0", R.layout.layout_consignment_group_item);
            sKeys.put("layout/layout_consignment_items_list_0", R.layout.layout_consignment_items_list);
            sKeys.put("layout/layout_consignment_product_item_0", R.layout.layout_consignment_product_item);
            sKeys.put("layout/layout_consignment_substituted_item_0", R.layout.layout_consignment_substituted_item);
            sKeys.put("layout/layout_item_buy_again_row_0", R.layout.layout_item_buy_again_row);
            sKeys.put("layout/layout_loading_orders_v3_0", R.layout.layout_loading_orders_v3);
            sKeys.put("layout/layout_now_order_error_state_0", R.layout.layout_now_order_error_state);
            sKeys.put("layout/layout_now_order_shipment_collapsible_header_0", R.layout.layout_now_order_shipment_collapsible_header);
            // The sticky header is the first layout of the second switch group but is not treated
            // specially here. The order of puts has no effect on HashMap lookups.
            sKeys.put("layout/layout_now_order_shipment_sticky_header_0", R.layout.layout_now_order_shipment_sticky_header);
            sKeys.put("layout/layout_return_attach_options_0", R.layout.layout_return_attach_options);
            sKeys.put("layout/layout_return_method_item_0", R.layout.layout_return_method_item);
            sKeys.put("layout/layout_return_reason_item_0", R.layout.layout_return_reason_item);
            sKeys.put("layout/layout_start_adding_items_0", R.layout.layout_start_adding_items);
            sKeys.put("layout/layout_store_list_item_0", R.layout.layout_store_list_item);
            sKeys.put("layout/load_state_item_0", R.layout.load_state_item);
            sKeys.put("layout/order_tracking_webview_0", R.layout.order_tracking_webview);
            sKeys.put("layout/post_order_substitution_0", R.layout.post_order_substitution);
            sKeys.put("layout/post_order_substitution_done_0", R.layout.post_order_substitution_done);
            sKeys.put("layout/post_order_substitution_error_screen_0", R.layout.post_order_substitution_error_screen);
            sKeys.put("layout/post_order_substitution_sorry_view_0", R.layout.post_order_substitution_sorry_view);
            sKeys.put("layout/product_thumbnail_with_quantity_badge_0", R.layout.product_thumbnail_with_quantity_badge);
            sKeys.put("layout/row_deduction_item_0", R.layout.row_deduction_item);
            sKeys.put("layout/row_delivery_fee_item_0", R.layout.row_delivery_fee_item);
            sKeys.put("layout/row_earning_item_0", R.layout.row_earning_item);
            sKeys.put("layout/row_order_summary_payment_method_item_0", R.layout.row_order_summary_payment_method_item);
            sKeys.put("layout/similar_item_row_0", R.layout.similar_item_row);
            sKeys.put("layout/sort_action_sheet_layout_0", R.layout.sort_action_sheet_layout);
            sKeys.put("layout/sort_item_layout_0", R.layout.sort_item_layout);
            sKeys.put("layout/view_add_item_to_order_0", R.layout.view_add_item_to_order);
            sKeys.put("layout/view_add_item_to_order_error_0", R.layout.view_add_item_to_order_error);
            sKeys.put("layout/view_no_orders_0", R.layout.view_no_orders);
            sKeys.put("layout/view_no_return_orders_0", R.layout.view_no_return_orders);
            sKeys.put("layout/view_order_item_0", R.layout.view_order_item);
            sKeys.put("layout/view_order_item_header_0", R.layout.view_order_item_header);
            sKeys.put("layout/view_return_products_0", R.layout.view_return_products);
            sKeys.put("layout/view_shipment_details_header_0", R.layout.view_shipment_details_header);
            sKeys.put("layout/view_shipment_item_0", R.layout.view_shipment_item);
            sKeys.put("layout/view_shipment_processing_item_0", R.layout.view_shipment_processing_item);
            // Last entry. A layout added to INTERNAL_LAYOUT_ID_LOOKUP but not here gets 0 from
            // getLayoutId for its tag. One added here but not there gets a resource id from
            // getLayoutId but null from getDataBinder.
            sKeys.put("layout/view_shipment_summery_0", R.layout.view_shipment_summery);
        }
    }

    /**
     * Returns the name of a binding variable for its numeric id by reading InnerBrLookup.sKeys.
     * SparseArray.get returns null for an id not in the table, so an id below 0 or above 173 gives
     * null rather than throwing. Example: id 82 returns "items" and id 0 returns "_all".
     */
    @Override
    public String convertBrIdToString(int id) {
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * Holds the variable-name table in a nested class, initialised on the first call to
     * convertBrIdToString. Ids run from 0 to 173 with no gaps, and each id has exactly one name.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 174 equals the number of ids, 0 through 173, so the static block fills
         * the array without growing it.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(174);

        static {
            // Id 0 holds "_all", the androidx data-binding name for the id that refers to all
            // properties of an observable object at once.
            sKeys.put(0, "_all");
            sKeys.put(1, "accountNumber");
            sKeys.put(2, "address");
            sKeys.put(3, "alertdailog");
            sKeys.put(4, "amount");
            sKeys.put(5, "availableProducts");
            sKeys.put(6, "basketCounter");
            sKeys.put(7, "businessNumber");
            sKeys.put(8, "buttonNextEnabled");
            sKeys.put(9, "buyAgain");
            sKeys.put(10, "buyAgainItems");
            sKeys.put(11, "buyAgainText");
            sKeys.put(12, "calculatedRefund");
            sKeys.put(13, "callback");
            sKeys.put(14, "canceledProducts");
            sKeys.put(15, "cancellable");
            sKeys.put(16, "cardInfo");
            sKeys.put(17, "cardsCount");
            sKeys.put(18, "cartEntry");
            sKeys.put(19, "checked");
            sKeys.put(20, "chooseQuantityEnabled");
            sKeys.put(21, "codFee");
            sKeys.put(22, "consignment");
            sKeys.put(23, "counterTime");
            sKeys.put(24, "country");
            sKeys.put(25, "currency");
            sKeys.put(26, "currencyCode");
            sKeys.put(27, "currencyPage");
            sKeys.put(28, "cvvMaxLength");
            sKeys.put(29, "dataHolder");
            sKeys.put(30, "datePickerDialog");
            sKeys.put(31, "defaultcard");
            sKeys.put(32, "deliveredOn");
            sKeys.put(33, "deliveredPrice");
            sKeys.put(34, "deliveryAddress");
            sKeys.put(35, "deliveryPromiseIconRes");
            sKeys.put(36, "deliveryStatus");
            sKeys.put(37, "deliveryStatusMessage");
            sKeys.put(38, "desc");
            sKeys.put(39, "description");
            sKeys.put(40, "discountValue");
            sKeys.put(41, "endTime");
            sKeys.put(42, "errorMsg");
            sKeys.put(43, "expired");
            sKeys.put(44, "expiryDate");
            sKeys.put(45, "hideDivider");
            sKeys.put(46, "hideMoreDetails");
            sKeys.put(47, "hideRadio");
            sKeys.put(48, "hideRefundAmount");
            sKeys.put(49, "imagesBitmap");
            sKeys.put(50, "imagesCallback");
            sKeys.put(51, "imagesMax");
            sKeys.put(52, "isAddItemSupported");
            sKeys.put(53, "isAddedToCard");
            sKeys.put(54, "isAmex");
            sKeys.put(55, "isAmexCard");
            sKeys.put(56, "isAvailable");
            sKeys.put(57, "isBundle");
            sKeys.put(58, "isCarrefourNowJourneySupported");
            sKeys.put(59, "isCellClickable");
            sKeys.put(60, "isConsignmentMarketPlaceAndExpress");
            sKeys.put(61, "isDefault");
            sKeys.put(62, "isDefaultCard");
            sKeys.put(63, "isDelivered");
            sKeys.put(64, "isEligibleForAmend");
            sKeys.put(65, "isEnd");
            sKeys.put(66, "isEvenPosition");
            sKeys.put(67, "isExpired");
            sKeys.put(68, "isFirstDialog");
            sKeys.put(69, "isFoodConsignment");
            sKeys.put(70, "isLoading");
            sKeys.put(71, "isNewCard");
            sKeys.put(72, "isOos");
            sKeys.put(73, "isQuantityUnitKg");
            sKeys.put(74, "isReturnable");
            sKeys.put(75, "isSelected");
            // The ids are in ascending order, but the names are not fully sorted: this entry at 76
            // comes after "isSelected" at 75. Look names up by id, and do not infer an id from a
            // name's alphabetical position.
            sKeys.put(76, "isQuanoViaSupported");
            sKeys.put(77, "isViewDontReplace");
            sKeys.put(78, "isViewSelected");
            sKeys.put(79, "isWalletEnabled");
            // "item" (80), "itemOrItems" (81) and "items" (82) are separate variables. For
            // example, convertBrIdToString(80) returns "item" and convertBrIdToString(82) returns
            // "items".
            sKeys.put(80, "item");
            sKeys.put(81, "itemOrItems");
            sKeys.put(82, "items");
            sKeys.put(83, "last4Digits");
            sKeys.put(84, "lastAmendTime");
            sKeys.put(85, "listener");
            sKeys.put(86, "message");
            sKeys.put(87, "moveToLanding");
            sKeys.put(88, "msg");
            sKeys.put(89, "name");
            sKeys.put(90, "navigationViewModel");
            sKeys.put(91, "negativemsg");
            sKeys.put(92, "nickName");
            sKeys.put(93, "noSimilarProducts");
            sKeys.put(94, "offerPrice");
            sKeys.put(95, "onItemChecked");
            sKeys.put(96, "onItemSelected");
            sKeys.put(97, "onStoreSelected");
            sKeys.put(98, "oosProducts");
            sKeys.put(99, "openedFromAddToCart");
            sKeys.put(100, "order");
            sKeys.put(101, "orderDate");
            sKeys.put(102, "orderNo");
            sKeys.put(103, "orderStatusMessage");
            sKeys.put(104, "orderValue");
            sKeys.put(105, "orderedPrice");
            sKeys.put(106, "outOfStock");
            sKeys.put(107, "paymentUtils");
            sKeys.put(108, "pendingTimePercent");
            sKeys.put(109, "pickerName");
            sKeys.put(110, "pickupEnabled");
            sKeys.put(111, "pickupInfo");
            sKeys.put(112, "positivemsg");
            sKeys.put(113, "product");
            sKeys.put(114, "productName");
            sKeys.put(115, "productTotalPrice");
            sKeys.put(116, "qty");
            sKeys.put(117, "quantity");
            sKeys.put(118, "quantityListener");
            sKeys.put(119, "quantityOOS");
            sKeys.put(120, "quantityVisibility");
            sKeys.put(121, "reason");
            sKeys.put(122, "reasonCode");
            sKeys.put(123, "reasons");
            sKeys.put(124, "refund");
            sKeys.put(125, "refundNote");
            sKeys.put(126, "replacedItems");
            sKeys.put(127, "returnItem");
            sKeys.put(128, "returnOrder");
            sKeys.put(129, "returnPolicy");
            // "selected" at 130 is a separate variable from "isSelected" at 75 and
            // "isViewSelected" at 78, each with its own id.
            sKeys.put(130, "selected");
            sKeys.put(131, "selectedValue");
            sKeys.put(132, "sellerId");
            sKeys.put(133, "sellerName");
            sKeys.put(134, "shipmentCode");
            sKeys.put(135, "shipmentCount");
            sKeys.put(136, "shipmentName");
            sKeys.put(137, "shippedPrice");
            sKeys.put(138, "showActionBar");
            sKeys.put(139, "showArrowClick");
            sKeys.put(140, "showContent");
            sKeys.put(141, "showDefault");
            sKeys.put(142, "showErrorMsg");
            sKeys.put(143, "showFooter");
            sKeys.put(144, "showHaveAnIssueButton");
            sKeys.put(145, "showInstantRefund");
            sKeys.put(146, "showLiveTracking");
            sKeys.put(147, "showNoCardsContainer");
            sKeys.put(148, "showOOSThumbnailLabel");
            sKeys.put(149, "showProgress");
            sKeys.put(150, "showQuantityInAllCases");
            sKeys.put(151, "showStoreList");
            sKeys.put(152, "showText");
            sKeys.put(153, "showTimeAlert");
            sKeys.put(154, "spaceDivider");
            sKeys.put(155, "startTime");
            sKeys.put(156, "statusCode");
            sKeys.put(157, "statusImageUrl");
            sKeys.put(158, "statusMessage");
            sKeys.put(159, "statusTitle");
            sKeys.put(160, "stepsString");
            sKeys.put(161, "substituteProducts");
            sKeys.put(162, "substituteTitle");
            sKeys.put(163, "substitutedItem");
            sKeys.put(164, "substitutedProducts");
            sKeys.put(165, "text");
            sKeys.put(166, "thumbnailImage");
            sKeys.put(167, "thumbnailUrl");
            sKeys.put(168, "titleMsg");
            sKeys.put(169, "totalItemsCount");
            sKeys.put(170, "unitPrice");
            sKeys.put(171, "url");
            sKeys.put(172, "userName");
            // Highest id, 173. convertBrIdToString(174) or any larger id returns null.
            sKeys.put(173, "viewModel");
        }
    }
}
