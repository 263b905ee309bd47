/*
 * Declares the typed views of a category listing layout, two of which are bindings of included
 * layouts, and the static entry points that inflate or bind that layout. Construction is left to a
 * subclass, which passes each view up through the protected constructor. The inflate and bind
 * helpers return the binding that ViewDataBinding builds for the layout id, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.databinding.CategoryDropdownViewItemBinding;
import app.databinding.CategoryPlpBannerBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalladex.carrefouruae.R;

/**
 * The views and variables of layout fragment_category_multi_product_list (FragmentCategoryMultiProductListBindingImpl binds it): a category listing with one tab per page type (new arrivals, best sellers).
 */
public abstract class FragmentCategoryMultiProductListBinding extends ViewDataBinding {
  /**
   * A binding of an included layout rather than a view.
   */
  @NonNull
  public final CategoryDropdownViewItemBinding categoryDropDown;

  /**
   * Also an included layout's binding, not a view.
   */
  @NonNull
  public final CategoryPlpBannerBinding bannerLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager categoryTypePager;

  /**
   * Stores each argument as given, without checks; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected FragmentCategoryMultiProductListBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CategoryDropdownViewItemBinding categoryDropDown,
      CategoryPlpBannerBinding bannerLayout,
      AppBarLayout appBarLayout,
      LinearLayout tabContainer,
      TabLayout tabLayout,
      ViewPager categoryTypePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryDropDown = categoryDropDown;
    this.bannerLayout = bannerLayout;
    this.appBarLayout = appBarLayout;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.categoryTypePager = categoryTypePager;
  }

  @NonNull
  public static FragmentCategoryMultiProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCategoryMultiProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_category_multi_product_list under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentCategoryMultiProductListBinding>inflateInternal(inflater, R.layout.fragment_category_multi_product_list, root, attachToRoot, component);
  }

  public static FragmentCategoryMultiProductListBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCategoryMultiProductListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout.
    return (FragmentCategoryMultiProductListBinding) bind(component, view, R.layout.fragment_category_multi_product_list);
  }
}
