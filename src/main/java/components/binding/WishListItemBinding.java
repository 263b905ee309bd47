/*
 * Holds a wishlist card's four views for the concrete binding registered for its layout. The
 * constructor stores the views once. inflate and bind delegate to ViewDataBinding with the given
 * binding component, or DataBindingUtil's default when none is given, and cast the result to this
 * type.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.components.R;

/**
 * The views of frame_layout_wish_list_item (FrameLayoutWishListItemBinding binds it): one wishlist
 * card of the home page's wishlist component, with its image, title (the list and its item count)
 * and subtitle.
 */
public abstract class WishListItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Parameter order is card, image, subtitle, title; the subclass must pass its views in this
   * order, since the types alone would not catch a swap of subtitle and title.
   */
  protected WishListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView image, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static WishListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WishListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this type to frame_layout_wish_list_item; the binding returned is the one
    // created for that layout.
    return ViewDataBinding.<WishListItemBinding>inflateInternal(inflater, R.layout.frame_layout_wish_list_item, root, attachToRoot, component);
  }

  public static WishListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WishListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WishListItemBinding) bind(component, view, R.layout.frame_layout_wish_list_item);
  }
}
