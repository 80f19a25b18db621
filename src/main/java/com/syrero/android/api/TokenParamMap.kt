/*
 * The same ParamMap behaviour under a separate type name, with no members added.
 */
package com.syrero.android.api

class TokenParamMap : ParamMap()
