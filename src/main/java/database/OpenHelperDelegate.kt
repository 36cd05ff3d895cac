/*
 * Room drives this delegate while opening the database: createAllTables and onCreate for a new
 * file, dropAllTables for a destructive migration, onValidateSchema to check the stored table, and
 * onOpen once the database is ready. The calculatorhistory schema is written twice, as SQL in
 * createAllTables and as TableInfo in onValidateSchema. A column change therefore has to be made
 * in both places, or onValidateSchema reports the table as invalid.
 */
package database

import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralteza.unitconverter.AppDatabase_Impl

/**
 * The open-helper delegate Room's generator writes into AppDatabase_Impl: creates, drops and
 * validates the `calculatorhistory` table (schema version 1; the shipped number is not known).
 */
class OpenHelperDelegate(
    val database: AppDatabase_Impl
) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `calculatorhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `expression` TEXT, `display` TEXT, `result` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room compares this stored hash on later opens to tell whether the file holds the schema
        // this code expects.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74dbc818afcbad757fc24157c7c6a0a4')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `calculatorhistory`")
        // callbacks may be null, so each hook notifies them only when a list is present.
        database.callbacks?.forEach { it.onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.callbacks?.forEach { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is told it is open before any registered callback runs.
        database.onOpened(db)
        database.callbacks?.forEach { it.onOpen(db) }
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Triggers that keep FTS tables in sync are dropped before a migration; this schema
        // declares no FTS table.
        DBUtil.dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>(4)
        // The arguments are name, type, not-null flag and key position; only id is NOT NULL and
        // key column 1, matching the CREATE statement.
        columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["expression"] = TableInfo.Column("expression", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["display"] = TableInfo.Column("display", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["result"] = TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // Empty foreign-key and index sets, because the table declares neither.
        val info = TableInfo("calculatorhistory", columns, HashSet(0), HashSet(0))
        val existing = TableInfo.read(db, "calculatorhistory")
        if (info != existing) {
            return RoomOpenHelper.ValidationResult(
                false,
                "calculatorhistory(com.ralteza.unitconverter.model.CalculatorHistory).\n Expected:\n$info\n Found:\n$existing"
            )
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
