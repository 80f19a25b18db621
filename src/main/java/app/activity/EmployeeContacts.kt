/*
 * Builds contact data from an Employee: an ACTION_INSERT intent for the system contacts app, a
 * share intent with text and photo, the contact and social sections shown as fields, the display
 * name and initials, and the write-back of edited text fields. Both intent builders gather rows or
 * text synchronously, then start a Glide bitmap load of photoUrl. Each delivers its intent through
 * the callback only once, after the load succeeds or fails, guarded by a local flag. The section
 * builders route every value through addField, which drops null values so absent data produces no
 * field.
 */
package app.activity

import com.syrero.bamboo.R
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.ContactsContract

import androidx.annotation.StringRes

import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.helpers.SyreroFileProvider
import com.syrero.android.models.Employee
import com.syrero.android.models.Person
import com.syrero.android.models.fields.EmailField
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.PhoneExtensionField
import com.syrero.android.models.fields.PhoneField
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.SocialField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * Aliases of the contact fields, exposed through getContactAliases; applyTextFields matches each
 * of them.
 */
private val contactAliases = listOf(
    "mobilePhone",
    "homePhone",
    "workPhone",
    "homeEmail",
    "workEmail"
)

/**
 * The callback is not invoked before this returns; it runs from the Glide target, and because
 * onLoadCleared does nothing, a cleared load never calls it. Each non-null email and phone becomes
 * its own data row tagged home, work or mobile.
 */
fun Employee.buildContactInsertIntent(context: Context, callback: (Intent) -> Unit) {
    // The synchronous rows below and the photo row added in onResourceReady share this list. It is
    // attached to the intent only when the callback fires, so every row must be added before then.
    val contactData = ArrayList<ContentValues>()
    // The image load can report more than once; the callback only fires the first time
    var actionFired = false

    val intent = Intent(Intent.ACTION_INSERT).apply {
        data = ContactsContract.Contacts.CONTENT_URI
        putExtra(ContactsContract.Intents.Insert.NAME, getFullName())
        putExtra(ContactsContract.Intents.Insert.COMPANY, CompanyController.store.companyDisplayName)

        jobTitle?.let {
            putExtra(ContactsContract.Intents.Insert.JOB_TITLE, it)
        }

        homeEmail?.let {
            contactData.add(rowForEmailInfo(it, ContactsContract.CommonDataKinds.Email.TYPE_HOME))
        }

        workEmail?.let {
            contactData.add(rowForEmailInfo(it, ContactsContract.CommonDataKinds.Email.TYPE_WORK))
        }

        homePhone?.let {
            contactData.add(rowForPhoneInfo(it, ContactsContract.CommonDataKinds.Phone.TYPE_HOME))
        }

        mobilePhone?.let {
            contactData.add(rowForPhoneInfo(it, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        }

        // fullWorkPhone, not workPhone, goes into the contact, matching the share text.
        fullWorkPhone?.let {
            contactData.add(rowForPhoneInfo(it, ContactsContract.CommonDataKinds.Phone.TYPE_WORK))
        }

        // Missing parts become empty strings so the template still lines up; e.g. city "Austin",
        // state "TX" and zip "78701" with the rest null gives "\n\nAustin, TX 78701\n", trimmed to
        // "Austin, TX 78701".
        val addressLine1 = address1 ?: ""
        val addressLine2 = address2 ?: ""
        val addressCity = city ?: ""
        val addressState = state ?: ""
        val addressZip = zipcode ?: ""
        val addressCountry = country ?: ""
        val address = (addressLine1 + "\n" + addressLine2 + "\n" + addressCity + ", " +
                    addressState + " " + addressZip + "\n" + addressCountry).trim()

        // With every part empty the template trims to just ",", so commas are removed before the
        // blank test; this skips an address row that would hold only the separator.
        if (!address.replace(",", "").isBlank()) {
            val addressRow = ContentValues()

            addressRow.put(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
            addressRow.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address)
            addressRow.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)

            contactData.add(addressRow)
        }

        // photoUrl is loaded as a bitmap, and whichever of the two callbacks reports first
        // completes the intent.
        com.bumptech.glide.Glide.with(context).asBitmap().load(photoUrl).into(object: com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument 100 has no effect here; the bytes go
                // straight into the Photo row.
                resource.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val imageData = stream.toByteArray()

                if (imageData.isNotEmpty()) {
                    val photoRow = ContentValues()

                    photoRow.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    photoRow.put(ContactsContract.CommonDataKinds.Photo.PHOTO, imageData)
                    contactData.add(photoRow)
                }

                // Setting DATA here rather than earlier is what lets the photo row join the list.
                if (!actionFired) {
                    this@apply.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData)
                    callback(this@apply)
                    actionFired = true
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            // On failure the intent is sent with the rows gathered so far and no photo.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)

                if (!actionFired) {
                    this@apply.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData)
                    callback(this@apply)
                    actionFired = true
                }
            }
        })
    }
}

