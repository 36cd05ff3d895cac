package app.ui

import androidx.lifecycle.ViewModelProvider
import com.ralteza.unitconverter.CalculatorActivity
import com.ralteza.unitconverter.UnitConverterApplication

/**
 * Supplier for the view model lookups of [activity], selected by [mode].
 */
class ActivityViewModelProvider(
    val activity: CalculatorActivity,
    val mode: Int
) : () -> Any {

    /**
     * Modes 0 and 1 return the factory and store a provider needs; every other mode returns the
     * view model.
     */
    override fun invoke(): Any = when (mode) {
        // Factory built from the application's lazily created repository.
        0 -> {
            // This cast fails if the application is not a UnitConverterApplication.
            val repository = (activity.application as UnitConverterApplication).lazySecondary.value
            ViewModelFactory(repository as HistoryRepository)
        }

        1 -> activity.viewModelStore

        // View model obtained with the activity's default factory.
        else -> ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory
        ).get(CalculatorViewModel::class.java)
    }
}
