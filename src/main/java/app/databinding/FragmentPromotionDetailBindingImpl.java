/*
 * Fills FragmentPromotionDetailBinding from an inflated view tree: mapBindings gathers six slots,
 * the root and five views keyed by id, and the private constructor hands them to the base class in
 * the order its parameters expect. Slot 5 is the included loader, which is wrapped by
 * LayoutProgressBackgroundBinding.bind rather than cast. No variables are declared, so the dirty
 * flag only tracks the first full pass, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_promotion_detail (the implementation of FragmentPromotionDetailBinding the mapper builds).
 */
@SuppressWarnings("unchecked")
public class FragmentPromotionDetailBindingImpl extends FragmentPromotionDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.promotion_detail_validity, 1);
        VIEW_IDS.put(R.id.web_view_promotion, 2);
        VIEW_IDS.put(R.id.promotion_detail_btn_promotion, 3);
        VIEW_IDS.put(R.id.promotion_detail_btn_pdf, 4);
        VIEW_IDS.put(R.id.promotion_detail_progress, 5);
    }

    public FragmentPromotionDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private FragmentPromotionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (WebView) bindings[2], (Button) bindings[3], (Button) bindings[4], LayoutProgressBackgroundBinding.bind((View) bindings[5]));
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the constructor's invalidateAll until the first executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are recognised, so every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
