/*
 * Abstract base of the item_promotion_header binding that holds its title view and offers static
 * factories. Both inflate overloads end in inflateInternal with the layout id, and both bind
 * overloads end in ViewDataBinding's bind for that same id, so the data-binding library chooses
 * the concrete subclass that is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * The views of layout item_promotion_header: a section title of the promotions list.
 * ItemPromotionHeaderBinding finds them.
 */
public abstract class PromotionHeaderBinding extends ViewDataBinding {
  @NonNull public final MafTextView headerTitle;

  protected PromotionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, MafTextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
  }

  @NonNull
  public static PromotionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app's default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PromotionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromotionHeaderBinding>inflateInternal(inflater, R.layout.item_promotion_header, root, attachToRoot, component);
  }

  public static PromotionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PromotionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create, and the cast holds only for a root
    // view of item_promotion_header.
    return (PromotionHeaderBinding) bind(component, view, R.layout.item_promotion_header);
  }
}
