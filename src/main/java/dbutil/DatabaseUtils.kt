/*
 * Lets callers run code against Room's connection through the project's own SqliteConnection and
 * SqliteStatement interfaces. performSuspending gives the block a ConnectionAdapter around Room's
 * connection. Each prepare on that adapter wraps the new statement in a StatementAdapter. Both
 * adapters keep only the wrapped object and pass every call straight through.
 */
package dbutil

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import db.sqlite.SqliteConnection
import db.sqlite.SqliteStatement
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

object DatabaseUtils {
    /**
     * Runs [block] on a connection of [db] (a reader when [isReadOnly]), inside a transaction when
     * [inTransaction], with the Room connection seen as a [SqliteConnection].
     */
    suspend fun <R> performSuspending(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SqliteConnection) -> R
    ): R = performSuspending(db, isReadOnly, inTransaction) { connection: SQLiteConnection ->
        block(ConnectionAdapter(connection))
    }

    private class ConnectionAdapter(private val connection: SQLiteConnection) : SqliteConnection {
        override fun close() = connection.close()

        /**
         * Each call returns a new adapter, and closing it closes the statement it wraps.
         */
        override fun prepare(sql: String): SqliteStatement = StatementAdapter(connection.prepare(sql))
    }

    private class StatementAdapter(private val statement: SQLiteStatement) : SqliteStatement {
        override fun close() = statement.close()
        /**
         * Indices go through unchanged, so binds use SQLite's 1-based parameter numbers and the
         * getters use 0-based column numbers.
         */
        override fun bindLong(index: Int, value: Long) = statement.bindLong(index, value)
        /**
         * The interface's String methods map to the text methods here and in getString.
         */
        override fun bindString(index: Int, value: String) = statement.bindText(index, value)
        override fun bindNull(index: Int) = statement.bindNull(index)
        override fun getLong(index: Int): Long = statement.getLong(index)
        override fun getString(index: Int): String = statement.getText(index)
        override fun isNull(index: Int): Boolean = statement.isNull(index)
        override fun getColumnCount(): Int = statement.getColumnCount()
        override fun getColumnName(index: Int): String = statement.getColumnName(index)
        override fun reset() = statement.reset()
        /**
         * True while a result row is ready to read.
         */
        override fun step(): Boolean = statement.step()
    }
}
