package app.myinfo.personal

// All items share the default content type.
class ItemKeyFunction(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing throws for an out-of-range index before null is returned.
        items[index]
        return null
    }
}
