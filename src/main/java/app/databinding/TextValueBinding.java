/*
 * Keeps one string in step with a text view inside a linear layout. setText stores the string,
 * sets bit 1 and requests a rebind. The constructor sets bit 2 for a full refresh, and
 * executeBindings writes the text whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a single string to the text view through TextViewBindingAdapter.
 */
@SuppressWarnings("unchecked")
public class TextValueBinding extends BaseTextValueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // With no id map, both slots come from view tags: slot 0 is the root layout and slot 1 is
        // the text view.
        INCLUDES = null;
        VIEW_IDS = null;
    }

    // views
    @NonNull
    private final MafTextView textView;

    public TextValueBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        2,
                        INCLUDES,
                        VIEW_IDS));
    }

    private TextValueBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (LinearLayout) bindings[0],
                (MafTextView) bindings[1]);
        this.rootLayout.setTag(null);
        // The same view from slot 1 is given to the base class and also kept here as textView, the
        // field executeBindings writes to.
        this.textView = (MafTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means full refresh and sits above the text bit 1, so the first pass writes the
            // text even if setText was never called.
            this.dirtyFlags = 2L;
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
        switch (variableId) {
            // 182 matches the id setText passes to notifyPropertyChanged; other ids return false
            // as not handled.
            case 182:
                setText((String) variable);
                return true;
            default:
        }
        return false;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies listeners of id 182, then schedules the rebind that copies the stored string
        // into the view.
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final String Text = this.text;
        // Mask 0x3 covers the text bit and the full-refresh bit. Flags of 1 after setText or 2
        // after invalidateAll both pass, while 0 after a finished pass skips the write.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, Text);
        }
    }
}
