/*
 * Shows the stored calculator history in a full-screen dialog. The view model is resolved lazily
 * from this fragment's own ViewModelStore, through a ViewModelFactory that receives the repository
 * held by the application. The view model's LiveData then feeds the RecyclerView adapter and
 * toggles the empty-state layout. onCreate sets the theme, onCreateView builds the toolbar, list
 * and observer, and onStart sizes the dialog window, which only exists once the dialog has been
 * created.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionClickListener
import app.callbacks.CallbackAdapter
import com.ralteza.unitconverter.R
import com.ralteza.unitconverter.UnitConverterApplication

class HistoryFragment : DialogFragment() {

    /**
     * Unsynchronized lazy that yields this fragment; the store producer reads it, so the store is
     * fetched only on the first access to viewModelDelegate.value.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this@HistoryFragment }

    // Resolves the view model from this fragment's store and factory
    val viewModelDelegate = ViewModelLazy(
        CalculatorViewModel::class,
        {
            ownerLazy.value.viewModelStore
        },
        {
            // If activity is null or its application is not UnitConverterApplication, this cast throws.
            val application = activity?.application as UnitConverterApplication
            // The factory, and so the repository lookup, runs only on that first access, which
            // onCreateView makes. A lazySecondary value that is not a HistoryRepository throws
            // ClassCastException here.
            ViewModelFactory(application.lazySecondary.value as HistoryRepository)
        }
    )

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * and so does reading contentLayout.
     */
    lateinit var historyRecyclerView: RecyclerView

    lateinit var contentLayout: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the DialogFragment creates its dialog, which is why it sits
        // in onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_history, container, false)

        val toolbar: Toolbar = view.findViewById(R.id.toolbarHistory)!!
        toolbar.inflateMenu(R.menu.menu_history)

        toolbar.setNavigationOnClickListener(ActionClickListener(ActionClickListener.HISTORY_BACK, this))

        toolbar.setOnMenuItemClickListener(CallbackAdapter(13, this))

        historyRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewHistory)!!
        // Lets the RecyclerView skip a relayout of itself when adapter items change, since its
        // size does not depend on the contents.
        historyRecyclerView.setHasFixedSize(true)
        historyRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        val historyAdapter = HistoryAdapter()
        historyRecyclerView.adapter = historyAdapter
        historyRecyclerView.itemAnimator = DefaultItemAnimator()

        contentLayout = view.findViewById<ConstraintLayout>(R.id.layoutHistoryContent)!!

        // Set after the adapter is attached but before the observer below delivers the first list.
        historyAdapter.callback = SettingsHandler(3, this)

        // Every list is shown, the empty one after "clear history" too; the empty state
        // (contentLayout) is shown only while there is no entry.
        viewModelDelegate.value.historyState.observe(this) { historyList ->
            historyAdapter.submitList(historyList)
            contentLayout.visibility = if (historyList.isEmpty()) View.VISIBLE else View.GONE
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // getDialog() is null when the fragment is not shown as a dialog, so the window setup is
        // skipped then.
        val dialog = getDialog()
        if (dialog != null && dialog.window != null) {
            // MATCH_PARENT for width and height, so the dialog fills the screen.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setWindowAnimations(R.style.AppTheme_Dialog_BottomSheet_DJ)
        }
    }
}
