/*
 * A generated subclass looks up the three views of special_categories_item and hands them to the
 * protected constructor, which stores them in final fields that callers use directly. Inflate and
 * bind come in pairs, with the shorter one filling in DataBindingUtil's default component.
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
 * The views of special_categories_item (SpecialCategoriesItemBinding binds it): a category card with its
 * image and name.
 */
public abstract class BaseSpecialCategoriesItemBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so the reference stays fixed for this binding's
   * life.
   */
  @NonNull
  public final CardView categoryCard;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryTitle;

  /**
   * The three view types all differ, so passing them in the wrong order fails to compile.
   */
  protected BaseSpecialCategoriesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView categoryCard,
      ImageView categoryImage,
      TextView categoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryCard = categoryCard;
    this.categoryImage = categoryImage;
    this.categoryTitle = categoryTitle;
  }

  @NonNull
  public static BaseSpecialCategoriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds getRoot itself.
   */
  @NonNull
  public static BaseSpecialCategoriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseSpecialCategoriesItemBinding>inflateInternal(inflater, R.layout.special_categories_item, root, attachToRoot, component);
  }

  public static BaseSpecialCategoriesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be this layout's root; the cast narrows the result.
   */
  public static BaseSpecialCategoriesItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseSpecialCategoriesItemBinding) bind(component, view, R.layout.special_categories_item);
  }
}
