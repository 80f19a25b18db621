/*
 * Extension functions that turn an Employee into a display name, initials, an avatar bitmap, a
 * share intent, a contacts-insert intent and a list of display fields. fullDisplayName feeds both
 * intent builders. avatarBitmap downloads on a background thread through doAsync and hands the
 * bitmap back through onUiThread. shareContact and createContact build their text or data rows at
 * once, then start a Glide photo load and deliver the finished intent from whichever Glide
 * callback fires first, guarded by a local flag. createContact reads fields out of the receiver's
 * pages, while createFields builds sectioned fields from the employee's own properties.
 */
package com.syrero.bamboo.Extensions.Models

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.provider.ContactsContract

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboodata.models.Address1Field
import com.syrero.bamboodata.models.Address2Field
import com.syrero.bamboodata.models.AddressField
import com.syrero.bamboodata.models.CityField
import com.syrero.bamboodata.models.CountryField
import com.syrero.bamboodata.models.EmailField
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.Field
import com.syrero.bamboodata.models.ObjectValue
import com.syrero.bamboodata.models.Page
import com.syrero.bamboodata.models.PhoneAndExtensionField
import com.syrero.bamboodata.models.PhoneField
import com.syrero.bamboodata.models.PostalCodeField
import com.syrero.bamboodata.models.RelationshipStatus
import com.syrero.bamboodata.models.RelationshipStatusField
import com.syrero.bamboodata.models.SectionField
import com.syrero.bamboodata.models.SkypeField
import com.syrero.bamboodata.models.StateField
import com.syrero.bamboodata.models.TextField
import com.syrero.bamboodata.models.TwitterField
import com.syrero.bamboodata.models.ValueField
import com.syrero.bamboodata.helpers.SyreroFileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.SimpleTarget

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Picks the first usable form: nickname plus last name when the nickname is non-empty, then first
 * plus last name, then displayName, else an empty string. Example: nickname "Bo", first "Robert",
 * last "Lee" gives "Bo Lee"; with nickname "" it gives "Robert Lee"; with a null lastName it falls
 * to displayName.
 */
fun Employee.fullDisplayName(): String {
    return if (this.nickname != null && this.lastName != null && this.nickname?.isNotEmpty() ?: false) {
        "${this.nickname} ${this.lastName}"
    } else if (this.firstName != null && this.lastName != null) {
        "${this.firstName} ${this.lastName}"
    } else if (this.displayName != null) {
        "${this.displayName}"
    } else {
        ""
    }
}

/**
 * Takes the first character of the first and last names, upper-cased, and skips a null or empty
 * name. Example: "ann" and null give "A"; two missing names give "".
 */
fun Employee.initials(): String {
    // The uppercase call applies to the whole if-expression, so both branches are upper-cased, and
    // the empty branch stays empty.
    val firstLetter = if ((this.firstName?.length ?: 0) > 0) {
        "${this.firstName?.get(0)}"
    } else {
        ""
    }.uppercase()

    val lastLetter = if ((this.lastName?.length ?: 0) > 0) {
        "${this.lastName?.get(0)}"
    } else {
        ""
    }.uppercase()

    return "$firstLetter$lastLetter"
}

/**
 * With a null receiver, done(null) runs at once on the caller's thread and nothing is scheduled.
 * Otherwise the download runs inside doAsync and done always runs on the UI thread.
 */
fun Employee?.avatarBitmap(context: Context, done: (bitmap: Bitmap?) -> Unit) {
    if (this != null) {
        doAsync(context) {
            val image = try {
                // A malformed photoUrl throws MalformedURLException, which is an IOException, so
                // it ends in the catch below with a null image.
                val url = URL(this@avatarBitmap.photoUrl)
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()
                    // BitmapFactory.decodeStream returns null for data it cannot decode, so done
                    // can get null even when no exception is thrown.
                    connection.getInputStream().use { input -> BitmapFactory.decodeStream(input) }
                } finally {
                    // Sits in finally so the connection is released whether decoding succeeds or
                    // throws.
                    connection.disconnect()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }

            onUiThread(context) {
                done(image)
            }
        }
    } else {
        done(null)
    }
}

