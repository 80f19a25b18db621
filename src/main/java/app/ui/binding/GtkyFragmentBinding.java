/*
 * Binds the get-to-know-you screen: a FrameLayout root and one LinearLayout form inside it,
 * exposed as typed fields. Only the three-argument inflate exists, and it ends in bind, which
 * throws NullPointerException naming the form's id if the form is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

/**
 * View binding of layout/fragment_get_to_know_you.xml.
 */
public final class GtkyFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, set from the same argument, so root and getRoot() are identical.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout formLayout;

    private GtkyFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout formLayout) {
        this.rootView = rootView;
        this.root = rootView;
        this.formLayout = formLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GtkyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_get_to_know_you, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GtkyFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.gtky_form_layout;
            // Uses View.findViewById, which also matches rootView itself and searches its whole
            // tree. The sibling bindings instead use ViewBindings.findChildViewById, which looks
            // only below rootView's children.
            LinearLayout formLayout = rootView.findViewById(id);
            if (formLayout == null) {
                break missingId;
            }
            // Fails with ClassCastException if the layout root is not a FrameLayout.
            return new GtkyFragmentBinding((FrameLayout) rootView, formLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
