/*
 * Names the two page areas, Main and Footer.
 */
package checkout.view

enum class PageArea { Main, Footer }
