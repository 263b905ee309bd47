/*
 * Builds the concrete binding for the category listing layout: mapBindings walks the root with a
 * table of two included layouts and four id lookups, and the constructor passes the six resulting
 * slots to the abstract parent while keeping the root itself. Rebind state is one dirty flag set
 * by invalidateAll and cleared by executeBindings; neither of them touches the included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.databinding.CategoryDropdownViewItemBinding;
import app.databinding.CategoryPlpBannerBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_category_multi_product_list. No view takes a value from a binding expression.
 */
@SuppressWarnings("unchecked")
public class FragmentCategoryMultiProductListBindingImpl extends FragmentCategoryMultiProductListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Sized to the seven slots so any slot can list the layouts included under it; only slot 0
        // does.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        // The included layouts sit directly under the root (group 0).
        INCLUDES.setIncludes(0,
                new String[] {"category_dropdown_view_item", "category_plp_banner"},
                new int[] {1, 2},
                new int[] {R.layout.category_dropdown_view_item, R.layout.category_plp_banner});
        // Slot 0, the root, is found by its tag; the other slots by their ids.
        VIEW_IDS = new SparseIntArray();
        // Ids start at slot 3 because slots 1 and 2 are taken by the two included bindings.
        VIEW_IDS.put(R.id.app_bar_layout, 3);
        VIEW_IDS.put(R.id.tab_container, 4);
        VIEW_IDS.put(R.id.tab_layout, 5);
        VIEW_IDS.put(R.id.category_type_pager, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentCategoryMultiProductListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: root 0, the two included bindings 1 and 2, and the four id-mapped views 3 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private FragmentCategoryMultiProductListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings has already created the included bindings for slots 1 and 2, so they arrive
        // as binding objects and are only cast here.
        super(bindingComponent, root, 0,
                (CategoryDropdownViewItemBinding) bindings[1],
                (CategoryPlpBannerBinding) bindings[2],
                (AppBarLayout) bindings[3],
                (LinearLayout) bindings[4],
                (TabLayout) bindings[5],
                (ViewPager) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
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
     * Resets the flag and writes nothing to the views or to the included bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
