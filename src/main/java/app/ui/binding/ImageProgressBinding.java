/*
 * Binds a RelativeLayout root with an image view and a progress bar, both found by resource id.
 * bind checks the image first and then the progress bar. It throws a NullPointerException naming
 * the first one missing, and getRoot returns the root passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class ImageProgressBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final VectorImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    private ImageProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull VectorImageView imageView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a RelativeLayout. That cast is checked only after both children are found.
     */
    @NonNull
    public static ImageProgressBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131363984;
            VectorImageView imageView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131363985;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Both references are non-null here, so the constructor's @NonNull contract holds.
            return new ImageProgressBinding((RelativeLayout) rootView, imageView, progressBar);
        }
        // id holds the image's id if the image lookup failed, and the progress bar's id otherwise.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
