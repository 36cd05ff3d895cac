/*
 * Binds CalculatorHistory rows into a reusable INSERT statement and keeps one DELETE that empties
 * the whole table; both work on the RoomDatabase passed in.
 */
package app.ui

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.ralteza.unitconverter.model.CalculatorHistory

/**
 * What Room's generator writes for [CalculatorHistoryDao]: the insert adapter and the clear
 * statement that [app.common.DaoCallable] kind 16 and [DatabaseTransactionCallable] run.
 */
class CalculatorHistoryDao_Impl(
    override val database: RoomDatabase
) : CalculatorHistoryDao {

    override val insertionAdapter = object : EntityInsertionAdapter<CalculatorHistory>(database) {
        // nullif turns an id of 0 into NULL, so a new entry with id 0 gets its key from the
        // database. OR ABORT makes a constraint failure, such as a repeated id, abort the
        // statement.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `calculatorhistory` (`id`,`expression`,`display`,`result`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: CalculatorHistory) {
            // Indexes are 1-based and follow the column order of the query.
            stmt.bindLong(1, value.id)
            if (value.expression == null) stmt.bindNull(2) else stmt.bindString(2, value.expression)
            if (value.display == null) stmt.bindNull(3) else stmt.bindString(3, value.display)
            if (value.result == null) stmt.bindNull(4) else stmt.bindString(4, value.result)
        }
    }

    override val clearStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM calculatorhistory"
    }
}
