/*
 * Maps each data-layer field model to the view model that renders it on the employee details
 * screen. One factory switches on the field's runtime type and picks a view model shape: single
 * value, multiline, secure, title only, section, row or employee link. It also pre-formats the
 * displayed text and turns null names and values into empty strings. Tappable fields also get
 * action objects bound to the passed Activity, one as the main action and the rest in the action
 * list.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.app.Activity
import com.syrero.bamboo.Extensions.shortMonthDayYearFormat
import com.syrero.bamboodata.models.ACAStatusField
import com.syrero.bamboodata.models.AddressField
import com.syrero.bamboodata.models.CheckboxField
import com.syrero.bamboodata.models.ContactUrlField
import com.syrero.bamboodata.models.CurrencyField
import com.syrero.bamboodata.models.DateField
import com.syrero.bamboodata.models.EmailField
import com.syrero.bamboodata.models.EmployeeField
import com.syrero.bamboodata.models.EmployeeNumberField
import com.syrero.bamboodata.models.ExemptField
import com.syrero.bamboodata.models.FacebookField
import com.syrero.bamboodata.models.Field
import com.syrero.bamboodata.models.GenderField
import com.syrero.bamboodata.models.IntField
import com.syrero.bamboodata.models.ListItemField
import com.syrero.bamboodata.models.MaritalStatusField
import com.syrero.bamboodata.models.MultiListField
import com.syrero.bamboodata.models.ParagraphField
import com.syrero.bamboodata.models.PayGroupField
import com.syrero.bamboodata.models.PayTypeField
import com.syrero.bamboodata.models.PercentageField
import com.syrero.bamboodata.models.PhoneAndExtensionField
import com.syrero.bamboodata.models.PhoneField
import com.syrero.bamboodata.models.PinterestField
import com.syrero.bamboodata.models.RelationshipStatusField
import com.syrero.bamboodata.models.RowField
import com.syrero.bamboodata.models.SectionField
import com.syrero.bamboodata.models.SinField
import com.syrero.bamboodata.models.SkypeField
import com.syrero.bamboodata.models.SocialSecurityNumberField
import com.syrero.bamboodata.models.StatusField
import com.syrero.bamboodata.models.TableField
import com.syrero.bamboodata.models.TextField
import com.syrero.bamboodata.models.TwitterField

/**
 * Base view model. A bare instance is returned for tables and for any field type the factory does
 * not recognise.
 */
open class FieldViewModel {

