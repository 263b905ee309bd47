package app.valu.tenure

/**
 * The payment-mode specific part of a payment request (cash or card on delivery, a card form, a
 * saved card, a Tabby instalment), sent as its "data".
 */
interface PaymentRequestBody
