/*
 * Lists the field kinds the app recognises, each paired with the text name that identifies it in
 * incoming data. valueForType turns such a name back into a constant so callers can branch on the
 * kind. Any name not listed becomes Unknown rather than failing.
 */
package com.syrero.bamboodata.models

enum class FieldType(val type: String) {
    Section("section"),
    Table("table"),
    Row("row"),
    EmployeeNumber("employee_number"),
    Email("email"),
    Address("address"),
    Address1("address1"),
    Address2("address2"),
    City("city"),
    PostalCode("postal_code"),
    State("state"),
    Country("country"),
    Text("text"),
    Int("int"),
    Date("date"),
    MultiList("multi-list"),
    List("list"),
    Checkbox("checkbox"),
    Currency("currency"),
    Dollar("dollar"),
    Employee("employee"),
    Percentage("percentage"),
    Phone("phone"),
    PhoneAndExtension("phone_and_extension"),
    PhoneExtension("phone_extension"),
    /**
     * Matching goes by this name, so the text "paragraph" resolves to Unknown, not Paragraph.
     */
    Paragraph("textarea"),
    Gender("gender"),
    ACAStatus("aca_status"),
    Exempt("exempt"),
    MaritalStatus("marital_status"),
    PayGroup("pay_group"),
    PayType("pay_type"),
    Relationship("relationship"),
    SIN("sin"),
    SSN("ssn"),
    Status("status"),

    Twitter("twitter_handle"),
    Skype("skype_handle"),
    Facebook("facebook_url"),
    Pinterest("pinterest_url"),
    ContactUrl("contact_url"),

    Unknown("unknown");

    companion object {
        /**
         * Scans every constant for an exact, case-sensitive match: "multi-list" gives MultiList,
         * while "Multi-List" gives Unknown.
         */
        fun valueForType(type: String): FieldType =
            values().find { it.type == type } ?: Unknown
    }
}
