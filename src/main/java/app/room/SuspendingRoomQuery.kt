/*
 * Live query whose compute step runs the supplied lambda on a connection via
 * DatabaseUtils.performSuspending, forwarding the inTransaction setting.
 */
package app.room

import androidx.room.RoomDatabase
import db.sqlite.SqliteConnection
import dbutil.DatabaseUtils

class SuspendingRoomQuery<T>(
    database: RoomDatabase,
    container: NotificationSource,
    inTransaction: Boolean,
    tableNames: Array<String>,
    private val lambdaFunction: (SqliteConnection) -> T
) : RoomQueryLiveData<T>(database, container, inTransaction, tableNames) {

    override suspend fun compute(): T =
        DatabaseUtils.performSuspending(this.database, true, this.inTransaction, lambdaFunction)
}
