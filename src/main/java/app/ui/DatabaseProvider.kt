package app.ui

import androidx.room.Room
import com.ralteza.unitconverter.AppDatabase
import com.ralteza.unitconverter.UnitConverterApplication

/**
 * Case 0 returns the shared database, building it when INSTANCE is null; any other index wraps the
 * database from lazyPrimary in a HistoryRepository.
 */
class DatabaseProvider(
    val application: UnitConverterApplication,
    val caseIndex: Int
): Function0<Any?> {

    override fun invoke(): Any? {
        return when(caseIndex) {
            0 -> {
                val lock = AppDatabase.instanceLock
                var database = AppDatabase.INSTANCE
                if (database == null) {
                    synchronized(lock) {
                        val appContext = application.applicationContext
                        // On a schema version change the tables are dropped and rebuilt instead of
                        // migrated, so stored rows are lost. Another thread may have built it
                        // while this one waited for the lock.
                        database = AppDatabase.INSTANCE ?:
                            Room.databaseBuilder(
                                appContext,
                                AppDatabase::class.java,
                                "unitconverter_db"
                            )
                                .fallbackToDestructiveMigration()
                                .build()
                        AppDatabase.INSTANCE = database
                    }
                }
                database
            }
            else -> HistoryRepository((application.lazyPrimary.value as AppDatabase).calculatorHistoryDao())
        }
    }
}
