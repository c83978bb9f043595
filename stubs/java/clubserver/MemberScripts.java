/*
 * Part of the club-server stand-in (see ClubServer): the member directory.
 */
package clubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class MemberScripts {

    /** The fields of a member row that name a picture file; the app gets their addresses. */
    static final String[] PICTURES = {"img", "spouseimg", "businessimg"};

    private MemberScripts() {
    }

    static void register(ClubServer server) {
        // one member's details, by memberid (Sample) or by mobile (Memberdesc)
        server.add("members_details.php", r -> {
            JSONArray found = new JSONArray();
            for (JSONObject m : members(server)) {
                if (m.getString("memberid").equals(r.get("memberid")) || m.getString("mobile").equals(r.get("mobile"))) {
                    found.put(row(server, r, m));
                }
            }
            return new JSONObject().put("members", found);
        });
        server.add("memberscount.php", r -> {
            JSONObject count = new JSONObject().put("count", String.valueOf(club(server, r).size()));
            return new JSONObject().put("count", new JSONArray().put(count));
        });
        // the list rows from index lower up to (not including) upper, by member name
        server.add("members_android.php", r -> {
            java.util.List<JSONObject> club = sorted(club(server, r), "membername");
            int upper = Math.min(club.size(), Integer.parseInt(r.get("upper")));
            JSONArray rows = new JSONArray();
            for (int i = Integer.parseInt(r.get("lower")); i < upper; i++) {
                rows.put(listRow(server, r, club.get(i)));
            }
            return ClubServer.list("members", rows);
        });
        server.add("filtersegment.php", r -> choices(server, r, "segment", "segment", "segment"));
        server.add("filteroccupation.php", r -> choices(server, r, "occupation", "occupation", "occupation"));
        server.add("filterschool.php", r -> choices(server, r, "school", "schoolname", "kid1school", "kid2school", "kid3school", "kid4school"));
        server.add("filterclass.php", r -> choices(server, r, "class", "classname", "kid1class", "kid2class", "kid3class", "kid4class"));
        server.add("filtergroupname.php", r -> choices(server, r, "groupname", "groupname", "groupname"));
        // the members matching every field sent; an empty field matches all
        server.add("filter.php", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject m : club(server, r)) {
                if (is(r, "segment", m.getString("segment")) && is(r, "bloodgroup", m.getString("membloodgroup"))
                        && is(r, "occupation", m.getString("occupation")) && is(r, "groupname", m.getString("groupname"))
                        && within(r, "joiningyear", Integer.parseInt(m.getString("joiningyear")))
                        && within(r, "memage", age(m.getString("dob")))
                        && (r.get("flag").isEmpty() || r.get("flag").equals("1") == m.getString("committee").equals("1"))
                        && hasKid(r, m)) {
                    rows.put(listRow(server, r, m));
                }
            }
            return ClubServer.list("filter", rows);
        });
        // the committee, in its order
        server.add("core_group_list.php", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject m : sorted(club(server, r), "order")) {
                if (m.getString("committee").equals("1")) {
                    rows.put(new JSONObject().put("memberid", m.getString("memberid")).put("membername", m.getString("membername"))
                            .put("IMG", server.imageUrl(r, m.getString("img"))).put("post", m.getString("post"))
                            .put("firmname", m.getString("firmname")).put("mobile", m.getString("mobile"))
                            .put("spousemobile", m.getString("spousemobile")));
                }
            }
            return ClubServer.list("group", rows);
        });
    }

    /** The members of the club_id sent (all when none is sent). */
    static java.util.List<JSONObject> club(ClubServer server, ClubServer.Request r) throws Exception {
        return server.rows("members", "club_id", r.get("club_id").isEmpty() ? null : r.get("club_id"));
    }

    /** The members by one field: numerically when it holds numbers, else alphabetically. */
    static java.util.List<JSONObject> sorted(java.util.List<JSONObject> members, String field) throws Exception {
        java.util.Map<String, JSONObject> byKey = new java.util.TreeMap<>();
        for (JSONObject m : members) {
            String value = m.getString(field);
            byKey.put((value.matches("\\d+") ? String.format("%09d", Integer.parseInt(value)) : value) + "#" + m.getString("memberid"), m);
        }
        return new java.util.ArrayList<>(byKey.values());
    }

    /** The distinct non-empty values of the members' fields, each as {name: value}. */
    static String choices(ClubServer server, ClubServer.Request r, String key, String name, String... fields) throws Exception {
        java.util.Set<String> values = new java.util.TreeSet<>();
        for (JSONObject m : club(server, r)) {
            for (String field : fields) {
                if (!m.getString(field).isEmpty()) {
                    values.add(m.getString(field));
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (String value : values) {
            rows.put(new JSONObject().put(name, value));
        }
        return ClubServer.list(key, rows);
    }

    /** A member as the list reads it (members_android, filter). */
    static JSONObject listRow(ClubServer server, ClubServer.Request r, JSONObject member) throws Exception {
        JSONObject m = row(server, r, member);
        return new JSONObject().put("memberid", m.getString("memberid")).put("member name", m.getString("membername"))
                .put("mobile", m.getString("mobile")).put("dob", m.getString("dob")).put("member image", m.getString("img"))
                .put("asary", m.getString("asary")).put("Spouse Name", m.getString("spousename"))
                .put("Spouse Mobile", m.getString("spousemobile")).put("Spouse image", m.getString("spouseimg"))
                .put("Firm name", m.getString("firmname")).put("firm image", m.getString("businessimg"))
                .put("Spouse dob", m.getString("spousedob")).put("imageid", m.getString("imageid"))
                .put("website", m.getString("website")).put("post", m.getString("post"))
                .put("order", m.getString("order")).put("committee", m.getString("committee"));
    }

    static boolean is(ClubServer.Request r, String field, String value) {
        return r.get(field).isEmpty() || r.get(field).equals(value);
    }

    /** Whether value lies between the fields field1 and field2 (an empty bound is open). */
    static boolean within(ClubServer.Request r, String field, int value) {
        return (r.get(field + "1").isEmpty() || value >= Integer.parseInt(r.get(field + "1")))
                && (r.get(field + "2").isEmpty() || value <= Integer.parseInt(r.get(field + "2")));
    }

    /** Whole years from a yyyy-MM-dd date to the server's today. */
    static int age(String date) {
        return java.time.Period.between(java.time.LocalDate.parse(date), ClubServer.today()).getYears();
    }

    /** Whether one kid matches the kid fields sent (school, class, age, gender). */
    static boolean hasKid(ClubServer.Request r, JSONObject m) throws Exception {
        if ((r.get("school") + r.get("class") + r.get("kidage1") + r.get("kidage2") + r.get("gender")).isEmpty()) {
            return true;
        }
        for (int k = 1; k <= 4; k++) {
            String name = m.getString(k == 1 ? "kid1name" : "kid" + k);
            String born = m.getString("kid" + k + "age");
            if (!name.isEmpty() && is(r, "school", m.getString("kid" + k + "school")) && is(r, "class", m.getString("kid" + k + "class"))
                    && is(r, "gender", m.getString("kid" + k + "gender")) && (born.isEmpty() ? r.get("kidage1").isEmpty() && r.get("kidage2").isEmpty() : within(r, "kidage", age(born)))) {
                return true;
            }
        }
        return false;
    }

    /** The members table's rows. */
    static java.util.List<JSONObject> members(ClubServer server) throws Exception {
        return server.rows("members", "club_id", null);
    }

    /** A member as the app reads it: the stored fields, with picture files as addresses. */
    static JSONObject row(ClubServer server, ClubServer.Request r, JSONObject member) throws Exception {
        JSONObject row = new JSONObject(member.toString());
        for (String field : PICTURES) {
            row.put(field, server.imageUrl(r, member.getString(field)));
        }
        return row;
    }
}
