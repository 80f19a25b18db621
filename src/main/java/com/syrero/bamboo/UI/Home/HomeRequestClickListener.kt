/*
 * Extends the employee, inbox and request listener interfaces and adds four home-screen actions,
 * so one object takes all these callbacks.
 */
package com.syrero.bamboo.UI.Home

import com.syrero.bamboo.UI.Employees.EmployeeClickListener
import com.syrero.bamboo.UI.Inbox.InboxListener
import com.syrero.bamboo.UI.Timeoff.RequestClickListener

import java.util.Calendar

interface HomeRequestClickListener : EmployeeClickListener, InboxListener, RequestClickListener {
	fun openCalendar()
	fun selectedWhosOutDay(day: Calendar)
	fun newRequest()
	fun openInbox()
}
