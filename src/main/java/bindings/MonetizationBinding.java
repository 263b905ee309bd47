/*
 * Turns one inflated sponsored-tile layout into typed references to its FrameLayout root, the
 * tappable FrameLayout and the image view. Both inflate overloads end in bind, which looks the two
 * children up by id in order and builds the binding only when both exist, else throws naming the
 * first id not found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.zalnetix.R;

/**
 * View binding of layout ftg_monetization_item: one sponsored tile of a Food To Go monetization row: the tappable card and its image.
 */
public final class MonetizationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ftgMonetizationClickArea;

  @NonNull
  public final AppCompatImageView ftgIvMonetization;

  /**
   * Private, so instances come only from bind, which passes views it has already found.
   */
  private MonetizationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ftgMonetizationClickArea, @NonNull AppCompatImageView ftgIvMonetization) {
    this.rootView = rootView;
    this.ftgMonetizationClickArea = ftgMonetizationClickArea;
    this.ftgIvMonetization = ftgIvMonetization;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonetizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonetizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root rather than the
    // parent; the parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.ftg_monetization_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonetizationBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that was not
    // found, skipping the return.
    missingId: {
      id = R.id.ftg_monetization_click_area;
      FrameLayout ftgMonetizationClickArea = ViewBindings.findChildViewById(rootView, id);
      if (ftgMonetizationClickArea == null) {
        break missingId;
      }

      id = R.id.ftg_iv_monetization;
      AppCompatImageView ftgIvMonetization = ViewBindings.findChildViewById(rootView, id);
      if (ftgIvMonetization == null) {
        break missingId;
      }

      // The cast requires the passed view to be a FrameLayout, as the layout root is; any other
      // view type throws ClassCastException.
      return new MonetizationBinding((FrameLayout) rootView, ftgMonetizationClickArea, ftgIvMonetization);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
