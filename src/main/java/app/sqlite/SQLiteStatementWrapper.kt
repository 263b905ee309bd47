/*
 * Adapts an Android SQLiteStatement to SqlStatement, with insert and update-delete calls going
 * straight to the wrapped statement.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement
import ui.autocomplete.SqlStatement

class SQLiteStatementWrapper(delegate: SQLiteStatement) : ForwardingStatement(delegate), SqlStatement {

    private val statement: SQLiteStatement = delegate

    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }
}
