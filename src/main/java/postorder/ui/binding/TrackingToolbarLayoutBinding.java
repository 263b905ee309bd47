/*
 * Wraps the tracking toolbar, whose root is itself the Toolbar, and exposes it with its back
 * button and title. Its single input, a nullable Boolean, goes through setNewJourneyEnabled, which
 * marks dirty bit 0x1 and schedules a rebind. executeBindings then clears the flag and sets the
 * toolbar background from that Boolean. invalidateAll, hasPendingBindings and executeBindings
 * share the flag under this object's lock.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds tracking_toolbar_layout: the tracking screen's toolbar with its back button and title; with the new journey its background takes the primary colour.
 */
public class TrackingToolbarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView title;
    @NonNull
    private final Toolbar mboundView0;

    /**
     * Null is treated the same as false when binding.
     */
    @Nullable
    protected Boolean mNewJourneyEnabled;

    /**
     * Every bit starts set, but the constructor's invalidateAll replaces it with 0x1 before any
     * bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TrackingToolbarLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (Toolbar) root;
        // toolbar and mboundView0 are the same root view, cast twice; a root that is not an
        // appcompat Toolbar throws here.
        this.toolbar = (Toolbar) root;
        this.backButton = root.findViewById(R.id.back_button);
        this.title = root.findViewById(R.id.title);
        setRootTag(root);
        invalidateAll();
    }

    public void setNewJourneyEnabled(@Nullable Boolean newJourneyEnabled) {
        this.mNewJourneyEnabled = newJourneyEnabled;
        synchronized (this) {
            // OR keeps a pending bit; 0x1 is the only bit, shared with invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // The colour is not applied here but on the next scheduled bind, or at once if the caller
        // runs executePendingBindings.
        requestRebind();
    }

    @Nullable
    public Boolean getNewJourneyEnabled() {
        return mNewJourneyEnabled;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the flag can only be set through setNewJourneyEnabled,
        // not by a generic variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the views are touched, so a setter called during the bind
            // marks new work instead of being lost.
            mDirtyFlags = 0;
        }
        // Boolean.TRUE picks colorPrimary; false or null picks colorF7F8F9. Example:
        // setNewJourneyEnabled(null) followed by a bind paints colorF7F8F9. The null check guards
        // the unboxing.
        toolbar.setBackgroundResource(mNewJourneyEnabled != null && mNewJourneyEnabled ? com.cysanex.base.R.color.colorPrimary : com.cysanex.base.R.color.colorF7F8F9);
    }

    @NonNull
    public static TrackingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.tracking_toolbar_layout, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TrackingToolbarLayoutBinding bind(@NonNull View view) {
        return new TrackingToolbarLayoutBinding(null, view);
    }
}
