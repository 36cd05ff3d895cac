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
     * Modes 0, 1 and 2 return the factory, store and extras a provider needs; every other mode,
     * not only 3, returns the view model.
     */
    override fun invoke(): Any = when (mode) {
        // Factory built from the application's lazily created repository.
        0 -> {
            // This cast fails if the application is not a UnitConverterApplication.
            val repository = (activity.application as UnitConverterApplication).lazySecondary.value
            ViewModelFactory(repository)
        }

        1 -> activity.viewModelStore

        2 -> activity.defaultViewModelCreationExtras

        // View model obtained with the activity's default factory and creation extras.
        else -> ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        ).get(CalculatorViewModel::class.java)
    }
}
