package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionClickListener
import app.callbacks.CallbackAdapter
import com.ralteza.unitconverter.R
import com.ralteza.unitconverter.UnitConverterApplication
import h0.m_2

class HistoryFragment : m_2() {

    /**
     * The store owner is this fragment itself; NONE skips synchronization around the lazy.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this@HistoryFragment }

    // Resolves the view model from this fragment's store, factory and creation extras
    val viewModelDelegate = ViewModelLazy(
        CalculatorViewModel::class,
        {
            (ownerLazy.value as ViewModelStoreOwner).viewModelStore
        },
        {
            // If m() is null or its application is not UnitConverterApplication, this cast throws.
            val application = m()?.application as UnitConverterApplication
            ViewModelFactory(application.lazySecondary.value)
        },
        {
            // Owners without a default factory get empty extras instead of failing.
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    )

    lateinit var historyRecyclerView: RecyclerView

    lateinit var contentLayout: ConstraintLayout

    override fun F(savedInstance: Bundle?) {
        super.F(savedInstance)
        c0()
        X()
    }

    override fun G(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false; the caller attaches the returned view to the container.
        val view = inflater.inflate(R.layout.activity_history, container, false)

        val toolbar: Toolbar = view.findViewById(R.id.toolbarHistory)
        toolbar.inflateMenu(R.menu.menu_history)

        toolbar.setNavigationOnClickListener(ActionClickListener(9, this))

        toolbar.setOnMenuItemClickListener(CallbackAdapter(13, this))

        historyRecyclerView = view.findViewById(R.id.recyclerViewHistory)
        // Item changes never resize the RecyclerView itself, so it can skip remeasuring on adapter
        // updates.
        historyRecyclerView.setHasFixedSize(true)
        historyRecyclerView.layoutManager = LinearLayoutManager(1)
        val historyAdapter = HistoryAdapter()
        historyRecyclerView.adapter = historyAdapter
        historyRecyclerView.itemAnimator = DefaultItemAnimator()

        contentLayout = view.findViewById(R.id.layoutHistoryContent)

        historyAdapter.callback = SettingsHandler(3, this)

        viewModelDelegate.value.historyState.observe(this) { historyList ->
            if (historyList.isNotEmpty()) {
                historyAdapter.submitList(historyList)
            }
        }

        return view
    }

    override fun N() {
        super.N()
        val dialog = o0
        // The dialog or its window may be absent, so both are checked before resizing.
        if (dialog != null && dialog.window != null) {
            // -1 is MATCH_PARENT for width and height, so the dialog fills the screen.
            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.setWindowAnimations(R.style.AppTheme_Dialog_BottomSheet_DJ)
        }
    }
}
