/*
 * Concrete binding for the "more questions" row. Construction maps five slots (the root and four
 * child views), tags the root and marks everything dirty. setOption stores the option, sets bit 2,
 * notifies property listeners and requests a rebind, while invalidateAll sets bit 1.
 * executeBindings clears the bits without reading them. Only when an option is set does it copy
 * the option's title and text into the two text views; otherwise it leaves them unchanged.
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
import com.jalladex.carrefouruae.data.model.helpcenter.Option;

/**
 * Binds item_help_center_more_questions (the implementation of ItemHelpCenterMoreQuestionsBinding the mapper builds).
 */
@SuppressWarnings("unchecked")
public class ItemHelpCenterMoreQuestionsBindingImpl extends ItemHelpCenterMoreQuestionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 4 match the order of the base constructor's parameters: row, title, text,
        // divider.
        VIEW_IDS.put(R.id.more_question_row, 1);
        VIEW_IDS.put(R.id.more_question_title, 2);
        VIEW_IDS.put(R.id.more_question_text, 3);
        VIEW_IDS.put(R.id.more_question_divider, 4);
    }

    public ItemHelpCenterMoreQuestionsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, the root at 0 plus four children, so bindings has indices 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private ItemHelpCenterMoreQuestionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; the divider is kept as a plain View.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns it.
        setRootTag(root);
        // Marks a full rebind so the first pass runs; that pass writes nothing while mOption is
        // null.
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is the full-rebind bit only; setOption's bit 2 is left clear.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id; only the typed setOption changes the option.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All bits are cleared, and which bit was set does not change what follows.
            this.dirtyFlags = 0;
        }
        // Read into a local once, so the check and both getters use the same object.
        com.jalladex.carrefouruae.data.model.helpcenter.Option option = mOption;
        // With a null option the views keep whatever text they had; for example, setting an option
        // and then null leaves the first option's text shown.
        if (option != null) {
            questionTitle.setText(option.getTitle());
            questionText.setText(option.getText());
        }
    }

    @Override
    public void setOption(@Nullable Option option) {
        this.mOption = option;
        synchronized (this) {
            // Bit 2 (0x2L) marks the option; flags are 1 after construction, so this makes them 3.
            dirtyFlags |= 0x2L;
        }
        // Notifies property listeners of this binding with id 0 before the rebind is scheduled.
        notifyPropertyChanged(0);
        // Schedules executeBindings; repeated setOption calls before it runs yield one pass with
        // the last option.
        super.requestRebind();
    }

}
