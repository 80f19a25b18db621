package app.room

import db.sqlite.SqliteConnection
import dbutil.DatabaseUtils

class SuspendingRoomQuery<T>(
    database: ColumnTitleHeader,
    container: NotificationSource,
    inTransaction: Boolean,
    tableNames: Array<String>,
    private val lambdaFunction: (SqliteConnection) -> T
) : androidx.room.f_2<T>(database, container, inTransaction, tableNames) {

    /**
     * Every call goes through DatabaseUtils.performSuspending with a fixed true flag, and
     * lambdaFunction receives the connection.
     */
    override suspend fun s(): T =
        DatabaseUtils.performSuspending(this.t(), true, this.u(), lambdaFunction)
}
