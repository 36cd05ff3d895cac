package app.ui;

import com.ralteza.unitconverter.AppDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Executes the DAO's clearStatement inside a database transaction and returns r3.v_2.a.
 */
public final class DatabaseTransactionCallable implements Callable {
    public final CalculatorHistoryDao state;

    public DatabaseTransactionCallable(CalculatorHistoryDao dao) { this.state = dao; }

    @Override
    public final Object call() {
        CalculatorHistoryDao dao = this.state;
        v.k_2 statement = dao.clearStatement;
        z0.q_2 database = (AppDatabase_Impl) dao.database;
        E0.k_2 compiled = statement.a();
        try {
            // Run the shared statement inside a transaction
            database.c();
            // The inner finally ends the transaction even if execution throws. The outer finally
            // returns the compiled statement through statement.m in every case.
            try {
                compiled.a();
                database.m();
            } finally {
                database.j();
            }
        } finally {
            statement.m(compiled);
        }
        return r3.v_2.a;
    }
}
