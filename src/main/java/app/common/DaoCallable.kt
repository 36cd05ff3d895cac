package app.common

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.ui.CalculatorHistoryDao_Impl
import com.ralteza.unitconverter.model.CalculatorHistory
import java.util.concurrent.Callable

/**
 * The callables of [CalculatorHistoryDao_Impl]: kind 16 inserts [arg] (a [CalculatorHistory]) in a
 * transaction, kind 17 runs [arg] (a [RoomSQLiteQuery]) and maps the rows.
 */
class DaoCallable(
    val dao: CalculatorHistoryDao_Impl,
    val arg: Any,
    val kind: Int
) : Callable<Any> {

    override fun call(): Any = when (kind) {
        16 -> {
            dao.database.beginTransaction()
            try {
                dao.insertionAdapter.insert(arg as CalculatorHistory)
                dao.database.setTransactionSuccessful()
                Unit
            } finally {
                dao.database.endTransaction()
            }
        }
        else -> {
            val cursor = DBUtil.query(dao.database, arg as RoomSQLiteQuery, false, null)
            try {
                val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val expression = CursorUtil.getColumnIndexOrThrow(cursor, "expression")
                val display = CursorUtil.getColumnIndexOrThrow(cursor, "display")
                val result = CursorUtil.getColumnIndexOrThrow(cursor, "result")
                val list = ArrayList<CalculatorHistory>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(
                        CalculatorHistory(
                            cursor.getLong(id),
                            if (cursor.isNull(expression)) null else cursor.getString(expression),
                            if (cursor.isNull(display)) null else cursor.getString(display),
                            if (cursor.isNull(result)) null else cursor.getString(result)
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
        if (kind == 17) (arg as RoomSQLiteQuery).release()
    }
}
