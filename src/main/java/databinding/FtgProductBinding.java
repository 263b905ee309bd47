/*
 * Finds the seven views of a product tile under a FrameLayout root and keeps them in final fields
 * for screens or adapters to fill. Inflation always goes through bind, which checks each id in
 * turn and stops at the first one absent. A successful bind therefore means every field holds a
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalladex.carrefouruae.zalnetix.R;

/**
 * View binding of layout ftg_product_item: a Food To Go product tile of a category-type row: the loading shimmer, then the image, the name, the plus button and the opening hours or out-of-stock text.
 */
public final class FtgProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout ftgProductProgressView;

  @NonNull
  public final LinearLayout ftgProductContentView;

  @NonNull
  public final AppCompatImageView ftgIvCategoryImage;

  @NonNull
  public final TextView ftgCategoryName;

  @NonNull
  public final ImageView ftgIvPlus;

  @NonNull
  public final LinearLayout ftgCategoryTime;

  @NonNull
  public final TextView ftgTvCategoryTime;

  private FtgProductBinding(@NonNull FrameLayout rootView, @NonNull ShimmerFrameLayout ftgProductProgressView, @NonNull LinearLayout ftgProductContentView, @NonNull AppCompatImageView ftgIvCategoryImage, @NonNull TextView ftgCategoryName, @NonNull ImageView ftgIvPlus, @NonNull LinearLayout ftgCategoryTime, @NonNull TextView ftgTvCategoryTime) {
    this.rootView = rootView;
    this.ftgProductProgressView = ftgProductProgressView;
    this.ftgProductContentView = ftgProductContentView;
    this.ftgIvCategoryImage = ftgIvCategoryImage;
    this.ftgCategoryName = ftgCategoryName;
    this.ftgIvPlus = ftgIvPlus;
    this.ftgCategoryTime = ftgCategoryTime;
    this.ftgTvCategoryTime = ftgTvCategoryTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the layout file are dropped until
   * it is added to some parent.
   */
  @NonNull
  public static FtgProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtgProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies its layout params to the root; the manual addView
    // keeps bind working on the layout's own root rather than on the parent.
    View root = inflater.inflate(R.layout.ftg_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgProductBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    missingId: {
      // Lookup order matters only for the message. With both the shimmer and the image absent, the
      // exception names ftg_product_progress_view because it is tried first.
      id = R.id.ftg_product_progress_view;
      ShimmerFrameLayout ftgProductProgressView = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductProgressView == null) {
        break missingId;
      }

      id = R.id.ftg_product_content_view;
      LinearLayout ftgProductContentView = ViewBindings.findChildViewById(rootView, id);
      if (ftgProductContentView == null) {
        break missingId;
      }

      // findChildViewById searches the views below rootView at any depth, so nested views are
      // found too, but the root itself is never matched.
      id = R.id.ftg_iv_category_image;
      AppCompatImageView ftgIvCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ftgIvCategoryImage == null) {
        break missingId;
      }

      id = R.id.ftg_category_name;
      TextView ftgCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (ftgCategoryName == null) {
        break missingId;
      }

      id = R.id.ftg_iv_plus;
      ImageView ftgIvPlus = ViewBindings.findChildViewById(rootView, id);
      if (ftgIvPlus == null) {
        break missingId;
      }

      id = R.id.ftg_category_time;
      LinearLayout ftgCategoryTime = ViewBindings.findChildViewById(rootView, id);
      if (ftgCategoryTime == null) {
        break missingId;
      }

      id = R.id.ftg_tv_category_time;
      TextView ftgTvCategoryTime = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvCategoryTime == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FtgProductBinding((FrameLayout) rootView, ftgProductProgressView, ftgProductContentView, ftgIvCategoryImage, ftgCategoryName, ftgIvPlus, ftgCategoryTime, ftgTvCategoryTime);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
