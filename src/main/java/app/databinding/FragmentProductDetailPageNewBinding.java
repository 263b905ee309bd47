/*
 * Declares the typed view fields and bindable variables of the product page's layout, leaving the
 * setters abstract for a concrete binding to implement. Plain views are stored directly; six
 * included layouts are held as their own binding objects. The static inflate and bind helpers
 * route through ViewDataBinding with this layout's id, optionally with an explicit binding
 * component. The variables are protected fields with @Bindable, written by the setters in a
 * subclass and read back through two getters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.AccidentalDamageAdapterView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ExtendedWarrantyView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.FlexMediaView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.HighlightView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.IngredientView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpDescriptionView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpInformationView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpIngredientsAndNutritionView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpTechnicalDetailView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ReviewAndRatingView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.ProductDetailFragment;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.NotifyMeView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpBannerView;
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpGeneralDetailView;

import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ProductVariantView;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PromoBannerView;
import databinding.LayoutPdpAddToOrderBinding;
import databinding.LayoutPdpErrorBinding;
import databinding.LayoutPdpRecommendedProductsBinding;
import databinding.LayoutPdpScrollToTopBinding;
import postorder.ui.binding.TrackingProgressLayoutBinding;
import sponsor.ProductDetailViewModel;

/**
 * The views and variables of layout fragment_product_detail_page_new: the product page (ProductDetailFragment), one scroll
 * of sections (banner, general detail, highlights, description, reviews, recommendations) over a bottom add-to-cart bar.
 */
public abstract class FragmentProductDetailPageNewBinding extends ViewDataBinding {
  /**
   * The layout's root; the constructor stores it as passed, so its type must match what the layout
   * declares.
   */
  @NonNull public final CoordinatorLayout pdpNewCoordinateLayout;
  /**
   * A second coordinator, separate from the root, as its name says meant for snackbars shown at
   * the top.
   */
  @NonNull public final CoordinatorLayout pdpNewCoordinateLayoutTopSnackbar;
  /**
   * The scrolling container that holds the page's sections; the views from banner through the
   * share-offer compose view are fields of their own.
   */
  @NonNull public final NestedScrollView pdpScroll;
  @NonNull public final PdpBannerView pdpBannerView;
  @NonNull public final PdpGeneralDetailView pdpGeneralDetail;
  @NonNull public final FlexMediaView pdpFlexMediaView;
  @NonNull public final HighlightView pdpHighlightSection;
  @NonNull public final PdpDescriptionView pdpDescriptionView;
  @NonNull public final PdpTechnicalDetailView pdpTechnicalDetailView;
  @NonNull public final PdpInformationView pdpInformationView;
  @NonNull public final IngredientView pdpIngredientsView;
  @NonNull public final PdpIngredientsAndNutritionView pdpIngredientsAndNutritionView;
  @NonNull public final ExtendedWarrantyView pdpExtendedWarrantySection;
  @NonNull public final AccidentalDamageAdapterView pdpAccidentalDamageSection;
  @NonNull public final ReviewAndRatingView reviewAndRatingView;
  @NonNull public final NotifyMeView pdpNotifyMeView;
  @NonNull public final LinearLayout pdpNewFrequentlyBoughtMain;
  /**
   * Compose hosts are plain views here; their content has to be set by the caller, since nothing
   * in this binding fills them.
   */
  @NonNull public final ComposeView criteoBannerComposeView;
  @NonNull public final ComposeView sponsorHorizontalListView;
  @NonNull public final ComposeView pdpShareOfferComposeView;
  @NonNull public final LinearLayout specialInstructionLayout;
  @NonNull public final TextView specialInstructionTitle;
  @NonNull public final TextView specialInstructionText;
  @NonNull public final TextView editSpecialInstruction;
  @NonNull public final MaterialButton pdpSpecialInstructionButton;
  @NonNull public final LinearLayout pdpBottomLayout;
  @NonNull public final PdpAddRemoveCartView pdpAddRemoveCartView;
  /**
   * This and the next five fields are bindings of included layouts, not views, so their own views
   * are reached through each object's fields or getRoot.
   */
  @NonNull public final TrackingProgressLayoutBinding progressLayout;
  @NonNull public final LayoutPdpScrollToTopBinding scrollToTopButton;
  @NonNull public final LayoutPdpAddToOrderBinding addToOrderLayout;
  @NonNull public final LayoutPdpRecommendedProductsBinding pdpRecommendedProducts;
  /**
   * Same binding type as pdpRecommendedProducts, built over a different root, so the two are
   * independent instances.
   */
  @NonNull public final LayoutPdpRecommendedProductsBinding pdpUpSellProducts;
  @NonNull public final LayoutPdpErrorBinding pdpErrorView;
  @NonNull public final ProductVariantView pdpProductVariantView;
  @NonNull public final PromoBannerView pdpPromoBannerView;

