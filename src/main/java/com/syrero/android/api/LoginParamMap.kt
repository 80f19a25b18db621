/*
 * A separately named ParamMap type that adds no members.
 */
package com.syrero.android.api

class LoginParamMap : ParamMap()
