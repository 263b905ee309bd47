/*
 * Concrete binding for the help center article row, and the only row binding here that writes a
 * view from a variable. Construction maps three slots (root, container and title), tags the root
 * and marks everything dirty. setArticle stores the article and sets bit 1, while invalidateAll
 * sets bit 2; both request a rebind. executeBindings snapshots and clears the bits under the lock,
 * then, if either bit was set, copies the article's title into articleTitle.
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
 * Binds item_help_center_article (the base ItemHelpCenterArticleBinding): an article row of the help center: its title (variable article).
 */
@SuppressWarnings("unchecked")
public class ItemHelpCenterArticleBindingImpl extends app.databinding.ItemHelpCenterArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot numbers follow the order of the base constructor's view parameters: 1 is the
        // container and 2 the title.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.help_center_article_container, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.help_center_article_title, 2);
    }

    public ItemHelpCenterArticleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots in all, so bindings has indices 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private ItemHelpCenterArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Runs after the root's layout tag is cleared, so the root now carries this binding for
        // later bind calls.
        setRootTag(root);
        // Forces a first pass, which, with no article set, gives the title null text.
        invalidateAll();
    }

    /** One bit per variable (article), and bit 2 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L alone is the full-rebind bit, which executeBindings' mask 3L also matches.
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
        // Returns false for every id; only setArticle updates the article.
        return false;
    }

    public void setArticle(@Nullable com.jalladex.carrefouruae.data.model.helpcenter.Article article) {
        this.mArticle = article;
        synchronized (this) {
            // Bit 1 is the article bit; combined with a pending full rebind the flags become 3.
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and resets the flags under one lock, so a setter running during the pass sets
            // a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 3L covers both bits: flags of 1 after setArticle or 2 after invalidateAll both pass, and
        // only 0 skips the update.
        if ((dirtyFlags & 3L) != 0) {
            // Read into a local once, so the null check and the getTitle call see the same object.
            final com.jalladex.carrefouruae.data.model.helpcenter.Article value = this.mArticle;
            // A null article sets the title to null, which a TextView shows as empty text.
            this.articleTitle.setText(value != null ? value.getTitle() : null);
        }
    }
}
