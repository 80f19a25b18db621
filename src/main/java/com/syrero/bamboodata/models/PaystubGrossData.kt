package com.syrero.bamboodata.models

import Fg.c_2

import java.io.Serializable

/**
 * Every total and the row list is nullable, so consumers must handle any of them being absent.
 */
data class PaystubGrossData(
    val periodGross: Double?,
    val ytdGross: Double?,
    @c_2("tableRows")
    val payrollItems: List<PaystubTableItem>?
) : Serializable
