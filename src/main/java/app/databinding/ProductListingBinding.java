/*
 * Finds the one RecyclerView of layout product_listing under its FrameLayout root and exposes
 * both, without any data-binding bookkeeping. inflate hands the inflated view to bind, which
 * either builds the binding or throws when the grid is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.R;

/**
 * View binding of layout product_listing: the grid of a bundle's products in the bundle sheet
 */
public final class ProductListingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView productsGrid;

  private ProductListingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView productsGrid) {
    this.rootView = rootView;
    this.productsGrid = productsGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so a given parent only supplies layout params; attachToParent then needs
    // that parent to be non-null.
    View root = inflater.inflate(R.layout.product_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListingBinding bind(@NonNull View rootView) {
    // The views are looked up one by one; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.products_grid;
      RecyclerView productsGrid = ViewBindings.findChildViewById(rootView, id);
      if (productsGrid == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ProductListingBinding((FrameLayout) rootView, productsGrid);
    }
    // getResourceName gives the full package:type/name, so the message names the exact id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
