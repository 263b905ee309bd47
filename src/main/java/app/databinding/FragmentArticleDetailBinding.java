/*
 * Supplies a base binding with the two views of an article screen, the column at slot 1 and the
 * title at slot 2, as mapBindings collects them from the inflated root. No variable is accepted,
 * and the only state is the dirty flag that invalidateAll raises and executeBindings clears.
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
 * Binds fragment_article_detail (the base ProductThumbnailBinding): the article title and the column its components (texts, images, steps, video, feedback) are added to.
 */
@SuppressWarnings("unchecked")
public class FragmentArticleDetailBinding extends databinding.ProductThumbnailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // article_detail_parent goes to slot 1 and article_detail_title to slot 2, matching the
        // LinearLayout and TextView casts in the constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_detail_parent, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_detail_title, 2);
    }

    public FragmentArticleDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private FragmentArticleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    /**
     * Sets the flag to 1 and schedules a rebind; construction ends here, so a fresh binding always
     * starts with a pending rebind.
     */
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock and writes nothing, since no view takes a bound value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
