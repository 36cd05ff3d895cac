package app.ui

import androidx.room.CoroutinesRoom

// Runs the history DAO's transaction on the database
suspend fun CalculatorViewModel.loadHistory() {
    val calculatorHistoryDao: CalculatorHistoryDao = getRepository().calculatorHistoryDao
    // true runs the callable inside a Room transaction, suspending until it finishes.
    CoroutinesRoom.execute(
        calculatorHistoryDao.database,
        true,
        DatabaseTransactionCallable(calculatorHistoryDao)
    )
}
