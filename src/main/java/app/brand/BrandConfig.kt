/*
 * Holds a fixed brand name and returns it unchanged from getBrandName.
 */
package app.brand

class BrandConfig {
    private val brandName: String = "Northwind"

    fun getBrandName(): String {
        return brandName
    }
}
