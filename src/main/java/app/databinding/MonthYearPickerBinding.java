/*
 * Binds the month-and-year picker dialog's layout and routes its two buttons to a
 * MonthYearPickerDialog. mapBindings fills a five-slot array: the root container and four
 * id-matched views. setDialog stores the dialog and invalidates the binding, and each later pass
 * sets both button listeners from the dialog held at that moment. The number pickers are exposed
 * as fields and are not touched here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.dialogs.MonthYearPickerDialog;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout_month_year_picker_dialog: the month and year pickers and the cancel and OK buttons,
 * whose taps go to the dialog (closeDialog, confirmDate).
 */
@SuppressWarnings("unchecked")
public class MonthYearPickerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.month_picker, 1);
        VIEW_IDS.put(R.id.year_picker, 2);
        VIEW_IDS.put(R.id.picker_cancel, 3);
        VIEW_IDS.put(R.id.picker_ok, 4);
    }

    @NonNull
    public final LinearLayout pickerContainer;

    @NonNull
    public final NumberPicker monthPicker;

    @NonNull
    public final NumberPicker yearPicker;

    @NonNull
    public final TextView pickerCancel;

    @NonNull
    public final TextView pickerOk;

    @Nullable
    private MonthYearPickerDialog dialog;

    public MonthYearPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: slot 0 is the root, kept as pickerContainer, and slots 1 to 4 are the ids
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private MonthYearPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root (the pickers' container), then the views found by id.
        super(bindingComponent, root, 0);
        this.pickerContainer = (LinearLayout) bindings[0];
        this.monthPicker = (NumberPicker) bindings[1];
        this.yearPicker = (NumberPicker) bindings[2];
        this.pickerCancel = (TextView) bindings[3];
        this.pickerOk = (TextView) bindings[4];
        this.pickerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a change of the dialog and a full rebind.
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

    public void setDialog(@Nullable MonthYearPickerDialog dialog) {
        this.dialog = dialog;
        // This resets the flags to bit 1 and requests a full pass; the buttons keep their old
        // listeners until that pass runs.
        invalidateAll();
    }

    @Nullable
    public MonthYearPickerDialog getDialog() {
        return dialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass does not test the flags: it rewires both buttons every time it runs.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Held in a final local so each lambda keeps the dialog of this pass. With no dialog both
        // listeners are removed and cancel and OK do nothing; with one, cancel calls closeDialog
        // and OK calls confirmDate.
        final MonthYearPickerDialog target = dialog;
        pickerCancel.setOnClickListener(target == null ? null : v -> target.closeDialog());
        pickerOk.setOnClickListener(target == null ? null : v -> target.confirmDate());
    }
}
