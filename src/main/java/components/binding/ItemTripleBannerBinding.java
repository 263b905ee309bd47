/*
 * Finds and holds four child views of layout item_triple_banner under its FrameLayout root: the
 * container, the banner image, the title and the subtitle. inflate builds the tree and hands its
 * root to bind. bind looks up the children by id in that order and returns a binding only when all
 * four exist; otherwise it throws, naming the first missing id. No data is set on the views.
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
 * View binding of layout item_triple_banner: one of three banners in a row (container with the background
 * image, banner image, title and subtitle).
 */
public final class ItemTripleBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final TextView bannerSubtitle;

  private ItemTripleBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bannerContainer,
      @NonNull ImageView bannerImage,
      @NonNull TextView bannerTitle,
      @NonNull TextView bannerSubtitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
    this.bannerSubtitle = bannerSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root the parent's layout params,
    // while still returning the root instead of the parent. The view is added by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_triple_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripleBannerBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    missingId: {
      id = R.id.banner_container;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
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

      // The root is cast to FrameLayout only after all four lookups pass, so a root of another
      // class fails here with ClassCastException.
      return new ItemTripleBannerBinding((FrameLayout) rootView, bannerContainer, bannerImage, bannerTitle, bannerSubtitle);
    }
    // id names the lookup that failed. For example, a layout lacking banner_image stops there and
    // reports that id, even if banner_title and banner_subtitle are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
