/*
 * Pairs a FrameLayout root with its EditText child, found by the ID input.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.syrero.bamboo.R;

final public class SearchInputBinding {
    @NonNull
    private final FrameLayout frameLayout;
    
    @NonNull
    public final EditText input;
    
    private SearchInputBinding(@NonNull FrameLayout frameLayout, @NonNull EditText input) {
        this.frameLayout = frameLayout;
        this.input = input;
    }
    
    @NonNull
    public static SearchInputBinding bind(@NonNull View rootView) {
        int id = R.id.input;
        EditText input = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        // If the input view is not found, bind throws a NullPointerException carrying the ID's
        // resource name and returns no binding.
        if (input == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        

        // The root must be a FrameLayout. Any other type throws ClassCastException here, after the
        // child lookup has succeeded.
        return new SearchInputBinding((FrameLayout) rootView, input);
    }
}
