/*
 * Concrete step binding: mapBindings puts the icon, number and text views into slots 1 to 3, and
 * the constructor hands them to the base class in that order. setStep records the step, sets dirty
 * bit 1 and requests a rebind. executeBindings then reads and clears the flags under the lock.
 * When the step is non-null, it passes the step's position, text and icon to the
 * HelpCenterBindings helpers.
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
 * Binds item_article_detail_step (the base ItemArticleDetailStepBinding): one step of an article: its number, icon and HTML text (variable step).
 */
@SuppressWarnings("unchecked")
public class ItemArticleDetailStepBindingImpl extends app.databinding.ItemArticleDetailStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_step_icon, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_step_number, 2);
        // Slot numbers must match the casts in the private constructor: slot 1 is an image view,
        // slots 2 and 3 are text views.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.article_step_text, 3);
    }

    public ItemArticleDetailStepBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemArticleDetailStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass runs even if setStep is never called.
        invalidateAll();
    }

    /** One bit per variable (step), and bit 2 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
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
        // Every id is rejected, so the step can be supplied only through setStep.
        return false;
    }

    public void setStep(@Nullable com.jalladex.carrefouruae.data.model.helpcenter.Step step) {
        this.mStep = step;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 3L) != 0) {
            final com.jalladex.carrefouruae.data.model.helpcenter.Step value = this.mStep;
            // With a null step nothing is written, so the views keep whatever they showed before,
            // for example a previous step when the row is reused. Each helper gets its own view:
            // the number view receives the position, the text view the text, and the icon view the
            // icon.
            if (value != null) { app.helpcenter.HelpCenterBindings.setStepText(this.stepNumber, value.getPosition()); app.helpcenter.HelpCenterBindings.setHtmlText(this.stepText, value.getText()); app.helpcenter.HelpCenterBindings.loadImage(this.stepIcon, value.getIcon()); }
        }
    }
}
