/*
 * Lists every kind of form field the app knows, each paired with the exact wire string used to
 * identify it. Gson reads and writes the annotated wire strings, and valueForType turns a raw type
 * string back into a constant, falling back to Unknown.
 */
package com.syrero.android.models.fields

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Suppress("SpellCheckingInspection")
@Serializable
enum class FieldType(val type: String) {
    @SerializedName("section")
    Section("section"),

    @SerializedName("table")
    Table("table"),

    @SerializedName("row")
    Row("row"),

    @SerializedName("email")
    Email("email"),

    @SerializedName("address")
    Address("address"),

    @SerializedName("address1")
    Address1("address1"),

    @SerializedName("address2")
    Address2("address2"),

    @SerializedName("city")
    City("city"),

    @SerializedName("postal_code")
    PostalCode("postal_code"),

    @SerializedName("state")
    State("state"),

    @SerializedName("country")
    Country("country"),

    @SerializedName("text")
    Text("text"),

    /**
     * The constant name and the wire string differ here and for Number below, so lookups must go
     * through the type string and not the constant name.
     */
    @SerializedName("textarea")
    Paragraph("textarea"),

    @SerializedName("info")
    Info("info"),

    @SerializedName("int")
    Number("int"),

    @SerializedName("date")
    Date("date"),

    @SerializedName("marital_status")
    MaritalStatus("marital_status"),

    @SerializedName("multi_list")
    MultiList("multi_list"),

    @SerializedName("list")
    List("list"),

    @SerializedName("pay_group")
    PayGroup("pay_group"),

    @SerializedName("pay_type")
    PayType("pay_type"),

    @SerializedName("pay_rate_and_paid_per")
    PayRatePaidPer("pay_rate_and_paid_per"),

    @SerializedName("project_pay_rate")
    ProjectPayRate("project_pay_rate"),

    @SerializedName("project_task")
    ProjectTask("project_task"),

    @SerializedName("direct_reports")
    DirectReports("direct_reports"),

    @SerializedName("checkbox")
    Checkbox("checkbox"),

    @SerializedName("currency")
    Currency("currency"),

    @SerializedName("employee")
    Employee("employee"),

    @SerializedName("employee_number")
    EmployeeNumber("employee_number"),

    @SerializedName("percentage")
    Percentage("percentage"),

    @SerializedName("phone")
    Phone("phone"),

    @SerializedName("phone_and_extension")
    PhoneAndExtension("phone_and_extension"),

    @SerializedName("phone_extension")
    PhoneExtension("phone_extension"),

    @SerializedName("status")
    Status("status"),

    @SerializedName("twitter_handle")
    Twitter("twitter_handle"),

    @SerializedName("skype_handle")
    Skype("skype_handle"),

    @SerializedName("facebook_url")
    Facebook("facebook_url"),

    @SerializedName("instagram_url")
    Instagram("instagram_url"),

    @SerializedName("linkedin_url")
    LinkedIn("linkedin_url"),

    @SerializedName("pinterest_url")
    Pinterest("pinterest_url"),

    @SerializedName("gender")
    Gender("gender"),

    @SerializedName("employment_status")
    EmploymentStatus("employment_status"),

    @SerializedName("visa_status_pseudo")
    VisaStatusPseudo("visa_status_pseudo"),

    Unknown("unknown");

    companion object {
        fun valueForType(type: String): FieldType {
            // Scans the constants in declaration order for an exact, case-sensitive match, so
            // "textarea" gives Paragraph, while "Textarea", an empty string or any unlisted string
            // gives Unknown.
            return values().firstOrNull { it.type == type } ?: Unknown
        }
    }
}
