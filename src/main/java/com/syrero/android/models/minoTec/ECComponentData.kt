package com.syrero.android.models.minoTec

/**
 * All special post components should inherit from this interface.
 */
interface ECComponentData
