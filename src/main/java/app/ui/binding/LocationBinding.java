/*
 * Declares the data-binding contract for a location screen: nine child views exposed as fields,
 * plus a DorriLorViewModel variable. bind attaches to a view that is already inflated, using the
 * default component unless one is given. A concrete subclass implements setLocation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dorrilor.DorriLorViewModel;

import com.syrero.bamboo.features.timeTracking.location.LocationView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class LocationBinding extends ViewDataBinding {

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LocationView locationView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final VectorImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView secondaryText;

  /**
   * Model last passed to setLocation; it stays null until the subclass setter stores one.
   */
  protected DorriLorViewModel location;

  /**
   * Stores the views a subclass resolved; no lookups or checks happen here.
   */
  protected LocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocationView locationView, EditText searchInput, TextView emptyText,
      VectorImageView searchIcon, Group contentGroup, TextView primaryText, TextView secondaryText,
      TextView hintText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationView = locationView;
    this.searchInput = searchInput;
    this.emptyText = emptyText;
    this.searchIcon = searchIcon;
    this.contentGroup = contentGroup;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.hintText = hintText;
    this.errorText = errorText;
  }

  @NonNull
  public static LocationBinding bind(@NonNull View view) {
    // Supplies DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime finds the binding registered for the view's layout and creates it; the cast
    // assumes that binding extends this class.
    return (LocationBinding)ViewDataBinding.bind(component, view, 2131558958);
  }

  public abstract void setLocation(@Nullable DorriLorViewModel location);
}
