/*
 * Binds one promotion badge's look onto a sticker view. inflate and bind go through
 * DataBindingUtil, which calls the public constructor; that constructor collects the root
 * LinearLayout and the sticker TextView. setBadgeData stores the badge, marks bit 0x2 dirty and
 * asks for a rebind. The framework later runs executeBindings, which takes and clears the dirty
 * bits, then sets the text colour and background from the badge. The dirty bits are the state
 * shared between setters and the binding pass, so each method that touches them does so inside
 * synchronized (this).
 */
package com.jalladex.carrefouruae.feature.pdp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PromoBadgesUiData;

/**
 * Binds layout pdp_promo_badge_item: one promotion sticker (PromoSticker): its text
 */
@SuppressWarnings("unchecked")
public class PdpPrinoNixItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps the sticker's view id to slot 1 of the array mapBindings fills; slot 0 is the root.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.offer_sticker_text, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView offerStickerText;
    @Nullable
    protected PromoBadgesUiData mBadgeData;

    public PdpPrinoNixItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of slots: the root and the one id in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private PdpPrinoNixItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked (count 0), so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.offerStickerText = (TextView) bindings[1];
        // Stores this binding on the root view, which is how bind() and DataBindingUtil find it
        // again.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PdpPrinoNixItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<PdpPrinoNixItemBinding>inflate(inflater, R.layout.pdp_promo_badge_item, parent, attachToParent);
    }

    @NonNull
    public static PdpPrinoNixItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdpPrinoNixItemBinding bind(@NonNull View view) {
        return (PdpPrinoNixItemBinding) DataBindingUtil.bind(view);
    }

    public void setBadgeData(@Nullable PromoBadgesUiData badgeData) {
        this.mBadgeData = badgeData;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public PromoBadgesUiData getBadgeData() {
        return mBadgeData;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setBadgeData arriving during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final PromoBadgesUiData badge = this.mBadgeData;
        // The sticker takes the badge's colour and background; its text is set by PromoSticker.
        if ((dirtyFlags & 0x3L) != 0 && badge != null) {
            // Example: after setBadgeData alone the flags are 0x2, and 0x2 & 0x3 is non-zero, so
            // both setters run; with a null badge nothing is set and the view keeps its previous
            // colour and background.
            this.offerStickerText.setTextColor(badge.getTextColor());
            this.offerStickerText.setBackground(badge.getBackgroundDrawable());
        }
    }
}
