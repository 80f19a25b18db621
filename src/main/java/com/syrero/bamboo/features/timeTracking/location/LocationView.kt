/*
 * Draws clock-in and clock-out places on a Google map with labelled markers and shaded accuracy
 * circles, and fills the two text rows below the map. setLocations stores both locations and
 * updates the rows, but the map is drawn only later in onMapReady, which adds markers and circles
 * and collects the points the camera must show. Fitting the camera waits for two events that can
 * come in either order: the map becoming ready (storePins) and the first layout pass
 * (handleGlobalLayout). The fit itself runs only in drawPendingPins, once both have happened. The
 * host must forward lifecycle calls to mapView for the map to render.
 */
package com.syrero.bamboo.features.timeTracking.location

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.MarkerOptions

import com.google.maps.android.ui.IconGenerator

import app.ui.binding.ClockLocationBinding

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeTracking.DorriLorLocation
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import kotlin.math.cos

class LocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), OnMapReadyCallback {
    private val binding = ClockLocationBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set by the first layout pass when the map has a non-zero width, and cleared after the camera
     * is fitted, so each set flag yields at most one fit.
     */
    private var hasLayoutWidth = false
    val mapView: MapView get() = binding.mapView
    private var googleMap: GoogleMap? = null
    private var pins: List<LatLng> = listOf()
    /**
     * Kept so the listener can remove itself after its first call.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var clockInLocation: DorriLorLocation? = null
    private var clockOutLocation: DorriLorLocation? = null
    /**
     * Clock-in and clock-out points closer than this many metres share one combined marker.
     */
    private val distanceThresholdMeters = 50f

    init {
        setBackgroundColor(context.getColor(R.color.white))
        // setUpMap reads the stored locations only when this callback fires, and nothing redraws
        // the map afterwards, so setLocations needs to run before the map is ready.
        mapView.getMapAsync(this)
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleGlobalLayout(this) }
        mapView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    companion object {
        // Runs once after the first layout pass, so the camera is only moved once the map has a size.
        private fun handleGlobalLayout(view: LocationView) {
            view.hasLayoutWidth = view.binding.mapView.width > 0
            view.drawPendingPins()
            view.binding.mapView.viewTreeObserver.removeOnGlobalLayoutListener(view.layoutListener)
            view.layoutListener = null
        }
    }

    private fun drawPendingPins() {
        // Both conditions are needed: a bounds-based camera move needs a map with a size, and the
        // pins exist only after storePins. Whichever event comes second triggers the fit.
        val map = if (hasLayoutWidth) googleMap else null
        if (map != null) {
            fitCamera(map, pins)
            hasLayoutWidth = false
        }
    }

    // Four corner points around the center, offset by the accuracy radius converted from metres to degrees.
    private fun buildAccuracyRing(center: LatLng, accuracy: Double): List<LatLng> {
        val points = mutableListOf<LatLng>()
        // Converts the radius in metres to degrees of latitude on a sphere of radius 6378137 m;
        // for example, 100 m gives 100 / 6378137 × 57.2958 ≈ 0.000898°.
        val degLat = (accuracy / 6378137.0) * (180.0 / Math.PI)

        // The corners are NE, SW, SE and NW. The longitude offset is divided by cos(latitude)
        // because meridians converge, so at 60° it doubles to about 0.0018° for 100 m. These
        // points are only fed to the camera bounds and are never drawn.
        points.add(LatLng(center.latitude + degLat, center.longitude + degLat / cos(Math.toRadians(center.latitude))))
        points.add(LatLng(center.latitude + (-degLat), center.longitude + (-degLat) / cos(Math.toRadians(center.latitude))))
        points.add(LatLng(center.latitude + (-degLat), center.longitude + degLat / cos(Math.toRadians(center.latitude))))
        points.add(LatLng(center.latitude + degLat, center.longitude + (-degLat) / cos(Math.toRadians(center.latitude))))

        return points
    }

    /**
     * Returns null only when there is no position; a missing accuracy gives a circle of zero
     * radius.
     */
    private fun buildCircleOptions(latLng: LatLng?, radius: Double?): CircleOptions? {
        if (latLng == null) return null
        return CircleOptions()
            .center(latLng)
            .radius(radius ?: 0.0)
            .strokeWidth(0f)
            .fillColor(0x22FF7070)
    }

    /**
     * Renders the map_pin_label layout with the title into a bitmap for the marker icon. The
     * generator's background is cleared so that only the layout shows.
     */
    private fun makeLabelIcon(title: String): Bitmap {
        val iconGen = IconGenerator(context)
        val content = LayoutInflater.from(context).inflate(R.layout.map_pin_label, null)
        content.findViewById<TextView>(R.id.label).text = title
        iconGen.setContentView(content)
        iconGen.setBackground(null)
        return iconGen.makeIcon()
    }

    private fun storePins(map: GoogleMap, pinList: List<LatLng>) {
        googleMap = map
        pins = pinList
        drawPendingPins()
    }

