/*
 * Describes one settings row: the texts to show, the key reported back when it is toggled, and the
 * switch's starting state.
 */
package settings

data class SettingItem(
    val title: String,
    val subTitle: String,
    val key: String,
    val value: Boolean
) {
    override fun toString(): String {
        return "ScngSettingItem(title=" + title + ", subTitle=" + subTitle + ", key=" + key + ", value=" + value + ")"
    }
}
