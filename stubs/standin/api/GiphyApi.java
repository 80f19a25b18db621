/*
 * Stand-in for Giphy's web API (api.giphy.com), which can't be reached from here: the GIF search
 * and the look-up of one GIF by id that the GIF picker and the comment composer make through the
 * served core client (GPHApiClient: v1/gifs/search?q=&limit=&offset=, v1/gifs/{id}). The Giphy
 * stand-ins (stubs/giphy/GiphyCore) send them to /giphy/ on this server. The GIFs come from the
 * "gifs" section of seed.json; their pictures are a one-pixel GIF given inline.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;

final class GiphyApi {
    /** A one-pixel GIF: what each seeded GIF shows. */
    private static final String PIXEL = "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

    private final JsonArray gifs;

    GiphyApi() {
        this(seedSection());
    }

    GiphyApi(JsonArray gifs) {
        this.gifs = gifs;
    }

    private static JsonArray seedSection() {
        try (InputStream in = GiphyApi.class.getResourceAsStream("/standin/api/seed.json")) {
            if (in == null) return new JsonArray();
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return seed.has("gifs") ? seed.getAsJsonArray("gifs") : new JsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("seed resource /standin/api/seed.json unreadable", e);
        }
    }

    /** Giphy's paths, under /giphy/ (the company URL's first segment). */
    void register(Router r) {
        r.open("GET", Base.COMPANY, "v1/gifs/search", this::search);
        r.open("GET", Base.COMPANY, "v1/gifs/{gifId}", this::byId);
    }

    /** A seeded GIF as Giphy's Media JSON. */
    private static JsonObject media(JsonObject gif) {
        String id = State.str(gif, "id", "");
        JsonObject image = new JsonObject();
        image.addProperty("url", PIXEL);
        image.addProperty("width", "200");
        image.addProperty("height", "200");
        JsonObject images = new JsonObject();
        images.add("fixed_width", image);
        images.add("original", image.deepCopy());
        JsonObject out = new JsonObject();
        out.addProperty("type", "gif");
        out.addProperty("id", id);
        out.addProperty("title", State.str(gif, "title", id));
        out.addProperty("url", "https://giphy.com/gifs/" + id);
        out.addProperty("rating", "g");
        out.add("images", images);
        return out;
    }

    private static JsonObject meta(int status, String msg) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        meta.addProperty("msg", msg);
        meta.addProperty("response_id", "standin");
        return meta;
    }

    /** The GIFs whose title or tags hold every word of q (any GIF for a blank q), from offset. */
    private Reply search(Call c) {
        String[] words = String.valueOf(c.query("q") == null ? "" : c.query("q")).toLowerCase(Locale.ROOT).trim().split("\\s+");
        int limit = intOr(c.query("limit"), 25);
        int offset = intOr(c.query("offset"), 0);
        JsonArray found = new JsonArray();
        for (JsonElement e : gifs) {
            JsonObject gif = e.getAsJsonObject();
            String text = (State.str(gif, "title", "") + " " + (gif.has("tags") ? gif.get("tags").toString() : "")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(media(gif));
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < Math.min(found.size(), Math.max(offset, 0) + Math.max(limit, 0)); i++) page.add(found.get(i));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", found.size());
        pagination.addProperty("count", page.size());
        pagination.addProperty("offset", offset);
        JsonObject out = new JsonObject();
        out.add("data", page);
        out.add("pagination", pagination);
        out.add("meta", meta(200, "OK"));
        return Reply.json(out);
    }

    private Reply byId(Call c) {
        for (JsonElement e : gifs) {
            if (c.param("gifId").equals(State.str(e.getAsJsonObject(), "id", null))) {
                JsonObject out = new JsonObject();
                out.add("data", media(e.getAsJsonObject()));
                out.add("meta", meta(200, "OK"));
                return Reply.json(out);
            }
        }
        JsonObject out = new JsonObject();
        out.add("meta", meta(404, "Not Found"));
        return Reply.json(404, out);
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null || s.isBlank() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
