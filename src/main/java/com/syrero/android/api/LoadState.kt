/*
 * Three load outcomes: finished, failed, or still in progress.
 */
package com.syrero.android.api

enum class LoadState {
    SUCCESS, ERROR, LOADING
}
