/*
 * A ParamMap subclass that adds no behaviour of its own.
 */
package com.syrero.android.api

class DefaultApiClient : ParamMap()
