/*
 * Holds the views of component_delivery_states_progress_bar and keeps three strings (status, title
 * and subtitle), which it copies into statusTitle, titleText and subtitleText. Each setter stores
 * its value, sets the dirty bit and requests a rebind. executeBindings then clears the bit and
 * writes all three texts together, so several setter calls in a row are applied in one pass. The
 * other views are only looked up and exposed for callers to fill directly. setVariable accepts no
 * id, so the typed setters are the only way to supply values.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds component_delivery_states_progress_bar: a shipment's delivery state: the thumbnail, its icon, title and subtitle (title, subtitle), the status (status) with its message in the container, and the pickup point.
 */
public class ProgressBarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView statusTitle;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView pickupText;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mStatus;
    @Nullable
    protected String mTitle;
    @Nullable
    protected String mSubtitle;

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to bit 1. After
     * that only bit 1 is ever set, so any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProgressBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root itself must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.icon = root.findViewById(R.id.icon);
        this.titleText = root.findViewById(R.id.title_text);
        this.subtitleText = root.findViewById(R.id.subtitle_text);
        this.statusTitle = root.findViewById(R.id.status_title);
        this.container = root.findViewById(R.id.container);
        this.statusText = root.findViewById(R.id.status_text);
        this.pickupText = root.findViewById(R.id.pickup_text);
        // Stores this binding on the root view so the library can find it from that view.
        setRootTag(root);
        // Marks the binding dirty from the start, so the first pass writes the initial null texts.
        invalidateAll();
    }

    public void setStatus(@Nullable String status) {
        this.mStatus = status;
        markDirty();
    }

    @Nullable
    public String getStatus() {
        return mStatus;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        markDirty();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        markDirty();
    }

    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    /**
     * All three setters share this one bit, so each pass rewrites all three texts, not only the
     * one that changed. The bit is set under the same lock that executeBindings uses to clear it,
     * and then a pass is requested.
     */
    private void markDirty() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flag is checked, because it wraps no included bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because no layout variables are declared for this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the texts are read, so a setter called during this pass marks
        // the binding dirty again and gets a pass of its own.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null string goes straight to setText, which leaves the view with no text.
        statusTitle.setText(mStatus);
        titleText.setText(mTitle);
        subtitleText.setText(mSubtitle);
    }

    @NonNull
    public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is passed only so layout params are built from it. Attaching is done by hand
        // below, and the root != null check means a null parent is never added to.
        View view = inflater.inflate(R.layout.component_delivery_states_progress_bar, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // bind builds a new binding on every call instead of reusing one already stored on the
        // view.
        return bind(view);
    }

    @NonNull
    public static ProgressBarBinding bind(@NonNull View view) {
        return new ProgressBarBinding(null, view);
    }
}
