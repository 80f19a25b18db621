/*
 * Abstract contract for schema lifecycle callbacks, each taking a SqliteConnection. They cover
 * creation, opening, migration, destructive migration, dropping tables and validation. The version
 * and identity hashes are supplied at construction.
 */
package app.room

import androidx.room.RoomOpenDelegateMarker
import db.sqlite.SqliteConnection

abstract class SchemaOpenDelegate(
    val version: Int,
    val identityHash: String,
    val legacyIdentityHash: String
) : RoomOpenDelegateMarker {
    abstract fun onCreate(connection: SqliteConnection)
    abstract fun onOpen(connection: SqliteConnection)
    abstract fun onPreMigrate(connection: SqliteConnection)
    abstract fun onPostMigrate(connection: SqliteConnection)
    abstract fun onDestructiveMigration(connection: SqliteConnection)
    abstract fun dropAllTables(connection: SqliteConnection)
    abstract fun onValidateSchema(connection: SqliteConnection): ValidationResult

    /**
     * Returned by onValidateSchema: validity plus an optional message describing the expected
     * versus found schema.
     */
    class ValidationResult(@JvmField val isValid: Boolean, @JvmField val expectedFoundMsg: String?)
}
