/*
 * Shows the calculator history in a list and lets the user clear it from the toolbar menu.
 * onCreate sets up the layout, toolbar and adapter, then passes the view model's history LiveData
 * to a HistoryObserver along with the adapter. Clearing runs a ClearHistoryCoroutine on the view
 * model's own scope, not the activity's.
 */
package com.ralteza.unitconverter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import core.AppContainer
import core.ClearHistoryCoroutine
import core.HistoryAdapter
import core.HistoryViewModel
import core.HistoryViewModelFactory
import core.NavigationClickListener
import ui.HistoryObserver

class CalculatorHistoryActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0;
    }
    /**
     * These public lateinit views are assigned in onCreate before history is observed; reading
     * them any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var historyRecyclerView: RecyclerView
    lateinit var emptyView: ConstraintLayout
    /**
     * Created lazily on first access; the cast assumes the application class is
     * UnitConverterApplication, and any other class throws ClassCastException.
     */
    private val viewModel: HistoryViewModel by viewModels {
        val appContainer: AppContainer = (application as UnitConverterApplication).appContainer()
        HistoryViewModelFactory(appContainer)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculator_history)
        val toolbar = findViewById<Toolbar>(R.id.calculator_history_toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(
            NavigationClickListener(
                this,
                1
            )
        )
        emptyView = findViewById(R.id.history_empty)
        historyRecyclerView = findViewById(R.id.history_recycler_view)
        val adapter = HistoryAdapter()
        historyRecyclerView.adapter = adapter
        historyRecyclerView.layoutManager = LinearLayoutManager(this)
        // With this activity as the lifecycle owner, updates are delivered only while it is at
        // least started.
        viewModel.history.observe(this, HistoryObserver(this, adapter))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.clear_history) {
            viewModel.viewModelScope.launch(block = ClearHistoryCoroutine(viewModel))
        }
        // The clear item is not consumed here, so the superclass result is returned for every
        // item.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.options_menu_calculator_history, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
