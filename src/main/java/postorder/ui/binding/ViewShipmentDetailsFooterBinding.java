/*
 * Wraps an inflated footer layout so callers can reach its two buttons and attach their own
 * listeners, while running the usual data binding rebind cycle even though no value is ever bound
 * to it.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds view_shipment_details_footer: the back button and the packing information link under a shipment. It has no variables.
 */
public class ViewShipmentDetailsFooterBinding extends ViewDataBinding {

    @NonNull
    public final Button btnPackingInfo;
    @NonNull
    public final Button btnBack;
    @NonNull
    private final LinearLayout mboundView0;


    /**
     * Starts with every bit set; the constructor's call to invalidateAll narrows it to the single
     * bit 0x1, which is the only bit this class ever sets or tests.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewShipmentDetailsFooterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException
        // while the binding is being built.
        this.mboundView0 = (LinearLayout) root;
        this.btnPackingInfo = root.findViewById(R.id.btn_packing_info);
        this.btnBack = root.findViewById(R.id.btn_back);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marking dirty makes hasPendingBindings return true until executeBindings clears it,
            // and that clearing is all a rebind does here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so generic code that sets variables by id always gets false
        // and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewShipmentDetailsFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewShipmentDetailsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Root is passed so the inflater can build layout params from it, but attachToRoot stays
        // false because with true inflate would return the parent rather than the new view; adding
        // it to the parent is done by hand below.
        View view = inflater.inflate(R.layout.view_shipment_details_footer, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewShipmentDetailsFooterBinding bind(@NonNull View view) {
        return new ViewShipmentDetailsFooterBinding(null, view);
    }
}
