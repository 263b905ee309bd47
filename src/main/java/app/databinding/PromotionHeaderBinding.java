package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds item_promotion_header: the title row of a promotion section.
 */
public abstract class PromotionHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView headerTitle;


    protected PromotionHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextView headerTitle) {
        super(bindingComponent, root, localFieldCount);
        this.headerTitle = headerTitle;
    }

    @NonNull
    public static PromotionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PromotionHeaderBinding>inflateInternal(inflater, R.layout.item_promotion_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PromotionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PromotionHeaderBinding bind(@NonNull View view) {
        return (PromotionHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_promotion_header);
    }
}
