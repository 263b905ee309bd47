package model

import com.braze.models.cards.Card
import java.util.Date

data class Section(
    val date: Date? = null,
    val card: Card? = null,
    val viewType: Int
) {
    /**
     * Prints the card under the label sectionItems and leaves viewType out of the output.
     */
    override fun toString(): String {
        return "Section{" +
                "Date='" + date + '\'' +
                ", sectionItems=" + card +
                '}'
    }
}
