package com.syrero.bamboo.features.timeTracking.location

import android.os.Bundle
import android.view.View
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.google.android.gms.maps.MapView

// The request code's value; nothing in the app compares against it.
private const val LOCATION_REQUEST_CODE = 1

/**
 * Forwards each lifecycle callback to the MapView, which needs them passed on. When
 * locationView is null, every forward does nothing.
 */
abstract class LocationFragment : BaseFragment() {
    companion object {
        @JvmField
        val REQUEST_CODE = LOCATION_REQUEST_CODE
    }

    abstract val locationView: LocationView?

    private fun findMapView(): MapView? {
        return locationView?.mapView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        findMapView()?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findMapView()?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        findMapView()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        findMapView()?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findMapView()?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        findMapView()?.onStart()
    }

    override fun onStop() {
        super.onStop()
        findMapView()?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView only exists once the view is created, so its onCreate is called here.
        findMapView()?.onCreate(savedInstanceState)
    }
}
