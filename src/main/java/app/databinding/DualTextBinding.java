/*
 * Wraps a layout of a container and two text views, keeping a title and a subtitle string in step
 * with them. The setters store a value, set its bit in dirtyFlags and ask for a rebind.
 * executeBindings later takes and clears the bits, then pushes only the changed strings into the
 * views. Bit 1 marks the title, bit 2 the subtitle and bit 4 a full refresh, which the constructor
 * requests so the first pass writes both views.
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

import app.helpcenter.HelpCenterBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a title and a subtitle string to two text views through HelpCenterBindings and
 * TextViewBindingAdapter.
 */
@SuppressWarnings("unchecked")
public class DualTextBinding extends BaseDualTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    // views
    @NonNull
    private final LinearLayout container;

    public DualTextBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // With no view id map, mapBindings fills all three slots from view tags; the constructor
        // below reads slot 0 as the container, slot 1 as the subtitle view and slot 2 as the title
        // view.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        3,
                        INCLUDES,
                        VIEW_IDS));
    }

    private DualTextBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (MafTextView) bindings[2],
                (MafTextView) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, now that each is held in a field.
        this.container.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll call replaces it with the
     * full-refresh bit 4.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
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
        // Ids 347 and 76 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows the value was not applied.
        switch (variableId) {
            case 347:
                setTitle((String) variable);
                return true;
            case 76:
                setSubtitle((String) variable);
                return true;
            default:
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(347);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(76);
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
        // The flags are read and cleared under the lock. A setter that runs after this point sets
        // a fresh bit and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final String Title = this.title;
        final String Subtitle = this.subtitle;
        // Mask 0x6 covers the subtitle bit and the full-refresh bit. A lone setTitle leaves flags
        // at 1, and 1 & 6 is 0, so the subtitle view is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, Subtitle);
            HelpCenterBindings.setHtmlText(this.subtitleView, Subtitle);
        }
        // Mask 0x5 covers the title bit and the full-refresh bit. After setSubtitle alone, flags
        // are 2 and 2 & 5 is 0, so the title view is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            HelpCenterBindings.setHtmlText(this.titleView, Title);
        }
    }
}
