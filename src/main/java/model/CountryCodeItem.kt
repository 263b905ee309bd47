package model

/**
 * A country the user can pick a phone number's calling code from (the guest countries the backend
 * lists): its name, ISO code (which picks the flag) and calling code, e.g. "+971".
 */
data class CountryCodeItem(
    val name: String = "",
    val code: String = "",
    val callingCode: String = ""
)
