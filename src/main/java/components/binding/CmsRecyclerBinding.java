package components.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import me.relex.circleindicator.CircleIndicator2;

/**
 * The views of banner_page_component_recycler_view_item (CmsRecyclerBindingImpl binds it): the component's header
 * (title, see-all link, icon), its horizontal list of children and the page indicator under it.
 */
public abstract class CmsRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cmsIcon;

  @NonNull
  public final RecyclerView cmsRecyclerView;

  @NonNull
  public final TextView cmsSeeAllTextView;

  @NonNull
  public final TextView cmsTitleTextView;

  @NonNull
  public final CircleIndicator2 pageIndicator;

  protected CmsRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cmsIcon,
      RecyclerView cmsRecyclerView,
      TextView cmsSeeAllTextView,
      TextView cmsTitleTextView,
      CircleIndicator2 pageIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsIcon = cmsIcon;
    this.cmsRecyclerView = cmsRecyclerView;
    this.cmsSeeAllTextView = cmsSeeAllTextView;
    this.cmsTitleTextView = cmsTitleTextView;
    this.pageIndicator = pageIndicator;
  }
}
