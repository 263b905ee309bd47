package com.jalladex.carrefouruae.app.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.toolbar.CarrefourToolbar;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.deliveryslots.view.custom.DeliverySlotHeaderView;
import com.jalladex.cms.feature.addressbarcomponent.AddressBarViewAbstractCompose;
import com.jalladex.cms.feature.tabs.TabsAbstractComposeView;

import app.analytics3.AnalyticsTracker;
import app.common.image.IntentRouter;
import app.databinding.BaseLayoutBinding;
import language.LanguageProvider;
import session.AppSession;

/**
 * The frame of the app's screens (activity_base): the toolbar with the search layout, the top
 * navigation tabs, the address bar and the delivery slot header, the screen's own layout in the
 * content frame, the barcode scanner frame, an error view with a retry, and the bottom navigation
 * for the screens that have it. A screen customizes the toolbar in setupToolbar and the headers in
 * updateDeliverySlotVisibility; both run each time the frame is laid out.
 */
public abstract class BaseActivity extends com.cysanex.base.presentation.BaseActivity {

    /** The screen type that analytics events of the frame's search carry. */
    public static String analyticsScreenType = "";

    /** The bottom navigation of the screen last created with one (a screen of the bottom navigation sets it). */
    public static BottomNavigationView currentBottomNavigationView;

    private BaseLayoutBinding layoutBinding;

    /** The frame's root view; the search layout's views are looked up under it. */
    private View rootView;

    /** Holds the screen's own layout. */
    private FrameLayout mContentLayout;

    /** Holds the barcode scanner while it is open. */
    private FragmentContainerView mScanFragmentLayout;

    private CarrefourToolbar toolbar;

    private TabsAbstractComposeView tabsToolbar;

    private FrameLayout addressBarContainer;

    private AddressBarViewAbstractCompose addressBar;

    /** The delivery slot header under the toolbar; a screen may put its own header in its place. */
    private DeliverySlotHeaderView deliverySlotLayout;

    private BottomNavigationView navigationView;

    private View.OnClickListener retryClickListener;

    /** The data binding of the screen's own layout; null for a layout without one. */
    protected ViewDataBinding viewDataBinding;

    public View getRootView() {
        return rootView;
    }

    public FrameLayout getMContentLayout() {
        return mContentLayout;
    }

    public FragmentContainerView getMScanFragmentLayout() {
        return mScanFragmentLayout;
    }

    public CarrefourToolbar getToolbar() {
        return toolbar;
    }

    public TabsAbstractComposeView getTabsToolbar() {
        return tabsToolbar;
    }

    public FrameLayout getAddressBarContainer() {
        return addressBarContainer;
    }

    public AddressBarViewAbstractCompose getAddressBar() {
        return addressBar;
    }

    public DeliverySlotHeaderView getDeliverySlotLayout() {
        return deliverySlotLayout;
    }

    public void setDeliverySlotLayout(DeliverySlotHeaderView deliverySlotLayout) {
        this.deliverySlotLayout = deliverySlotLayout;
    }

    public BottomNavigationView getNavigationView() {
        return navigationView;
    }

    /** The app's settings and the user's data. */
    public BaseSharedPreferences getPreferences() {
        return AppSession.getInstance().getBaseSharedPreferences();
    }

    /** The address view model (addresses with map) that the app's screens share. */
    public AddressViewModel getAddressViewModel() {
        return AppSession.getInstance().getAppComponent().getAddressViewModel();
    }

    /** The context the screen's helpers are given; the activity itself unless a screen says otherwise. */
    public Context getContext() {
        return this;
    }

    /** True when the screen is laid out right to left (Arabic). */
    public boolean isRtl() {
        return LanguageProvider.isRtl(this);
    }

    /**
     * The screen's layout goes into the frame's content frame; the frame's views are read from its
     * binding. The screen then customizes the toolbar and its headers; screens with a bottom
     * navigation show it, with their own item selected.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.activity_base);
        View frame = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        layoutBinding = DataBindingUtil.bind(frame);
        rootView = layoutBinding.getRoot();
        mContentLayout = layoutBinding.contentFrame;
        mScanFragmentLayout = layoutBinding.fragmentScanBarcodeFrame;
        toolbar = layoutBinding.appToolbar;
        tabsToolbar = layoutBinding.toolbarTabs;
        addressBarContainer = layoutBinding.addressBarContainer;
        addressBar = layoutBinding.addressBar;
        deliverySlotLayout = layoutBinding.layoutDeliverySlotHeader;
        // a tap on the address bar asks to change the address, as the delivery header does
        addressBar.setOnAddressChangeListener(() -> deliverySlotLayout.onChangeAddressClick());
        navigationView = layoutBinding.navigation;
        if (getHeaderLayoutId() != 0) {
            getLayoutInflater().inflate(getHeaderLayoutId(), mContentLayout, true);
        }
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
        View content = mContentLayout.getChildAt(mContentLayout.getChildCount() - 1);
        viewDataBinding = content.getTag() instanceof String && ((String) content.getTag()).startsWith("layout/")
                ? DataBindingUtil.bind(content) : null;
        setSupportActionBar(toolbar);
        setupToolbar(toolbar, layoutBinding.toolbarTitle);
        if (!isToolbarTitleEnabled()) {
            setGone(layoutBinding.toolbarTitle);
        }
        if (isFullScreen() || shouldHideToolbar()) {
            setGone(toolbar);
        }
        updateDeliverySlotVisibility();
        if (hasBottomNavigation()) {
            setVisible(navigationView);
            selectNavigationItem(getSelectedNavigationItemId());
            navigationView.setOnItemSelectedListener(this::onNavigationItemSelected);
        }
        layoutBinding.baseErrorLayout.setOnClickListener(view -> {
            if (retryClickListener != null) {
                retryClickListener.onClick(view);
            }
        });
    }

    /** A header layout the screen shows above its own in the content frame; 0 for none. */
    protected int getHeaderLayoutId() {
        return 0;
    }

