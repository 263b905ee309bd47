package components.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.jalladex.components.R;

/**
 * The views of cms_myclub_summary_view, the summary card included in cms_myclub_points_view:
 * the card itself and its My Club button.
 */
public final class CmsMyclubSummaryBinding {
  @NonNull
  public final View summaryCard;

  @NonNull
  public final TextView myClubButton;

  private CmsMyclubSummaryBinding(@NonNull View summaryCard, @NonNull TextView myClubButton) {
    this.summaryCard = summaryCard;
    this.myClubButton = myClubButton;
  }

  @NonNull
  public View getRoot() {
    return summaryCard;
  }

  /** The card's root view is the summary card; its button is found by id. */
  @NonNull
  public static CmsMyclubSummaryBinding bind(@NonNull View rootView) {
    TextView myClubButton = rootView.findViewById(R.id.my_club_button);
    if (myClubButton == null) {
      throw new NullPointerException("Missing required view with ID: my_club_button");
    }
    return new CmsMyclubSummaryBinding(rootView, myClubButton);
  }
}
