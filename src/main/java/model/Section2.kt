package model

import com.braze.models.cards.Card
import java.util.Date

data class Section2(
    val date: Date? = null,
    val card: Card? = null,
    val index: Int
) {
    /**
     * Prints the card under the label sectionItems and leaves index out of the output.
     */
    override fun toString(): String {
        return "Section{" +
                "Date='" + date + '\'' +
                ", sectionItems=" + card +
                '}'
    }
}
