/*
 * The three contexts a file cell is bound for.
 */
package app.fileviewer

enum class FileDisplayType {
	Standalone, SearchResult, Folder
}
