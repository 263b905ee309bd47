package listener

import com.teldatec.identity.data.models.register.GeneratedCard

/**
 * Told the outcome of a loyalty card's SMS code request (VerifyCardActivity): the card with the
 * answer's HTTP code (200 when the code was sent), or an error's text.
 */
interface CardVerifyListener {
    fun onCardGenerated(generatedCard: GeneratedCard?, code: Int)

    fun onError(error: String?)
}