  /**
   * Last product passed to setProduct; getProduct returns it unchanged.
   */
  @Bindable protected ProductContract mProduct;
  @Bindable protected ProductDetailFragment mFragment;
  /**
   * The Boolean variables are nullable objects rather than primitives, so null is a distinct value
   * from false for any code reading them.
   */
  @Bindable protected Boolean mIsLoading;
  @Bindable protected Boolean mIsError;
  @Bindable protected Boolean mIsSubscriptionLoading;
  @Bindable protected Boolean mIsAmendable;
  @Bindable protected Boolean mShowNotifyMe;
  @Bindable protected Boolean mIsNowJourney;
  @Bindable protected Boolean mIsInStock;
  /**
   * Holds the page's view model once setViewModel has been called; it stays null until then.
   */
  @Bindable protected ProductDetailViewModel mViewModel;

  /**
   * Takes every view and included binding already resolved, so the subclass does the lookup and
   * casting and this constructor only stores them. _localFieldCount goes straight to
   * ViewDataBinding as the number of observable fields the subclass tracks.
   */
  protected FragmentProductDetailPageNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout pdpNewCoordinateLayout, CoordinatorLayout pdpNewCoordinateLayoutTopSnackbar,
      NestedScrollView pdpScroll, PdpBannerView pdpBannerView, PdpGeneralDetailView pdpGeneralDetail,
      FlexMediaView pdpFlexMediaView, HighlightView pdpHighlightSection, PdpDescriptionView pdpDescriptionView,
      PdpTechnicalDetailView pdpTechnicalDetailView, PdpInformationView pdpInformationView,
      IngredientView pdpIngredientsView, PdpIngredientsAndNutritionView pdpIngredientsAndNutritionView,
      ExtendedWarrantyView pdpExtendedWarrantySection, AccidentalDamageAdapterView pdpAccidentalDamageSection,
      ReviewAndRatingView reviewAndRatingView, NotifyMeView pdpNotifyMeView, LinearLayout pdpNewFrequentlyBoughtMain,
      ComposeView criteoBannerComposeView, ComposeView sponsorHorizontalListView, ComposeView pdpShareOfferComposeView,
      LinearLayout specialInstructionLayout, TextView specialInstructionTitle, TextView specialInstructionText,
      TextView editSpecialInstruction, MaterialButton pdpSpecialInstructionButton, LinearLayout pdpBottomLayout,
      PdpAddRemoveCartView pdpAddRemoveCartView,
      TrackingProgressLayoutBinding progressLayout,
      LayoutPdpScrollToTopBinding scrollToTopButton,
      LayoutPdpAddToOrderBinding addToOrderLayout,
      LayoutPdpRecommendedProductsBinding pdpRecommendedProducts,
      LayoutPdpRecommendedProductsBinding pdpUpSellProducts,
      LayoutPdpErrorBinding pdpErrorView,
      ProductVariantView pdpProductVariantView,
      PromoBannerView pdpPromoBannerView) {
    // The superclass must be set up before any field is assigned; Java also requires this call to
    // come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.pdpNewCoordinateLayout = pdpNewCoordinateLayout;
    this.pdpNewCoordinateLayoutTopSnackbar = pdpNewCoordinateLayoutTopSnackbar;
    this.pdpScroll = pdpScroll;
    this.pdpBannerView = pdpBannerView;
    this.pdpGeneralDetail = pdpGeneralDetail;
    this.pdpFlexMediaView = pdpFlexMediaView;
    this.pdpHighlightSection = pdpHighlightSection;
    this.pdpDescriptionView = pdpDescriptionView;
    this.pdpTechnicalDetailView = pdpTechnicalDetailView;
    this.pdpInformationView = pdpInformationView;
    this.pdpIngredientsView = pdpIngredientsView;
    this.pdpIngredientsAndNutritionView = pdpIngredientsAndNutritionView;
    this.pdpExtendedWarrantySection = pdpExtendedWarrantySection;
    this.pdpAccidentalDamageSection = pdpAccidentalDamageSection;
    this.reviewAndRatingView = reviewAndRatingView;
    this.pdpNotifyMeView = pdpNotifyMeView;
    this.pdpNewFrequentlyBoughtMain = pdpNewFrequentlyBoughtMain;
    this.criteoBannerComposeView = criteoBannerComposeView;
    this.sponsorHorizontalListView = sponsorHorizontalListView;
    this.pdpShareOfferComposeView = pdpShareOfferComposeView;
    this.specialInstructionLayout = specialInstructionLayout;
    this.specialInstructionTitle = specialInstructionTitle;
    this.specialInstructionText = specialInstructionText;
    this.editSpecialInstruction = editSpecialInstruction;
    this.pdpSpecialInstructionButton = pdpSpecialInstructionButton;
    this.pdpBottomLayout = pdpBottomLayout;
    this.pdpAddRemoveCartView = pdpAddRemoveCartView;
    this.progressLayout = progressLayout;
    this.scrollToTopButton = scrollToTopButton;
    this.addToOrderLayout = addToOrderLayout;
    this.pdpRecommendedProducts = pdpRecommendedProducts;
    this.pdpUpSellProducts = pdpUpSellProducts;
    this.pdpErrorView = pdpErrorView;
    this.pdpProductVariantView = pdpProductVariantView;
    this.pdpPromoBannerView = pdpPromoBannerView;
  }

  /**
   * Setters are abstract so that a concrete binding decides which dirty bit each variable sets and
   * how a change is applied.
   */
  public abstract void setProduct(@Nullable ProductContract product);

  public abstract void setFragment(@Nullable ProductDetailFragment fragment);

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  public abstract void setIsError(@Nullable Boolean isError);

  public abstract void setIsSubscriptionLoading(@Nullable Boolean isSubscriptionLoading);

  public abstract void setIsAmendable(@Nullable Boolean isAmendable);

  public abstract void setShowNotifyMe(@Nullable Boolean showNotifyMe);

  public abstract void setIsNowJourney(@Nullable Boolean isNowJourney);

  public abstract void setIsInStock(@Nullable Boolean isInStock);

  public abstract void setViewModel(@Nullable ProductDetailViewModel viewModel);

  /**
   * Returns whatever setProduct last stored, or null before the first call.
   */
  @Nullable
  public ProductContract getProduct() {
    return mProduct;
  }

  /**
   * Returns the stored loading flag, which may be null as well as true or false.
   */
  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Uses the default binding component from DataBindingUtil, then delegates to the four-argument
   * overload.
   */
  @NonNull
  public static FragmentProductDetailPageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller supply the binding component that is passed on to the created binding.
   */
  @NonNull
  public static FragmentProductDetailPageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns its binding; attachToRoot decides
    // whether the root is added to the given parent.
    return ViewDataBinding.<FragmentProductDetailPageNewBinding>inflateInternal(inflater, R.layout.fragment_product_detail_page_new, root, attachToRoot, component);
  }

  /**
   * Binds an existing view with the default component.
   */
  public static FragmentProductDetailPageNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_product_detail_page_new, since the layout
   * id passed decides which binding type is created.
   */
  public static FragmentProductDetailPageNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProductDetailPageNewBinding) bind(component, view, R.layout.fragment_product_detail_page_new);
  }
}
