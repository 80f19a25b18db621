/*
 * Gives typed access to one employee row: a LinearLayout root with an avatar image, text views for
 * name, job title and status, and a separator view. inflate builds the row from its layout and
 * passes it to bind, and bind can also be called on a row view that already exists. bind resolves
 * the five children in a fixed order and either returns a complete binding or throws, so a built
 * binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/employee_item.xml (hiring).
 */
public final class EmployeeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView jobTitleText;

    @NonNull
    public final TextView statusText;

    /**
     * Declared as plain View, so whatever view class carries this id is accepted.
     */
    @NonNull
    public final View separator;

    private EmployeeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull TextView jobTitleText, @NonNull TextView statusText, @NonNull View separator) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.jobTitleText = jobTitleText;
        this.statusText = statusText;
        this.separator = separator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmployeeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root keeps no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmployeeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.employee_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmployeeItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run avatar, name, job title, status, separator, and the first null ends the
        // chain. If the status text is missing, id holds R.id.employee_item_status_text at the
        // throw and the separator is never searched.
        missingId: {
            id = R.id.employee_item_avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.employee_item_name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.employee_item_job_title_text;
            TextView jobTitleText = ViewBindings.findChildViewById(rootView, id);
            if (jobTitleText == null) {
                break missingId;
            }

            id = R.id.employee_item_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.employee_item_separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // The cast assumes the row root is a LinearLayout; another root class raises
            // ClassCastException.
            return new EmployeeItemBinding((LinearLayout) rootView, avatarImage, nameText, jobTitleText, statusText, separator);
        }
        // getResourceName yields the id's package:type/entry name. An id unknown to these
        // resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