    private fun updateLocationViews() {
        // also returns its receiver, so the elvis branch runs only when the location is null or
        // hasLocation is false. In that case the row is hidden together with the shared footer.
        clockInLocation?.takeIf { it.hasLocation }?.also {
            binding.clockInView.showLocation(it, true)
        } ?: let {
            binding.clockInView.isVisible = false
            binding.footerView.isGone = true
        }

        clockOutLocation?.takeIf { it.hasLocation }?.also {
            binding.clockOutView.showLocation(it, false)
        } ?: let {
            binding.clockOutView.isGone = true
            binding.footerView.isGone = true
        }
    }

    private fun fitCamera(map: GoogleMap?, pinList: List<LatLng>) {
        // With one point the camera centres on it at zoom 18; with several it fits their bounding
        // box with 100 px of padding; with an empty list the camera does not move.
        if (pinList.size == 1) {
            val cameraPosition = CameraPosition.Builder()
                    .target(pinList.last())
                    .zoom(18f)
                    .build()
            map?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } else if (pinList.isNotEmpty()) {
            val boundsBuilder = LatLngBounds.Builder()
            for (pin in pinList) {
                boundsBuilder.include(pin)
            }
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100))
        }
    }

    /**
     * Collects each marker position plus its accuracy-ring corners, so the camera bounds later
     * enclose the shaded circles and not just the markers.
     */
    private fun setUpMap(map: GoogleMap) {
        val pinLocations = mutableListOf<LatLng>()

        val clockInLatitude = clockInLocation?.latitude
        val clockInLongitude = clockInLocation?.longitude
        val clockInPin = if (clockInLatitude != null && clockInLongitude != null) {
            LatLng(clockInLatitude, clockInLongitude)
        } else null

        val clockOutLatitude = clockOutLocation?.latitude
        val clockOutLongitude = clockOutLocation?.longitude
        val clockOutPin = if (clockOutLatitude != null && clockOutLongitude != null) {
            LatLng(clockOutLatitude, clockOutLongitude)
        } else null

        if (clockInPin != null && clockOutPin != null) {
            // Location.distanceBetween writes the distance in metres into distance[0].
            val distance = FloatArray(1)
            Location.distanceBetween(
                    clockInPin.latitude,
                    clockInPin.longitude,
                    clockOutPin.latitude,
                    clockOutPin.longitude,
                    distance
            )

            // Both locations are close together: show a single combined pin.
            if (distance.first() < distanceThresholdMeters) {
                // This branch uses only the clock-in position and accuracy. For example, points 30
                // m apart get a single marker and circle at the clock-in spot, and the method
                // returns before the separate pins below are drawn.
                buildCircleOptions(clockInPin, clockInLocation?.accuracy)?.let {
                    map.addCircle(it)
                    pinLocations.addAll(buildAccuracyRing(clockInPin, clockInLocation?.accuracy ?: 0.0))
                }

                map.addMarker(
                    MarkerOptions().apply {
                        icon(BitmapDescriptorFactory.fromBitmap(makeLabelIcon("Clock In/Clock Out Location")))
                        position(clockInPin)
                    }
                )
                pinLocations.add(clockInPin)

                pinLocations.addAll(buildAccuracyRing(clockInPin, clockInLocation?.accuracy ?: 0.0))
                storePins(map, pinLocations)
                return
            }
        }

        // Otherwise each location with both coordinates gets its own circle, ring points and
        // labelled marker, while a location missing either coordinate gets no pin.
        clockInPin?.also {
            pinLocations.add(it)
            buildCircleOptions(it, clockInLocation?.accuracy)?.also { circleOptions ->
                map.addCircle(circleOptions)
                pinLocations.addAll(buildAccuracyRing(it, clockInLocation?.accuracy ?: 0.0))
            }
            map.addMarker(
                MarkerOptions().apply {
                    icon(BitmapDescriptorFactory.fromBitmap(makeLabelIcon("Clock In Location")))
                    position(it)
                }
            )
        }

        clockOutPin?.also {
            pinLocations.add(it)
            buildCircleOptions(it, clockOutLocation?.accuracy)?.also { circleOptions ->
                map.addCircle(circleOptions)
                pinLocations.addAll(buildAccuracyRing(it, clockOutLocation?.accuracy ?: 0.0))
            }
            map.addMarker(
                MarkerOptions().apply {
                    icon(BitmapDescriptorFactory.fromBitmap(makeLabelIcon("Clock Out Location")))
                    position(it)
                }
            )
        }

        // Stores the collected points; the camera moves now if layout has already happened, or
        // else on the first layout pass.
        storePins(map, pinLocations)
    }

    /**
     * Updates only the text rows; the map picks up these locations only if the map is not ready
     * yet.
     */
    fun setLocations(clockInLocation: DorriLorLocation?, clockOutLocation: DorriLorLocation?) {
        this.clockInLocation = clockInLocation
        this.clockOutLocation = clockOutLocation
        updateLocationViews()
    }

    override fun onMapReady(map: GoogleMap) {
        setUpMap(map)
    }
}
