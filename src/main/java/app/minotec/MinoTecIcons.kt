package app.minotec

/** Icons of the community screens that are not tied to a post component. */
object MinoTecIcons {
    /** The small comment icon of the comment composer. */
    val commentComposerIcon = R.drawable.ic_comments
}
