/*
 * Looks up the eleven views of a product card with a quantity control under a FrameLayout root and
 * holds them in final fields. bind checks each id in turn and either returns a complete binding or
 * throws, naming the first id missing, so no field is null afterward. The stepper is a custom
 * FtgQuantityLayout view; this binding keeps a reference to it and reads or sets nothing inside
 * it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalladex.carrefouruae.zalnetix.R;
import com.jalladex.carrefouruae.zalnetix.custom.FtgQuantityLayout;

/**
 * View binding of layout ftg_quantity_product_item: a Food To Go product card with a quantity control: the loading shimmer, then the image, name, description, cuisine, preparation time, price, the out-of-stock or opening-hours text and the quantity stepper.
 */
public final class FtgQuantityProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout ftgProductProgressView;

  @NonNull
  public final CardView ftgProductCard;

  @NonNull
  public final LinearLayout ftgProductContentView;

  @NonNull
  public final AppCompatImageView ftgProductImage;

  @NonNull
  public final TextView ftgProductName;

  @NonNull
  public final TextView ftgProductDescription;

  @NonNull
  public final TextView ftgProductCuisine;

  @NonNull
  public final TextView ftgProductPrepTime;

  @NonNull
  public final TextView ftgProductPrice;

  @NonNull
  public final TextView ftgTvOos;

  @NonNull
  public final FtgQuantityLayout ftgQtyLayout;

  private FtgQuantityProductBinding(@NonNull FrameLayout rootView, @NonNull ShimmerFrameLayout ftgProductProgressView, @NonNull CardView ftgProductCard, @NonNull LinearLayout ftgProductContentView, @NonNull AppCompatImageView ftgProductImage, @NonNull TextView ftgProductName, @NonNull TextView ftgProductDescription, @NonNull TextView ftgProductCuisine, @NonNull TextView ftgProductPrepTime, @NonNull TextView ftgProductPrice, @NonNull TextView ftgTvOos, @NonNull FtgQuantityLayout ftgQtyLayout) {
    this.rootView = rootView;
    this.ftgProductProgressView = ftgProductProgressView;
    this.ftgProductCard = ftgProductCard;
    this.ftgProductContentView = ftgProductContentView;
    this.ftgProductImage = ftgProductImage;
    this.ftgProductName = ftgProductName;
    this.ftgProductDescription = ftgProductDescription;
    this.ftgProductCuisine = ftgProductCuisine;
    this.ftgProductPrepTime = ftgProductPrepTime;
    this.ftgProductPrice = ftgProductPrice;
    this.ftgTvOos = ftgTvOos;
    this.ftgQtyLayout = ftgQtyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FtgQuantityProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are dropped until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgQuantityProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned root the layout's own
    // view while still using the parent's layout params.
    View root = inflater.inflate(R.layout.ftg_quantity_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgQuantityProductBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order. If the card is missing, id holds ftg_product_card at the
      // break, and the message names it even when later views are also missing.
      id = R.id.ftg_product_progress_view;
      ShimmerFrameLayout ftgProductProgressView = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductProgressView == null) {
        break missingId;
      }

      id = R.id.ftg_product_card;
      CardView ftgProductCard = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductCard == null) {
        break missingId;
      }

      // Each lookup searches every depth below rootView, so the content view is found whether it
      // sits directly in the root or inside the card.
      id = R.id.ftg_product_content_view;
      LinearLayout ftgProductContentView = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductContentView == null) {
        break missingId;
      }

      id = R.id.ftg_product_image;
      AppCompatImageView ftgProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductImage == null) {
        break missingId;
      }

      id = R.id.ftg_product_name;
      TextView ftgProductName = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductName == null) {
        break missingId;
      }

      id = R.id.ftg_product_description;
      TextView ftgProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductDescription == null) {
        break missingId;
      }

      id = R.id.ftg_product_cuisine;
      TextView ftgProductCuisine = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductCuisine == null) {
        break missingId;
      }

      id = R.id.ftg_product_prep_time;
      TextView ftgProductPrepTime = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductPrepTime == null) {
        break missingId;
      }

      id = R.id.ftg_product_price;
      TextView ftgProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductPrice == null) {
        break missingId;
      }

      id = R.id.ftg_tv_oos;
      TextView ftgTvOos = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvOos == null) {
        break missingId;
      }

      // The last lookup is the custom stepper. findChildViewById is generic, so the declared type
      // decides the cast, and a view of another class under this id throws ClassCastException.
      id = R.id.ftg_qty_layout;
      FtgQuantityLayout ftgQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ftgQtyLayout == null) {
        break missingId;
      }

      // Only when all eleven views are found is the root cast to FrameLayout; a different root
      // type throws ClassCastException.
      return new FtgQuantityProductBinding((FrameLayout) rootView, ftgProductProgressView, ftgProductCard, ftgProductContentView, ftgProductImage, ftgProductName, ftgProductDescription, ftgProductCuisine, ftgProductPrepTime, ftgProductPrice, ftgTvOos, ftgQtyLayout);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName renders it
    // as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
