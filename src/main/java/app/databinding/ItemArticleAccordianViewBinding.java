/*
 * Concrete binding for the article tag chip: it passes the title view to the base class and turns
 * isSelected into the selected state of the root view. Setting the variable marks a dirty bit and
 * requests a rebind. executeBindings later snapshots and clears the bits under the object lock,
 * then applies the value if its bit or the full-rebind bit is set.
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
 * Binds item_article_accordian_view (the base ItemArticleAccordianBinding): a tag filter chip of the article list; isSelected marks the chosen one.
 */
@SuppressWarnings("unchecked")
public class ItemArticleAccordianViewBinding extends app.databinding.ItemArticleAccordianBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The title view goes to slot 1, so mapBindings is asked for 2 slots, the root plus one.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_tag_title, 1);
    }

    public ItemArticleAccordianViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private ItemArticleAccordianViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root. invalidateAll then schedules a first full pass, so the
        // selected state is applied even if setIsSelected is never called.
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable (isSelected), and bit 2 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns false for every id, so isSelected can only be set through setIsSelected.
        return false;
    }

    public void setIsSelected(@Nullable Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized (this) {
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
        // Mask 3 covers bit 1 (isSelected) and bit 2 (full rebind). Example: after
        // setIsSelected(null) the flags are 1, so the test passes. Boolean.TRUE.equals(null) is
        // false, so the chip is left unselected; only an explicit TRUE selects it.
        if ((dirtyFlags & 3L) != 0) {
            final Boolean value = this.mIsSelected;
            getRoot().setSelected(Boolean.TRUE.equals(value));
        }
    }
}
