package db.sqlite

/**
 * An interface that represents a SQLite connection.
 */
interface SqliteConnection : AutoCloseable {

    /**
     * Closes the SQLite connection.
     */
    override fun close()

    /**
     * Prepares a SQLite statement given a SQL query string.
     *
     * @param sql The SQL query string.
     * @return A prepared SqliteStatement for the SQL query.
     */
    fun prepare(
        sql: String
    ): SqliteStatement
}
