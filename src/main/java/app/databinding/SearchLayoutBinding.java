/*
 * Holds the views of a screen with a search result list, toolbars, bottom navigation and two
 * included sub-layouts, a progress bar and a no-results view, each with its own binding.
 * Construction maps 22 slots, hands the typed views and both child bindings to the base class, and
 * makes this binding their parent. Invalidation, pending checks, the lifecycle owner and binding
 * passes are all passed down to the two children. A whole-object change in either child sets that
 * child's bit in dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.checkout.payment.view.activity.CoachMarkView;
import com.jalladex.carrefouruae.feature.deliveryslots.view.custom.DeliverySlotHeaderView;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;
import com.jalladex.cms.feature.addressbarcomponent.AddressBarViewAbstractCompose;
import com.jalladex.cms.feature.tabs.TabsAbstractComposeView;
import com.cysanex.base.toolbar.CarrefourToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

@SuppressWarnings("unchecked")
public class SearchLayoutBinding extends BaseLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 0, the root, contains two included layouts whose bindings go into slots 4 and 5.
        // The names, slot numbers and layout ids must stay in the same order.
        INCLUDES = new ViewDataBinding.IncludedLayouts(22);
        INCLUDES.setIncludes(
                0,
                new String[]{"layout_maf_progress_bar", "layout_search_no_results"},
                new int[]{4, 5},
                new int[]{R.layout.layout_maf_progress_bar, R.layout.layout_search_no_results});
        // Id-found views fill slots 2, 3 and 6 to 21. Slots 0 and 1 come from tags and slots 4 and
        // 5 from the includes, so all 22 slots are filled.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.search_layout, 2);
        VIEW_IDS.put(R.id.base_error_layout, 3);
        VIEW_IDS.put(R.id.content_frame, 6);
        VIEW_IDS.put(R.id.search_result_layout, 7);
        VIEW_IDS.put(R.id.search_result_list, 8);
        VIEW_IDS.put(R.id.address_bar_container, 9);
        VIEW_IDS.put(R.id.layout_delivery_slot_header, 10);
        VIEW_IDS.put(R.id.address_bar, 11);
        VIEW_IDS.put(R.id.app_bar_layout, 12);
        VIEW_IDS.put(R.id.toolbar_page_title, 13);
        VIEW_IDS.put(R.id.app_toolbar, 14);
        VIEW_IDS.put(R.id.toolbar_tabs, 15);
        VIEW_IDS.put(R.id.cart_toolbbar_options, 16);
        VIEW_IDS.put(R.id.toolbar_title, 17);
        VIEW_IDS.put(R.id.navigation, 18);
        VIEW_IDS.put(R.id.base_snackbar_coordinate_layout, 19);
        VIEW_IDS.put(R.id.fragment_scan_barcode_frame, 20);
        VIEW_IDS.put(R.id.substitution_coach_mark, 21);
    }

    // views
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final RelativeLayout rootLayout;

    public SearchLayoutBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        22,
                        INCLUDES,
                        VIEW_IDS));
    }

    private SearchLayoutBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 2 is the number of local observed fields, matching the onFieldChange ids 0 and 1.
        super(
                bindingComponent,
                root,
                2,
                (AddressBarViewAbstractCompose) bindings[11],
                (FrameLayout) bindings[9],
                (AppBarLayout) bindings[12],
                (CarrefourToolbar) bindings[14],
                (View) bindings[3],
                (ProgressBarBinding) bindings[4],
                (CoordinatorLayout) bindings[19],
                (RelativeLayout) bindings[16],
                (FrameLayout) bindings[6],
                (FragmentContainerView) bindings[20],
                (DeliverySlotHeaderView) bindings[10],
                (BottomNavigationView) bindings[18],
                (View) bindings[2],
                (NoResultsBinding) bindings[5],
                (RelativeLayout) bindings[7],
                (RecyclerView) bindings[8],
                (CoachMarkView) bindings[21],
                (MafTextView) bindings[13],
                (TabsAbstractComposeView) bindings[15],
                (MafTextView) bindings[17]);
        // Makes this binding the parent of the included binding, so the child's rebind requests go
        // through this one.
        setContainedBinding(this.progressBarBinding);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.noResultsBinding);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh flag. The children are invalidated as well because their
            // dirty bits live in their own bindings.
            this.dirtyFlags = 4L;
        }
        this.progressBarBinding.invalidateAll();
        this.noResultsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The children are checked after this binding's own flags, so pending work in either one
        // keeps the whole screen marked as pending.
        if (this.progressBarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.noResultsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both children get the same owner, so their observers follow the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.progressBarBinding.setLifecycleOwner(lifecycleOwner);
        this.noResultsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the no-results binding and 1 is the progress bar binding; any other id
        // is ignored.
        switch (localFieldId) {
            case 0:
                return onNoResultsChanged((NoResultsBinding) object, fieldId);
            case 1:
                return onProgressBarChanged((ProgressBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onNoResultsChanged(NoResultsBinding ObservableNoResults, int fieldId) {
        // Only field id 0, which the library uses for a change to the whole object, is acted on; a
        // change to a single property of the child returns false here.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onProgressBarChanged(ProgressBarBinding ObservableProgressBar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 records a whole-object change of the progress bar binding, just as bit 1 does
            // for the no-results binding.
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No bit selects work here. The pass runs whatever bindings each child has pending, the
        // progress bar first and then the no-results view.
        ViewDataBinding.executeBindingsOn(this.progressBarBinding);
        ViewDataBinding.executeBindingsOn(this.noResultsBinding);
    }
}
