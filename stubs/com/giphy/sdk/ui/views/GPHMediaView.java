// Stand-in for com.giphy.sdk.ui.views.GPHMediaView (Giphy UI SDK, not served by the registry): an
// image view that shows a GIF given as Media or looked up by id.
package com.giphy.sdk.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.giphy.sdk.core.models.Media;

import giphy.GiphyCore;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class GPHMediaView extends AppCompatImageView {
    private Media media;

    public GPHMediaView(Context context) {
        super(context);
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
        // Named by its title for accessibility, as the SDK's GIF views are.
        setContentDescription(media != null ? media.getTitle() : null);
        if (media != null && media.getImages() != null && media.getImages().getFixedWidth() != null) {
            Glide.with(this).asGif().load(media.getImages().getFixedWidth().getGifUrl()).into(this);
        } else {
            setImageDrawable(null);
        }
    }

    public void setMediaWithId(String id, Function2<? super Media, ? super Throwable, Unit> onCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        GiphyCore.gifById(id, (response, error) -> main.post(() -> {
            Media found = response != null ? response.getData() : null;
            if (found != null) {
                setMedia(found);
            }
            if (onCallback != null) {
                onCallback.invoke(found, error);
            }
        }));
    }
}
