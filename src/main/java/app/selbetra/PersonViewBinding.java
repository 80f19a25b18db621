/*
 * Holds a person_view root and a nullable Person. setPerson stores the model and pushes its
 * display name and job title into two TextViews. getPerson returns whatever was last stored.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.android.models.Person;

/**
 * View binding for layout person_view: a person row showing the person's name and job title.
 */
public final class PersonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null until setPerson is called, and null again after setPerson(null).
   */
  @Nullable
  private Person person;

  private PersonViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public void setPerson(@Nullable Person person) {
    // Both TextViews are looked up on every call rather than cached. A null person sets both texts
    // to null, which a TextView shows as empty.
    this.person = person;
    ((android.widget.TextView) rootView.findViewById(R.id.person_view_name)).setText(person != null ? person.getDisplayName() : null);
    ((android.widget.TextView) rootView.findViewById(R.id.person_view_title)).setText(person != null ? person.getJobTitle() : null);
  }

  @Nullable
  public Person getPerson() {
    return person;
  }

  @NonNull
  public static PersonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PersonViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonViewBinding bind(@NonNull View rootView) {
    // No child views are checked here, so a layout lacking person_view_name or person_view_title
    // goes unnoticed until setPerson runs.
    return new PersonViewBinding(rootView);
  }
}
