/*
 * Binds a return-request summary screen. Four variables (the return request state, the refund
 * calculation, the order and a show-fields switch) fill the text and visibility of many views and
 * two included layouts. Each setter stores its value, sets one bit in mDirtyFlags and schedules a
 * rebind. executeBindings later takes a snapshot of those bits and clears them, recomputes only
 * the values whose inputs changed, and writes them to the views. The constructor maps the inflated
 * views into 42 slots, registers the two included bindings and calls invalidateAll, so the first
 * pass binds everything.
 */
package postorder.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.pricing.PriceFormatter;
import app.order.ui.OrderDetailsBindings;
import app.postorder.state.ReturnRequestState;
import postorder.ui.RecyclerBindingsKt;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.orderhistory.Consignment;
import com.teldatec.features.postorder.data.models.orderhistory.Item;
import com.teldatec.features.postorder.data.models.orderhistory.LangString;
import com.teldatec.features.postorder.data.models.orderhistory.Location;
import com.teldatec.features.postorder.data.models.orderhistory.Order;
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundResponse;
import com.teldatec.features.postorder.data.models.returncreation.PaymentRefundMode;
import com.teldatec.features.postorder.data.models.returncreation.ResponseItemEligibleFlags;
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethod;
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason;
import postorder.BindingVariables;
import landeria.binding.CustomErrorLayoutBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class ReturnDetailsBinding extends ReturnDetailsBindingBase  {

    /**
     * Slot tables shared by every instance: which included layouts sit under which parent slot,
     * and which id-only views map to which entry of the 42-entry bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(42);
        // Slot 0 (the root FrameLayout) includes the error layout, whose binding lands in slot 32.
        // Slot 1 (the thumbnail LinearLayout) includes the thumbnail layout into slot 31. These
        // indices must match the casts in the private constructor.
        sIncludes.setIncludes(0, 
            new String[] {"custom_error_layout"},
            new int[] {32},
            new int[] {com.jalladex.carrefouruae.landeria.R.layout.custom_error_layout});
        sIncludes.setIncludes(1, 
            new String[] {"product_thumbnail_with_quantity_badge"},
            new int[] {31},
            new int[] {R.layout.product_thumbnail_with_quantity_badge});
        // Views found only by their id land in slots 33 to 41. The constructor passes those slots
        // to the base class and keeps none of them in fields here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 33);
        sViewsWithIds.put(R.id.compose_header, 34);
        sViewsWithIds.put(R.id.return_progress, 35);
        sViewsWithIds.put(R.id.textView24, 36);
        sViewsWithIds.put(R.id.textView15, 37);
        sViewsWithIds.put(R.id.textVixew1s, 38);
        sViewsWithIds.put(R.id.tv_return_review_conditions, 39);
        sViewsWithIds.put(R.id.btn_confirm, 40);
        sViewsWithIds.put(R.id.maf_loader_view, 41);
    }
    // views
    private final FrameLayout rootFrame;
    private final LinearLayout thumbnailContainer;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView cardInfoView;
    private final View pickUpDivider;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView returnMethodTitle;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView returnMethodNameView;
    private final View returnMethodDivider;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView returnLocationTitle;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView returnLocationAddressView;
    private final View returnLocationDivider;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView contactTitle;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView contactNumberView;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView productNameView;
    private final View contactDivider;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView packagingTitle;
    private final View storeReturnDivider;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView storeReturnLabel;
    private final View packagingDivider;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView refundPolicyView;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView packagingConditionsView;
    private final View reasonDivider;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView reasonView;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView refundTotalView;
    private final RecyclerView productList;
    private final com.jalladex.carrefouruae.landeria.mafviews.MafTextView returnReasonView;
    private final LinearLayout pickUpTimeLayout;
    /**
     * Holds one bit per input: 0x1 thumbnail child, 0x2 error child, 0x4 returnItemInfo, 0x8
     * refundResponse, 0x10 order, 0x20 canShowFields, 0x40 full invalidation. It starts with every
     * bit set until the constructor's invalidateAll replaces it with 0x40. Bits above 0x40 are
     * only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills a 42-slot array using sIncludes and
     * sViewsWithIds. The private constructor then casts each slot to its view type.
     */
    public ReturnDetailsBinding(DataBindingComponent bindingComponent, View root) {
       this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 given to super is the number of observed local fields, which are the included bindings
     * with ids 0 and 1 handled in onFieldChange. Each setTag(null) clears the tag that mapBindings
     * used to locate the view.
     */
    private ReturnDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.jalladex.carrefouruae.landeria.mafviews.MafButton) bindings[40]
            , (androidx.compose.ui.platform.ComposeView) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (CustomErrorLayoutBinding) bindings[32]
            , (ProductThumbnailWithQuantityBadgeBinding) bindings[31]
            , (android.widget.ImageView) bindings[41]
            , (com.teldatec.features.postorder.myorders.view.ReturnProgressComposeView) bindings[35]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[8]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[37]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[6]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[7]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[36]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[38]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[9]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[22]
            , (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[39]
            );
        // Registers both included bindings as children, so that their own bindings run through
        // executeBindingsOn at the end of each pass.
        setContainedBinding(this.errorLayout);
        setContainedBinding(this.productThumbnailBinding);
        this.cardInfoView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[10];
        this.cardInfoView.setTag(null);
        this.contactDivider = (android.view.View) bindings[20];
        this.contactDivider.setTag(null);
        this.contactNumberView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[19];
        this.contactNumberView.setTag(null);
        this.contactTitle = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[18];
        this.contactTitle.setTag(null);
        this.packagingConditionsView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[27];
        this.packagingConditionsView.setTag(null);
        this.packagingDivider = (android.view.View) bindings[25];
        this.packagingDivider.setTag(null);
        this.packagingTitle = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[21];
        this.packagingTitle.setTag(null);
        this.pickUpDivider = (android.view.View) bindings[11];
        this.pickUpDivider.setTag(null);
        this.pickUpTimeLayout = (android.widget.LinearLayout) bindings[5];
        this.pickUpTimeLayout.setTag(null);
        // pickUpTimeView, refundAmountView, pickUpCostLabel, pickUpCostView and totalRefundView
        // are base-class fields, already assigned from the bindings array in the super call, so
        // only their tags are cleared here.
        this.pickUpTimeView.setTag(null);
        this.productList = (androidx.recyclerview.widget.RecyclerView) bindings[30];
        this.productList.setTag(null);
        this.productNameView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[2];
        this.productNameView.setTag(null);
        this.reasonDivider = (android.view.View) bindings[28];
        this.reasonDivider.setTag(null);
        this.reasonView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[29];
        this.reasonView.setTag(null);
        this.refundAmountView.setTag(null);
        this.refundPolicyView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[26];
        this.refundPolicyView.setTag(null);
        this.refundTotalView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[3];
        this.refundTotalView.setTag(null);
        this.pickUpCostLabel.setTag(null);
        this.pickUpCostView.setTag(null);
        this.returnLocationAddressView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[16];
        this.returnLocationAddressView.setTag(null);
        this.returnLocationDivider = (android.view.View) bindings[17];
        this.returnLocationDivider.setTag(null);
        this.returnLocationTitle = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[15];
        this.returnLocationTitle.setTag(null);
        this.returnMethodDivider = (android.view.View) bindings[14];
        this.returnMethodDivider.setTag(null);
        this.returnMethodNameView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[13];
        this.returnMethodNameView.setTag(null);
        this.returnMethodTitle = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[12];
        this.returnMethodTitle.setTag(null);
        this.returnReasonView = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[4];
        this.returnReasonView.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.storeReturnDivider = (android.view.View) bindings[23];
        this.storeReturnDivider.setTag(null);
        this.storeReturnLabel = (com.jalladex.carrefouruae.landeria.mafviews.MafTextView) bindings[24];
        this.storeReturnLabel.setTag(null);
        this.thumbnailContainer = (android.widget.LinearLayout) bindings[1];
        this.thumbnailContainer.setTag(null);
        this.totalRefundView.setTag(null);
        // invalidateAll must come after every field is assigned, because the first pass it
        // schedules writes to all of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        productThumbnailBinding.invalidateAll();
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (productThumbnailBinding.hasPendingBindings()) {
            return true;
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.returnItemInfo == variableId) {
            setReturnItemInfo((app.postorder.state.ReturnRequestState) variable);
        }
        else if (BindingVariables.refundResponse == variableId) {
            setRefundResponse((com.teldatec.features.postorder.data.models.returncreation.CalculateRefundResponse) variable);
        }
        else if (BindingVariables.order == variableId) {
            setOrder((com.teldatec.features.postorder.data.models.orderhistory.Order) variable);
        }
        else if (BindingVariables.canShowFields == variableId) {
            setCanShowFields((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRefundResponse(com.teldatec.features.postorder.data.models.returncreation.CalculateRefundResponse RefundResponse) {
        this.mRefundResponse = RefundResponse;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.refundResponse);
        super.requestRebind();
    }
    @Override
    public void setReturnItemInfo(app.postorder.state.ReturnRequestState ReturnItemInfo) {
        this.mReturnItemInfo = ReturnItemInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.returnItemInfo);
        super.requestRebind();
    }
    @Override
    public void setOrder(com.teldatec.features.postorder.data.models.orderhistory.Order Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.order);
        super.requestRebind();
    }
    @Override
    public void setCanShowFields(java.lang.Boolean CanShowFields) {
        this.mCanShowFields = CanShowFields;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.canShowFields);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        productThumbnailBinding.setLifecycleOwner(lifecycleOwner);
        errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductThumbnail((ProductThumbnailWithQuantityBadgeBinding) object, fieldId);
            case 1 :
                return onChangeCustomError((CustomErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to a whole-binding change (_all). Bits 0x1 and 0x2 appear in no mask in
     * executeBindings, so they only make hasPendingBindings true and cause a pass that ends by
     * running the children's bindings.
     */
    private boolean onChangeProductThumbnail(ProductThumbnailWithQuantityBadgeBinding ProductThumbnail, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomError(CustomErrorLayoutBinding CustomError, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A setter called while this pass runs
        // therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so all sections of one pass see the same inputs
        // even if a setter replaces a field meanwhile.
        ReturnRequestState returnItemInfo = mReturnItemInfo;
        CalculateRefundResponse refundResponse = mRefundResponse;
        Order order = mOrder;
        Boolean canShowFields = mCanShowFields;
        double refundAmountValue = 0.0;
        boolean isPickUpMethod;
        List<Bitmap> returnItemInfoTallPhotos;
        ReturnMethod returnReturnMethod;
        boolean returnItemInfoIsSelectedItemIsByWeight;
        String returnItemInfoSelectedItemImageUrl;
        String pickUpTimeText;
        String stringValueOfReturnMethodTitleViewAndroidStringReturnReasonFormatterReturnReasonName;
        int pickUpTimeLayoutVisibility;
        String returnMethodId;
        ReturnReason returnItemInfoSelectedReason;
        String returnItemInfoRefundModeCardInfoOrName;
        int tallPhotosCount;
        Double returnItemInfoRefundAmount;
        String selectedItemProductName;
        String returnMethodName;
        int pickUpTimeDividerVisibility;
        int storeReturnVisibility;
        int productListVisibility;

        // 0x74 covers any input except refundResponse. Example: only setCanShowFields called
        // (0x20) enters here, skips the 0x44 block, reads the selected reason and the return
        // method, then leaves text untouched and only recomputes visibilities under 0x64.
        if ((dirtyFlags & 0x74L) != 0) {
            // Reads all request-level data only when the request itself changed or everything was
            // invalidated. A null request leaves every derived value null, false or zero.
            if ((dirtyFlags & 0x44L) != 0) {
                PaymentRefundMode returnItemInfoRefundMode;
                ResponseItemEligibleFlags returnItemInfoEligibilityFlags;
                Consignment returnItemInfoConsignment;
                String returnItemInfoPickUpTime;
                Item returnItemInfoSelectedItem;
                String returnItemInfoLanguage;
                if (returnItemInfo != null) {
                    returnItemInfoRefundMode = returnItemInfo.getRefundMode();
                    returnItemInfoEligibilityFlags = returnItemInfo.getEligibilityFlags();
                    returnItemInfoConsignment = returnItemInfo.getConsignment();
                    returnItemInfoRefundAmount = returnItemInfo.getRefundAmount();
                    returnItemInfoTallPhotos = returnItemInfo.getTallPhotos();
                    returnItemInfoPickUpTime = returnItemInfo.getPickUpTime();
                    returnItemInfoSelectedItem = returnItemInfo.getSelectedItem();
                    returnItemInfoLanguage = returnItemInfo.getLanguage();
                }
                else {
                    returnItemInfoRefundMode = null;
                    returnItemInfoEligibilityFlags = null;
                    returnItemInfoLanguage = null;
                    returnItemInfoConsignment = null;
                    returnItemInfoRefundAmount = null;
                    returnItemInfoTallPhotos = null;
                    returnItemInfoPickUpTime = null;
                    returnItemInfoSelectedItem = null;
                }
                returnItemInfoRefundModeCardInfoOrName = (returnItemInfoRefundMode != null) ? returnItemInfoRefundMode.getCardInfoOrName() : null;
                Boolean returnItemInfoImageUploadEnabled = (returnItemInfoEligibilityFlags != null) ? returnItemInfoEligibilityFlags.getImageUploadEnabled() : null;
                // A missing consignment counts as non-food, which hides the pick-up time layout
                // further down.
                boolean returnItemInfoIsFoodConsignment = (returnItemInfoConsignment != null) ? returnItemInfoConsignment.isFoodConsignment() : false;
                // refundAmountValue keeps its 0.0 start value when the request has no refund
                // amount. The nullable copy is still passed as-is to the thumbnail quantity.
                if (returnItemInfoRefundAmount != null) {
                    refundAmountValue = returnItemInfoRefundAmount;
                }
                // The photo count is 0 when the list is null. Both the list and the count go to
                // the photo RecyclerView binding together.
                tallPhotosCount = (returnItemInfoTallPhotos != null) ? returnItemInfoTallPhotos.size() : 0;
                pickUpTimeText = pickUpTimeView.getResources().getString(R.string.pick_up_time_details, returnItemInfoPickUpTime);
                LangString returnItemInfoSelectedItemProductNameInUi;
                if (returnItemInfoSelectedItem != null) {
                    returnItemInfoSelectedItemProductNameInUi = returnItemInfoSelectedItem.getProductName();
                    returnItemInfoIsSelectedItemIsByWeight = returnItemInfoSelectedItem.isByWeight();
                    returnItemInfoSelectedItemImageUrl = returnItemInfoSelectedItem.getImageUrl();
                }
                else {
                    returnItemInfoSelectedItemProductNameInUi = null;
                    returnItemInfoIsSelectedItemIsByWeight = false;
                    returnItemInfoSelectedItemImageUrl = null;
                }
                // safeUnbox turns a null image-upload flag into false. Example: flags missing, so
                // productListVisibility is GONE for the list, the reason title and its divider.
                boolean imageUploadEnabled = ViewDataBinding.safeUnbox(returnItemInfoImageUploadEnabled);
                // These high bits only record which branch was taken on the local copy. They never
                // reach mDirtyFlags.
                if ((dirtyFlags & 0x44L) != 0) {
                    if (imageUploadEnabled) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x44L) != 0) {
                    if (returnItemInfoIsFoodConsignment) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                selectedItemProductName = (returnItemInfoSelectedItemProductNameInUi != null) ? returnItemInfoSelectedItemProductNameInUi.getString(returnItemInfoLanguage) : null;
                productListVisibility = imageUploadEnabled ? View.VISIBLE : View.GONE;
                pickUpTimeLayoutVisibility = returnItemInfoIsFoodConsignment ? View.VISIBLE : View.GONE;
            }
            else {
                pickUpTimeText = null;
                selectedItemProductName = null;
                returnItemInfoRefundModeCardInfoOrName = null;
                productListVisibility = 0;
                pickUpTimeLayoutVisibility = 0;
                tallPhotosCount = 0;
                returnItemInfoIsSelectedItemIsByWeight = false;
                returnItemInfoSelectedItemImageUrl = null;
                returnItemInfoRefundAmount = null;
                returnItemInfoTallPhotos = null;
            }

            // The selected reason is needed both for the reason text (0x44) and for the packaging
            // rule (0x64). It is therefore read whenever canShowFields changes too, while the
            // formatted text is built only under 0x44.
            if ((dirtyFlags & 0x64L) != 0) {
                returnItemInfoSelectedReason = (returnItemInfo != null) ? returnItemInfo.getSelectedReason() : null;
                if ((dirtyFlags & 0x44L) != 0) {
                    String selectedReasonReasonName = (returnItemInfoSelectedReason != null) ? returnItemInfoSelectedReason.getReasonName() : null;
                    stringValueOfReturnMethodTitleViewAndroidStringReturnReasonFormatterReturnReasonName = returnReasonView.getResources().getString(R.string.return_reason_formatter, selectedReasonReasonName);
                }
                else {
                    stringValueOfReturnMethodTitleViewAndroidStringReturnReasonFormatterReturnReasonName = null;
                }
            }
            else {
                stringValueOfReturnMethodTitleViewAndroidStringReturnReasonFormatterReturnReasonName = null;
                returnItemInfoSelectedReason = null;
            }

            // The return method is read for any change in 0x74, because both the 0x54 contact
            // logic and the 0x64 visibility rules need its id even when returnItemInfo itself is
            // unchanged.
            returnReturnMethod = (returnItemInfo != null) ? returnItemInfo.getReturnMethod() : null;
            if ((dirtyFlags & 0x44L) != 0 && returnReturnMethod != null) {
                returnMethodName = returnReturnMethod.getName();
            }
            else {
                returnMethodName = null;
            }
            returnMethodId = (returnReturnMethod != null) ? returnReturnMethod.getId() : null;

            if ((dirtyFlags & 0x54L) != 0) {
                // Calling equals on the literal makes a null method id count as not pick-up
                // instead of throwing.
                isPickUpMethod = "PICKUP".equals(returnMethodId);
                // 0x10000 marks a pick-up return, read again when the contact number is resolved
                if (isPickUpMethod) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                if ((dirtyFlags & 0x44L) != 0) {
                    dirtyFlags |= isPickUpMethod ? 0x10000000L : 0x8000000L;
                }
                // Applied only under 0x44, where the divider is GONE unless the method id is
                // PICKUP. The VISIBLE result for an order-only change is never written.
                if ((dirtyFlags & 0x44L) != 0 && !isPickUpMethod) {
                    pickUpTimeDividerVisibility = View.GONE;
                }
                else {
                    pickUpTimeDividerVisibility = View.VISIBLE;
                }
            }
            else {
                isPickUpMethod = false;
                pickUpTimeDividerVisibility = 0;
            }

            if ((dirtyFlags & 0x44L) != 0) {
                // Example: id "STORERETURN" gives VISIBLE for both the store-return divider and
                // its label. Any other id, or null, gives GONE.
                boolean isStoreReturnMethod = "STORERETURN".equals(returnMethodId);
                dirtyFlags |= isStoreReturnMethod ? 0x4000000L : 0x2000000L;
                storeReturnVisibility = isStoreReturnMethod ? View.VISIBLE : View.GONE;
            }
            else {
                storeReturnVisibility = 0;
            }
        }
        else {
            refundAmountValue = 0.0;
            returnReturnMethod = null;
            storeReturnVisibility = 0;
            returnItemInfoSelectedItemImageUrl = null;
            returnItemInfoSelectedReason = null;
            returnMethodName = null;
            selectedItemProductName = null;
            returnMethodId = null;
            returnItemInfoRefundModeCardInfoOrName = null;
            returnItemInfoRefundAmount = null;
            pickUpTimeDividerVisibility = 0;
            pickUpTimeText = null;
            pickUpTimeLayoutVisibility = 0;
            stringValueOfReturnMethodTitleViewAndroidStringReturnReasonFormatterReturnReasonName = null;
            returnItemInfoIsSelectedItemIsByWeight = false;
            tallPhotosCount = 0;
            productListVisibility = 0;
            isPickUpMethod = false;
            returnItemInfoTallPhotos = null;
        }

        String totalRefundText;
        String orderLocationAddress;
        String refundAmountText;
        Location orderLocation;
        int pickUpCostVisibility;
        String orderContactNumber;
        String orderCurrencyCode;
        Double refundResponsePickUPCost;
        String pickUpCostText;
        // 0x58 groups refundResponse and order, because each amount needs both its value and the
        // order's currency code to be formatted.
        if ((dirtyFlags & 0x58L) != 0) {
            Double refundResponseTotalRefundAmount;
            Double refundResponseRefundAmount;
            if (refundResponse != null) {
                refundResponseRefundAmount = refundResponse.getRefundAmount();
                refundResponsePickUPCost = refundResponse.getPickUPCost();
                refundResponseTotalRefundAmount = refundResponse.getTotalRefundAmount();
            }
            else {
                refundResponseRefundAmount = null;
                refundResponseTotalRefundAmount = null;
                refundResponsePickUPCost = null;
            }
            // A null order yields a null currency code for all three formatted amounts.
            orderCurrencyCode = (order != null) ? order.getCurrencyCode() : null;
            if ((dirtyFlags & 0x48L) != 0) {
                // Pick-up cost visibility depends only on the refund response. A null cost hides
                // both the cost view and its label.
                boolean hasPickUpCost = refundResponsePickUPCost != null;
                if ((dirtyFlags & 0x48L) != 0) {
                    dirtyFlags |= hasPickUpCost ? 0x4000L : 0x2000L;
                }
                pickUpCostVisibility = hasPickUpCost ? View.VISIBLE : View.GONE;
            }
            else {
                pickUpCostVisibility = 0;
            }
            // All three amounts are formatted even when the refund response is null, in which case
            // null amounts are handed to the formatter.
            refundAmountText = PriceFormatter.formatPrice(getRoot().getContext(), refundResponseRefundAmount, orderCurrencyCode);
            pickUpCostText = PriceFormatter.formatPrice(getRoot().getContext(), refundResponsePickUPCost, orderCurrencyCode);
            totalRefundText = PriceFormatter.formatPrice(getRoot().getContext(), refundResponseTotalRefundAmount, orderCurrencyCode);
            // The location is read only when the order changed or on full invalidation. Otherwise
            // orderLocation stays null here and is reread below if the contact check needs it.
            if ((dirtyFlags & 0x50L) != 0) {
                orderLocation = (order != null) ? order.getLocation() : null;
                if (orderLocation != null) {
                    orderContactNumber = orderLocation.getContactNumber();
                    orderLocationAddress = orderLocation.getAddress();
                }
                else {
                    orderLocationAddress = null;
                    orderContactNumber = null;
                }
            }
            else {
                orderLocationAddress = null;
                orderContactNumber = null;
                orderLocation = null;
            }
        }
        else {
            orderLocationAddress = null;
            pickUpCostVisibility = 0;
            orderCurrencyCode = null;
            pickUpCostText = null;
            refundResponsePickUPCost = null;
            orderLocation = null;
            totalRefundText = null;
            orderContactNumber = null;
            refundAmountText = null;
        }

        int pickUpTimeVisibility;
        int returnMethodViewVisibility;
        int returnLocationViewVisibility;
        int packagingViewVisibility;
        // The four visibility rules combine the show-fields switch with the return method and the
        // selected reason. A null canShowFields unboxes to false before it is passed to those
        // rules.
        if ((dirtyFlags & 0x64L) != 0) {
            boolean canShowFieldsValue = ViewDataBinding.safeUnbox(canShowFields);
            boolean returnMethodLocalCanShowPickUpTime;
            boolean returnMethodLocalCanShowReturnMethod;
            boolean returnMethodLocalCanShowReturnLocation;
            // Without a return method, pick-up time, method and location all resolve to GONE.
            if (returnReturnMethod != null) {
                returnMethodLocalCanShowPickUpTime = returnReturnMethod.canShowPickUpTime(canShowFieldsValue, returnMethodId);
                returnMethodLocalCanShowReturnMethod = returnReturnMethod.canShowReturnMethod(canShowFieldsValue);
                returnMethodLocalCanShowReturnLocation = returnReturnMethod.canShowReturnLocation(canShowFieldsValue, returnMethodId);
            }
            else {
                returnMethodLocalCanShowReturnLocation = false;
                returnMethodLocalCanShowPickUpTime = false;
                returnMethodLocalCanShowReturnMethod = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                dirtyFlags |= returnMethodLocalCanShowPickUpTime ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                dirtyFlags |= returnMethodLocalCanShowReturnMethod ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                dirtyFlags |= returnMethodLocalCanShowReturnLocation ? 0x400000L : 0x200000L;
            }
            // A null selected reason hides all four packaging views: title, divider, refund policy
            // and conditions.
            boolean selectedReasonLocalCanShowPackagingConditions = (returnItemInfoSelectedReason != null) ? returnItemInfoSelectedReason.canShowPackagingConditions(canShowFieldsValue) : false;
            if ((dirtyFlags & 0x64L) != 0) {
                dirtyFlags |= selectedReasonLocalCanShowPackagingConditions ? 0x1000L : 0x800L;
            }
            pickUpTimeVisibility = returnMethodLocalCanShowPickUpTime ? View.VISIBLE : View.GONE;
            returnMethodViewVisibility = returnMethodLocalCanShowReturnMethod ? View.VISIBLE : View.GONE;
            returnLocationViewVisibility = returnMethodLocalCanShowReturnLocation ? View.VISIBLE : View.GONE;
            packagingViewVisibility = selectedReasonLocalCanShowPackagingConditions ? View.VISIBLE : View.GONE;
        }
        else {
            returnLocationViewVisibility = 0;
            packagingViewVisibility = 0;
            pickUpTimeVisibility = 0;
            returnMethodViewVisibility = 0;
        }

        boolean hasContactNumber;
        // 0x10000 is set above only for a PICKUP method. The order's location is read again here
        // because an update that changed only returnItemInfo left orderLocation null.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (order != null) {
                orderLocation = order.getLocation();
            }
            if (orderLocation != null) {
                orderContactNumber = orderLocation.getContactNumber();
            }
            hasContactNumber = orderContactNumber != null;
        }
        else {
            hasContactNumber = false;
        }

        int contactLayoutVisibility;
        // Example: order has a contact number but the method is DROPOFF, so hasContactNumber is
        // forced false and the contact title, number and divider are hidden. A PICKUP method with
        // a null number hides them as well.
        if ((dirtyFlags & 0x54L) != 0) {
            if (!isPickUpMethod) {
                hasContactNumber = false;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (hasContactNumber) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            contactLayoutVisibility = hasContactNumber ? View.VISIBLE : View.GONE;
        }
        else {
            contactLayoutVisibility = 0;
        }

        // Writes everything derived from the request. The thumbnail values set here are bound
        // later in this same pass by executeBindingsOn.
        if ((dirtyFlags & 0x44L) != 0) {
            this.productThumbnailBinding.setIsByWeight(returnItemInfoIsSelectedItemIsByWeight);
            this.productThumbnailBinding.setQuantity(returnItemInfoRefundAmount);
            this.productThumbnailBinding.setImageUrl(returnItemInfoSelectedItemImageUrl);
            TextViewBindingAdapter.setText(this.cardInfoView, returnItemInfoRefundModeCardInfoOrName);
            this.pickUpDivider.setVisibility(pickUpTimeDividerVisibility);
            TextViewBindingAdapter.setText(this.returnMethodNameView, returnMethodName);
            TextViewBindingAdapter.setText(this.productNameView, selectedItemProductName);
            this.storeReturnDivider.setVisibility(storeReturnVisibility);
            this.storeReturnLabel.setVisibility(storeReturnVisibility);
            this.reasonDivider.setVisibility(productListVisibility);
            this.reasonView.setVisibility(productListVisibility);
            // The request's refund amount is shown through bindQuantity together with the
            // by-weight flag, using 0.0 when the amount is null.
            OrderDetailsBindings.bindQuantity(this.refundTotalView, refundAmountValue, returnItemInfoIsSelectedItemIsByWeight, true);
            this.productList.setVisibility(productListVisibility);
            // The photo list and its count go together. With no photos, a null list and a count of
            // 0 are passed.
            RecyclerBindingsKt.setBitmaps(this.productList, returnItemInfoTallPhotos, tallPhotosCount, null, Boolean.TRUE);
            TextViewBindingAdapter.setText(this.returnReasonView, stringValueOfReturnMethodTitleViewAndroidStringReturnReasonFormatterReturnReasonName);
            this.pickUpTimeLayout.setVisibility(pickUpTimeLayoutVisibility);
            TextViewBindingAdapter.setText(this.pickUpTimeView, pickUpTimeText);
        }
        // Visibilities from the canShow rules. The method name view shares the title's visibility,
        // although its text is set in the 0x44 block.
        if ((dirtyFlags & 0x64L) != 0) {
            this.returnMethodTitle.setVisibility(returnMethodViewVisibility);
            this.returnMethodNameView.setVisibility(returnMethodViewVisibility);
            this.returnMethodDivider.setVisibility(returnMethodViewVisibility);
            this.returnLocationTitle.setVisibility(returnLocationViewVisibility);
            this.returnLocationAddressView.setVisibility(returnLocationViewVisibility);
            this.returnLocationDivider.setVisibility(returnLocationViewVisibility);
            this.packagingTitle.setVisibility(packagingViewVisibility);
            this.packagingDivider.setVisibility(packagingViewVisibility);
            this.refundPolicyView.setVisibility(packagingViewVisibility);
            this.packagingConditionsView.setVisibility(packagingViewVisibility);
            this.pickUpTimeView.setVisibility(pickUpTimeVisibility);
        }
        // The address and contact number texts follow the order alone. Whether the contact number
        // is shown is decided separately under 0x54.
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.returnLocationAddressView, orderLocationAddress);
            TextViewBindingAdapter.setText(this.contactNumberView, orderContactNumber);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.contactTitle.setVisibility(contactLayoutVisibility);
            this.contactNumberView.setVisibility(contactLayoutVisibility);
            this.contactDivider.setVisibility(contactLayoutVisibility);
        }
        // Visibility depends only on whether the refund response has a pick-up cost, so a later
        // order change leaves it as it is.
        if ((dirtyFlags & 0x48L) != 0) {
            this.pickUpCostView.setVisibility(pickUpCostVisibility);
            this.pickUpCostLabel.setVisibility(pickUpCostVisibility);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            TextViewBindingAdapter.setText(this.pickUpCostView, pickUpCostText);
            // bindPrice runs after the plain formatted text is set, so anything it writes to the
            // same view takes effect over that text.
            OrderDetailsBindings.bindPrice(this.pickUpCostView, refundResponsePickUPCost, orderCurrencyCode);
            TextViewBindingAdapter.setText(this.refundAmountView, refundAmountText);
            TextViewBindingAdapter.setText(this.totalRefundView, totalRefundText);
        }
        // Child bindings run last, after this pass has pushed new values into the thumbnail
        // binding, so the new values show in the same frame.
        executeBindingsOn(productThumbnailBinding);
        executeBindingsOn(errorLayout);
    }
}
