/*
 * Holds the root, the container, the list and the show-more control as typed fields, cast from the
 * array that the library fills by walking the inflated tree with the static slot table.
 * Construction ends by scheduling a rebind. Because the layout binds no variables, that rebind
 * only clears the dirty flag, and setVariable refuses every id.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ShowMoreView;

/**
 * Binds layout technical_descrition_fragment: the product page's technical details (PdpTechnicalDetailView): one block per classification and the show-more toggle
 */
@SuppressWarnings("unchecked")
public class TechnicalDescritionFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot 0 is kept for the root, so the three ids take slots 1 to 3, and the array passed to
        // mapBindings has 4 entries.
        VIEW_IDS.put(R.id.container, 1);
        VIEW_IDS.put(R.id.recycler_view, 2);
        VIEW_IDS.put(R.id.view_more, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShowMoreView viewMore;

    public TechnicalDescritionFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The returned array is indexed by slot. For example, view_more maps to slot 3, so
        // bindings[3] is the show-more view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private TechnicalDescritionFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // The view in slot 3 must be a ShowMoreView. If the layout put another view type under
        // that id, this cast throws ClassCastException.
        this.viewMore = (ShowMoreView) bindings[3];
        setRootTag(root);
        // Leaves the binding flagged dirty with a rebind requested, so hasPendingBindings is true
        // until the first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static TechnicalDescritionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and returns the binding it built for the root, cast
        // to this type.
        return DataBindingUtil.<TechnicalDescritionFragmentBinding>inflate(inflater, R.layout.technical_descrition_fragment, parent, attachToParent);
    }

    @NonNull
    public static TechnicalDescritionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TechnicalDescritionFragmentBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view, or builds one through the library's
        // mapper.
        return (TechnicalDescritionFragmentBinding) DataBindingUtil.bind(view);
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
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist for this layout, so every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions bound, the rebind only resets the flag to zero.
            this.dirtyFlags = 0;
        }
    }
}
