package app.timeoff.ui

import androidx.lifecycle.a0_2
import androidx.lifecycle.d0_2

class TimeOffCalculatorViewModelFactory(private val employeeId: String) : d0_2.d_2() {
    override fun <T : a0_2> b(modelClass: Class<T>): T {
        // Returns this view model whatever modelClass asks for, so callers must request this
        // class.
        return TimeOffCalculatorViewModel(employeeId) as T
    }
}
