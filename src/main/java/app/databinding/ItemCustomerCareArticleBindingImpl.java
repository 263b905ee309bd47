/*
 * Builds the concrete binding for item_customer_care_article. mapBindings finds the root and the
 * three section views, the constructor passes those views to the base class, and a dirty-flag word
 * records whether a rebind is pending. The layout declares no variables or observed fields, so
 * setVariable and onFieldChange always return false. executeBindings only clears the flags; no
 * view is written.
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
 * Binds item_customer_care_article (the base ItemCustomerCareArticleBinding): a section of the article list: its title, its articles and the link to all of them.
 */
@SuppressWarnings("unchecked")
public class ItemCustomerCareArticleBindingImpl extends app.databinding.ItemCustomerCareArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Each id names a slot in the bindings array: articles go to 1, redirect to 2 and title to
        // 3. These slots match the casts in the private constructor.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.cc_section_articles, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.cc_section_redirect, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.cc_section_title, 3);
    }

    public ItemCustomerCareArticleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 4 covers the root in slot 0 plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemCustomerCareArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The field initializer has already run by this point, so this call replaces the -1 with 1
        // and leaves a rebind pending.
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There are no variables, so 1 is the whole set of bits.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, because here only invalidateAll
            // sets the flags and only executeBindings clears them.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no observed change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are reset to zero under the lock, which ends the pending state that
            // hasPendingBindings reports.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
