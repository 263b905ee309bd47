/*
 * Declares the fixed set of views of the base screen layout as final public fields. All of them
 * are assigned in one protected constructor, which only a subclass can call after it has located
 * each view. The class does no binding work itself: it has no inflate or bind factory, no
 * variables and no rebind logic. Finding views and refreshing them is therefore entirely the
 * subclass's job. Two fields are bindings of included layouts rather than views, so the inner
 * views of those includes are reached through them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.base.toolbar.CarrefourToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalladex.carrefouruae.feature.checkout.payment.view.activity.CoachMarkView;
import com.jalladex.carrefouruae.feature.deliveryslots.view.custom.DeliverySlotHeaderView;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;
import com.jalladex.cms.feature.addressbarcomponent.AddressBarViewAbstractCompose;
import com.jalladex.cms.feature.tabs.TabsAbstractComposeView;

/**
 * The views of activity_base, the frame of the app's screens (SearchLayoutBinding binds it): the
 * toolbar and its search layout, the tabs, the address bar and delivery slot header, the content
 * frame, the search results, the scanner frame, the error view, the loader and no-results includes,
 * and the bottom navigation.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AddressBarViewAbstractCompose addressBar;

  @NonNull
  public final FrameLayout addressBarContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CarrefourToolbar appToolbar;

  /**
   * The error area has no type of its own here, so callers see only a plain View.
   */
  @NonNull
  public final View baseErrorLayout;

  /**
   * A nested binding for the loader include, not a view. The loader's own views are reached
   * through its fields.
   */
  @NonNull
  public final ProgressBarBinding progressBarBinding;

  @NonNull
  public final CoordinatorLayout baseSnackbarCoordinateLayout;

  @NonNull
  public final RelativeLayout cartToolbbarOptions;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FragmentContainerView fragmentScanBarcodeFrame;

  @NonNull
  public final DeliverySlotHeaderView layoutDeliverySlotHeader;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * Also a plain View, unlike the no-results include below, which comes with its own binding.
   */
  @NonNull
  public final View searchLayout;

  /**
   * A nested binding for the no-results include. Its inner views are reached through it rather
   * than through fields of this class.
   */
  @NonNull
  public final NoResultsBinding noResultsBinding;

  @NonNull
  public final RelativeLayout searchResultLayout;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final CoachMarkView substitutionCoachMark;

  @NonNull
  public final MafTextView toolbarPageTitle;

  @NonNull
  public final TabsAbstractComposeView toolbarTabs;

  @NonNull
  public final MafTextView toolbarTitle;

  protected BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddressBarViewAbstractCompose addressBar, FrameLayout addressBarContainer,
      AppBarLayout appBarLayout, CarrefourToolbar appToolbar, View baseErrorLayout,
      ProgressBarBinding progressBarBinding, CoordinatorLayout baseSnackbarCoordinateLayout,
      RelativeLayout cartToolbbarOptions, FrameLayout contentFrame,
      FragmentContainerView fragmentScanBarcodeFrame, DeliverySlotHeaderView layoutDeliverySlotHeader,
      BottomNavigationView navigation, View searchLayout, NoResultsBinding noResultsBinding,
      RelativeLayout searchResultLayout, RecyclerView searchResultList,
      CoachMarkView substitutionCoachMark, MafTextView toolbarPageTitle,
      TabsAbstractComposeView toolbarTabs, MafTextView toolbarTitle) {
    // The component, the root and the count of observed local fields go to ViewDataBinding before
    // any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressBar = addressBar;
    this.addressBarContainer = addressBarContainer;
    this.appBarLayout = appBarLayout;
    this.appToolbar = appToolbar;
    this.baseErrorLayout = baseErrorLayout;
    this.progressBarBinding = progressBarBinding;
    this.baseSnackbarCoordinateLayout = baseSnackbarCoordinateLayout;
    this.cartToolbbarOptions = cartToolbbarOptions;
    this.contentFrame = contentFrame;
    this.fragmentScanBarcodeFrame = fragmentScanBarcodeFrame;
    this.layoutDeliverySlotHeader = layoutDeliverySlotHeader;
    this.navigation = navigation;
    this.searchLayout = searchLayout;
    this.noResultsBinding = noResultsBinding;
    this.searchResultLayout = searchResultLayout;
    this.searchResultList = searchResultList;
    this.substitutionCoachMark = substitutionCoachMark;
    this.toolbarPageTitle = toolbarPageTitle;
    this.toolbarTabs = toolbarTabs;
    this.toolbarTitle = toolbarTitle;
  }
}
