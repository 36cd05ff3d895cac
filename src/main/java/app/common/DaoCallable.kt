/*
 * Runs one history-table operation for Room's coroutine helpers, chosen by kind: an insert inside
 * a transaction, or a query whose rows become history objects. call() never releases the query, so
 * the same callable can run call() repeatedly. The release happens only in finalize.
 */
package app.common

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.ui.CalculatorHistoryDao
import com.ralteza.unitconverter.model.CalculatorHistory
import java.util.concurrent.Callable

/**
 * The callables of [CalculatorHistoryDao]: kind 16 inserts [arg] (a [CalculatorHistory]) in a
 * transaction and returns no rows, kind 17 runs [arg] (a [RoomSQLiteQuery]) and maps the rows
 * ([maybeCopy] as Room's DBUtil.query takes it). Both return a list, so one callable type serves
 * CoroutinesRoom.createFlow's history list and CoroutinesRoom.execute.
 */
class DaoCallable(
    val dao: CalculatorHistoryDao,
    val arg: Any,
    val kind: Int,
    val maybeCopy: Boolean
) : Callable<List<CalculatorHistory>> {

    /**
     * Only 16 is matched. Kind 17 and any other kind take the query branch.
     */
    override fun call(): List<CalculatorHistory> = when (kind) {
        16 -> {
            dao.database.beginTransaction()
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back. The exception still reaches the caller.
            try {
                dao.insertionAdapter.insert(arg as CalculatorHistory)
                dao.database.setTransactionSuccessful()
                emptyList()
            } finally {
                dao.database.endTransaction()
            }
        }
        else -> {
            val cursor = DBUtil.query(dao.database, arg as RoomSQLiteQuery, maybeCopy, null)
            try {
                // Column indexes are looked up by name once, before the loop. A missing column
                // throws instead of returning a bad index.
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expression")
                val displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display")
                val resultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "result")
                val list = ArrayList<CalculatorHistory>(cursor.count)
                while (cursor.moveToNext()) {
                    // id is read as a plain long. The three text columns become null when the row
                    // holds SQL NULL.
                    list.add(
                        CalculatorHistory(
                            cursor.getLong(idIndex),
                            if (cursor.isNull(expressionIndex)) null else cursor.getString(expressionIndex),
                            if (cursor.isNull(displayIndex)) null else cursor.getString(displayIndex),
                            if (cursor.isNull(resultIndex)) null else cursor.getString(resultIndex)
                        )
                    )
                }
                list
            } finally {
                cursor.close()
            }
        }
    }

    protected fun finalize() {
        // Only kind 17 holds a query. For kind 16, arg is the entity, so releasing it would be a
        // wrong cast.
        if (kind == 17) (arg as RoomSQLiteQuery).release()
    }
}
