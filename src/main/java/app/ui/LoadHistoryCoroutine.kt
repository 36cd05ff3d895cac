package app.ui

// Clears the history table (the clear_history menu); despite the name it loads nothing
suspend fun CalculatorViewModel.loadHistory() {
    val calculatorHistoryDao: CalculatorHistoryDao = getRepository().calculatorHistoryDao
    // Runs DELETE FROM calculatorhistory in a Room transaction, suspending until it finishes.
    calculatorHistoryDao.clear()
}
