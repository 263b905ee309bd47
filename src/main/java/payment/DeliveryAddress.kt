package payment

/**
 * The address part of a recorded payment: the address line and the street.
 */
data class DeliveryAddress(
    val addressLine1: String,
    val streetName: String
)
