// Stand-in for com.giphy.sdk.ui.views.dialogview.GiphyDialogView (Giphy UI SDK, not served by the
// registry): a search field over a scrolling row of results; tapping one reports it to the listener.
// The search goes through giphy.GiphyCore's client (the stand-in API's GIFs when the app uses one).
package com.giphy.sdk.ui.views.dialogview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.GPHSettings;
import com.giphy.sdk.ui.views.GPHMediaView;

public class GiphyDialogView extends LinearLayout {
    public interface Listener {
        void onGifSelected(Media media, String searchTerm, GPHContentType selectedContentType);

        void onDismissed(GPHContentType selectedContentType);

        void onClosed();

        void didSearchTerm(String term);
    }

    private final EditText search;
    private final LinearLayout results;
    private GPHSettings settings = new GPHSettings();
    private Listener listener;

    public GiphyDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        search = new EditText(context);
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setHint("Search GIPHY");
        search.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        // Like the SDK's dialog, it searches as the term is typed.
        search.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (s.toString().trim().length() > 0) search(s.toString());
            }
        });
        addView(search);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        results = new LinearLayout(context);
        scroll.addView(results);
        addView(scroll);
    }

    public void setup(GPHSettings settings) {
        this.settings = settings;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void search(String term) {
        if (listener != null) {
            listener.didSearchTerm(term);
        }
        Handler main = new Handler(Looper.getMainLooper());
        // This stub searches only GIFs, 25 from the first offset, whatever content types the
        // settings name, and uses only the rating from the settings; the SDK's dialog offers the
        // content types that the settings list.
        giphy.GiphyCore.client().search(term, MediaType.gif, 25, 0, settings.getRating(), null,
            (response, error) -> main.post(() -> {
                results.removeAllViews();
                if (response == null || response.getData() == null) {
                    return;
                }
                int size = (int) (120 * getResources().getDisplayMetrics().density);
                for (Media media : response.getData()) {
                    GPHMediaView view = new GPHMediaView(getContext());
                    view.setLayoutParams(new LayoutParams(size, size));
                    view.setMedia(media);
                    view.setOnClickListener(clicked -> {
                        if (listener != null) {
                            listener.onGifSelected(media, term, GPHContentType.gif);
                        }
                    });
                    results.addView(view);
                }
            }));
    }
}
