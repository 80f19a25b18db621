/*
 * Checks two rules under Robolectric: payment shares turned into text with at most two decimals
 * and no trailing zeros, and pay stub arguments read from a Bundle, where an absent key and a null
 * value are refused with different messages.
 */
package payroll

import android.os.Bundle
import app.paystub.PaystubFragmentArgs
import math.MathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the pay screens rest on: payment shares as text and the pay stub screen's arguments. */
@RunWith(RobolectricTestRunner::class)
class PayrollRulesTest {

    @Test
    fun paymentShareShowsAtMostTwoDecimalsWithoutTrailingZeros() {
        // A whole share drops its decimal point: 80.0 becomes "80".
        assertEquals("80", MathUtils.formatPercent(80.0))
        assertEquals("12.5", MathUtils.formatPercent(12.5))
        // 100/3 is 33.333…, shown to two decimals as "33.33".
        assertEquals("33.33", MathUtils.formatPercent(100.0 / 3))
    }

    @Test
    fun paystubArgumentsNeedBothRecordIdAndType() {
        // A working Bundle needs the Android framework, hence the Robolectric runner.
        val args = PaystubFragmentArgs.fromBundle(Bundle().apply {
            putString("recordId", "88025")
            putString("recordType", "payroll")
        })
        assertEquals(PaystubFragmentArgs("88025", "payroll"), args)

        val noType = assertThrows(IllegalArgumentException::class.java) {
            PaystubFragmentArgs.fromBundle(Bundle().apply { putString("recordId", "88025") })
        }
        assertTrue(noType.message!!.contains("\"recordType\" is missing"))

        val nullId = assertThrows(IllegalArgumentException::class.java) {
            PaystubFragmentArgs.fromBundle(Bundle().apply {
                // The key is present but holds null, which is reported differently from an absent
                // key.
                putString("recordId", null)
                putString("recordType", "payroll")
            })
        }
        assertTrue(nullId.message!!.contains("\"recordId\" is marked as non-null"))
    }
}
