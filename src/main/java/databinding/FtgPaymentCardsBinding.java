/*
 * Looks up the card list and the add-card button under a LinearLayout root and keeps them as final
 * fields. Callers either inflate the layout through here or bind a view already inflated from it.
 * The list is a custom view from the payment feature; this binding only holds a reference to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalladex.carrefouruae.zalnetix.R;
import com.teldatec.features.payment.view.cardstack.PaymentCardList;

/**
 * View binding of layout ftg_payment_cards: the saved cards' stack and the add-card button, the
 * part of the FTG cards screen that PaymentCardsListBinding includes.
 */
public final class FtgPaymentCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaymentCardList paymentCardList;

  @NonNull
  public final Button btnAddCard;

  private FtgPaymentCardsBinding(@NonNull LinearLayout rootView, @NonNull PaymentCardList paymentCardList,
      @NonNull Button btnAddCard) {
    this.rootView = rootView;
    this.paymentCardList = paymentCardList;
    this.btnAddCard = btnAddCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtgPaymentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens below so that the
    // returned root is the layout's own.
    View root = inflater.inflate(R.layout.ftg_payment_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtgPaymentCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_card_list;
      PaymentCardList paymentCardList = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardList == null) {
        break missingId;
      }

      id = R.id.btn_add_card;
      Button btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new FtgPaymentCardsBinding((LinearLayout) rootView, paymentCardList, btnAddCard);
    }
    // Reached only by a break, with id still holding the lookup that failed, e.g. btn_add_card
    // when the list was found but the button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
