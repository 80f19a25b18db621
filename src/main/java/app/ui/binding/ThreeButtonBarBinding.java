/*
 * Binds a LinearLayout to three child Buttons found by id. bind looks them up in order and throws
 * with the resource name of the first one missing. The root itself serves as both rootView and
 * barLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class ThreeButtonBarBinding {
    private final LinearLayout rootView;

    public final LinearLayout barLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;

    private ThreeButtonBarBinding(LinearLayout rootView, LinearLayout barLayout, Button firstButton,
                                  Button secondButton, Button thirdButton) {
        this.rootView = rootView;
        this.barLayout = barLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    public static ThreeButtonBarBinding bind(View view) {
        int id;

        // Cast up front, so a root that is not a LinearLayout fails with a ClassCastException
        // before any child lookup.
        LinearLayout root = (LinearLayout) view;
        missingId: {
            id = 2131362490;

            Button firstButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (firstButton == null) {
                break missingId;
            }

            id = 2131362565;

            Button secondButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (secondButton == null) {
                break missingId;
            }

            id = 2131362642;

            Button thirdButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

            if (thirdButton == null) {
                break missingId;
            }

            // The same root object fills both the private rootView and the public barLayout.
            return new ThreeButtonBarBinding(root, root, firstButton, secondButton, thirdButton);
        }
        // Reached only via break, with id naming the Button that was not found.
        String resourceName = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
