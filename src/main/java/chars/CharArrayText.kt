package chars

/** The characters as a String, e.g. a token kept as a CharArray, for a request parameter. */
fun CharArray.asString(): String = String(this)
