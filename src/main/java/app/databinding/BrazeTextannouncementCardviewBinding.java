/*
 * Exposes the views of a text-only announcement card as typed fields, found once when the binding
 * is constructed. inflate or a caller supplies the root, the public constructor runs mapBindings
 * with VIEW_IDS into a five-slot array, and the private constructor casts the slots into fields.
 * The binding pushes nothing to its views; its only state is the dirty flag, raised by
 * invalidateAll and dropped by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;

/**
 * Binds layout braze_textannouncement_cardview, the text announcement card of the notification centre: its root and the views with ids that the card's view holder
 * and the swipe callback read. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class BrazeTextannouncementCardviewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Without an image view the ids number 1 to 4, so title_text is slot 3 here, not 4 as in
        // the captioned card binding.
        VIEW_IDS.put(R.id.view_foreground, 1);
        VIEW_IDS.put(R.id.card_view, 2);
        VIEW_IDS.put(R.id.title_text, 3);
        VIEW_IDS.put(R.id.description_text, 4);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout viewForeground;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;

    public BrazeTextannouncementCardviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private BrazeTextannouncementCardviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root; the other slots are the views with ids, in VIEW_IDS's order.
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewForeground = (LinearLayout) bindings[1];
        this.cardView = (CardView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.descriptionText = (TextView) bindings[4];
        // Stores this binding on the root, then marks it dirty and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static BrazeTextannouncementCardviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params during inflation; the root is added separately
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.braze_textannouncement_cardview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BrazeTextannouncementCardviewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    /** Bit 1 marks a full rebind. */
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
            // A non-zero flag, such as the 1 set in the constructor, means a rebind is still owed.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because, with zero local fields, nothing is observed that could need a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
