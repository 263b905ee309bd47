/*
 * Declares the views of the promotions list layout as public fields: the pull-to-refresh
 * container, the promotions list, the error view and the binding of the included loader. A
 * concrete subclass supplies the views through the protected constructor. The inflate and bind
 * methods resolve that subclass for this layout through the library with the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_promotion_list: the promotions list with pull to refresh, the error state and the loader.
 */
public abstract class FragmentPromotionListBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout promotionsSwipeRefreshLayout;
    @NonNull
    public final RecyclerView rvPromotions;
    /**
     * Held as a plain View, not as a binding, so its children are not exposed here.
     */
    @NonNull
    public final View errorLayoutPromotions;
    @NonNull
    public final LayoutProgressBackgroundBinding progressLayout;


    protected FragmentPromotionListBinding(Object bindingComponent, View root, int localFieldCount, SwipeRefreshLayout promotionsSwipeRefreshLayout, RecyclerView rvPromotions, View errorLayoutPromotions, LayoutProgressBackgroundBinding progressLayout) {
        super(bindingComponent, root, localFieldCount);
        this.promotionsSwipeRefreshLayout = promotionsSwipeRefreshLayout;
        this.rvPromotions = rvPromotions;
        this.errorLayoutPromotions = errorLayoutPromotions;
        this.progressLayout = progressLayout;
    }

    @NonNull
    public static FragmentPromotionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPromotionListBinding>inflateInternal(inflater, R.layout.fragment_promotion_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPromotionListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, leaving the caller to add the root to a parent.
        return inflate(inflater, null, false);
    }

    public static FragmentPromotionListBinding bind(@NonNull View view) {
        return (FragmentPromotionListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_promotion_list);
    }
}