/**
 * Builds one Email data row; type is one of the Email.TYPE_* constants.
 */
private fun rowForEmailInfo(email: String, type: Int): ContentValues {
    val emailRow = ContentValues()

    emailRow.put(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
    emailRow.put(ContactsContract.CommonDataKinds.Email.DATA, email)
    emailRow.put(ContactsContract.CommonDataKinds.Email.TYPE, type)

    return emailRow
}

/**
 * Same shape as rowForEmailInfo, for Phone rows.
 */
private fun rowForPhoneInfo(phone: String, type: Int): ContentValues {
    val phoneRow = ContentValues()

    phoneRow.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
    phoneRow.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
    phoneRow.put(ContactsContract.CommonDataKinds.Phone.TYPE, type)

    return phoneRow
}

/**
 * Returns exactly two sections, contact then social, even when either holds no fields. The contact
 * section holds work phone with extension, mobile phone, then work email, each only when present.
 */
fun Employee.buildSections(context: Context): List<SectionField> {
    val mainSection = mutableListOf<ValueField>()

    createPhoneField(workPhone, R.string.work_phone, context)?.let {
        // The extension sub-field gets an empty name so only the combined field carries the
        // work-phone label; workPhoneExtension is passed even when null.
        val workPhoneField = PhoneAndExtensionField(it, PhoneExtensionField(workPhoneExtension).apply { name = "" }).apply {
            name = context.getString(R.string.work_phone)
        }

        mainSection.add(workPhoneField)
    }

    addField(FieldType.Phone, mobilePhone, R.string.mobile_phone, context, mainSection)
    addField(FieldType.Email, workEmail, R.string.work_email, context, mainSection)

    val contactSection = SectionField(context.getString(R.string.contact), mainSection)
    val socialSection = createSocialSection(context)

    return listOf(contactSection, socialSection)
}

/**
 * Builds a field for value by type and appends it to fields. A null value adds nothing, and so
 * does a type outside email, phone and the six social kinds.
 */
private fun addField(type: FieldType, value: String?, @StringRes stringId: Int, context: Context, fields: MutableList<ValueField>) {
    val field: TextField? = when (type) {
        FieldType.Email -> createEmailField(value, stringId, context)
        FieldType.Phone -> createPhoneField(value, stringId, context)

        FieldType.Facebook, FieldType.Instagram, FieldType.LinkedIn,
        FieldType.Pinterest, FieldType.Skype, FieldType.Twitter -> {
            createSocialField(type, value, stringId, context)
        }

        else -> null
    }

    field?.let {
        fields.add(it)
    }
}

/**
 * The three create helpers share one rule: null in gives null out, otherwise they return a field
 * labelled with the string resource.
 */
private fun createEmailField(value: String?, @StringRes stringId: Int, context: Context): EmailField? {
    return value?.let {
        EmailField(it).apply {
            name = context.getString(stringId)
        }
    }
}

private fun createPhoneField(value: String?, @StringRes stringId: Int, context: Context): PhoneField? {
    return value?.let {
        PhoneField(it).apply {
            name = context.getString(stringId)
        }
    }
}

private fun createSocialField(type: FieldType, value: String?, @StringRes stringId: Int, context: Context): SocialField? {
    return value?.let {
        SocialField(it, type).apply {
            name = context.getString(stringId)
        }
    }
}

/**
 * Social fields appear in a fixed order, LinkedIn through Skype, skipping any the employee lacks.
 */
fun Employee.createSocialSection(context: Context): SectionField {
    val socialFields = mutableListOf<ValueField>()

    addField(FieldType.LinkedIn, linkedIn, R.string.linked_in_url, context, socialFields)
    addField(FieldType.Twitter, twitterFeed, R.string.twitter_feed, context, socialFields)
    addField(FieldType.Facebook, facebook, R.string.facebook_url, context, socialFields)
    addField(FieldType.Pinterest, pinterest, R.string.pinterest_url, context, socialFields)
    addField(FieldType.Instagram, instagram, R.string.instagram_url, context, socialFields)
    addField(FieldType.Skype, skypeUsername, R.string.skype_username, context, socialFields)

    return SectionField(context.getString(R.string.social), socialFields)
}

fun Employee.getFullName(): String {
    return Person.displayName(displayableFirstName, lastName)
}

fun getContactAliases(): List<String> {
    return contactAliases
}

/**
 * Uppercasing uses the default locale, so results can differ on locales with special casing rules.
 */
fun Employee.getInitials(): String {
    val firstInitial = if (displayableFirstName?.length ?: 0 > 1) displayableFirstName?.get(0)?.toString() ?: "" else ""
    val lastNameInitial = if (lastName?.length ?: 0 > 1) lastName?.get(0)?.toString() ?: "" else ""

    return firstInitial.uppercase(Locale.getDefault()) + lastNameInitial.uppercase(Locale.getDefault())
}

/**
 * Builds plain text with one line per present phone and email, then loads the photo and shares
 * through runIntent. The callback fires once, from the Glide target.
 */
fun Employee.shareEmployeeText(context: Context, callback: (Intent) -> Unit) {
    var text = this.getFullName() + "\n"
    val companyDisplayName = CompanyController.store.companyDisplayName

    // The subtitle falls back from job title to department to location to empty; e.g. a null
    // jobTitle and department "Sales" give "<company> - Sales".
    text += companyDisplayName + " - " +
            (jobTitle ?: (department ?: (location ?: ""))) + "\n"

    mobilePhone?.let { text += "Mobile: $it\n" }
    homePhone?.let { text += "Home Phone: $it\n" }
    fullWorkPhone?.let { text += "Work Phone: $it\n" }

    // bestEmail is printed independently of home and work email, with no check for duplicates.
    bestEmail?.let { text += "Email: $it\n" }
    homeEmail?.let { text += "Home Email: $it\n" }
    workEmail?.let { text += "Work Email: $it\n" }

    // The image load can report more than once; the share only fires the first time
    var actionFired = false

    // Builds the ACTION_SEND intent. With a bitmap, the type is image/jpeg and the image is
    // written to a cache file; otherwise the type is text/plain. The text extra is set in both
    // cases.
    val runIntent = { contact: String, bitmap: Bitmap? ->
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = if (bitmap != null) "image/jpeg" else "text/plain"

            bitmap?.let {
                val stream = ByteArrayOutputStream()

                it.compress(Bitmap.CompressFormat.JPEG, 100, stream)

                // One fixed name in cacheDir, so each share overwrites the previous image.
                val filePath = context.cacheDir.toString() + File.separator + "user.jpg"
                val file = File(filePath)

                try {
                    // createNewFile leaves an existing file in place; FileOutputStream then
                    // truncates and rewrites it.
                    file.createNewFile()

                    val fos = FileOutputStream(file)
                    fos.write(stream.toByteArray())
                    fos.close()

                    SyreroFileProvider.shareFile(context, file, this)
                } catch (e: IOException) {
                    // An IOException is only logged; the intent still goes out with the text.
                    e.printStackTrace()
                }
            }

            putExtra(Intent.EXTRA_TEXT, contact)
        }

        callback(intent)
    }

    com.bumptech.glide.Glide.with(context).asBitmap().load(photoUrl).into(object: com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            if (!actionFired) {
                runIntent(text, resource)
                actionFired = true
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

        // A failed load still shares the text alone.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)

            if (!actionFired) {
                runIntent(text, null)
                actionFired = true
            }
        }
    })
}

/**
 * For each alias, the first field with that alias replaces the property; a missing field or null
 * text keeps the current value. workPhoneExtension is handled here even though it is not in
 * contactAliases.
 */
fun Employee.applyTextFields(fields: List<TextField>) {
    mobilePhone = fields.find { it.alias == "mobilePhone" }?.text ?: mobilePhone

    homePhone = fields.find { it.alias == "homePhone" }?.text ?: homePhone

    workEmail = fields.find { it.alias == "workEmail" }?.text ?: workEmail

    homeEmail = fields.find { it.alias == "homeEmail" }?.text ?: homeEmail

    workPhone = fields.find { it.alias == "workPhone" }?.text ?: workPhone

    workPhoneExtension = fields.find { it.alias == "workPhoneExtension" }?.text ?: workPhoneExtension
}
