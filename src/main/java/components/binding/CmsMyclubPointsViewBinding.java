/*
 * Pushes a MyClubViewModel's state into the points strip: which views show and the summary
 * button's title. The constructor finds the views with mapBindings, binds the included summary
 * card and requests a first rebind. setViewModel stores the model, marks the binding dirty and
 * asks for a rebind. executeBindings later takes and clears the flags under the lock. When any
 * flag was set and a model is present, it reads five visibilities and a title from the model and
 * applies them.
 */
package components.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.myclub.MyClubViewModel;
import com.jalladex.components.R;

/**
 * Binds cms_myclub_points_view: from its MyClubViewModel, the summary card's visibility and its
 * button's title, the share link's and the redeem (wallet) link's visibility.
 */
@SuppressWarnings("unchecked")
public class CmsMyclubPointsViewBinding extends CmsMyclubPointsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot 0, the root, is found by its tag; the other slots by their ids.
        VIEW_IDS = new SparseIntArray();
        // The constructor reads these slots back by position: 1 is the included summary card, 2
        // the share link and 3 the redeem link.
        VIEW_IDS.put(R.id.summary_layout, 1);
        VIEW_IDS.put(R.id.share_view, 2);
        VIEW_IDS.put(R.id.redeem_view, 3);
    }

    public CmsMyclubPointsViewBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots: slot 0 for the root plus slots 1 to 3 from VIEW_IDS, so every index there
        // must stay below this count.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        4,
                        INCLUDES,
                        VIEW_IDS));
    }

    private CmsMyclubPointsViewBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // CmsMyclubSummaryBinding.bind throws NullPointerException if the card has no
        // my_club_button. The casts throw ClassCastException if share_view or redeem_view is not a
        // TextView.
        super(
                bindingComponent,
                root,
                0,
                CmsMyclubSummaryBinding.bind((View) bindings[1]),
                (TextView) bindings[2],
                (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // With the root's layout tag cleared, this attaches the binding to the root so the library
        // can find it from the view.
        setRootTag(root);
        // Marks a full rebind so the first pass applies the model, if one has been set by then.
        invalidateAll();
    }

    /** Bit 1: the view model changed; bit 2: a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits instead of adding to them; executeBindings treats every
            // nonzero value alike.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // setViewModel or invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id returns false and changes nothing. A
        // value that is not a MyClubViewModel throws ClassCastException here.
        if (variableId == com.jalladex.carrefouruae.BR.viewModel) {
            setViewModel((MyClubViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MyClubViewModel viewModel) {
        // The model is stored before the flag is raised, so the rebind it requests reads the new
        // model. A null model is accepted, but executeBindings then leaves the views as they were.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the field count passed up is 0), so this never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setViewModel that runs meanwhile
            // sets a fresh bit and gets its own rebind.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyClubViewModel viewModel = mViewModel;
        // Any nonzero value updates every view, because the bits are not told apart. With a null
        // model the flags are still cleared and the views keep their last values.
        if (flags != 0 && viewModel != null) {
            // The card shows if any of the three visibilities is VISIBLE, otherwise it is GONE.
            // For example, guest GONE, logged-in VISIBLE and login button INVISIBLE gives VISIBLE,
            // while all three INVISIBLE gives GONE, not INVISIBLE.
            summaryLayout.summaryCard.setVisibility(viewModel.getGuestVisibility() == View.VISIBLE
                    || viewModel.getLoggedInVisibility() == View.VISIBLE
                    || viewModel.getLoginButtonVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            summaryLayout.myClubButton.setText(viewModel.getLoginTitleRes());
            shareView.setVisibility(viewModel.getShareVisibility());
            redeemView.setVisibility(viewModel.getWalletVisibility());
        }
    }
}
