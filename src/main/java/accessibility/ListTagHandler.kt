package accessibility

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Gives the lists of a post's HTML their markers, which Html.fromHtml in legacy mode leaves out:
 * each item of a <ul> starts on a new line with a bullet, each item of an <ol> with its number.
 * Nested lists are indented by their depth.
 */
class ListTagHandler : Html.TagHandler {
    /** One entry per open list: null for <ul>, else the next number of the <ol>. */
    private val lists = ArrayDeque<Int?>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        when (tag.lowercase()) {
            "ul" -> if (opening) lists.addLast(null) else lists.removeLastOrNull()
            "ol" -> if (opening) lists.addLast(1) else lists.removeLastOrNull()
            "li" -> if (opening) {
                if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
                val indent = "    ".repeat((lists.size - 1).coerceAtLeast(0))
                val number = lists.lastOrNull()
                if (number == null) {
                    output.append(indent).append("• ")
                } else {
                    output.append(indent).append("$number. ")
                    lists[lists.size - 1] = number + 1
                }
            } else if (output.isNotEmpty() && output[output.length - 1] != '\n') {
                output.append('\n')
            }
        }
    }
}