/**
 * Builds a plain-text contact card, then waits on the Glide photo load. It sends the card either
 * with the photo as a JPEG attachment or as text only.
 */
fun List<Page>.shareContact(employee: Employee, context: Context, callback: (Intent) -> kotlin.Unit) {
    // Shared by both Glide callbacks below so that callback receives at most one intent.
    var hasCalledCallback = false
    var contactString = ""

    contactString += "${employee.fullDisplayName()}\n"
    // After the company name comes the first non-null of jobTitle, department and location.
    // Example: jobTitle null, department "Sales" gives "<company> - Sales"; if all three are null,
    // the line ends after the dash.
    contactString += "${CompanyController.store.companyDisplayName} - ${employee.jobTitle ?: employee.department ?: employee.location ?: ""}\n"

    // Each line is added only for a non-null value; an empty string still produces a label with
    // nothing after it.
    if (employee.mobilePhone != null) {
        contactString += "Mobile: ${employee.mobilePhone}\n"
    }

    if (employee.homePhone != null) {
        contactString += "Home Phone: ${employee.homePhone}\n"
    }

    if (employee.workPhonePlusExtension != null) {
        contactString += "Work Phone: ${employee.workPhonePlusExtension}\n"
    }

    if (employee.bestEmail != null) {
        contactString += "Email: ${employee.bestEmail}\n"
    }

    if (employee.homeEmail != null) {
        contactString += "Home Email: ${employee.homeEmail}\n"
    }

    if (employee.workEmail != null) {
        contactString += "Work Email: ${employee.workEmail}\n"
    }

    // Sets the MIME type from whether a photo is present, attaches the photo file when there is
    // one, and always puts the text in EXTRA_TEXT before calling callback.
    val share = { contact: String, photo: Bitmap? ->
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = if (photo != null) "image/jpeg" else "text/plain"

        if (photo != null) {
            val bytes = ByteArrayOutputStream()
            // Compressed in memory first so the file write below is a single call.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

            // A fixed name in the cache directory, so every share reuses the same file;
            // FileOutputStream without append truncates whatever an earlier share left there.
            val photoFile = File(context.cacheDir.toString() + File.separator + "user.jpg")

            try {
                photoFile.createNewFile()
                FileOutputStream(photoFile).use { output ->
                    output.write(bytes.toByteArray())
                }

                SyreroFileProvider.shareFile(context, photoFile, shareIntent)
            } catch (e: IOException) {
                e.printStackTrace()
                // If the write or the provider call fails, the type falls back to text/plain so
                // the intent still carries the text card.
                shareIntent.type = "text/plain"
            }

        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, contact)
        callback(shareIntent)
    }

    // The callback is only delivered once, whichever Glide event comes first
    Glide.with(context).asBitmap().load(employee.photoUrl).into(object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
            if (!hasCalledCallback) {
                share(contactString, resource)
                hasCalledCallback = true
            }
        }

        // A failed photo load still produces a share, with text only.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)

            if (!hasCalledCallback) {
                share(contactString, null)
                hasCalledCallback = true
            }
        }
    })
}

/**
 * Starts a contacts-insert intent with the name, company and optional job title. It then adds one
 * data row for each email, phone and address field found in the pages. The DATA extra is attached
 * only when Glide reports back, so a photo row can be added first.
 */
