package db.sqlite

import android.database.SQLException

/**
 * Executes a given SQL statement on a database connection.
 *
 * @receiver The SqliteConnection on which the SQL statement will be executed.
 * @param sql The SQL statement to be executed.
 */
fun SqliteConnection.execute(
    sql: String
) {
    // use closes the statement even if step throws; only the first step runs, so any later result
    // rows are never read.
    prepare(sql).use {
        it.step()
    }
}

/**
 * Throws a SQLException with an error code and optional error message.
 *
 * @param errorCode The error code.
 * @param errorMsg The optional error message.
 * @throws SQLException when invoked.
 */
fun throwSqlError(
    errorCode: Int,
    errorMsg: String?
): Nothing {
    val message = buildString {
        append("Error code: $errorCode")
        errorMsg?.let {
            append(", message: $it")
        }
    }
    // With no errorMsg the message holds only the code, for example "Error code: 5".
    throw SQLException(message)
}
