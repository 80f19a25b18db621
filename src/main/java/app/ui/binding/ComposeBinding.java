/*
 * Binds a layout whose root is a LinearLayout holding one ComposeView, giving typed access to that
 * view. inflate builds the view tree and hands it to bind. bind looks up the child and throws a
 * NullPointerException naming the missing resource if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrero.bamboo.R;

public final class ComposeBinding {
    // fields
    @NonNull
    private final LinearLayout rootView;

    // views
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;



    // initializer
    private ComposeBinding(LinearLayout rootView, androidx.compose.ui.platform.ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @NonNull
    public static ComposeBinding bind(@NonNull View rootView) {
        // views
        int id = R.id.compose_holder;
        // The lookup searches the children of rootView, so a null result means the layout has no
        // compose_holder view below the root.
        androidx.compose.ui.platform.ComposeView composeView = (androidx.compose.ui.platform.ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        else {
            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ComposeBinding((LinearLayout) rootView, composeView);
        }
    }

    @NonNull
    public static ComposeBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attach) {
        int id = R.layout.compose_binding;
        // Inflating with attachToRoot false returns the layout root rather than the parent, and
        // attaching is then done by hand, so parent must be non-null whenever attach is true.
        final View child = inflater.inflate(id, parent, false);
        if (attach) {
            parent.addView(child);
        }

        return bind(child);
    }


}