    /** True for the screens that hide the frame's toolbar. */
    public boolean shouldHideToolbar() {
        return false;
    }

    /**
     * The screen's own touches to the toolbar; by default the title view shows the screen's title
     * when it has one.
     */
    protected void setupToolbar(Toolbar toolbar, TextView toolbarTitle) {
        if (toolbarTitle != null && !TextUtils.isEmpty(getTitle())) {
            toolbarTitle.setText(getTitle());
        }
    }

    /**
     * Shows or hides the headers under the toolbar (address bar, delivery slot); by default a
     * screen shows neither.
     */
    protected void updateDeliverySlotVisibility() {
        setGone(addressBarContainer);
        setGone(deliverySlotLayout);
    }

    /** True for the screens that show the bottom navigation. */
    public boolean hasBottomNavigation() {
        return false;
    }

    /** The bottom navigation item of this screen; 0 selects none. */
    public int getSelectedNavigationItemId() {
        return 0;
    }

    /**
     * A tap on a bottom navigation item opens the screen of its position (IntentRouter's screens 0 to 4:
     * home, categories, deals, cart, more); the screen's own item opens nothing.
     */
    protected boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == getSelectedNavigationItemId()) {
            return true;
        }
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item) {
                IntentRouter.startScreen(i, this);
            }
        }
        return false;
    }

    /** Marks the item as the selected one in the bottom navigation. */
    public void selectNavigationItem(int itemId) {
        if (itemId != 0 && navigationView.getMenu().findItem(itemId) != null) {
            navigationView.getMenu().findItem(itemId).setChecked(true);
        }
    }

    /** Selects the top navigation tab at the index, as a tap on it does. */
    public void selectTab(int index) {
        tabsToolbar.selectTab(index);
    }

    public void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    /** False for the screens without a search bar. */
    public boolean isSearchEnabled() {
        return true;
    }

    /** False for the screens that set up the frame's toolbar themselves. */
    protected boolean isToolbarEnabled() {
        return true;
    }

    /** Called with a new title for the screen: the toolbar's title view shows it. */
    public void onTitleUpdated(String title) {
        if (layoutBinding != null && title != null) {
            layoutBinding.toolbarTitle.setText(title);
        }
    }

    /**
     * Shows the error view over the content: its message, and a retry when a listener is given.
     * The type names the kind of content that failed.
     */
    public void showErrorView(String type, String message, View.OnClickListener retryListener) {
        View errorView = layoutBinding.baseErrorLayout;
        if (errorView instanceof TextView) {
            ((TextView) errorView).setText(message);
        }
        errorView.setTag(type);
        setRetryClickListener(retryListener);
        setVisible(errorView);
        errorView.bringToFront();
    }

    public void hideErrorView() {
        setGone(layoutBinding.baseErrorLayout);
    }

    /** A tap on the error view runs the listener, as a retry. */
    public void setRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    /** Reports the screen as seen: its name is the event's key, the path follows after a '|'. */
    public void trackScreenView(String path, String name) {
        analyticsScreenType = name;
        AnalyticsTracker.INSTANCE.sendScreenView(this, name + "|" + path, false);
    }

    /**
     * Lays the screen out edge to edge (under the status and navigation bars) or inside them;
     * called before the content is set.
     */
    public void setEdgeToEdge(boolean enabled) {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), !enabled);
    }

    /** The delivery address changed: the address bar shows the new area and city. */
    public void onAddressChanged() {
        if (addressBar == null) {
            return;
        }
        BaseSharedPreferences preferences = getPreferences();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(preferences.getUserArea())) {
            text.append(preferences.getUserArea());
        }
        if (!TextUtils.isEmpty(preferences.getCity())) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(preferences.getCity());
        }
        addressBar.setAddress(text.toString());
    }

    /** The home page's content has arrived: an error shown for an earlier failed load goes away. */
    public void onHomeContentLoaded() {
        if (layoutBinding != null) {
            hideErrorView();
        }
    }

    /**
     * Shows the number of items in the cart on the bottom navigation's cart item; an empty cart
     * shows no badge.
     */
    public void refreshCartBadge() {
        if (navigationView == null) {
            return;
        }
        int count = getPreferences().getCartCount();
        if (count > 0) {
            navigationView.getOrCreateBadge(R.id.cart_action_item).setNumber(count);
        } else {
            navigationView.removeBadge(R.id.cart_action_item);
        }
    }

    /** The back action of the screen: leaves it. */
    public void onBackPressedDelegate() {
        finish();
    }

    private ToolbarViewModel toolbarViewModel;

    /** The session events (sign-in, sign-out, user details) this screen's toolbar follows. */
    public ToolbarViewModel getToolbarViewModel() {
        if (toolbarViewModel == null) {
            toolbarViewModel = new ToolbarViewModel(getPreferences());
        }
        return toolbarViewModel;
    }

    /** After a change of the session: the headers show the user's address and slot anew. */
    public void updateToolbar() {
        if (deliverySlotLayout != null) {
            deliverySlotLayout.refreshHeader();
        }
        onAddressChanged();
        invalidateOptionsMenu();
    }

    /** After a sign-in: the bottom navigation shows this screen's item and the cart's count anew. */
    public void updateNavigationTabs() {
        selectNavigationItem(getSelectedNavigationItemId());
        refreshCartBadge();
    }

    @Override
    protected void onDestroy() {
        if (toolbarViewModel != null) {
            toolbarViewModel.clear();
        }
        super.onDestroy();
    }
    /** False for the screens that open no navigation drawer. */
    public boolean isDrawerEnabled() {
        return true;
    }

    /** Sets up the frame's toolbar the plain way: the screen's title in the toolbar's title view. */
    public void initToolbar() {
        if (layoutBinding != null && !TextUtils.isEmpty(getTitle())) {
            layoutBinding.toolbarTitle.setText(getTitle());
        }
    }

    /** The bottom navigation's home item, the one a screen's home action leads to. */
    public int getHomeActionItemId() {
        return R.id.home_action_item;
    }

    /** The screen's options menu resource; 0 for a screen without one. */
    public int getMenuResId() {
        return getToolbarMenuId();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        android.view.MenuItem cartItem = menu.findItem(R.id.cart_action_item);
        if (cartItem != null) {
            cartItem.setVisible(isCartVisible());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** A screen's fragment has laid out its content: an earlier error goes, the address bar shows the address. */
    public void onScreenInitialized() {
        if (layoutBinding != null) {
            hideErrorView();
        }
        onAddressChanged();
    }

    /** Shows the title in the frame's toolbar, as a title update does. */
    public void setToolbarTitle(String title) {
        onTitleUpdated(title);
    }

    /** True for the screens that fill the window without the frame's toolbar. */
    protected boolean isFullScreen() {
        return false;
    }

    /** The toolbar's menu resource (the options menu); 0 for a screen without one. */
    protected int getToolbarMenuId() {
        return 0;
    }

    /** False for the screens that open no navigation drawer. */
    public boolean hasNavigationDrawer() {
        return isDrawerEnabled();
    }

    /** False for the screens that show no cart icon in their toolbar menu. */
    public boolean isCartVisible() {
        return true;
    }

    /** The toolbar's navigation icon leaves the screen, as the up action does. */
    protected void setupBackButton() {
        toolbar.setNavigationOnClickListener(view -> onSupportNavigateUp());
    }

    /** Shows or hides the action bar's up arrow. */
    protected void setHomeAsUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    private View loaderView;

    /** Shows the loader over the whole screen, catching touches, until hideScreenLoader. */
    public void showScreenLoader() {
        if (loaderView == null) {
            ViewGroup content = findViewById(android.R.id.content);
            loaderView = getLayoutInflater().inflate(R.layout.layout_maf_progress_bar, content, false);
            content.addView(loaderView);
        }
        loaderView.setVisibility(View.VISIBLE);
        loaderView.bringToFront();
    }

    public void hideScreenLoader() {
        if (loaderView != null) {
            loaderView.setVisibility(View.GONE);
        }
    }

    /** Draws the eye to the cart after a product went in: the bottom navigation's cart item grows and settles back. */
    public void animateCartIcon() {
        View cartItem = navigationView == null ? null : navigationView.findViewById(R.id.cart_action_item);
        if (cartItem == null) {
            return;
        }
        cartItem.animate().scaleX(1.2f).scaleY(1.2f).setDuration(150)
                .withEndAction(() -> cartItem.animate().scaleX(1f).scaleY(1f).setDuration(150));
    }

    /** The screen's own title: the window's, which accessibility services announce. */
    public void setScreenTitle(String title) {
        setTitle(title);
    }

    /** False for the screens whose frame toolbar shows no title. */
    protected boolean isToolbarTitleEnabled() {
        return true;
    }
}
