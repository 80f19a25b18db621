package com.syrero.android.models.inbox
