/*
 * Wraps an inflated layout with a RelativeLayout root that holds a zoom layout, a content frame
 * and an image view, and exposes the three as fields. bind resolves them by id and builds the
 * binding through the private constructor only when all three are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.otaliastudios.zoom.ZoomLayout;

import androidx.viewbinding.ViewBindings;

public final class ZoomImageBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ZoomLayout zoomLayout;

    private ZoomImageBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame,
                             @NonNull AppCompatImageView imageView, @NonNull ZoomLayout zoomLayout) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.imageView = imageView;
        this.zoomLayout = zoomLayout;
    }

    /**
     * Lookups run frame, then image, then zoom layout. The first one missing ends the labelled
     * block and is reported by resource name in a NullPointerException.
     */
    @NonNull
    public static ZoomImageBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = 2131363452;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = 2131363453;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131364185;
            ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout throws ClassCastException for any other root
            // type.
            return new ZoomImageBinding((RelativeLayout) rootView, contentFrame, imageView, zoomLayout);
        }
        // getResourceName itself throws Resources.NotFoundException for an id these resources do
        // not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
