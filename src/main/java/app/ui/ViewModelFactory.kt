package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
    val repository: HistoryRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // Only CalculatorViewModel or its supertypes are supported; any other class throws
            // IllegalArgumentException.
            modelClass.isAssignableFrom(CalculatorViewModel::class.java) -> CalculatorViewModel(repository) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }

    /**
     * Extras are ignored, so both create paths build the same view model around the one
     * repository.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T = create(modelClass)
}
