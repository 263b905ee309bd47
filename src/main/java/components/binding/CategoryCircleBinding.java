package components.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of page_component_recycler_view_item (PageComponentRecyclerViewItemBinding binds it): the component's
 * header (title, see-all link, icon) and its list of children.
 */
public abstract class CategoryCircleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cmsIcon;

  @NonNull
  public final RecyclerView cmsRecyclerView;

  @NonNull
  public final TextView cmsSeeAllTextView;

  @NonNull
  public final TextView cmsTitleTextView;

  protected CategoryCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cmsIcon,
      RecyclerView cmsRecyclerView,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsIcon = cmsIcon;
    this.cmsRecyclerView = cmsRecyclerView;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
  }
}
