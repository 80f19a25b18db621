/*
 * Wraps the clock location layout. bind looks up eight required child views under a given root and
 * exposes them as public final fields, throwing if any one is absent. inflate adds the layout
 * straight into parent and then binds from parent, so the parent becomes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.esignature.R;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.features.timeTracking.location.ClockLocationView;
import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.google.android.gms.maps.MapView;

public final class ClockLocationBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClockLocationView clockInView;

  @NonNull
  public final ClockLocationView clockOutView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final View panelView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final BambooSeparator separator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View footerView;

  private ClockLocationBinding(@NonNull View rootView, @NonNull BambooSeparator separator,
      @NonNull LinearLayout layout, @NonNull ClockLocationView clockInView,
      @NonNull ClockLocationView clockOutView, @NonNull View panelView,
      @NonNull TextView statusText, @NonNull MapView mapView, @NonNull View footerView) {
    this.rootView = rootView;
    this.separator = separator;
    this.layout = layout;
    this.clockInView = clockInView;
    this.clockOutView = clockOutView;
    this.panelView = panelView;
    this.statusText = statusText;
    this.mapView = mapView;
    this.footerView = footerView;
  }

  @NonNull
  public static ClockLocationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws with the message "parent" before anything is inflated, even though
    // the parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent. Lookups then run from parent, so
    // rootView is the parent and not the inflated layout.
    inflater.inflate(R.layout.clock_location, parent);
    return bind(parent);
  }

  @NonNull
  public static ClockLocationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID about to be looked up, so a break reports the first missing view in
    // check order: bottomPadding, clockLayout, clockIn, clockOut, clockLocationPanelID,
    // clockLocationStatusMsg, mapView, view.
    missingId: {
      id = R.id.bottomPadding;
      // The separator field comes from R.id.bottomPadding, and footerView further down comes from
      // R.id.view.
      BambooSeparator separator = (BambooSeparator) ViewBindings.findChildViewById(rootView, R.id.bottomPadding);
      if (separator == null) {
        break missingId;
      }

      id = R.id.clockLayout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.clockLayout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.clockIn;
      ClockLocationView clockInView = (ClockLocationView) ViewBindings.findChildViewById(rootView, R.id.clockIn);
      if (clockInView == null) {
        break missingId;
      }

      id = R.id.clockOut;
      ClockLocationView clockOutView = (ClockLocationView) ViewBindings.findChildViewById(rootView, R.id.clockOut);
      if (clockOutView == null) {
        break missingId;
      }

      id = R.id.clockLocationPanelID;
      View panelView = ViewBindings.findChildViewById(rootView, R.id.clockLocationPanelID);
      if (panelView == null) {
        break missingId;
      }

      id = R.id.clockLocationStatusMsg;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.clockLocationStatusMsg);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.view;
      View footerView = ViewBindings.findChildViewById(rootView, R.id.view);
      if (footerView == null) {
        break missingId;
      }

      return new ClockLocationBinding(rootView, separator, layout, clockInView, clockOutView,
          panelView, statusText, mapView, footerView);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
