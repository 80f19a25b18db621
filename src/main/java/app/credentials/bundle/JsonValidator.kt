/*
 * Reports whether a string parses as a JSON object.
 */
package app.credentials.bundle

import org.json.JSONObject

class JsonValidator {

    companion object {
        fun isValidJson(jsonString: String): Boolean {
            // Empty input returns false without parsing, and a JSON array such as "[1]" also
            // fails.
            if (jsonString.isEmpty()) {
                return false
            }
            return try {
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
