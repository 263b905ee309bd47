/*
 * Finds the two views of a bottom sheet layout, its header container and description text, through
 * the data binding view mapping and exposes them as fields. It declares no variables: setVariable
 * accepts no id and executeBindings only clears the dirty flags. All content in these views
 * therefore comes from the layout itself or from code that uses the fields. Creation goes through
 * DataBindingUtil in the static inflate and bind methods, or through the public constructor with a
 * component.
 */
package app.databinding;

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
import com.jalladex.carrefouruae.R;

/**
 * Binds layout substitution_learn_more_bottom_sheet: the substitution learn-more sheet (LearnMoreBottomSheet): the header (dismiss and title texts) and the description
 */
@SuppressWarnings("unchecked")
public class SubstitutionLearnMoreBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which
        // mapBindings finds by its tag and not by id.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.header_layout, 1);
        VIEW_IDS.put(R.id.description_text, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView descriptionText;

    public SubstitutionLearnMoreBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids. The count must stay one above the highest
        // slot in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private SubstitutionLearnMoreBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that the mapping used on the root. setRootTag then stores this
        // binding on the root view instead.
        this.mboundView0.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        this.descriptionText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SubstitutionLearnMoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil chooses the binding class registered for this layout, so the result type
        // depends on that layout id.
        return DataBindingUtil.<SubstitutionLearnMoreBottomSheetBinding>inflate(inflater, R.layout.substitution_learn_more_bottom_sheet, parent, attachToParent);
    }

    @NonNull
    public static SubstitutionLearnMoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubstitutionLearnMoreBottomSheetBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view belongs to a layout bound by another
        // class.
        return (SubstitutionLearnMoreBottomSheetBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 set means one pending rebind, which only resets the flags.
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
        // No variable ids are known, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a rebind does, since no view takes a value from a
            // variable.
            this.dirtyFlags = 0;
        }
    }
}
