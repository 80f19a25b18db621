package tabs

/** What the comments/history switch of a candidate's notes asks its screen to show. */
interface NotesTabs {
    fun showComments()
    fun showHistory()
}
