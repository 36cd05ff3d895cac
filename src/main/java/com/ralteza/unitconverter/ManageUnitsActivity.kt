/*
 * Shows the unit list for one conversion category in a RecyclerView and stores the adapter's
 * current order as unit IDs in settings. onCreate builds the starting list from one of three
 * sources: the saved instance bundle, IDs stored earlier and mapped back to units, or the
 * category's default units. From then on, adapter.units is the working copy that saving, restoring
 * defaults and the bundle all read or replace. Saving writes the IDs and a populated flag, sets
 * RESULT_OK and finishes. Back with the modified flag set asks for confirmation first.
 */
package com.ralteza.unitconverter

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralteza.unitconverter.model.Unit

import androidx.appcompat.app.AppCompatActivity

import app.ui.ManageUnitsAdapter
import app.ui.ManageUnitsClickListener
import app.ui.ManageUnitsDialogListener
import app.ui.SettingsHandler
import app.ui.UnitsTouchCallback

import app.util.ViewUtils

import androidx.recyclerview.widget.ItemTouchHelper

class ManageUnitsActivity : AppCompatActivity() {

    lateinit var unitList: ArrayList<Unit>
    lateinit var unitMapper: SettingsHandler

    /**
     * When true, back opens the save dialog instead of leaving. The flag survives recreation
     * through the bundle.
     */
    var modified = false
    /**
     * Category index from the launching intent, 0 if absent. It is appended to each settings key,
     * so each category keeps its own list and flag.
     */
    var conversionCategory = 0
    lateinit var settings: SettingsHandler
    lateinit var adapter: ManageUnitsAdapter

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    val managedListKey = "managed_unit_list"
    val modifiedKey = "unit_list_modified"

    lateinit var touchHelper: ItemTouchHelper

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Keeps the adapter's order. For example, units with IDs 3, 1, 5 in category 2 are stored as
     * [3, 1, 5] under ManageableUnitList2, and IsUnitPopulated2 becomes true, so the next fresh
     * onCreate loads this stored list.
     */
    fun saveUnitList() {
        val enabledUnitList = ArrayList<Int>()
        adapter.units.forEach { unit ->
            enabledUnitList.add(unit.unitId)
        }
        settings.putIntList("ManageableUnitList" + conversionCategory, enabledUnitList)
        settings.putBoolean("IsUnitPopulated" + conversionCategory, true)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Each button gets its own ManageUnitsDialogListener with this activity and an int: 1 for the
     * negative button, 0 for the positive one.
     */
    fun showConfirmDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.save_unit_changes_dialog_title)
            .setNegativeButton(R.string.no, ManageUnitsDialogListener(this, 1))
            .setPositiveButton(R.string.yes, ManageUnitsDialogListener(this, 0))
            .show()
    }

    override fun onBackPressed() {
        if (modified) {
            showConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_units)
        setUpToolbar()
        val mainRecyclerView: RecyclerView = findViewById<RecyclerView>(R.id.manage_units_recycler_view)!!

        adapter = ManageUnitsAdapter(this, this, this)

        conversionCategory = intent.getIntExtra("CurrentConversionCategory", 0)
        settings = SettingsHandler(applicationContext, 1)
        val unitMap = ViewUtils.getUnitMapForCategory(
            this.resources,
            conversionCategory
        )

        unitMapper = SettingsHandler(7, unitMap)


        // On a fresh start the list comes from settings or the defaults. On recreation it comes
        // only from the bundle, along with the modified flag.
        if (savedInstanceState == null) {
            if ((settings.delegate as SharedPreferences).getBoolean("IsUnitPopulated" + conversionCategory, false)) {

                val lastSavedUnitIds = settings.getIntList("ManageableUnitList" + conversionCategory)
                // unitMapper turns the stored IDs back into Unit objects from the category's unit
                // map. The cast requires getUnitsByIds to return an ArrayList.
                unitList = unitMapper.getUnitsByIds(lastSavedUnitIds) as ArrayList<Unit>
            } else {
                unitList = ViewUtils.getUnitsForCategory(
                    this.resources,
                    conversionCategory
                )
                // The default IDs are written, but IsUnitPopulated is not set. Until saveUnitList
                // runs, each fresh launch loads the defaults again.
                val enabledUnitList = ArrayList<Int>()
                unitList.forEach { unit ->
                    enabledUnitList.add(unit.unitId)
                }
                settings.putIntList("ManageableUnitList" + conversionCategory, enabledUnitList)
            }

        } else {
            unitList = savedInstanceState.getParcelableArrayList(managedListKey)!!
            modified = savedInstanceState.getBoolean(modifiedKey)
        }

        // Later edits go to adapter.units, not to unitList.
        adapter.units.addAll(unitList)

        val callback = UnitsTouchCallback(adapter, this)
        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(mainRecyclerView)

        mainRecyclerView.layoutManager = LinearLayoutManager(this)
        mainRecyclerView.adapter = adapter


    }


    private fun setUpToolbar() {

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.manage_units_toolbar)!!

        // The toolbar arrow gets the same unsaved-changes prompt as back.
        toolbar.setNavigationOnClickListener(ManageUnitsClickListener(this, 0))
        toolbar.inflateMenu(R.menu.manage_units_menu)
        // Restore default swaps the adapter's items for the category defaults and redraws every
        // row. It leaves settings and modified untouched, so nothing persists until saved.
        // Returning false reports the click as not consumed.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_restore_default -> {
                    adapter.units.clear()
                    val newUnits = ViewUtils.getUnitsForCategory(
                        this.resources,
                        conversionCategory
                    )
                    adapter.units.addAll(newUnits)
                    adapter.notifyDataSetChanged()
                }

            }

            false
        }
        val saveButton: Button = findViewById<Button>(R.id.btn_save_manage_unit_dialog)!!
        // The save button uses ManageUnitsClickListener with 1, while the navigation arrow uses 0.
        saveButton.setOnClickListener(ManageUnitsClickListener(this, 1))
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the adapter's current items into a new ArrayList so unsaved edits survive
        // recreation.
        outState.putParcelableArrayList(managedListKey, ArrayList(adapter.units))
        outState.putBoolean(modifiedKey, modified)

        super.onSaveInstanceState(outState)
    }
}
