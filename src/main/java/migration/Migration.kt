package migration

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Base class for a database migration.
 */
abstract class Migration {
    @JvmField
    var startVersion: Int = 0

    @JvmField
    var endVersion: Int = 0

    /**
     * Should run the necessary migrations.
     *
     * @param connection The database connection.
     */
    open fun migrate(connection: SQLiteConnection) {
        // Only a SupportSQLiteConnection can be routed to the SupportSQLiteDatabase overload. Any
        // other connection needs this method overridden.
        if (connection !is SupportSQLiteConnection) {
            throw NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.")
        }
        migrate(connection.db)
    }

    /**
     * Runs the migration on the given database; must be overridden when used.
     */
    open fun migrate(db: SupportSQLiteDatabase) {
        // The default always throws, so a subclass must override the overload that matches how the
        // database is opened.
        throw NotImplementedError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.")
    }
}
