package com.syrero.android.models

import com.bumptech.glide.module.AppGlideModule

/**
 * Adds no behaviour of its own; everything is inherited from AppGlideModule.
 */
class MyAppGlideModule : AppGlideModule()
