package paymentmodels

/**
 * What the app does after a payment is started: open the gateway's page (REDIRECT), post the
 * gateway's form (FORM), or nothing (NO_OP: the payment goes on without a web page).
 */
enum class PaymentAction {
    REDIRECT,
    FORM,
    NO_OP
}
