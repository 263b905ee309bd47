/*
 * Finds and holds the six child views of layout item_banner under its FrameLayout root, and sets
 * no data on them. inflate builds the view tree and hands its root to bind. bind looks up each
 * child by id in a fixed order and either returns a binding holding all of them or throws, naming
 * the first id it could not find. Callers that already have an inflated item_banner view can call
 * bind directly.
 */
package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.components.R;

/**
 * View binding of layout item_banner: a banner card (its container with a rounded background, the background
 * image, the banner image, an ad image for sponsored banners, title and subtitle).
 */
public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final TextView bannerSubtitle;

  private ItemBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bannerContainer,
      @NonNull ImageView backgroundImage,
      @NonNull ImageView bannerImage,
      @NonNull ImageView adImage,
      @NonNull TextView bannerTitle,
      @NonNull TextView bannerSubtitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.backgroundImage = backgroundImage;
    this.bannerImage = bannerImage;
    this.adImage = adImage;
    this.bannerTitle = bannerTitle;
    this.bannerSubtitle = bannerSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attach set to false. The root then takes layout params for that
   * parent's type, while the inflater still returns the root itself rather than the parent. The
   * view is added by hand afterwards, so bind receives the item_banner root in both cases.
   */
  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    missingId: {
      id = R.id.banner_container;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.banner_subtitle;
      TextView bannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubtitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another class fails here with
      // ClassCastException even after all six children were found.
      return new ItemBannerBinding((FrameLayout) rootView, bannerContainer, backgroundImage, bannerImage, adImage, bannerTitle, bannerSubtitle);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a package:type/name
    // string for the message; e.g. a missing banner_title reports that id and not any earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
