/*
 * Turns an inflated view tree into typed fields. A static table gives each view with an id a slot,
 * the library's tree walk fills an array by those slots, and the private constructor casts each
 * slot into its field. The other overrides keep data binding's pending-work flag. The layout
 * declares no variables, so a rebind only clears that flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout technical_description_parent_layout: one classification of the technical details: its title over its feature rows
 */
@SuppressWarnings("unchecked")
public class TechnicalDescriptionParentLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot numbers start at 1 because slot 0 is the root view. The array size passed to
        // mapBindings is the highest slot plus one, here 3 + 1 = 4.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.background_view, 1);
        VIEW_IDS.put(R.id.title_view, 2);
        VIEW_IDS.put(R.id.features_recycler_view, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout backgroundView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView featuresRecyclerView;

    public TechnicalDescriptionParentLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns the views in an array indexed by the
        // slots in VIEW_IDS, so bindings[2] holds the view whose id is title_view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private TechnicalDescriptionParentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on root, which is where
        // a later bind() call finds it.
        this.mboundView0.setTag(null);
        this.backgroundView = (LinearLayout) bindings[1];
        this.titleView = (TextView) bindings[2];
        this.featuresRecyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings answers true until
        // executeBindings has run.
        invalidateAll();
    }

    @NonNull
    public static TechnicalDescriptionParentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<TechnicalDescriptionParentLayoutBinding>inflate(inflater, R.layout.technical_description_parent_layout, parent, attachToParent);
    }

    @NonNull
    public static TechnicalDescriptionParentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes produce no LayoutParams, so the caller
        // must give them when it adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TechnicalDescriptionParentLayoutBinding bind(@NonNull View view) {
        return (TechnicalDescriptionParentLayoutBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a rebind is pending. Setting 1 marks a full rebind.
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
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate. Clearing the flag is all a rebind does.
            this.dirtyFlags = 0;
        }
    }
}
