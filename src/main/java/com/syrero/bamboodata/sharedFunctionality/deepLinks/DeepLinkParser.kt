package com.syrero.bamboodata.sharedFunctionality.deepLinks

import android.net.Uri

import com.syrero.bamboodata.BambooEnvironment

class DeepLinkParser(private val deepLink: Uri?) {
    fun parse(): ParsedDeepLink {
        val link = deepLink ?: return ParsedDeepLink.empty()
        // Decodes the whole link before parsing only when it has no host, so an encoded link parses
        // as a real URI with its own host, path and query.
        val decodedLink = if (link.host != null) link.toString() else Uri.decode(link.toString())
        val parsed = Uri.parse(decodedLink)
        val host = parsed.host
        // The first host label, e.g. "x.example.com" gives "x".
        val subdomain = host?.split(".")?.firstOrNull()
        val env = BambooEnvironment.findByHost(host ?: "")
        // Trimming slashes makes "/" an empty path, which maps to CompanyOnly.
        val path = parsed.path?.trim('/') ?: ""
        val type = DeepLinkType.fromPath(path)

        return ParsedDeepLink(
            subdomain,
            env,
            type,
            type.extractData(parsed),
            deepLink
        )
    }
}
