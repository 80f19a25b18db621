/*
 * Keeps the home widget order and each widget's visibility in encrypted preferences through
 * EncryptedPref delegates. widgetOrder turns the stored string back into an ordered list. The two
 * getters walk that list and build ordered maps of widget to visibility, filtered by employeeStore
 * access checks. The available set lives only in memory, so call setAvailableWidgets before
 * relying on getAvailableHomeWidgets' default argument.
 */
package com.syrero.android.stores

class HomeWidgetSettings(
    private val employeeStore: EmployeeStore
) {
    // Always use getWidgetOrder() or getAvailableHomeWidgets() to get an ordered list for the UI

    private var availableWidgets: Set<HomeWidget> = setOf()

    var isCalendarSectionVisibleInHome by EncryptedPref("isCalendarSectionVisibleInHome", false)
    var isCompanyHolidaysSectionVisibleInHome by EncryptedPref("isCompanyHolidaysSectionVisibleInHome", false)
    var isZalviRixSectionVisibleInHome by EncryptedPref("isZalviRixSectionVisibleInHome", false)
    var isHiringSectionVisibleInHome by EncryptedPref("isHiringSectionVisibleInHome", false)
    /**
     * Holds comma-separated HomeWidget ids; an empty string means the default order.
     */
    private var widgetOrderString by EncryptedPref("widgetOrderString", "")

    /**
     * Uses the widget order string to get a list of HomeWidget in that order.
     * If it is empty, uses the default ordering,
     * which is the order in which they are listed in the model.
     */
    val widgetOrder: List<HomeWidget>
        get() = if (widgetOrderString.isEmpty()) {
            listOf(HomeWidget.CALENDAR, HomeWidget.COMPANY_HOLIDAYS, HomeWidget.COMPANY_LINKS, HomeWidget.HIRING)
        } else {
            // Unknown ids are dropped: "hiring,calendar,foo" yields [HIRING, CALENDAR]. Widgets
            // absent from the string never appear in either map.
            widgetOrderString.split(",").mapNotNull { widgetId ->
                HomeWidget.entries.firstOrNull { it.id == widgetId }
            }
        }


    /**
     * Keeps, in widgetOrder, each widget that is in available. CALENDAR also needs
     * hasWhosOutAccess() and HIRING needs hasAtsAccess(). toMap keeps that order, and
     * COMPANY_LINKS reads the ZalviRix flag.
     */
    fun getAvailableHomeWidgets(available: Set<HomeWidget> = availableWidgets): Map<HomeWidget, Boolean> =
        widgetOrder.mapNotNull {
            when (it) {
                HomeWidget.CALENDAR ->
                    if (employeeStore.hasWhosOutAccess() && available.contains(HomeWidget.CALENDAR)) HomeWidget.CALENDAR to isCalendarSectionVisibleInHome
                    else null
                HomeWidget.COMPANY_HOLIDAYS ->
                    if (available.contains(HomeWidget.COMPANY_HOLIDAYS)) HomeWidget.COMPANY_HOLIDAYS to isCompanyHolidaysSectionVisibleInHome
                    else null
                HomeWidget.COMPANY_LINKS ->
                    if (available.contains(HomeWidget.COMPANY_LINKS)) HomeWidget.COMPANY_LINKS to isZalviRixSectionVisibleInHome
                    else null
                HomeWidget.HIRING ->
                    if (employeeStore.hasAtsAccess() && available.contains(HomeWidget.HIRING)) HomeWidget.HIRING to isHiringSectionVisibleInHome
                    else null
            }
        }.toMap()

    /**
     * The condition reduces to "visible or not editing". With isEditHomeWidgetsEnabled true, only
     * visible widgets are kept, so a hidden CALENDAR is dropped. With it false, every widget that
     * passes the access checks is kept. The available set is not consulted.
     */
    fun getHomeWidgetsForEditMode(isEditHomeWidgetsEnabled: Boolean): Map<HomeWidget, Boolean> {
        return widgetOrder.mapNotNull {
            when (it) {
                HomeWidget.CALENDAR ->
                    if (employeeStore.hasWhosOutAccess() && (isCalendarSectionVisibleInHome && isEditHomeWidgetsEnabled || !isEditHomeWidgetsEnabled)) it to isCalendarSectionVisibleInHome
                    else null
                HomeWidget.COMPANY_HOLIDAYS ->
                    if ((isCompanyHolidaysSectionVisibleInHome && isEditHomeWidgetsEnabled || !isEditHomeWidgetsEnabled)) it to isCompanyHolidaysSectionVisibleInHome
                    else null
                HomeWidget.COMPANY_LINKS ->
                    if ((isZalviRixSectionVisibleInHome && isEditHomeWidgetsEnabled || !isEditHomeWidgetsEnabled)) it to isZalviRixSectionVisibleInHome
                    else null
                HomeWidget.HIRING ->
                    if (employeeStore.hasAtsAccess() && (isHiringSectionVisibleInHome && isEditHomeWidgetsEnabled || !isEditHomeWidgetsEnabled)) it to isHiringSectionVisibleInHome
                    else null
            }
        }.toMap()
    }

    /**
     * An empty list stores "", which makes widgetOrder fall back to the default order.
     */
    fun setWidgetOrder(widgetOrder: List<HomeWidget>) {
        widgetOrderString = widgetOrder.joinToString(",") { it.id }
    }

    /**
     * Not persisted, so it starts empty for each instance; until this is called, the default
     * argument gives an empty map.
     */
    fun setAvailableWidgets(available: Set<HomeWidget>) {
       availableWidgets = available
    }
    /**
     * A widget missing from the map, or mapped to false, becomes hidden.
     */
    fun applyHomeWidgetVisibility(homeWidgets: Map<HomeWidget, Boolean>) {
        isCalendarSectionVisibleInHome = homeWidgets[HomeWidget.CALENDAR] == true
        isCompanyHolidaysSectionVisibleInHome = homeWidgets[HomeWidget.COMPANY_HOLIDAYS] == true
        isZalviRixSectionVisibleInHome = homeWidgets[HomeWidget.COMPANY_LINKS] == true
        isHiringSectionVisibleInHome = homeWidgets[HomeWidget.HIRING] == true
    }

    /**
     * widgetOrderString stores these id strings, so changing one drops that widget from saved
     * orders.
     */
    enum class HomeWidget(val id: String) {
        CALENDAR("calendar"),
        COMPANY_HOLIDAYS("company_holidays"),
        COMPANY_LINKS("company_links"),
        HIRING("hiring")
    }
}
