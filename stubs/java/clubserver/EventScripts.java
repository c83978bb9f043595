/*
 * Part of the club-server stand-in (see ClubServer): events, announcements and achievements.
 *
 * The seed's events are dated relative to the server's clock ("months" from this month, on
 * "day"), so there is always one this month and others before and after it. Dates go out as
 * yyyy-M-d (no leading zero in the month), the form whose month Event compares with today's.
 * A row's "images" are its pictures, sent by the *_images scripts and not with the row.
 */
package clubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

final class EventScripts {

    private EventScripts() {
    }

    static void register(ClubServer server) {
        // the club's events by date: ordertype 1 oldest first, else newest first
        server.add("event_list.php", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : rows(server, "events", r.get("club_id"))) {
                rows.add(event(server, r, e));
            }
            rows.sort((a, b) -> Long.compare(a.optLong("at"), b.optLong("at")));
            if (!r.get("ordertype").equals("1")) {
                Collections.reverse(rows);
            }
            JSONArray list = new JSONArray();
            for (JSONObject e : rows) {
                e.remove("at");
                list.put(e);
            }
            return ClubServer.list("events", list);
        });
        server.add("event_desc.php", r -> {
            JSONArray found = new JSONArray();
            for (JSONObject e : rows(server, "events", r.get("club_id"))) {
                if (e.getString("eventid").equals(r.get("id"))) {
                    JSONObject row = event(server, r, e);
                    row.remove("at");
                    found.put(row);
                }
            }
            return ClubServer.list("events", found);
        });
        server.add("event_images.php", r -> images(server, r, "events", "eventimg"));

        server.add("announcement_list.php", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : rows(server, "announcements", r.get("club_id"))) {
                list.put(row(server, r, a));
            }
            return ClubServer.list("announcement", list);
        });
        server.add("announcement_desc.php", r -> {
            JSONArray found = new JSONArray();
            for (JSONObject a : rows(server, "announcements", r.get("club_id"))) {
                if (a.getString("eventid").equals(r.get("id"))) {
                    found.put(row(server, r, a));
                }
            }
            return ClubServer.list("announcement", found);
        });
        server.add("announcement_images.php", r -> images(server, r, "announcements", "announcementimg"));

        server.add("achievement_list.php", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : rows(server, "achievements", r.get("club_id"))) {
                list.put(row(server, r, a));
            }
            return ClubServer.list("achievement", list);
        });
    }

    /** The rows of a table that belong to the club. */
    static List<JSONObject> rows(ClubServer server, String table, String clubId) throws Exception {
        return server.rows(table, "club_id", clubId);
    }

    /** A row as the app reads it: the stored fields without its pictures, the picture as an address. */
    static JSONObject row(ClubServer server, ClubServer.Request r, JSONObject stored) throws Exception {
        JSONObject row = new JSONObject(stored.toString());
        row.remove("images");
        row.put("eventimage", server.imageUrl(r, stored.getString("eventimage")));
        return row;
    }

    /** An event's row, dated from the server's clock; "at" (its time in ms) is for sorting. */
    static JSONObject event(ClubServer server, ClubServer.Request r, JSONObject stored) throws Exception {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.add(Calendar.MONTH, stored.getInt("months"));
        date.set(Calendar.DAY_OF_MONTH, stored.getInt("day"));
        JSONObject row = row(server, r, stored);
        row.remove("months");
        row.remove("day");
        row.put("eventdate", new SimpleDateFormat("yyyy-M-d").format(date.getTime()));
        row.put("at", date.getTimeInMillis());
        return row;
    }

    /** The pictures of the row whose eventid the app sends, each as {"img": address}. */
    static JSONObject images(ClubServer server, ClubServer.Request r, String table, String key) throws Exception {
        JSONArray pictures = new JSONArray();
        for (JSONObject row : rows(server, table, r.get("club_id"))) {
            if (row.getString("eventid").equals(r.get("eventid"))) {
                JSONArray names = row.getJSONArray("images");
                for (int i = 0; i < names.length(); i++) {
                    pictures.put(new JSONObject().put("img", server.imageUrl(r, names.getString(i))));
                }
            }
        }
        return new JSONObject().put(key, pictures);
    }
}
