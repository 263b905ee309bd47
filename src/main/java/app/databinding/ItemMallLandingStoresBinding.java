/*
 * Declares the typed binding for a mall shop row: public handles to the coming-soon label, the
 * shop logo ImageView and the shop name TextView, plus a protected boolean for the comingSoon
 * variable. The static inflate overloads build the row from item_mall_landing_stores; the
 * one-argument form does so with no parent and detached. bind wraps a view already inflated from
 * that layout. The library picks the concrete subclass by layout id; that subclass implements
 * setComingSoon, while isComingSoon reads back the stored flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of item_mall_landing_stores (app.databinding.ItemMallLandingStoresBindingImpl binds it): a shop of the mall: its logo and name, greyed with a "coming soon" label while it is not open yet (variable comingSoon).
 */
public abstract class ItemMallLandingStoresBinding extends ViewDataBinding {

    /**
     * The three views are assigned once by the subclass constructor and never reassigned.
     */
    @NonNull
    public final android.widget.TextView comingSoonLabel;
    @NonNull
    public final android.widget.ImageView ivShopLogo;
    @NonNull
    public final android.widget.TextView tvShopName;

    /**
     * A primitive, so it is false until setComingSoon is first called, and isComingSoon returns
     * that default.
     */
    protected boolean mComingSoon;

    protected ItemMallLandingStoresBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView comingSoonLabel, android.widget.ImageView ivShopLogo, android.widget.TextView tvShopName) {
        super(bindingComponent, root, localFieldCount);
        this.comingSoonLabel = comingSoonLabel;
        this.ivShopLogo = ivShopLogo;
        this.tvShopName = tvShopName;
    }

    public boolean isComingSoon() {
        return mComingSoon;
    }

    /**
     * Abstract, so the concrete binding decides how the flag is stored and applied.
     */
    public abstract void setComingSoon(boolean comingSoon);

    @NonNull
    public static ItemMallLandingStoresBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument overload takes one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMallLandingStoresBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which binding class is returned; with attachToRoot false, root
        // only lends layout params.
        return ViewDataBinding.<ItemMallLandingStoresBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.item_mall_landing_stores, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMallLandingStoresBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and detached, so the caller attaches the returned root.
        return inflate(inflater, null, false);
    }

    public static ItemMallLandingStoresBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMallLandingStoresBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_mall_landing_stores; the layout id selects the binding
        // built.
        return (ItemMallLandingStoresBinding) bind(component, view, com.jalladex.carrefouruae.R.layout.item_mall_landing_stores);
    }
}
