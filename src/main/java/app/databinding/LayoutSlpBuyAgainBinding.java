/*
 * Binds the buy-again section layout: a root LinearLayout, a title TextView and a ComposeView for
 * the products, all exposed as public fields for the caller to fill. The static id map sends the
 * title and the products view to slots 1 and 2 of the array mapBindings builds, and the root lands
 * in slot 0. There are no variables or expressions, so the dirty flag set by invalidateAll is only
 * cleared again by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout_slp_buy_again: the buy-again row of the search results, its title and its products carousel. The layout has no variables.
 */
@SuppressWarnings("unchecked")
public class LayoutSlpBuyAgainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Views without a binding tag are found through this id-to-slot map; the slot numbers must
        // match the indexes read in the private constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.slp_buy_again_title, 1);
        VIEW_IDS.put(R.id.slp_buy_again_products, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView buyAgainTitle;
    @NonNull
    public final ComposeView buyAgainProducts;

    public LayoutSlpBuyAgainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private LayoutSlpBuyAgainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.buyAgainTitle = (TextView) bindings[1];
        this.buyAgainProducts = (ComposeView) bindings[2];
        // Only the root's tag is cleared, because the title and products views were matched by id,
        // not by tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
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
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
