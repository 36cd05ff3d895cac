package app.ui

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ralteza.unitconverter.model.CalculatorHistory
import kotlinx.coroutines.flow.Flow

/**
 * The history table's DAO. Room's generator is not run in this build, so its implementation
 * [CalculatorHistoryDao_Impl] is written by hand the way Room 2.4 generates it.
 */
@Dao
interface CalculatorHistoryDao {
    @Query("SELECT * FROM calculatorhistory")
    fun getAll(): Flow<List<CalculatorHistory>>

    @Insert
    suspend fun insert(history: CalculatorHistory)

    @Query("DELETE FROM calculatorhistory")
    suspend fun clear()
}