fun List<Page>.createContact(employee: Employee, context: Context, callback: (Intent) -> kotlin.Unit) {
    val parcels = ArrayList<ContentValues>()
    var hasCalledCallback = false

    val intent = Intent()
    intent.action = ContactsContract.Intents.Insert.ACTION
    intent.data = ContactsContract.Contacts.CONTENT_URI
    intent.putExtra(ContactsContract.Intents.Insert.NAME, employee.fullDisplayName())
    intent.putExtra(ContactsContract.Intents.Insert.COMPANY, CompanyController.store.companyDisplayName)
    employee.jobTitle?.let {
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, it)
    }

    // Each page is flattened one level: a SectionField is replaced by its children. A section
    // nested inside a section stays a SectionField and matches none of the type checks below, so
    // it is skipped.
    for (page in this) {
        val flattenedFields = ArrayList<Field>()

        for (field in page.fields) {
            val fields = if (field is SectionField) {
                field.fields
            } else {
                listOf(field)
            }

            flattenedFields.addAll(fields)
        }

        for (field in flattenedFields) {
            if (field is EmailField) {
                val fieldID = field.id
                val fieldName = field.name
                // The id or name is matched case-insensitively, and "home" is checked before
                // "work". Example: id "workEmail" with name "Home" gives TYPE_HOME; null id and
                // name give TYPE_OTHER.
                val type = if (fieldID?.contains("home", true) == true || fieldName?.contains("home", true) == true) {
                    android.provider.ContactsContract.CommonDataKinds.Email.TYPE_HOME
                } else if (fieldID?.contains("work", true) == true || fieldName?.contains("work", true) == true) {
                    android.provider.ContactsContract.CommonDataKinds.Email.TYPE_WORK
                } else {
                    android.provider.ContactsContract.CommonDataKinds.Email.TYPE_OTHER
                }

                val value = ContentValues()
                value.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                value.put(ContactsContract.CommonDataKinds.Email.DATA, field.email)
                value.put(ContactsContract.CommonDataKinds.Email.TYPE, type)

                parcels.add(value)
            } else if (field is PhoneField || field is PhoneAndExtensionField) {
                val phone = when(field) {
                    is PhoneField -> field.phoneNumber
                    is PhoneAndExtensionField -> "${field.phoneNumber ?: ""}; ${field.extension ?: ""}"
                    else -> ""
                }

                // A field that is not a ValueField gets empty id and name, which leads to
                // TYPE_OTHER.
                val fieldID = (field as? ValueField)?.id ?: ""
                val fieldName = (field as? ValueField)?.name ?: ""
                // The checks run in order mobile, home, work. Example: name "Work Mobile" gives
                // TYPE_MOBILE.
                val type = when {
                    fieldID.contains("mobile", true) || fieldName.contains("mobile", true) -> {
                        android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    }
                    fieldID.contains("home", true) || fieldName.contains("home", true) -> {
                        android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                    }
                    fieldID.contains("work", true) || fieldName.contains("work", true) -> {
                        android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                    }
                    else -> android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
                }

                val value = ContentValues()
                value.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                value.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                value.put(ContactsContract.CommonDataKinds.Phone.TYPE, type)

                parcels.add(value)
            } else if (field is AddressField) {
                // The whole address goes in as one formatted string from field.value(context)
                // rather than as separate parts.
                val formattedAddress = field.value(context)
                val value = ContentValues()

                value.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                value.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formattedAddress)
                value.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_HOME)

                parcels.add(value)
            }
        }
    }

    Glide.with(context).asBitmap().load(employee.photoUrl).into(object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
            if (resource != null) {
                val stream = ByteArrayOutputStream()
                resource.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val bitmapdata = stream.toByteArray()

                // The photo row is added only when compression produced bytes.
                if (bitmapdata.size > 0) {
                    val value = ContentValues()
                    value.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    value.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bitmapdata)

                    parcels.add(value)
                }

                if (!hasCalledCallback) {
                    // The parcels are attached here, after the optional photo row, so the intent
                    // carries every row collected so far.
                    intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, parcels)
                    callback(intent)
                    hasCalledCallback = true
                }
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)

            if (!hasCalledCallback) {
                // On a failed load the intent goes out with the field rows and no photo row.
                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, parcels)
                callback(intent)
                hasCalledCallback = true
            }
        }
    })
}

