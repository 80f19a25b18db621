package app.ui.holders2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.syrero.bamboodata.controllers.CompanyController;

/**
 * Binding adapters for the ring around a round icon: the ring's stroke width and the inset that
 * keeps the image inside the ring. The other image adapters are in ViewBindings.
 */
public final class ImageBindingAdapters {

    private ImageBindingAdapters() {}

    /**
     * Draws a circular ring of borderWidth pixels behind the image, in the image's tint colour, or
     * the company colour when the image has no tint. A width of 0 leaves an empty ring.
     */
    public static void setBorderWidth(ImageView view, float borderWidth) {
        ColorStateList tint = ImageViewCompat.getImageTintList(view);
        int color = tint != null ? tint.getDefaultColor() : CompanyController.INSTANCE.getCompanyColor();
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(Math.round(borderWidth), color);
        view.setBackground(ring);
    }

    /**
     * Insets the image by offset pixels on every side, so that it sits inside a ring of that width.
     */
    public static void setBorderOffset(ImageView view, float offset) {
        int inset = Math.round(offset);
        view.setPadding(inset, inset, inset, inset);
    }
}
