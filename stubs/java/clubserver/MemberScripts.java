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
    }

    /** The members table's rows. */
    static java.util.List<JSONObject> members(ClubServer server) throws Exception {
        JSONArray rows = server.table("members");
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        return list;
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
