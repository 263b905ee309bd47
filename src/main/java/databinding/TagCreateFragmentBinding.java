/*
 * Declares the typed views of a tag creation screen and the static ways to obtain them, and leaves
 * the binding work to the concrete subclass. inflate builds the view tree, attaches it itself when
 * asked, and hands it to bind. bind always creates a new TagCreateFragmentLayoutBinding with the
 * default component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.databinding.TagCreateFragmentLayoutBinding;
import com.jalladex.carrefouruae.R;

/**
 * Data binding of layout tag_create_fragment_layout, the wishlist tag creation screen: tag name input, the add button, the check box, the tags list and the loader. TagCreateFragmentLayoutBinding is its implementation.
 */
public abstract class TagCreateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button addTagButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout loaderPage;

  @NonNull
  public final LinearLayout tagsContainer;

  /**
   * Subclasses look up the five views and pass them in; this constructor only stores them and
   * forwards the local field count.
   */
  protected TagCreateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button addTagButton, CheckBox checkBox, EditText editText, FrameLayout loaderPage, LinearLayout tagsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTagButton = addTagButton;
    this.checkBox = checkBox;
    this.editText = editText;
    this.loaderPage = loaderPage;
    this.tagsContainer = tagsContainer;
  }

  @NonNull
  public static TagCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagCreateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout's own root. attachToParent true requires a
    // non-null parent, because the root is then added with addView.
    View root = inflater.inflate(R.layout.tag_create_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagCreateFragmentBinding bind(@NonNull View rootView) {
    // No existing binding is looked up, so each call on the same view makes a new instance.
    return new TagCreateFragmentLayoutBinding(DataBindingUtil.getDefaultComponent(), rootView);
  }
}
