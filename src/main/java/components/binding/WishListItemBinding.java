package components.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalladex.components.R;

/**
 * Binds wish_list_item: one wishlist card of the home page's wishlist component, with its image,
 * title (the list and its item count) and subtitle.
 */
public final class WishListItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private WishListItemBinding(@NonNull View rootView, @NonNull CardView card, @NonNull ImageView image,
                                @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.card = card;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WishListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.wish_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WishListItemBinding bind(@NonNull View rootView) {
        return new WishListItemBinding(
                rootView,
                rootView.findViewById(R.id.card),
                rootView.findViewById(R.id.image),
                rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.subtitle));
    }
}
