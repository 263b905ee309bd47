/*
 * Holds the views of sponsor_list_item and pushes no data into them. VIEW_IDS assigns the
 * container to slot 1 and the ComposeView to slot 2, mapBindings fills those slots plus the root
 * in slot 0, and the private constructor casts each slot to its field. Only the container and
 * ComposeView are public, and executeBindings does nothing beyond zeroing dirtyFlags. inflate
 * wraps the new view with DataBindingUtil's default component.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout sponsor_list_item: a row of sponsored products inside a listing
 */
@SuppressWarnings("unchecked")
public class SponsorListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // The numbers are slot indexes into the mapBindings result and must match the casts in the
        // private constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.sponsor_list_container, 1);
        VIEW_IDS.put(R.id.sponsor_list_compose_view, 2);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout sponsorListContainer;
    @NonNull
    public final ComposeView sponsorListComposeView;

    public SponsorListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds three slots: index 0 for the root and 1 and 2 for the mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private SponsorListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root sits in slot 0 and must be a FrameLayout for this cast to succeed.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sponsorListContainer = (LinearLayout) bindings[1];
        this.sponsorListComposeView = (ComposeView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SponsorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that parent only lends layout params. It joins parent
        // below when attachToParent is true.
        View root = inflater.inflate(R.layout.sponsor_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SponsorListItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static SponsorListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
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
            // No variable exists to set a bit, so only invalidateAll makes this true again after a
            // pass.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
