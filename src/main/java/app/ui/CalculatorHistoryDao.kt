/*
 * Declares the database, the insertion adapter and a shared statement as read-only properties
 * rather than query methods, so callables reach Room directly. DaoCallable opens transactions on
 * database and inserts through insertionAdapter.
 */
package app.ui

import androidx.room.Dao
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import com.ralteza.unitconverter.model.CalculatorHistory

/**
 * The history table's DAO. Room's generator is not run in this build, so its implementation
 * [CalculatorHistoryDao_Impl] is written by hand the way Room 2.4 generates it. The callers run its
 * statements through CoroutinesRoom with [app.common.DaoCallable] and [DatabaseTransactionCallable].
 */
@Dao
interface CalculatorHistoryDao {
    val database: RoomDatabase
    val insertionAdapter: EntityInsertionAdapter<CalculatorHistory>
    val clearStatement: SharedSQLiteStatement
}
