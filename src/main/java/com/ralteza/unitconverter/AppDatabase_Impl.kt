/*
 * Provides the Room database for the calculator history, which has one table, calculatorhistory.
 * createOpenHelper wraps an OpenHelperDelegate in a RoomOpenHelper. Once a connection exists,
 * onOpened stores it and starts the invalidation tracker over that table. calculatorHistoryDao
 * builds one DAO per database object on first use, and clearAllTables empties the table inside a
 * transaction.
 */
package com.ralteza.unitconverter

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.ui.CalculatorHistoryDao
import app.ui.CalculatorHistoryDao_Impl
import database.OpenHelperDelegate

import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
    /**
     * Volatile so a thread skipping the lock in calculatorHistoryDao still sees a fully published
     * instance.
     */
    @Volatile
    private var calculatorHistoryDaoInstance: CalculatorHistoryDao? = null

    /**
     * Only calculatorhistory is tracked; the shadow-table and view maps are empty, so no other
     * table name triggers invalidation.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, "calculatorhistory")
    }

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate receives the open and create callbacks, and the two fixed strings go
        // unchanged to RoomOpenHelper. The helper itself comes from the factory in config and uses
        // config.name as the database name.
        val _openCallback = RoomOpenHelper(config, OpenHelperDelegate(this), "74dbc818afcbad757fc24157c7c6a0a4", "f4a1a771023b8d818e4dbcbd996ae3e0")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * No auto-migrations are declared, so this list and the spec set below are both empty.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec?>?, AutoMigrationSpec?>): List<Migration> = ArrayList()

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec?>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec?>>()
        return _autoMigrationSpecsSet
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _daoMap = HashMap<Class<*>, List<Class<*>>>()
        _daoMap.put(CalculatorHistoryDao::class.java, Collections.emptyList())
        return _daoMap
    }

    /**
     * Throws when called on the main thread. The finally block ends the transaction even if the
     * DELETE fails, and because setTransactionSuccessful is then skipped, the delete is not
     * committed.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.getOpenHelper().writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `calculatorhistory`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
        }
    }

    /**
     * RoomDatabase's protected members, for OpenHelperDelegate, which Room writes as an inner
     * class of this one.
     */
    val callbacks: List<RoomDatabase.Callback>? get() = mCallbacks

    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    /**
     * Double-checked locking: the unlocked read serves later calls, and the second check under the
     * lock keeps two racing threads from each building a CalculatorHistoryDao_Impl.
     */
    public override fun calculatorHistoryDao(): CalculatorHistoryDao {
        if (calculatorHistoryDaoInstance != null) {
            return calculatorHistoryDaoInstance!!
        } else {
            synchronized(this) {
                if(calculatorHistoryDaoInstance == null) {
                    calculatorHistoryDaoInstance = CalculatorHistoryDao_Impl(this)
                }
                return calculatorHistoryDaoInstance!!
            }
        }
    }
}
