/*
 * Keeps the return-details screen's views as fields and pushes a handful of state values into
 * them. Each setter stores its value, raises the single dirty bit under the object lock and
 * schedules a rebind. executeBindings later clears that bit and writes the date, address, quantity
 * editability, photo list and photo visibility in one pass. Repeated setter calls only re-raise
 * the same bit, so one pass reflects the latest values in whatever order they were set. inflate
 * builds the tree and hands its root to bind, which runs the constructor.
 */
package postorder.ui.binding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.postorder.state.ReturnRequestState;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.orderhistory.Order;
import com.teldatec.features.postorder.myorders.view.ReturnProgressComposeView;
import java.util.List;
import postorder.ui.BitmapAdapter;
import postorder.ui.RecyclerBindingsKt;

/**
 * Binds fragment_item_return_more_details: the return of one item; its delivery date and address, reason, quantity, comment, photos and the continue button.
 */
public class FragmentItemReturnMoreDetailsBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeHeader;
    @NonNull
    public final ReturnProgressComposeView orderProgress;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvDeliveryDate;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView layoutReason;
    @NonNull
    public final EditText layoutQuantity;
    @NonNull
    public final EditText input;
    @NonNull
    public final RecyclerView rvPhotos;
    @NonNull
    public final Button btnIssue;
    @NonNull
    public final Button progress;
    @NonNull
    public final ImageView progressImage;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Passed to setBitmaps for actions on the photo thumbnails.
     */
    @Nullable
    protected BitmapAdapter.OnImageActionListener mListener;
    @Nullable
    protected ReturnRequestState mDataHolder;
    @Nullable
    protected Order mOrder;
    @Nullable
    protected String mDeliveryDate;
    @Nullable
    protected String mAddress;
    /**
     * Null counts as false: the quantity field is enabled only for Boolean.TRUE.
     */
    @Nullable
    protected Boolean mQuantityEditable;
    /**
     * Null becomes 0 when passed to setBitmaps as the image limit.
     */
    @Nullable
    protected Integer mMaxImages;
    /**
     * Null is bound as an empty list.
     */
    @Nullable
    protected List<Bitmap> mPhotos;
    /**
     * Controls the photo list's visibility: only Boolean.TRUE shows it, while null or false
     * removes it from layout with GONE.
     */
    @Nullable
    protected Boolean mEligibilityLoaded;

    /**
     * All bits are set at construction, then the constructor's invalidateAll narrows the value to
     * 0x1; since only bit 0x1 is ever raised, it stays 0 (nothing pending) or 1 afterwards.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentItemReturnMoreDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.composeHeader = root.findViewById(R.id.compose_header);
        this.orderProgress = root.findViewById(R.id.order_progress);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.tvDeliveryDate = root.findViewById(R.id.tv_delivery_date);
        this.tvAddress = root.findViewById(R.id.tv_address);
        this.layoutReason = root.findViewById(R.id.layout_reason);
        this.layoutQuantity = root.findViewById(R.id.layout_quantity);
        this.input = root.findViewById(R.id.input);
        this.rvPhotos = root.findViewById(R.id.rv_photos);
        this.btnIssue = root.findViewById(R.id.btn_issue);
        this.progress = root.findViewById(R.id.progress);
        this.progressImage = root.findViewById(R.id.progress_image);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every setter raises the same bit 0x1, so changing any one value rebinds all of them; the
     * flag is updated under the same lock that executeBindings clears it with.
     */
    public void setListener(@Nullable BitmapAdapter.OnImageActionListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public BitmapAdapter.OnImageActionListener getListener() {
        return mListener;
    }

    public void setDataHolder(@Nullable ReturnRequestState dataHolder) {
        this.mDataHolder = dataHolder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public ReturnRequestState getDataHolder() {
        return mDataHolder;
    }

    public void setOrder(@Nullable Order order) {
        this.mOrder = order;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Order getOrder() {
        return mOrder;
    }

    public void setDeliveryDate(@Nullable String deliveryDate) {
        this.mDeliveryDate = deliveryDate;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getDeliveryDate() {
        return mDeliveryDate;
    }

    public void setAddress(@Nullable String address) {
        this.mAddress = address;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    public void setQuantityEditable(@Nullable Boolean quantityEditable) {
        this.mQuantityEditable = quantityEditable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getQuantityEditable() {
        return mQuantityEditable;
    }

    public void setMaxImages(@Nullable Integer maxImages) {
        this.mMaxImages = maxImages;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Integer getMaxImages() {
        return mMaxImages;
    }

    public void setPhotos(@Nullable List<Bitmap> photos) {
        this.mPhotos = photos;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public List<Bitmap> getPhotos() {
        return mPhotos;
    }

    public void setEligibilityLoaded(@Nullable Boolean eligibilityLoaded) {
        this.mEligibilityLoaded = eligibilityLoaded;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getEligibilityLoaded() {
        return mEligibilityLoaded;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the bit rather than ORing it in; with one bit in use, both lead to the same
            // full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells generic callers that no variable is known by id; values go in only
        // through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag before reading the fields, so a setter that runs during this pass raises
        // it again and another pass follows instead of the change being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // TextView.setText with null shows empty text, so an unset date or address blanks the
        // field.
        tvDeliveryDate.setText(mDeliveryDate);
        tvAddress.setText(mAddress);
        layoutQuantity.setEnabled(mQuantityEditable != null && mQuantityEditable);
        // Copies the photos into a new ArrayList, so setBitmaps never gets null or the caller's
        // own list; with maxImages unset the limit is 0. Example: photos null and maxImages 3 give
        // an empty list with limit 3.
        RecyclerBindingsKt.setBitmaps(rvPhotos, new java.util.ArrayList<Bitmap>(mPhotos != null ? mPhotos : java.util.Collections.<Bitmap>emptyList()), mMaxImages != null ? mMaxImages : 0, mListener, false);
        rvPhotos.setVisibility(mEligibilityLoaded != null && mEligibilityLoaded ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static FragmentItemReturnMoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentItemReturnMoreDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching so the call returns this layout's root for bind; it is added
        // to root only when attachToRoot is true and root is non-null.
        View view = inflater.inflate(R.layout.fragment_item_return_more_details, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentItemReturnMoreDetailsBinding bind(@NonNull View view) {
        return new FragmentItemReturnMoreDetailsBinding(null, view);
    }
}