    /**
     * Missing values mostly fall back to empty strings, and a null checkbox state shows "No". A
     * multi-select list with labels A and B becomes "• A" and "• B" on separate lines. The
     * Twitter, Skype, Facebook and Pinterest rows use fixed titles instead of the field name.
     */
    companion object {
        /**
         * Builds the view model for one field. Branches are tried top to bottom and the first
         * matching type wins, so if one field class extends another, the subclass branch must stay
         * above it. SIN and SSN values go to the secure view model rather than the plain
         * single-value one. The ACA status, exempt, pay group, pay type and relationship status
         * types get only a title, with no value shown, while marital status and status show their
         * value. The address text is looked up through the activity once for each place it is
         * used.
         */
        fun viewModelForField(field: Field, activity: Activity): FieldViewModel =
                when (field) {
                    is SectionField -> SectionFieldViewModel(
                            sectionName = field.name)
                    is TableField -> FieldViewModel()
                    is RowField -> RowFieldViewModel(0)
                    is AddressField -> MultilineTitleFieldViewModel(
                            title = field.value(activity),
                            mainAction = AddressAction(field.value(activity), activity),
                            actions = listOf(AddressAction(field.value(activity), activity)))
                    is EmployeeNumberField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.employeeNumber?.toString() ?: "")
                    is EmailField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.email ?: "",
                            mainAction = EmailAction(field.email ?: "", activity),
                            actions = listOf(EmailAction(field.email ?: "", activity)))
                    is TextField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.text ?: "")
                    is IntField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.`int`?.toInt()?.toString() ?: "")
                    is DateField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.date?.let { it.shortMonthDayYearFormat() } ?: "")
                    is CurrencyField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.currency?.formattedCurrency() ?: "")
                    is CheckboxField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = if (field.checked ?: false) "Yes" else "No")
                    is PercentageField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.percent?.toDouble()?.toString() ?: "")
                    is PhoneField -> {
                        // The same call action instance serves as the tap target and as an entry
                        // in the action list.
                        val phoneAction = PhoneAction(field.phoneNumber ?: "", activity)
                        // Typed as FieldAction so that a message action can be inserted ahead of
                        // the call.
                        val actions = arrayListOf<FieldAction>(phoneAction)
                        // The name check ignores case, and a null name does not compare as true,
                        // so it gets no message action. For example, "Mobile Phone" yields actions
                        // [message, call], while "Work Phone" yields [call] only.
                        if (field.name?.contains("mobile", true) == true)
                            // Index 0 puts texting ahead of calling in the list, while the main
                            // action stays the call.
                            actions.add(0, MessageAction(field.phoneNumber ?: "", activity))

                        // The displayed value is the raw phone number, with an empty string when
                        // it is missing.
                        SingleFieldViewModel(
                                title = field.name ?: "",
                                value = field.phoneNumber ?: "",
                                mainAction = phoneAction,
                                actions = actions)
                    }
                    is PhoneAndExtensionField -> {
                        // A single action carries both the number and the possibly null extension,
                        // so tapping the row and tapping the list entry trigger the same object.
                        val action = PhoneWithExtensionAction(
                                field.phoneNumber ?: "", field.extension, activity)
                        // The extension is appended after the number with an x prefix only when
                        // one exists.
                        SingleFieldViewModel(
                                title = field.name ?: "",
                                value = "${field.phoneNumber ?: ""} ${field.extension?.let { " x$it" } ?: ""}",
                                mainAction = action,
                                actions = listOf(action))
                    }
                    is ParagraphField -> MultilineFieldViewModel(
                            title = field.name ?: "",
                            value = field.paragraph ?: "")
                    is SinField -> SecureFieldViewModel(
                            title = field.name ?: "",
                            value = field.sin ?: "")
                    is SocialSecurityNumberField -> SecureFieldViewModel(
                            title = field.name ?: "",
                            value = field.ssn ?: "")
                    is TwitterField -> TitleFieldViewModel(
                            title = "Twitter",
                            mainAction = LinkAction(field.url(), activity),
                            actions = listOf(LinkAction(field.url(), activity)))
                    is SkypeField -> TitleFieldViewModel(
                            title = "Skype",
                            mainAction = SkypeAction(field.skypeHandle, activity),
                            actions = listOf(SkypeAction(field.skypeHandle, activity)))
                    is FacebookField -> TitleFieldViewModel(
                            title = "Facebook",
                            mainAction = LinkAction(field.url(), activity),
                            actions = listOf(LinkAction(field.url(), activity)))
                    is PinterestField -> TitleFieldViewModel(
                            title = "Pinterest",
                            mainAction = LinkAction(field.url(), activity),
                            actions = listOf(LinkAction(field.url(), activity)))
                    is ContactUrlField -> TitleFieldViewModel(
                            title = field.name ?: "",
                            mainAction = LinkAction(field.contactUrl ?: "", activity),
                            actions = listOf(LinkAction(field.contactUrl ?: "", activity)))
                    is MultiListField -> MultilineFieldViewModel(
                            title = field.name ?: "",
                            value = field.list?.map { "\u2022 ${it.label ?: ""}" }?.joinToString("\n") ?: "")
                    is ListItemField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.list?.label ?: "")
                    is GenderField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.gender?.name ?: "")
                    is EmployeeField -> EmployeeFieldViewModel(
                            employeeId = field.employee?.id ?: "",
                            employeeName = field.employee?.name ?: "")
                    is ACAStatusField -> TitleFieldViewModel(
                            title = field.name ?: "")
                    is ExemptField -> TitleFieldViewModel(
                            title = field.name ?: "")
                    is MaritalStatusField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.maritalStatus?.value ?: "")
                    is PayGroupField -> TitleFieldViewModel(
                            title = field.name ?: "")
                    is PayTypeField -> TitleFieldViewModel(
                            title = field.name ?: "")
                    is RelationshipStatusField -> TitleFieldViewModel(
                            title = field.name ?: "")
                    is StatusField -> SingleFieldViewModel(
                            title = field.name ?: "",
                            value = field.status?.name ?: "")
                    else -> FieldViewModel()
                }
    }
}
