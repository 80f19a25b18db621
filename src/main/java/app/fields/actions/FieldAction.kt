/*
 * Turns a contact field into zero or more FieldAction values and carries them out by starting
 * Android activities. actionsFor matches the field's concrete type and builds actions from its
 * text. perform dispatches on the action type to local helpers, each of which builds an Intent URI
 * and starts it with the given Context. Link and Skype actions are built by actionsFor, but
 * perform does nothing with them. Exceptions from starting an activity are caught and dropped.
 */
package app.fields.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrero.android.models.fields.EmailField
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.PhoneField
import com.syrero.android.models.fields.SocialField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import java.net.URLEncoder

sealed class FieldAction {
  data class Email(val email: String) : FieldAction()
  data class Phone(val phone: String) : FieldAction()
  data class PhoneWithExtension(val phone: String, val extension: String?) : FieldAction()
  data class Message(val phone: String) : FieldAction()
  data class Skype(val skypeHandle: String?) : FieldAction()
  data class Address(val address: String) : FieldAction()
  data class Link(val link: String, val type: FieldType) : FieldAction()

  companion object ActionHandler {
    fun actionsFor(field: Field): List<FieldAction> {
      val actions: List<FieldAction>? = when (field) {
        is AddressField -> field.mapsValue()?.let { listOf(Address(it)) }
        is EmailField -> field.textValue?.let { listOf(Email(it)) }
        is PhoneField -> {
          field.textValue?.let {
            val phoneActions = mutableListOf<FieldAction>(Phone(it))
            // Only a field named mobile, in any letter case, also gets a Message action after the
            // Phone one; e.g. a field named "Mobile" with text 555 gives [Phone(555),
            // Message(555)].
            if (field.name.equals("mobile", ignoreCase = true)) {
              phoneActions.add(Message(it))
            }
            phoneActions
          }
        }
        is PhoneAndExtensionField -> {
          // The phone text alone decides whether any action exists; a missing extension is passed
          // on as null.
          field.phone.textValue?.let { listOf(PhoneWithExtension(it, field.extension.textValue)) }
        }
        is SocialField -> {
          field.text?.let { text ->
            val type = field.type
            when (type) {
              FieldType.Skype -> listOf(Skype(text))
              FieldType.Twitter -> listOf(Link("https://twitter.com/$text", type))
              FieldType.Instagram -> listOf(Link("https://instagram.com/${text.replace("@", "")}", type))
              else -> listOf(Link(field.simpleUrlFromText(text), type))
            }
          }
        }
        else -> emptyList<FieldAction>()
      }
      // A null from any branch, caused by missing text or map value, becomes an empty list, so
      // callers never receive null.
      return actions ?: emptyList()
    }

    fun perform(action: FieldAction, context: Context) {

      fun openMap(address: String) {
        try {
          // Newlines become spaces before URL encoding, and the geo:0,0?q= form asks a maps app to
          // search for the address text rather than show a fixed point.
          val encode = URLEncoder.encode(address.replace("\n", " ", ignoreCase = true), "UTF-8")
          val uri = "geo:0,0?q=$encode"
          context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }

      fun dial(number: String, extension: String?) {
        // Parentheses, hyphens and spaces are removed and a non-null extension is appended after a
        // semicolon; e.g. "(555) 123-4567" with extension "89" gives tel:5551234567;89.
        val formatted = "tel:${number.replace("(", "").replace(")", "").replace("-", "").replace(" ", "")}" + if (extension != null) ";$extension" else ""

        try {
          context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(formatted)))
        } catch (e: Exception) {
        }
      }

      fun dialPhone(action: Phone) {
        dial(action.phone, null)
      }

      fun dialPhoneWithExtension(action: PhoneWithExtension) {
        dial(action.phone, action.extension)
      }

      fun sendMessage(action: Message) {
        try {
          // Uri.fromParts places the number as the scheme-specific part of an sms: URI.
          context.startActivity(Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", action.phone, null)))
        } catch (e: Exception) {
        }
      }

      fun sendEmail(action: Email) {
        // ACTION_SENDTO with a bare mailto: URI keeps handlers to email apps, and the recipient
        // travels in EXTRA_EMAIL as a one-element array.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
          data = Uri.parse("mailto:")
          putExtra(Intent.EXTRA_EMAIL, arrayOf(action.email))
        }
        try {
          context.startActivity(intent)
        } catch (e: Exception) {
        }
      }

      when (action) {
        is Email -> sendEmail(action)
        is Phone -> dialPhone(action)
        is PhoneWithExtension -> dialPhoneWithExtension(action)
        is Message -> sendMessage(action)
        is Address -> openMap(action.address)
        // Links and Skype handles are not opened from here.
        is Link -> Unit
        is Skype -> Unit
        else -> Unit
      }
    }
  }
}
