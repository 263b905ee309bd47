/*
 * Binds the zoom screen's layout: a root FrameLayout holding a ViewPager of product images, a
 * CircleIndicator of page dots and an ImageView close button. Callers get an instance from one of
 * the static inflate overloads or from bind on an inflated view. All of these go through
 * DataBindingUtil, which builds the binding through mapBindings and the private constructor. With
 * no variables, the rebind cycle only sets and clears dirtyFlags, and callers wire the pager and
 * button through the public fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.jalladex.carrefouruae.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * Binds layout activity_pdp_banner_zoom: the full-screen product image pager with its close button and page dots (PdpBannerZoomActivity)
 */
@SuppressWarnings("unchecked")
public class ActivityPdpBannerZoomBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // The pager, dots and close button take slots 1 to 3; slot 0 is the root FrameLayout.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.view_pager, 1);
        VIEW_IDS.put(R.id.page_indicator_view, 2);
        VIEW_IDS.put(R.id.close_button, 3);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final CircleIndicator pageIndicatorView;
    @NonNull
    public final ImageView closeButton;

    public ActivityPdpBannerZoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots means the root plus three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ActivityPdpBannerZoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared once mapping has read it; setRootTag later records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.pageIndicatorView = (CircleIndicator) bindings[2];
        this.closeButton = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityPdpBannerZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates R.layout.activity_pdp_banner_zoom through DataBindingUtil, which returns this
        // binding type with parent and attachToParent applied as given.
        return DataBindingUtil.<ActivityPdpBannerZoomBinding>inflate(inflater, R.layout.activity_pdp_banner_zoom, parent, attachToParent);
    }

    @NonNull
    public static ActivityPdpBannerZoomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add the returned root view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdpBannerZoomBinding bind(@NonNull View view) {
        // Looks up or creates the binding for an already inflated view of this layout and casts it
        // to this type.
        return (ActivityPdpBannerZoomBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the object's lock before the rebind is requested.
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
        // Returns false for every id, since no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The rebind only clears the flag, because no view value comes from an expression.
            this.dirtyFlags = 0;
        }
    }
}
