/*
 * Defines the base action attached to a displayed field and maps each field type to the actions
 * that apply to it. The base class supplies an edit icon and two no-op perform methods that
 * subclasses override. Callers ask createActions for a list, show each action's icon, then call
 * perform with a context or performOn with a field parent. Any branch that yields null falls back
 * to an empty list through the trailing elvis.
 */
package app.fieldactions

import android.content.Context
import androidx.annotation.DrawableRes
import com.syrero.android.R
import com.syrero.android.models.fields.EmailField
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.FieldType
import com.syrero.bamboodata.models.fields.PhoneField
import com.syrero.android.models.fields.SocialField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField

open class FieldAction {

    @DrawableRes
    open fun getIconRes(): Int = R.drawable.ic_menu_edit

    open fun perform(context: Context) {

    }

    open fun performOn(fieldParent: FieldParent2) {

    }

    companion object {

        fun createActions(
            field: Field,
            isParameterPreview: Boolean = false
        ): List<FieldAction> {
            return when (field) {
                is AddressField -> {
                    AddressAction.create(
                        field.mapsValue()
                    )?.let { listOf(it as FieldAction) }
                }
                is EmailField -> {
                    EmailAction.create(
                        field.textValue,
                        isParameterPreview
                    )?.let { listOf(it) }
                }
                is PhoneField -> {
                    // A null phone text gives no actions; unlike the address and email branches,
                    // an empty or blank number is not filtered here.
                    field.textValue?.let { phoneNumber ->
                        val actions = mutableListOf<FieldAction>()
                        actions.add(CallAction(phoneNumber))
                        // The match ignores case, so a field named "Mobile Phone" gets both call
                        // and text actions, while "Work Phone" gets only a call.
                        if (field.name.contains("mobile", true)) {
                            actions.add(TextMessageAction(phoneNumber))
                        }
                        actions
                    }
                }
                is PhoneAndExtensionField -> {
                    PhoneCallAction.create(
                        field.phone.textValue,
                        field.extension.textValue,
                        isParameterPreview
                    )?.let { listOf(it) }
                }
                is SocialField -> {
                    field.text?.let { text ->
                        when (val type = field.type) {
                            FieldType.Skype -> {
                                listOf(SkypeAction(text))
                            }
                            FieldType.Twitter -> {
                                listOf(SocialAction("https://twitter.com/$text", type))
                            }
                            FieldType.Instagram -> {
                                listOf(
                                    SocialAction(
                                        "https://instagram.com/${text.replace("@", "")}",
                                        type
                                    )
                                )
                            }
                            else -> {
                                // Other social types, such as Facebook or LinkedIn, build their
                                // link from the field's own simpleUrlFromText.
                                listOf(SocialAction(field.simpleUrlFromText(text), type))
                            }
                        }
                    }
                }
                else -> {
                    listOf()
                }
            } ?: listOf()
        }
    }

}
