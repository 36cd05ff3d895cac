package app.ui

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.common.DaoCallable
import com.ralteza.unitconverter.model.CalculatorHistory
import kotlinx.coroutines.flow.Flow

/**
 * What Room's generator writes for [CalculatorHistoryDao]; the query and insert callables are
 * [DaoCallable] kinds 17 and 16, the clear is [DatabaseTransactionCallable].
 */
class CalculatorHistoryDao_Impl(
    @JvmField val database: RoomDatabase
) : CalculatorHistoryDao {

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<CalculatorHistory>(database) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `calculatorhistory` (`id`,`expression`,`display`,`result`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: CalculatorHistory) {
            stmt.bindLong(1, value.id)
            if (value.expression == null) stmt.bindNull(2) else stmt.bindString(2, value.expression)
            if (value.display == null) stmt.bindNull(3) else stmt.bindString(3, value.display)
            if (value.result == null) stmt.bindNull(4) else stmt.bindString(4, value.result)
        }
    }

    @JvmField
    val clearStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM calculatorhistory"
    }

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): Flow<List<CalculatorHistory>> =
        CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("calculatorhistory"),
            DaoCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM calculatorhistory", 0), 17)
        ) as Flow<List<CalculatorHistory>>

    override suspend fun insert(history: CalculatorHistory) {
        CoroutinesRoom.execute(database, true, DaoCallable(this, history, 16))
    }

    override suspend fun clear() {
        CoroutinesRoom.execute(database, true, DatabaseTransactionCallable(this))
    }
}
