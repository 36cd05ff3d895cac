package app.ui

import com.ralteza.unitconverter.model.CalculatorHistory
import kotlinx.coroutines.flow.Flow

class HistoryRepository(
    val calculatorHistoryDao: CalculatorHistoryDao
) {

    /**
     * Room re-runs the query and emits the whole table each time calculatorhistory is invalidated;
     * the query binds no arguments and runs outside a transaction.
     */
    val historyFlow: Flow<List<CalculatorHistory>> = calculatorHistoryDao.getAll()
}
