/*
 * Binds a FrameLayout root that holds one EditText, and offers inflate overloads that build the
 * layout and bind it in one call.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syrero.bamboodata.LayoutIds2;
import com.syrero.bamboodata.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class EditTextBinding {

    private final FrameLayout rootView;

    public final EditText input;

    private EditTextBinding(FrameLayout rootView, EditText input) {
        this.rootView = rootView;
        this.input = input;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the ID when the EditText is absent, and
     * ClassCastException when the root is not a FrameLayout.
     */
    public static EditTextBinding bind(View view) {
        int id = ViewIds.editInput;
        EditText input = (EditText) ViewBindings.findChildViewById(view, id);
        if (input == null) {
            throw missingId(view, id);
        }
        return new EditTextBinding((FrameLayout) view, input);
    }

     /**
      * Passes a null parent, so the inflated root gets no layout parameters from a parent and is
      * never attached.
      */
     public static EditTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
     }

     /**
      * Inflates with attach false and calls addView itself when attachToRoot is true, so bind
      * receives the inflated root and not the parent. A null root with attachToRoot true throws
      * NullPointerException at addView.
      */
     public static EditTextBinding inflate(LayoutInflater inflater,
    ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds2.editText, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
     }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
