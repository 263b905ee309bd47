/*
 * Reports which order row was picked, by its nullable order id.
 */
package features.postorder.amend

interface OrderSelectionListener {
    fun onOrderSelected(orderId: String?)
}
