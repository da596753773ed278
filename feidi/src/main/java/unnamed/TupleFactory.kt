package unnamed

/** A screen's extra: its name and value. */
object TupleFactory {
    @JvmStatic
    fun create(name: String, value: Any?): Pair<String, Any?> = Pair(name, value)
}
