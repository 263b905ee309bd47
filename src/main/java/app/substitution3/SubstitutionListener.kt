/*
 * Reports how the substitution sheet closed: chosen substitutes, or plain dismissal.
 */
package app.substitution3

interface SubstitutionListener {
  fun onSelectionConfirmed(selectedProducts: List<String>)

  fun onDismissed()
}
