/*
 * Fills a classification row from one ClassificationDataHolder. setDataHolder stores the holder,
 * sets dirty bit 2 and requests a rebind. executeBindings copies the group, key and value labels
 * into the three text views when bit 2 or the full-rebind bit 1 is set. A missing group label
 * hides the group view, and a null holder blanks all three texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.model.ClassificationDataHolder;

/**
 * Binds layout item_pdp_classification_entry: one row of a product's technical details or nutrition facts: the group title, the feature and its value
 */
@SuppressWarnings("unchecked")
public class ItemPdpClassificationEntryBindingImpl extends ItemPdpClassificationEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.group_label, 1);
        VIEW_IDS.put(R.id.key_label, 2);
        // Slots 1 to 3 follow the root at slot 0, so the array has 4 entries.
        VIEW_IDS.put(R.id.value_label, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ItemPdpClassificationEntryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemPdpClassificationEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This first pass runs with whatever mDataHolder holds; while it is null, the row starts
        // blank with the group view hidden.
        invalidateAll();
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 drops a pending bit 2, but the 0x3 mask still matches, so the holder is
            // bound again.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setDataHolder(@Nullable ClassificationDataHolder dataHolder) {
        this.mDataHolder = dataHolder;
        synchronized (this) {
            // Bit 2 belongs to dataHolder, and bit 1 is kept for invalidateAll.
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear together under the lock, so a setDataHolder made during the update
            // triggers its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ClassificationDataHolder holder = this.mDataHolder;
        // For example, flags 2 after setDataHolder give 2 & 3 = 2, so all views update; flags 0
        // leave them untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.groupLabel.setText(holder == null ? null : holder.getGroupLabel());
            // Uses GONE rather than INVISIBLE, so an absent group title takes no space; an empty
            // but non-null label still shows the view.
            this.groupLabel.setVisibility(holder == null || holder.getGroupLabel() == null ? View.GONE : View.VISIBLE);
            this.keyLabel.setText(holder == null ? null : holder.getKeyLabel());
            this.valueLabel.setText(holder == null ? null : holder.getValueLabel());
        }
    }
}
