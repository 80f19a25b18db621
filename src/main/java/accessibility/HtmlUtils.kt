package accessibility

/**
 * HTML helpers for community post and comment bodies: finding the image and GIF tags that the
 * comment composer writes (`<img src="https://media0.giphy.com/media/{id}/200w.gif"/>`) and wrapping
 * announcement bodies for a WebView.
 */
object HtmlUtils {
    /** [html] as styled text (bold, links ...) for a TextView. */
    fun toSpanned(html: String): android.text.Spanned =
        androidx.core.text.HtmlCompat.fromHtml(html, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** Any `<img ... src="...">` tag; group 1 is the source URL. */
    val imgSrcPattern = Regex("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", RegexOption.IGNORE_CASE)

    /** An `<img>` tag whose source is a Giphy URL; group 1 is the URL. */
    val gifImgPattern = Regex("<img[^>]*?src\\s*=\\s*[\"']([^\"']*giphy\\.com[^\"']*)[\"'][^>]*>", RegexOption.IGNORE_CASE)

    private val giphyIdPattern = Regex("giphy\\.com/media/([^/?#]+)", RegexOption.IGNORE_CASE)

    @JvmName("gifImgPatternRegex")
    fun getGifImgPattern(): Regex = gifImgPattern

    /** The source URLs of every image in [html], in order. */
    fun findImageSources(html: String): List<String> =
        imgSrcPattern.findAll(html).map { it.groupValues[1] }.toList()

    /** The URL of the first Giphy image in [html], or null. */
    fun findGifUrl(html: String): String? = gifImgPattern.find(html)?.groupValues?.get(1)

    /** The Giphy id in a Giphy media URL, or null when [url] is not one. */
    fun extractGifIdFromUrl(url: String): String? = giphyIdPattern.find(url)?.groupValues?.get(1)

    /** The Giphy id of the first Giphy image in [html], or null. */
    fun extractGifIdFromHtml(html: String): String? = findGifUrl(html)?.let(::extractGifIdFromUrl)

    /** [html] inside a page that fits the screen width and scales images down; null stays null. */
    fun wrapHtmlWithStyles(html: String?): String? = html?.let {
        "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body{font-family:sans-serif;margin:0;padding:0;word-wrap:break-word;}" +
            "img{max-width:100%;height:auto;}</style></head><body>$it</body></html>"
    }
}
