/*
 * Runs DatabaseTransactionCallable against the database that the repository's history DAO exposes.
 * Because it suspends, it must be called from a coroutine.
 */
package app.ui

import androidx.room.CoroutinesRoom

// Clears the history table (the clear_history menu)
suspend fun CalculatorViewModel.clearHistory() {
    // The DAO both supplies the database and is handed to the callable.
    val calculatorHistoryDao: CalculatorHistoryDao = getRepository().calculatorHistoryDao
    // true runs the callable inside a Room transaction, suspending until it finishes.
    CoroutinesRoom.execute(
        calculatorHistoryDao.database,
        true,
        DatabaseTransactionCallable(calculatorHistoryDao)
    )
}
