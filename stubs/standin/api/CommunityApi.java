/*
 * Stand-in for the company's web API, which can't be had: the community feed list the app pages
 * through at start-up when the community widget is on. Written from the app's MinoTecService
 * (getPaginatedPosts, paginatedPostsUrl: ?page=&page_size=&type=) and its posts response.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;

final class CommunityApi {
    static final int DEFAULT_PAGE_SIZE = 20;

    private final State state;

    CommunityApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/employee_community/posts", this::posts);
    }

    /** One page of the company's posts, newest first as seeded, filtered by ?type= when given. */
    private Reply posts(Call c) {
        int page = intOr(c.query("page"), 1);
        int size = intOr(c.query("page_size"), DEFAULT_PAGE_SIZE);
        if (page < 1 || size < 1) return Reply.error(400, "invalid_request", "page and page_size must be positive.");
        String type = c.query("type");
        JsonArray all = new JsonArray();
        synchronized (state) {
            JsonArray seeded = c.session.company.data.getAsJsonArray("posts");
            if (seeded != null) {
                for (JsonElement p : seeded) {
                    if (type == null || type.isBlank() || type.equals(State.str(p.getAsJsonObject(), "type", null))) all.add(p.deepCopy());
                }
            }
        }
        JsonArray posts = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) posts.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("posts", posts);
        out.addProperty("page", page);
        out.addProperty("pageSize", size);
        out.addProperty("totalCount", all.size());
        out.addProperty("hasMore", page * size < all.size());
        return Reply.json(out);
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null || s.isBlank() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
