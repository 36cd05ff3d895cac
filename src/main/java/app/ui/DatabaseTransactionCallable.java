package app.ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Executes the DAO's clearStatement inside a database transaction and returns Unit.
 */
public final class DatabaseTransactionCallable implements Callable {
    public final CalculatorHistoryDao dao;

    public DatabaseTransactionCallable(CalculatorHistoryDao dao) { this.dao = dao; }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = dao.getClearStatement();
        RoomDatabase database = dao.getDatabase();
        SupportSQLiteStatement compiled = statement.acquire();
        try {
            // Run the shared statement inside a transaction
            database.beginTransaction();
            // The inner finally ends the transaction even if execution throws. The outer finally
            // returns the compiled statement through statement.release in every case.
            try {
                compiled.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(compiled);
        }
        return kotlin.Unit.INSTANCE;
    }
}
