/*
 * Creates CalculatorViewModel with the given repository. isAssignableFrom also accepts a request
 * for a supertype such as ViewModel, and any other class throws IllegalArgumentException.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    val repository: HistoryRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            modelClass.isAssignableFrom(CalculatorViewModel::class.java) -> CalculatorViewModel(repository) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
}
