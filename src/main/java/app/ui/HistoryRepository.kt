/*
 * Builds a Room-backed Flow of every calculatorhistory row. createFlow runs the DaoCallable query
 * again each time the calculatorhistory table is invalidated, so each collector receives a
 * complete new list after every write to that table.
 */
package app.ui

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.common.DaoCallable
import com.ralteza.unitconverter.model.CalculatorHistory
import kotlinx.coroutines.flow.Flow

class HistoryRepository(
    val calculatorHistoryDao: CalculatorHistoryDao
) {

    /**
     * The false argument runs the query outside a transaction; acquire(..., 0) declares no bind
     * arguments.
     */
    val historyFlow: Flow<List<CalculatorHistory>> =
        CoroutinesRoom.createFlow(
            calculatorHistoryDao.database,
            false,
            arrayOf<String>("calculatorhistory"),
            DaoCallable(
                calculatorHistoryDao,
                RoomSQLiteQuery.acquire("SELECT * FROM calculatorhistory", 0),
                17,
                false
            )
        )
}
