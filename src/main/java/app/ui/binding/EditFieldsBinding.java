/*
 * Declares the data-binding contract for an edit form: seven field views exposed as final fields,
 * plus a nullable showDrilldown flag. Callers get an instance from inflate, which hands inflation
 * to the data-binding runtime. A concrete subclass passes the already resolved views to the
 * constructor and implements setShowDrilldown to react to the flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.features.employee.tables.editing.views.EditDrilldownFieldView;
import com.syrero.bamboo.features.employee.tables.editing.views.EditSingleLineTextView;

public abstract class EditFieldsBinding extends ViewDataBinding {

  @NonNull
  public final EditSingleLineTextView departmentField;

  @NonNull
  public final EditDrilldownFieldView divisionField;

  @NonNull
  public final EditDrilldownFieldView emailField;

  @NonNull
  public final EditSingleLineTextView firstNameField;

  @NonNull
  public final EditSingleLineTextView jobTitleField;

  @NonNull
  public final EditSingleLineTextView locationField;

  @NonNull
  public final EditSingleLineTextView phoneField;

  /**
   * Last value given to setShowDrilldown; it stays null until the setter first runs.
   */
  protected Boolean showDrilldown;

  protected EditFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditSingleLineTextView departmentField, EditDrilldownFieldView divisionField,
      EditDrilldownFieldView emailField, EditSingleLineTextView firstNameField,
      EditSingleLineTextView jobTitleField, EditSingleLineTextView locationField,
      EditSingleLineTextView phoneField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.departmentField = departmentField;
    this.divisionField = divisionField;
    this.emailField = emailField;
    this.firstNameField = firstNameField;
    this.jobTitleField = jobTitleField;
    this.locationField = locationField;
    this.phoneField = phoneField;
  }

  @NonNull
  public static EditFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates the layout and creates the matching concrete binding; the cast assumes
    // that binding extends this class.
    return (EditFieldsBinding)ViewDataBinding.inflateInternal(inflater, 2131558556, root, attachToRoot, component);
  }

  public abstract void setShowDrilldown(@Nullable Boolean showDrilldown);
}
