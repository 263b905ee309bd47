/*
 * Gives typed access to a LinearLayout root holding a web view and a gallery list, placed into
 * slots by mapBindings through the static id table. The code that owns the section loads content
 * into the web view or fills the gallery itself. The factories rely on DataBindingUtil to inflate
 * or wrap the view and create this binding. With no layout variables, a binding pass does nothing
 * but clear the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_flex_media: the product page's rich-media section (FlexMediaView): a web view or an image gallery
 */
@SuppressWarnings("unchecked")
public class LayoutFlexMediaBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The web view takes slot 1 and the gallery slot 2, after the root in slot 0; the casts in
        // the private constructor follow the same order.
        VIEW_IDS.put(R.id.wv_flex_media, 1);
        VIEW_IDS.put(R.id.rv_gallery, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final WebView wvFlexMedia;
    @NonNull
    public final RecyclerView rvGallery;

    public LayoutFlexMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private LayoutFlexMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's mapping tag is dropped here; setRootTag below records this binding on it
        // instead.
        this.mboundView0.setTag(null);
        this.wvFlexMedia = (WebView) bindings[1];
        this.rvGallery = (RecyclerView) bindings[2];
        setRootTag(root);
        // Takes the flags from the initial -1 to 1 and schedules a pass that only resets them.
        invalidateAll();
    }

    @NonNull
    public static LayoutFlexMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<LayoutFlexMediaBinding>inflate(inflater, R.layout.layout_flex_media, parent, attachToParent);
    }

    @NonNull
    public static LayoutFlexMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the section comes back unattached, and the XML root's layout params are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFlexMediaBinding bind(@NonNull View view) {
        return (LayoutFlexMediaBinding) DataBindingUtil.bind(view);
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
            // Both -1 and 1 count as pending; the flags read 0 only after a pass.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no views to update, so the pass only clears the flags under the lock
            // shared with the other methods.
            this.dirtyFlags = 0;
        }
    }
}
