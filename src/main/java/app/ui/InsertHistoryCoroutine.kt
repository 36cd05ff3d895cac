/*
 * Runs the insert on Room's executor inside a transaction (the true argument). The resulting
 * invalidation of calculatorhistory makes HistoryRepository.historyFlow emit the updated list.
 */
package app.ui

import androidx.room.CoroutinesRoom
import app.common.DaoCallable
import com.ralteza.unitconverter.model.CalculatorHistory

// Stores a history entry through the history DAO
suspend fun CalculatorViewModel.insertHistory(historyEntry: CalculatorHistory) {
    val calculatorHistoryDao: CalculatorHistoryDao = getRepository().calculatorHistoryDao
    CoroutinesRoom.execute(
        calculatorHistoryDao.database,
        true,
        DaoCallable(
            calculatorHistoryDao,
            historyEntry,
            16,
            false
        )
    )
}
