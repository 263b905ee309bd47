/*
 * Implements the popular-topic row binding. The constructor maps four slots, the root plus three
 * views found by id, passes the three to the base class and schedules a first pass. setOption and
 * invalidateAll each set a bit in dirtyFlags and request a rebind; executeBindings takes and
 * clears the flags under the lock and writes the option's title and subtitle. The icon view is
 * handed to the base class but not written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_popular_section (the base ItemPopularSectionBinding): a popular topic of the help center: icon, title and subtitle (variable option).
 */
@SuppressWarnings("unchecked")
public class ItemPopularSectionBindingImpl extends app.databinding.ItemPopularSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.popular_section_icon, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.popular_section_subtitle, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.popular_section_title, 3);
    }

    public ItemPopularSectionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 for the root, found through its tag, and 1 to 3 from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemPopularSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so bind calls on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable (option), and bit 2 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit; dropping a pending option bit loses nothing, because
            // bit 2 alone runs the same work.
            this.dirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is handled here; the option reaches the binding only through setOption.
        return false;
    }

    public void setOption(@Nullable app.helpcenter.PopularSectionOption option) {
        this.mOption = option;
        synchronized (this) {
            // ORs in bit 1 so a pending full rebind is kept.
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 3 covers both bits. Example: after construction the flags are 2, and 2 & 3 = 2, so both
        // texts are set to null while mOption is null; after setOption the flags are 1, and 1 & 3
        // = 1, so the texts follow the option.
        if ((dirtyFlags & 3L) != 0) {
            final app.helpcenter.PopularSectionOption value = this.mOption;
            // Reading the field once into value makes the title and subtitle come from the same
            // option even if setOption runs meanwhile.
            this.optionTitle.setText(value != null ? value.getTitle() : null); this.optionSubtitle.setText(value != null ? value.getSubtitle() : null);
        }
    }
}
