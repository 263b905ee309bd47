/*
 * Maps the description layout's three child views into final fields and ties the binding to its
 * root view. The layout declares no variables or expressions, so a binding pass only clears the
 * dirty flags. Construction runs mapBindings, casts each slot to its view type, tags the root and
 * schedules the first pass through invalidateAll. The static inflate and bind helpers go through
 * DataBindingUtil, which ends in the public constructor.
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
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * Binds layout description_fragment: the product page's description (PdpDescriptionView): HTML in a web view or plain text, with a "see more" toggle
 */
@SuppressWarnings("unchecked")
public class DescriptionFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each entry gives a view id its slot in the bindings array; slots start at 1 because slot
        // 0 holds the root.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_description, 1);
        VIEW_IDS.put(R.id.tv_text_only_description, 2);
        VIEW_IDS.put(R.id.view_more, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final WebView tvDescription;
    @NonNull
    public final MafTextView tvTextOnlyDescription;
    @NonNull
    public final MafTextView viewMore;

    public DescriptionFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the highest slot in VIEW_IDS (3) plus the root at slot 0, so every listed
        // view id has a slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private DescriptionFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The plain tag on the root is cleared once the root has been taken from slot 0, since the
        // mapper has already used it.
        this.mboundView0.setTag(null);
        this.tvDescription = (WebView) bindings[1];
        this.tvTextOnlyDescription = (MafTextView) bindings[2];
        this.viewMore = (MafTextView) bindings[3];
        // setRootTag stores this binding on the root, so a later DataBindingUtil.bind or
        // getBinding on the same view returns this object rather than building another.
        setRootTag(root);
        // From here until the first executeBindings pass, hasPendingBindings reports true.
        invalidateAll();
    }

    @NonNull
    public static DescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<DescriptionFragmentBinding>inflate(inflater, R.layout.description_fragment, parent, attachToParent);
    }

    @NonNull
    public static DescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the new root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DescriptionFragmentBinding bind(@NonNull View view) {
        return (DescriptionFragmentBinding) DataBindingUtil.bind(view);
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
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist in this layout, so every id is refused and the caller gets false
        // with nothing changed.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view takes its value from an expression; setting the flags to 0 only makes
            // hasPendingBindings report false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
