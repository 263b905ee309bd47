/*
 * Holds the product list and more-details button of a return layout, found by id in the
 * constructor, plus three bindable values. Every setter stores its value, sets the one dirty bit
 * all values share and requests a rebind. executeBindings clears the bit and sets the two views'
 * visibility from showProducts and showMoreButton. Both inflate overloads end in bind, which
 * builds a new binding with no binding component.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder;

/**
 * Binds return_products_view: the products of a return (productsList, shown while showProducts is not
 * false) and its more-details button (shown while showMoreButton is not false).
 */
public class ReturnProductsViewBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView productsList;
    @NonNull
    public final Button moreDetailsButton;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected ReturnOrder mOrder;
    @Nullable
    protected Boolean mShowMoreButton;
    @Nullable
    protected Boolean mShowProducts;

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReturnProductsViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout or the cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.productsList = root.findViewById(R.id.products_list);
        this.moreDetailsButton = root.findViewById(R.id.more_details_button);
        setRootTag(root);
        invalidateAll();
    }

    public void setOrder(@Nullable ReturnOrder order) {
        this.mOrder = order;
        synchronized (this) {
            // All three setters share bit 0x1, so a change to any of them reapplies every view.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public ReturnOrder getOrder() {
        return mOrder;
    }

    public void setShowMoreButton(@Nullable Boolean showMoreButton) {
        this.mShowMoreButton = showMoreButton;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getShowMoreButton() {
        return mShowMoreButton;
    }

    public void setShowProducts(@Nullable Boolean showProducts) {
        this.mShowProducts = showProducts;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getShowProducts() {
        return mShowProducts;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled; values are set only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are updated, so a setter call during this pass marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        // Only an explicit false hides a view: showProducts null or true gives VISIBLE, false
        // gives GONE.
        productsList.setVisibility(Boolean.FALSE.equals(mShowProducts) ? View.GONE : View.VISIBLE);
        moreDetailsButton.setVisibility(Boolean.FALSE.equals(mShowMoreButton) ? View.GONE : View.VISIBLE);
    }

    @NonNull
    public static ReturnProductsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReturnProductsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated unattached so the layout's own root is returned; it is added to root only when
        // asked and root is not null.
        View view = inflater.inflate(R.layout.return_products_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReturnProductsViewBinding bind(@NonNull View view) {
        // Each call builds a new binding; no binding already stored on the view is looked up.
        return new ReturnProductsViewBinding(null, view);
    }
}
