/*
 * Leaflet event labels, each carrying a string value equal to its constant name.
 */
package leaflet

enum class LeafletEventLabel(val value:String){
    LABEL_LEAFLET("LABEL_LEAFLET"),
    LEAFLET("LEAFLET"),
    CATEGORY_LEAFLET("CATEGORY_LEAFLET"),
    MONETIZATION_BANNER("MONETIZATION_BANNER"),
}
