/*
 * Signature field callbacks whose empty defaults let implementers override only the events they
 * need.
 */
package com.syrero.bamboo.features.esignatures

import com.syrero.android.models.esignatures.EsignatureField

interface EsignatureFieldListener {
    fun onSignatureComplete() {}
    fun onFieldChanged(field: EsignatureField) {}
    fun setRequired(required: Boolean) {}
}
