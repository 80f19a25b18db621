/*
 * Declares how to open a SqliteConnection for a given file name.
 */
package db.sqlite

interface SqliteOpener {
	fun open(fileName: String): SqliteConnection
}
