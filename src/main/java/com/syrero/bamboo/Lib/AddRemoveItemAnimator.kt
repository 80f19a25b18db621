/*
 * A RecyclerView item animator that keeps DefaultItemAnimator's behaviour, overriding
 * animateRemove only to delegate to it unchanged.
 */
package com.syrero.bamboo.Lib

import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView

class AddRemoveItemAnimator : DefaultItemAnimator() {
    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        return super.animateRemove(holder)
    }
}
