// Stand-in for the Giphy SDK's GiphyCore (its UI SDK is not served by the registry): looks a GIF up
// by id through the served core client, with the key given to Giphy.configure.
package giphy;

import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.giphy.sdk.core.network.response.MediaResponse;
import com.giphy.sdk.ui.Giphy;

import java.util.concurrent.Future;

public final class GiphyCore {
    private GiphyCore() {
    }

    public static Future gifById(String gifId, CompletionHandler<MediaResponse> completionHandler) {
        return new GPHApiClient(Giphy.getApiKey()).gifById(gifId, completionHandler);
    }
}
