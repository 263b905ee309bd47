/*
 * Contract with one method, notifyDataChanged, which takes no arguments describing what changed.
 */
package app.list

interface DataChangeNotifier {
    
    fun notifyDataChanged()
}
