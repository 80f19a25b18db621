// Stand-in for the Giphy SDK's GiphyCore (its UI SDK is not served by the registry): looks a GIF up
// by id through the served core client, with the key given to Giphy.configure. Giphy's servers
// can't be reached from here: when the app is pointed at a stand-in API (the system property
// bamboo.api.url, see ApiUrlOverride), the core client asks that server's /giphy/ routes instead.
package giphy;

import android.net.Uri;

import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.giphy.sdk.core.network.engine.DefaultNetworkSession;
import com.giphy.sdk.core.network.engine.NetworkSession;
import com.giphy.sdk.core.network.response.MediaResponse;
import com.giphy.sdk.ui.Giphy;

import java.util.concurrent.Future;

public final class GiphyCore {
    private GiphyCore() {
    }

    public static Future gifById(String gifId, CompletionHandler<MediaResponse> completionHandler) {
        return client().gifById(gifId, completionHandler);
    }

    /** The core client the GIF views use: Giphy's own server, or the stand-in API's /giphy/. */
    public static GPHApiClient client() {
        String standIn = System.getProperty("bamboo.api.url");
        if (standIn == null || standIn.isBlank()) return new GPHApiClient(Giphy.getApiKey());
        Uri server = Uri.parse(standIn).buildUpon().appendEncodedPath("giphy").build();
        DefaultNetworkSession network = new DefaultNetworkSession();
        NetworkSession toStandIn = new NetworkSession() {
            @Override
            public <T extends com.giphy.sdk.core.network.response.GenericResponse> com.giphy.sdk.core.threading.ApiTask<T> queryStringConnection(
                    Uri serverUrl, String path, String method, Class<T> responseClass,
                    java.util.Map<String, String> queryStrings, java.util.Map<String, String> headers) {
                return network.queryStringConnection(server, path, method, responseClass, queryStrings, headers);
            }
        };
        return new GPHApiClient(Giphy.getApiKey(), toStandIn);
    }
}
