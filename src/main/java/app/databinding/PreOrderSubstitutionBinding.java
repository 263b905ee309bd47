/*
 * Wraps the substitution sheet's views, which the constructor finds by id, and turns three values
 * into text on two of them. Each setter stores its value, raises the single dirty bit and
 * schedules a rebind. executeBindings then clears the bit and rewrites both texts from whatever
 * the three fields hold at that moment, so several setter calls before a frame give one update.
 * The other views are only exposed as fields for the caller to drive.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.jalladex.carrefouruae.R;

/**
 * Binds pre_order_substitution: the sheet that offers substitutes for the cart's out-of-stock items, a page
 * per item. tvItemsCount shows "currentPosition / totalCount", tvItemsReplacedCount the count of items
 * replaced so far (counterText).
 */
public class PreOrderSubstitutionBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView tvPickerMsg;
    @NonNull
    public final TextView tvItemsCount;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView tvItemsReplacedCount;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ImageView loaderView;

    @Nullable
    protected String mCounterText;
    @Nullable
    protected Integer mCurrentPosition;
    @Nullable
    protected Integer mTotalCount;

    /**
     * Starts as all ones, so the binding counts as pending until invalidateAll sets it to 1; after
     * that only the low bit is ever set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PreOrderSubstitutionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root itself is the CoordinatorLayout, so constructing the binding from a view of
        // another type fails at this cast.
        this.rootLayout = (CoordinatorLayout) root;
        // Each lookup searches the root's subtree by id and yields null where that id is absent.
        this.btnClose = root.findViewById(R.id.btn_close);
        this.tvPickerMsg = root.findViewById(R.id.tv_picker_msg);
        this.tvItemsCount = root.findViewById(R.id.tv_items_count);
        this.textView = root.findViewById(R.id.textView);
        this.tvItemsReplacedCount = root.findViewById(R.id.tv_items_replaced_count);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.btnNext = root.findViewById(R.id.btn_next);
        this.loaderView = root.findViewById(R.id.loader_view);
        setRootTag(root);
        invalidateAll();
    }

    public void setCounterText(@Nullable String counterText) {
        this.mCounterText = counterText;
        synchronized (this) {
            // All three setters share bit 0x1 with invalidateAll, so changing any one value
            // rewrites both texts.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getCounterText() {
        return mCounterText;
    }

    public void setCurrentPosition(@Nullable Integer currentPosition) {
        this.mCurrentPosition = currentPosition;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Integer getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setTotalCount(@Nullable Integer totalCount) {
        this.mTotalCount = totalCount;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Integer getTotalCount() {
        return mTotalCount;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Values can be set only through the typed setters; this generic path accepts no id and
        // returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null position or count is shown as 0; for example, position 3 with no total gives the
        // format arguments 3 and 0.
        int current = mCurrentPosition == null ? 0 : mCurrentPosition;
        int total = mTotalCount == null ? 0 : mTotalCount;
        // The string is formatted with the view's own resources, so it follows that view's context
        // configuration.
        tvItemsCount.setText(tvItemsCount.getResources().getString(R.string.sb_preorder_items_count, current, total));
        // A null counterText leaves the view with empty text.
        tvItemsReplacedCount.setText(mCounterText);
    }

    @NonNull
    public static PreOrderSubstitutionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreOrderSubstitutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attach false still lets a given root supply layout params; the view is
        // added only when a root exists and attaching was asked for.
        View view = inflater.inflate(R.layout.pre_order_substitution, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PreOrderSubstitutionBinding bind(@NonNull View view) {
        // Each call builds a new binding with no component and does not look for one already
        // stored on the view.
        return new PreOrderSubstitutionBinding(null, view);
    }
}
