/*
 * Pairs each service constant with the fixed string code it carries.
 */
package app.common

enum class ServiceType(val code: String) {

    CITY_PLUS("c4cityplus"),
    MFTG("mftg"),
    ISM("instore_maps"),
    FACE_PAY("facepay"),
    SCNG("scan_go"),

}
