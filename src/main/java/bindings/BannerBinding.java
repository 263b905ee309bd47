/*
 * Wraps one inflated banner item so callers reach its root FrameLayout, click area and image
 * without repeated lookups. Both inflate overloads inflate the layout detached, attach it by hand
 * if asked, and then call bind. bind looks the two children up by id and builds the instance only
 * when both exist.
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
 * View binding of layout ftg_banner_item: one banner of a Food To Go banner carousel: the tappable card and its image.
 */
public final class BannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ftgBannerClickArea;

  @NonNull
  public final AppCompatImageView ftgIvBannerImg;

  private BannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ftgBannerClickArea, @NonNull AppCompatImageView ftgIvBannerImg) {
    this.rootView = rootView;
    this.ftgBannerClickArea = ftgBannerClickArea;
    this.ftgIvBannerImg = ftgIvBannerImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the layout params, and the view
    // is added just below. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ftg_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view it
    // wanted. For example, a missing image leaves id at ftg_iv_banner_img, and the message ends in
    // that full resource name.
    missingId: {
      id = R.id.ftg_banner_click_area;
      FrameLayout ftgBannerClickArea = ViewBindings.findChildViewById(rootView, id);
      if (ftgBannerClickArea == null) {
        break missingId;
      }

      id = R.id.ftg_iv_banner_img;
      AppCompatImageView ftgIvBannerImg = ViewBindings.findChildViewById(rootView, id);
      if (ftgIvBannerImg == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new BannerBinding((FrameLayout) rootView, ftgBannerClickArea, ftgIvBannerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
