/*
 * Stand-in for the company's web API, which can't be had: company announcements, as the app's
 * InboxService reads them (getAnnouncementSummaries: GET v1/company/announcements?page=&filter=,
 * one page of 20 with the total count; getAnnouncementDetails: GET v1/company/announcements/{id},
 * which marks the announcement as read). Seeded per company under "announcements", newest first.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.api.Http.Base;
import standin.api.Http.Call;
import standin.api.Http.Reply;
import standin.api.Http.Router;

final class AnnouncementsApi {
    static final int PAGE_SIZE = 20;

    private final State state;

    AnnouncementsApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.add("GET", Base.GATEWAY, "v1/company/announcements", this::summaries);
        r.add("GET", Base.GATEWAY, "v1/company/announcements/{announcementId}", this::details);
    }

    private static JsonArray seeded(Call c) {
        JsonArray all = c.session.company.data.getAsJsonArray("announcements");
        return all == null ? new JsonArray() : all;
    }

    /** One page: "unread" lists only the unread ones, any other filter ("all") every one. */
    private Reply summaries(Call c) {
        int page;
        try {
            page = c.query("page") == null ? 1 : Integer.parseInt(c.query("page").trim());
        } catch (NumberFormatException e) {
            page = -1;
        }
        if (page < 1) return Reply.error(400, "invalid_request", "page must be a positive number.");
        boolean unreadOnly = "unread".equals(c.query("filter"));
        JsonArray listed = new JsonArray();
        synchronized (state) {
            for (JsonElement e : seeded(c)) {
                JsonObject a = e.getAsJsonObject();
                if (unreadOnly && !(a.has("unread") && a.get("unread").getAsBoolean())) continue;
                listed.add(a.deepCopy());
            }
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(listed.size(), page * PAGE_SIZE); i++) pageItems.add(listed.get(i));
        JsonObject out = new JsonObject();
        out.add("announcements", pageItems);
        out.addProperty("totalCount", listed.size());
        return Reply.json(out);
    }

    private Reply details(Call c) {
        synchronized (state) {
            for (JsonElement e : seeded(c)) {
                JsonObject a = e.getAsJsonObject();
                if (c.param("announcementId").equals(State.str(a, "id", null))) {
                    JsonObject out = a.deepCopy();
                    a.addProperty("unread", false);
                    return Reply.json(out);
                }
            }
        }
        return Reply.error(404, "not_found", "No announcement " + c.param("announcementId") + ".");
    }
}
