/*
 * Concrete coach mark binding for the leaflet layout: the static id map gives eight views slots 1
 * to 8, mapBindings fills a nine-slot array with the root in slot 0, and the constructor hands
 * slots 1 to 8 to the CoachMarkBinding base in a fixed order. The binding holds no variables, so
 * its bind pass only reads and clears the dirty flags.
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
 * Binds digital_leaflet_coach_mark (the base CoachMarkBinding): the digital leaflet's coach mark over the screen: the tap-and-try step, then the list/grid step with its "got it" button.
 */
@SuppressWarnings("unchecked")
public class DigitalLeafletCoachMarkBinding extends app.databinding.CoachMarkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot numbers must match the argument positions in the constructor's super call; for
        // example, leaflet_coach_got_it in slot 1 is passed as the Button.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.leaflet_coach_got_it, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.leaflet_coach_description, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.leaflet_coach_details, 3);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.leaflet_coach_list_grid, 4);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.leaflet_coach_next, 5);
        // The background is passed to the base as a plain View, so any view type fits this slot.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.leaflet_coach_background, 6);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.leaflet_coach_selection, 7);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.leaflet_coach_tap_and_try, 8);
    }

    public DigitalLeafletCoachMarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private DigitalLeafletCoachMarkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[5], (android.view.View) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root once the root's layout tag is cleared, so the binding
        // can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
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
            // Nonzero from construction until the first pass, and after each invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared, so any id is rejected.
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
            // Reading and resetting happen under the lock that invalidateAll and
            // hasPendingBindings also take.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
