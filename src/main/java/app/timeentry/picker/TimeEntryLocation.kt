/*
 * Shows where a time entry was clocked in and, if given, clocked out. It has a header with
 * read-only address fields above a Google Map. TimeEntryLocation turns the two locations into a
 * list of labelled pins. MapsView draws a marker and a small circle for each pin. It fits the
 * camera to all pins with pinBounds, and pinIcon renders each pin label into a bitmap.
 */
package app.timeentry.picker

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.view.LayoutInflater
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bamboo.compose.inputs.BambooEditText
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeTracking.DorriLorLocation
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.google.maps.android.ui.IconGenerator
import theme2.Dimens
import theme2.LocalColors

@Composable
fun TimeEntryLocation(
    clockInLocation: DorriLorLocation,
    clockOutLocation: DorriLorLocation? = null,
) {

    // Holds each pin's position and label text. It is rebuilt on every recomposition and then
    // handed to MapsView.
    val pinsWithContent = arrayListOf<Pair<LatLng, String>>()

    // A LatLng is made only when both latitude and longitude are non-null. Otherwise the value is
    // null and that location gets no pin.
    val clockInLatLng = clockInLocation.latitude?.let { lat ->
        clockInLocation.longitude?.let { lng -> LatLng(lat, lng) }
    }
    val clockOutLatLng = clockOutLocation?.latitude?.let { lat ->
        clockOutLocation.longitude?.let { lng -> LatLng(lat, lng) }
    }

    // Add Google Map Pin Markers
    if ((clockInLatLng != null) && (clockOutLatLng != null)) {
        // distanceBetween writes the distance in metres into results[0], so the array needs at
        // least one slot.
        var results = FloatArray(1)
        Location.distanceBetween(
            clockInLatLng.latitude, clockInLatLng.longitude,
            clockOutLatLng.latitude, clockOutLatLng.longitude,
            results
        )

        // Clock-in and clock-out points closer than 50 metres merge into one pin at the clock-in
        // position. For example, 30 m gives a single company pin, while 120 m gives separate
        // clock-out and clock-in pins.
        if (results[0] < 50f) {
            // Display company pin When User clocks in and out in the same location
            pinsWithContent.add(Pair(clockInLatLng, stringResource(R.string.time_track_company)))
        } else {
            pinsWithContent.add(Pair(clockOutLatLng, stringResource(R.string.time_track_clock_out)))
            pinsWithContent.add(Pair(clockInLatLng, stringResource(R.string.time_track_clock_in)))
        }
    } else {
        // When clock-in coordinates are missing, this branch adds nothing, even if clock-out
        // coordinates exist, so the map shows no pins.
        clockInLatLng?.let { pair ->
            pinsWithContent.add(Pair(pair, stringResource(R.string.time_track_clock_in)))
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Header(
            title = clockInLocation.address ?: "",
            clockOutTitle = clockOutLocation?.address ?: ""
        )
        // MapsView gets an empty list when no coordinates could be read.
        MapsView(pinsWithContent)
    }
}

@Composable
private fun ClockLocation(
    modifier: Modifier,
    label: String,
    value: String,
) {
    // A no-op onValueChange together with enabled = false makes the field display-only.
    BambooEditText(modifier, value, onValueChange = {}, label = label, singleLine = false, enabled = false)
}

@Composable
private fun Header(title: String, clockOutTitle: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.background),
        horizontalArrangement = Arrangement.spacedBy(Dimens.headerSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Clock in Location Header
        ClockLocation(
            modifier = Modifier.weight(.5f),
            label = stringResource(R.string.time_entry_clock_in_location),
            value = title
        )

        // The clock-out field appears only for a non-blank address. The clock-in field is then the
        // only weighted child, so it takes the whole row width.
        if (!clockOutTitle.isBlank()) {
            // Clock Out Location Header
            ClockLocation(
                modifier = Modifier.weight(.5f),
                label = stringResource(R.string.time_entry_clock_out_location),
                value = clockOutTitle
            )
        }
    }
}

@Composable
private fun MapsView(pinsWithContent: List<Pair<LatLng, String>>) {
    // Camera state starts with no position. It is moved only by the size callback below.
    val cameraPositionState = rememberCameraPositionState {}
    GoogleMap(
        modifier = Modifier
            .height(361.dp)
            .fillMaxSize()
            .onSizeChanged {
                // Bounds can only be built from at least one pin
                if (pinsWithContent.isNotEmpty()) {
                    // The bounds update is applied once the map has a measured size, because
                    // fitting bounds with padding depends on the view's dimensions. It runs again
                    // on every size change.
                    cameraPositionState.move(pinBounds(pinsWithContent))
                }
            },
        cameraPositionState = cameraPositionState
    ) {
        pinsWithContent.forEach { pin ->
            Marker(
                state = rememberMarkerState(position = pin.first),
                icon = BitmapDescriptorFactory.fromBitmap(pinIcon(title = pin.second, context = LocalContext.current))
            )
            // Each circle has a 5 metre radius around the pin, with no outline.
            Circle(
                center = pin.first,
                radius = 5.0,
                fillColor = Color(0x22FF7070),
                strokeWidth = 0f
            )
        }
    }
}

private fun pinBounds(pinList: List<Pair<LatLng, String>>): CameraUpdate {
    val builder = LatLngBounds.Builder()
    for (pin in pinList) {
        builder.include(pin.first)
    }
    // The 100 is padding in pixels between the included pins and the map edges.
    return CameraUpdateFactory.newLatLngBounds(builder.build(), 100)
}

/**
 * IconGenerator draws the inflated layout into a bitmap. The map_pin_title text view in that
 * layout must exist, or findViewById returns null and setting text fails.
 */
private fun pinIcon(title: String, context: Context): Bitmap {
    val iconGenerator = IconGenerator(context)
    val view = LayoutInflater.from(context).inflate(R.layout.map_pin_marker, null)
    view.findViewById<TextView>(R.id.map_pin_title).text = title
    iconGenerator.setContentView(view)
    // No background behind the inflated layout
    iconGenerator.setBackground(null)
    return iconGenerator.makeIcon()
}
