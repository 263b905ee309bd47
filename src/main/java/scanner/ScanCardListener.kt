package scanner

/**
 * A screen holding the card form: the form's scan icon asks it to scan a card, and it hears when
 * saving the card was cancelled.
 */
interface ScanCardListener {
    fun onScanCard()
    fun onSaveCancelled()
}
