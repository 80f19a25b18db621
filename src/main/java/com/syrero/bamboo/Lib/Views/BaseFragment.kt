/*
 * Base fragment that inflates its layout once, keeps it in rootView and hands back the same view
 * on later setup calls. The root gets an empty click listener, and showNoInternetConnectionMessage
 * shows a snackbar on that root, so it does nothing until setup has run.
 */
package com.syrero.bamboo.Lib.Views

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrero.bamboo.Extensions.setTextSize

open class BaseFragment : Fragment() {

    var rootView: View? = null

    // The empty click listener makes the root view consume clicks
    fun setup(layoutId: Int, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Once a view exists it is reused, and layoutId and container are ignored on this and
        // every later call.
        if(rootView != null) {
            rootView.let {
                rootView?.let{ rootView?.setOnClickListener{} }
                return rootView
            }
        }
        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches the view.
        rootView = inflater.inflate(layoutId, container, false)
        rootView.let{
            rootView?.let{ rootView?.setOnClickListener{} }
            return rootView
        }
    }

    fun showNoInternetConnectionMessage(message: String? = null) {
        rootView?.let {
            // 4000 is the display time in milliseconds. A null message falls back to the default
            // text.
            Snackbar.make(it, message ?: "Sorry! You need to be connected to the internet to use this feature.", 4000)
                    .setTextSize(16)
                    .show()
        }
    }

}
