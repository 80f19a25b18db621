/*
 * Abstract data-binding base that exposes a label TextView and a value TextView. Both static
 * factories inflate the clock_location_view layout through ViewDataBinding.inflateInternal and
 * return the result as this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.R;

public abstract class TextPairBinding2 extends ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.TextView labelView;
    @NonNull
    public final android.widget.TextView valueView;

    // initializer
    protected TextPairBinding2(Object bindingComponent, View rootView, int localFieldCount, android.widget.TextView labelView, android.widget.TextView valueView ) {
        super( bindingComponent, rootView, localFieldCount );

        this.labelView = labelView;
        this.valueView = valueView;
    }


    @NonNull
    public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attach) {
        // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has
        // been set.
        return inflateWithComponent( inflater, parent, attach, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    @NonNull
    public static TextPairBinding2 inflateWithComponent(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attach, @Nullable Object factory) {
        // attach and parent are passed through unchanged to the inflation, so it decides whether
        // the new view is added to parent.
        return ViewDataBinding.inflateInternal( inflater, R.layout.clock_location_view, parent, attach, factory );
    }


}
