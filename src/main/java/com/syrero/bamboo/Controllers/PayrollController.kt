/*
 * Fetches payroll data through Service.payroll and either keeps it in PayrollStore or passes it to
 * caller callbacks. setup prepares the store, then requests the paystub list only when
 * EmployeeController's store reports payroll as enabled; teardown just delegates to the store. PDF
 * downloads are written to the external cache dir as recordId.pdf inside doAsync. The resulting
 * File, or null on a failed request or failed save, is delivered through context.onUiThread.
 */
package com.syrero.bamboo.Controllers

import android.content.Context
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboo.Stores.PayrollStore
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.models.PaystubData
import com.squareup.okhttp.ResponseBody
import java.io.File
import java.io.FileOutputStream

object PayrollController {

    val store = PayrollStore

    fun getPaystubListItems() {
        Service.payroll.getPaystubList().enqueue(Callback(
                { store.payrollItems = it.payrollItems!! },
                { println(it) })
        )
    }

    fun getPaystub(recordId: String, callback: (PaystubData?) -> Unit) {
        Service.payroll.getPaystub(recordId).enqueue(Callback(
                { callback(it) },
                {
                    println(it)
                    callback(null)
                }))
    }

    fun downloadPdfPaystub(recordId: String, context: Context, callback: (File?) -> Unit) {
        Service.payroll.downloadPaystub(recordId).enqueue(Callback({ responseBody ->
            doAsync {
                // Exceptions while saving become a null result, so the callback still runs after a
                // successful response.
                val outputFile = try {
                    saveFileFromStream(recordId, context, responseBody)
                } catch (e: Exception) {
                    println(e)
                    null
                }

                context.onUiThread { callback(outputFile) }
            }
        }, {
            println(it)
            callback(null)
        }))
    }

    // Writes the PDF into the external cache dir; returns null when nothing was copied.
    fun saveFileFromStream(recordId: String, context: Context, responseBody: ResponseBody): File? {
        val inputStream = responseBody.byteStream()
        val outputFile = File(context.externalCacheDir, "$recordId.pdf")
        // copyTo returns the byte count, and use closes both streams even if copying throws; an
        // empty body still leaves an empty file on disk but makes this return null.
        val bytesCopied = inputStream.use { inputStream ->
            FileOutputStream(outputFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        return if (bytesCopied > 0) outputFile else null
    }

    fun setup() {
        store.setup()

        if (EmployeeController.store.isPayrollEnabled) {
            getPaystubListItems()
        }
    }

    fun teardown() { store.teardown() }
}
