/*
 * Ties three views of the help center's top articles section (the article list, the title and the
 * view-all text) to public fields so callers can fill and wire them. Creation goes through the
 * inflate or bind overloads, which hand off to ViewDataBinding with the default component unless
 * one is given. The constructor then reads slots 1 to 3 from a four-slot bindings array. With no
 * variables, a rebind only zeroes the dirty flag.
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
 * Binds layout_help_center_top_articles: the top articles of the help center: title, the first articles and the link to all of them.
 */
@SuppressWarnings("unchecked")
public class LayoutHelpCenterTopArticlesBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvArticles;
    @NonNull
    public final android.widget.TextView tvTopArticles;
    @NonNull
    public final android.widget.TextView tvViewAll;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The numbers are bindings-array slots and must agree with the casts in the constructor.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.hc_top_articles_list, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.hc_top_articles_title, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.hc_top_articles_view_all, 3);
    }

    public LayoutHelpCenterTopArticlesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three views matched by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private LayoutHelpCenterTopArticlesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.rvArticles = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.tvTopArticles = (android.widget.TextView) bindings[2];
        this.tvViewAll = (android.widget.TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding uses; requestRebind then schedules executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns the comparison directly: any non-zero flag means a rebind is pending.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutHelpCenterTopArticlesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHelpCenterTopArticlesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns its binding, adding the view to root
        // only when attachToRoot is true.
        return ViewDataBinding.<LayoutHelpCenterTopArticlesBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.layout_help_center_top_articles, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutHelpCenterTopArticlesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutHelpCenterTopArticlesBinding bind(@NonNull View view) {
        // Same as the two-argument bind below, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHelpCenterTopArticlesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_help_center_top_articles.
        return (LayoutHelpCenterTopArticlesBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.layout_help_center_top_articles);
    }
}
