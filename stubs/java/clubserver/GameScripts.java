/*
 * Part of the club-server stand-in (see ClubServer): party games, the club's about text, and
 * this week's birthdays and anniversaries.
 */
package clubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.MonthDay;

final class GameScripts {

    private GameScripts() {
    }

    static void register(ClubServer server) {
        // the club's party games, each with its picture's address
        server.add("game_list.php", r -> new JSONObject().put("games", club(server, r, "games", "gameimage")));
        // the club's about text and picture
        server.add("aboutapi.php", r -> new JSONObject().put("about", club(server, r, "about", "image")));
        // members whose birthday, or wedding anniversary, falls in this week, with age or years married
        server.add("bdayweek.php", r -> week(server, r, "dob", "age"));
        server.add("asaryweek.php", r -> week(server, r, "asary", "years"));
    }

    /** The rows of table for the request's club_id, with the picture file in field as its address. */
    private static JSONArray club(ClubServer server, ClubServer.Request r, String table, String field) throws Exception {
        JSONArray found = new JSONArray();
        for (JSONObject row : server.rows(table, "club_id", r.get("club_id"))) {
            found.put(new JSONObject(row.toString()).put(field, server.imageUrl(r, row.getString(field))));
        }
        return found;
    }

    /**
     * Moves the third seeded member's birthday and the fourth's wedding anniversary onto today, in
     * their own years, so that this week's lists have one of each, as the votes' times are reckoned
     * from today.
     */
    static void thisWeek(JSONArray members) throws Exception {
        LocalDate today = ClubServer.today();
        JSONObject born = members.getJSONObject(2), married = members.getJSONObject(3);
        born.put("dob", today.withYear(LocalDate.parse(born.getString("dob")).getYear()).toString());
        married.put("asary", today.withYear(LocalDate.parse(married.getString("asary")).getYear()).toString());
    }

    /**
     * The club's members whose date in field (yyyy-MM-dd, empty when there is none) falls on a day
     * of the week, Monday to Sunday, that holds the server's today; count holds the years from that
     * date to the day.
     */
    private static JSONObject week(ClubServer server, ClubServer.Request r, String field, String count) throws Exception {
        LocalDate today = ClubServer.today();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        JSONArray found = new JSONArray();
        for (JSONObject m : MemberScripts.members(server)) {
            if (!m.getString("club_id").equals(r.get("club_id")) || m.getString(field).isEmpty()) {
                continue;
            }
            LocalDate date = LocalDate.parse(m.getString(field));
            for (LocalDate day = monday; day.isBefore(monday.plusDays(7)); day = day.plusDays(1)) {
                if (MonthDay.from(day).equals(MonthDay.from(date))) {
                    found.put(MemberScripts.row(server, r, m).put(count, day.getYear() - date.getYear()));
                }
            }
        }
        return new JSONObject().put("members", found);
    }
}
