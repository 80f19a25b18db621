/*
 * Declares a closeable prepared statement that binds parameters, steps through rows, reads columns
 * and resets for reuse.
 */
package db.sqlite

interface SqliteStatement : AutoCloseable {

	override fun close()
	fun bindLong(index: Int, value: Long)
	fun bindString(index: Int, value: String)
	fun bindNull(index: Int)
	/**
	 * Reads the column as a Long, so any nonzero value counts as true.
	 */
	fun getBoolean(index: Int): Boolean = getLong(index) != 0L
	fun getLong(index: Int): Long
	fun getString(index: Int): String
	fun isNull(index: Int): Boolean
	fun getColumnCount(): Int
	fun getColumnName(index: Int): String
	fun reset()
	fun step(): Boolean
}
