/*
 * Holds the views of a promotion card layout so callers reach them through typed fields, with no
 * data bound into them. The constructor looks up eight views, hands seven of them to the base
 * class and keeps the root. The dirty flags only record that a first pass is due, and
 * executeBindings clears them without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafButton;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

@SuppressWarnings("unchecked")
public class PromotionCardBinding extends BasePromotionCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the eight-slot bindings array. Slot 0 is left for the
        // root, which mapBindings finds by its tag.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.promotion_card_layout, 1);
        VIEW_IDS.put(R.id.iv_promotion_image, 2);
        VIEW_IDS.put(R.id.layout_content, 3);
        VIEW_IDS.put(R.id.iv_download_promotion, 4);
        VIEW_IDS.put(R.id.tv_promotion_label, 5);
        VIEW_IDS.put(R.id.tv_promotion_validity, 6);
        VIEW_IDS.put(R.id.btn_view_catalog, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public PromotionCardBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        8,
                        INCLUDES,
                        VIEW_IDS));
    }

    private PromotionCardBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The base class takes the views in its own parameter order, not slot order, so each cast
        // must match both the slot given in VIEW_IDS and the parameter position. A slot holding a
        // view of another type fails here with ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (MafButton) bindings[7],
                (AppCompatImageView) bindings[4],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[3],
                (CardView) bindings[1],
                (MafTextView) bindings[5],
                (MafTextView) bindings[6]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root was found by its tag, so it is the one tag to clear; the other views were
        // found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used, and it keeps hasPendingBindings true until the next
            // executeBindings pass.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every change report returns false, so no field change ever marks this binding dirty.
        switch (localFieldId) {
            default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, which lets hasPendingBindings return false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
