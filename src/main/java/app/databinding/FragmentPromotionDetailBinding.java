/*
 * Declares the views of the promotion detail layout as public fields: the validity text, the web
 * view, the two buttons and the nested binding of the included loader. A concrete subclass finds
 * the views and passes them to the protected constructor. The static inflate and bind methods go
 * through the data binding library with the default component, which builds that subclass for this
 * layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_promotion_detail: a promotion page in a web view, its validity, the buttons to the promotion and its PDF, and the loader over it.
 */
public abstract class FragmentPromotionDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvValidity;
    @NonNull
    public final WebView webViewPromotion;
    @NonNull
    public final Button btnPromotion;
    @NonNull
    public final Button btnPdf;
    /**
     * A binding of the included loader, not a raw view, so its own fields are reached through it.
     */
    @NonNull
    public final LayoutProgressBackgroundBinding progressLayout;


    protected FragmentPromotionDetailBinding(Object bindingComponent, View root, int localFieldCount, TextView tvValidity, WebView webViewPromotion, Button btnPromotion, Button btnPdf, LayoutProgressBackgroundBinding progressLayout) {
        super(bindingComponent, root, localFieldCount);
        this.tvValidity = tvValidity;
        this.webViewPromotion = webViewPromotion;
        this.btnPromotion = btnPromotion;
        this.btnPdf = btnPdf;
        this.progressLayout = progressLayout;
    }

    @NonNull
    public static FragmentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPromotionDetailBinding>inflateInternal(inflater, R.layout.fragment_promotion_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    public static FragmentPromotionDetailBinding bind(@NonNull View view) {
        return (FragmentPromotionDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_promotion_detail);
    }
}
