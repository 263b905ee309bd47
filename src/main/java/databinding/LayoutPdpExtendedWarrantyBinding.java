/*
 * Exposes the warranty layout's views, two containers, a MafTextView and an
 * AccidentalDamageAdapterView, as public fields. The constructor maps them with the root into a
 * five-slot array, stores this binding on the root and schedules a first rebind. inflate and bind
 * create or recover an instance. No variable is declared, so rebinding only resets the dirty
 * flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.AccidentalDamageAdapterView;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * Binds layout layout_pdp_extended_warranty: the product page's warranty section (ExtendedWarrantyView): the free-warranty note, the warranty message and the protection plans
 */
@SuppressWarnings("unchecked")
public class LayoutPdpExtendedWarrantyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ll_extended_warranty, 1);
        VIEW_IDS.put(R.id.tv_free_warranty, 2);
        VIEW_IDS.put(R.id.ll_warranty_message, 3);
        // The four ids take slots 1 to 4. With the root at slot 0, the array size passed to
        // mapBindings is 5.
        VIEW_IDS.put(R.id.pdp_warranty_adapter, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout llExtendedWarranty;
    @NonNull
    public final MafTextView tvFreeWarranty;
    @NonNull
    public final LinearLayout llWarrantyMessage;
    @NonNull
    public final AccidentalDamageAdapterView pdpWarrantyAdapter;

    public LayoutPdpExtendedWarrantyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private LayoutPdpExtendedWarrantyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Mapping is complete, so the root's plain tag is cleared; setRootTag below stores the
        // binding on the root instead.
        this.mboundView0.setTag(null);
        this.llExtendedWarranty = (LinearLayout) bindings[1];
        // This cast and the one two lines down need the layout to declare exactly these custom
        // view classes, or a subclass of them, under the ids; anything else throws
        // ClassCastException while the binding is built.
        this.tvFreeWarranty = (MafTextView) bindings[2];
        this.llWarrantyMessage = (LinearLayout) bindings[3];
        this.pdpWarrantyAdapter = (AccidentalDamageAdapterView) bindings[4];
        setRootTag(root);
        // Must come after all the fields are set. It turns the flags from -1 into 1 and schedules
        // the first rebind.
        invalidateAll();
    }

    @NonNull
    public static LayoutPdpExtendedWarrantyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<LayoutPdpExtendedWarrantyBinding>inflate(inflater, R.layout.layout_pdp_extended_warranty, parent, attachToParent);
    }

    @NonNull
    public static LayoutPdpExtendedWarrantyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false leaves the returned root detached, with no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPdpExtendedWarrantyBinding bind(@NonNull View view) {
        // Works only on the root of this layout. A view from another layout yields another binding
        // type, and the cast throws.
        return (LayoutPdpExtendedWarrantyBinding) DataBindingUtil.bind(view);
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
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags without writing to any view, so hasPendingBindings turns false.
            this.dirtyFlags = 0;
        }
    }
}
