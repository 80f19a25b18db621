package com.syrero.android.models

import gb.a_2

/**
 * Adds no behaviour of its own; everything is inherited from a_2.
 */
class MyAppGlideModule : a_2()
