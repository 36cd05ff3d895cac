/*
 * Room database holding the CalculatorHistory table at schema version 1, with its DAO. The
 * volatile INSTANCE and instanceLock hold a shared instance and a lock.
 */
package com.ralteza.unitconverter;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.ui.CalculatorHistoryDao;
import com.ralteza.unitconverter.model.CalculatorHistory;

@Database(entities = {CalculatorHistory.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CalculatorHistoryDao calculatorHistoryDao();
    public static volatile AppDatabase INSTANCE;
    public static final Object instanceLock = new Object();
}
