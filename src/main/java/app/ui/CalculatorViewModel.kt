/*
 * Exposes the repository's history Flow to observers as LiveData, which collects the flow only
 * while an observer is active.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.ralteza.unitconverter.model.CalculatorHistory

class CalculatorViewModel(
    private val repository: HistoryRepository
) : ViewModel() {

    val historyState: LiveData<List<CalculatorHistory>>
        = repository.historyFlow.asLiveData()

    fun getRepository(): HistoryRepository = repository
}
