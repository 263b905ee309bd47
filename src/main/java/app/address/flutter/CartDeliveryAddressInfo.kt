/*
 * A three-string value passed between host and Flutter. toList and fromList use the positional
 * order title, description, id, which must stay in step for AddressMessageCodec to round-trip it.
 */
package app.address.flutter

data class CartDeliveryAddressInfo(
    val addressTitle: String,
    val addressDescription: String,
    val addressID: String
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(__pigeon_list: List<Any?>): CartDeliveryAddressInfo {
            // The casts throw on null or non-string entries, and indexing throws on lists shorter
            // than three.
            val addressTitle = __pigeon_list[0] as String
            val addressDescription = __pigeon_list[1] as String
            val addressID = __pigeon_list[2] as String
            return CartDeliveryAddressInfo(addressTitle, addressDescription, addressID)
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            addressTitle,
            addressDescription,
            addressID,
        )
    }
}