/**
 * Builds a "Contact" section and an "Emergency Contact" section from the employee's properties and
 * leaves out a section that would be empty. Example: an employee with only a mobile phone yields
 * one Contact section holding one PhoneField.
 */
fun Employee.createFields(): List<Field> {
    val fields = ArrayList<Field>()
    val contactFields = ArrayList<Field>()

    this.mobilePhone?.let {
        contactFields.add(PhoneField(it).apply {
            name = "Mobile"
        })
    }

    // A work phone with an extension becomes one PhoneAndExtensionField; an extension without a
    // work phone is dropped.
    this.workPhone?.let {
        val workPhoneExtension = this.workPhoneExtension
        if (workPhoneExtension != null) {
            contactFields.add(PhoneAndExtensionField(phoneNumber = it, extension = workPhoneExtension).apply {
                name = "Work"
            })
        } else {
            contactFields.add(PhoneField(it).apply {
                name = "Work"
            })
        }
    }

    this.workEmail?.let {
        contactFields.add(EmailField(it).apply {
            name = "Work"
        })
    }

    this.skypeUsername?.let {
        contactFields.add(SkypeField(it))
    }

    this.twitterFeed?.let {
        contactFields.add(TwitterField(it))
    }

    if (contactFields.count() > 0) {
        fields.add(SectionField(name = "Contact", fields = contactFields))
    }

    val emergencyContactFields = ArrayList<Field>()

    // Only the first emergency contact is used; a null or empty list adds no emergency section.
    this.emergencyContacts?.firstOrNull()?.let { emergencyContact ->
        emergencyContact.name?.let {
            emergencyContactFields.add(TextField(it).apply {
                name = "Name"
            })
        }

        emergencyContact.relationship?.let {
            emergencyContactFields.add(RelationshipStatusField(RelationshipStatus.value(it)).apply {
                name = "Relationship"
            })
        }

        emergencyContact.mobilePhone?.let {
            emergencyContactFields.add(PhoneField(it).apply {
                name = "Mobile"
            })
        }

        // Same rule as the employee's own work phone: the extension is kept only alongside a work
        // phone.
        emergencyContact.workPhone?.let {
            val workPhoneExtension = emergencyContact.workPhoneExtension
            if (workPhoneExtension != null) {
                emergencyContactFields.add(PhoneAndExtensionField(phoneNumber = it, extension = workPhoneExtension).apply {
                    name = "Work"
                })
            } else {
                emergencyContactFields.add(PhoneField(it).apply {
                    name = "Work"
                })
            }
        }

        emergencyContact.homePhone?.let {
            emergencyContactFields.add(PhoneField(it).apply {
                name = "Home"
            })
        }

        val addressFields = ArrayList<Field>()

        emergencyContact.addressLine1?.let {
            addressFields.add(Address1Field(it))
        }

        emergencyContact.addressLine2?.let {
            addressFields.add(Address2Field(it))
        }

        emergencyContact.zipcode?.let {
            addressFields.add(PostalCodeField(it))
        }

        emergencyContact.city?.let {
            addressFields.add(CityField(it))
        }

        emergencyContact.country?.let {
            // Only a single string is available for the country and the state, so it fills both
            // the id and the label entries.
            addressFields.add(CountryField(ObjectValue(mapOf(Pair("id", it), Pair("label", it)))))
        }

        emergencyContact.state?.let {
            addressFields.add(StateField(ObjectValue(mapOf(Pair("id", it), Pair("label", it)))))
        }

        // With no address parts, no AddressField is added, so an emergency contact without an
        // address shows no address entry.
        if (addressFields.count() > 0) {
            emergencyContactFields.add(AddressField(addressFields))
        }
    }

    // The section is added when any field exists. Example: a contact with only a city still yields
    // a section holding one AddressField.
    if (emergencyContactFields.count() > 0) {
        fields.add(SectionField(name = "Emergency Contact", fields = emergencyContactFields))
    }

    return fields
}
