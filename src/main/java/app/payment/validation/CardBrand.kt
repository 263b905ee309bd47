/*
 * Four card brand constants, whose ordinals follow the declared order, with MASTER first and AMEX
 * last.
 */
package app.payment.validation

enum class CardBrand {
    MASTER,
    VISA,
    OTHER,
    AMEX
}
