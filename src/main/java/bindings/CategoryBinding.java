/*
 * Wraps one inflated category item so callers get its image, name and opening-time views without
 * repeating lookups. Both inflate overloads inflate the layout detached and end in bind. bind
 * checks that all four child ids exist before building the instance and reports the first missing
 * one by its resource name.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.zalnetix.R;

/**
 * View binding of layout ftg_category_item: one Food To Go category: its image and name, and the opening hours shown while it is closed.
 */
public final class CategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ftgIvCategoryImage;

  @NonNull
  public final TextView ftgTvCategoryName;

  @NonNull
  public final LinearLayout ftgCategoryTime;

  @NonNull
  public final TextView ftgTvCategoryTime;

  private CategoryBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ftgIvCategoryImage, @NonNull TextView ftgTvCategoryName, @NonNull LinearLayout ftgCategoryTime, @NonNull TextView ftgTvCategoryTime) {
    this.rootView = rootView;
    this.ftgIvCategoryImage = ftgIvCategoryImage;
    this.ftgTvCategoryName = ftgTvCategoryName;
    this.ftgCategoryTime = ftgCategoryTime;
    this.ftgTvCategoryTime = ftgTvCategoryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies the layout params. attachToParent true then adds
    // the view here and needs a non-null parent.
    View root = inflater.inflate(R.layout.ftg_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    // The first view not found names its id in the exception.
    int id;
    // Lookups run in a fixed order: image, name, time container, time text. When two are missing,
    // only the first appears in the exception, because the block is left at the first null.
    missingId: {
      id = R.id.ftg_iv_category_image;
      AppCompatImageView ftgIvCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ftgIvCategoryImage == null) {
        break missingId;
      }

      id = R.id.ftg_tv_category_name;
      TextView ftgTvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (ftgTvCategoryName == null) {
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

      // The root must itself be a LinearLayout for this cast to succeed.
      return new CategoryBinding((LinearLayout) rootView, ftgIvCategoryImage, ftgTvCategoryName, ftgCategoryTime, ftgTvCategoryTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
