/*
 * Optional title, subtitle and footer text, with an all-null empty value.
 */
package express

class LabelText(val title: String?, val subtitle: String?, private val footer: String?) {
    companion object {
        fun empty(): LabelText = LabelText(null, null, null)
    }
}
