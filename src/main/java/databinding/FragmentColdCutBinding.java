/*
 * Binds an inflated cold-cut layout: a frame root holding one Compose view, the only view exposed.
 * The constructor maps two slots, clears the root's tag, stores the binding on the root and
 * schedules a first pass. With no variables and no observed fields, that pass just clears the
 * dirty flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_cold_cut: the cold-cut options sheet (ColdCutBottomSheetFragment), drawn in Compose
 */
@SuppressWarnings("unchecked")
public class FragmentColdCutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Null means the layout expands no included layouts; its one view is found through
        // VIEW_IDS.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.compose_view, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ComposeView composeView;

    public FragmentColdCutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count: the root in slot 0 and the Compose view in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private FragmentColdCutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.composeView = (ComposeView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentColdCutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The type argument fixes the generic result; the library picks the binding from the
        // layout id, and one of another class would fail the cast.
        return DataBindingUtil.<FragmentColdCutBinding>inflate(inflater, R.layout.fragment_cold_cut, parent, attachToParent);
    }

    @NonNull
    public static FragmentColdCutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentColdCutBinding bind(@NonNull View view) {
        // DataBindingUtil.bind finds the layout from the root's tag; the cast throws
        // ClassCastException if the view came from a layout bound by another class.
        return (FragmentColdCutBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here: it only marks that a pass is due.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the constructor's invalidateAll until the first executeBindings.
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
            // Clearing the flags is the whole pass, as nothing here takes data.
            this.dirtyFlags = 0;
        }
    }
}
