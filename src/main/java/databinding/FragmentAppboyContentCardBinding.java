/*
 * Declares the notification-center views as final fields that a subclass fills in. Instances come
 * from static entry points that go through the data-binding mapper rather than a constructor.
 * inflate and bind both use the default binding component and name the layout id. The mapper picks
 * the concrete class it has for fragment_appboy_content_card, and the result is cast to this type.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_appboy_content_card (app.databinding.FragmentAppboyContentCardBinding binds it): the notification center: its header, the search field and sort button, the pull-to-refresh card list, the loading view and the empty card.
 */
public abstract class FragmentAppboyContentCardBinding extends ViewDataBinding {

    /**
     * The header is an included layout, held as its own binding rather than as a single view.
     */
    @NonNull
    public final app.databinding.LayoutNotificationHeaderBinding toolbar;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchViewWidget;
    @NonNull
    public final android.widget.ImageButton imgBtnSort;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView comAppboyRecycler;
    @NonNull
    public final View appBoyView;
    @NonNull
    public final com.jalladex.carrefouruae.feature.braze.view.customviews.BrazeEmptyCardView brazeEmptyCardView;


    /**
     * The constructor is protected, so only a subclass supplies the views. localFieldCount, passed
     * to the superclass, is the number of observed fields the subclass tracks.
     */
    protected FragmentAppboyContentCardBinding(Object bindingComponent, View root, int localFieldCount, app.databinding.LayoutNotificationHeaderBinding toolbar, androidx.appcompat.widget.SearchView searchViewWidget, android.widget.ImageButton imgBtnSort, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView comAppboyRecycler, View appBoyView, com.jalladex.carrefouruae.feature.braze.view.customviews.BrazeEmptyCardView brazeEmptyCardView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.searchViewWidget = searchViewWidget;
        this.imgBtnSort = imgBtnSort;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.comAppboyRecycler = comAppboyRecycler;
        this.appBoyView = appBoyView;
        this.brazeEmptyCardView = brazeEmptyCardView;
    }

    @NonNull
    public static FragmentAppboyContentCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding made for it. With
        // attachToRoot true the new root is added to root.
        return ViewDataBinding.<FragmentAppboyContentCardBinding>inflateInternal(inflater, com.jalladex.carrefouruae.R.layout.fragment_appboy_content_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAppboyContentCardBinding bind(@NonNull View view) {
        // The layout id is passed so the mapper builds the binding for this layout from an already
        // inflated view. The cast holds when the view came from fragment_appboy_content_card.
        return (FragmentAppboyContentCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.jalladex.carrefouruae.R.layout.fragment_appboy_content_card);
    }
}
