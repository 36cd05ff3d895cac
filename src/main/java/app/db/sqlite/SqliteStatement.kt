/*
 * Adapts an Android SQLiteProgram to StatementBinder by forwarding each bind call and close to
 * delegate with the same index and value, adding no checks or conversion of its own.
 */
package app.db.sqlite

import android.database.sqlite.SQLiteProgram
import support.StatementBinder

/**
 * All overrides are final, so subclasses may add members but cannot change how binding reaches
 * delegate.
 */
open class SqliteStatement(
    @JvmField val delegate: SQLiteProgram,
) : StatementBinder {
    /**
     * After this, delegate is closed and further binds go to a closed program.
     */
    final override fun close() {
        delegate.close()
    }

    final override fun bindString(
        index: Int,
        value: String,
    ) {
        delegate.bindString(index, value)
    }

    final override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    final override fun bindDouble(
        index: Int,
        value: Double,
    ) {
        delegate.bindDouble(index, value)
    }

    final override fun bindLong(
        index: Int,
        value: Long,
    ) {
        delegate.bindLong(index, value)
    }

    final override fun bindBlob(
        index: Int,
        value: ByteArray,
    ) {
        delegate.bindBlob(index, value)
    }
}
