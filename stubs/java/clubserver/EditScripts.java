/*
 * Part of the club-server stand-in (see ClubServer): a member editing the own profile
 * (EditMemberdesc). Each script answers {"success": 1 or 0, "message": "..."}.
 */
package clubserver;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class EditScripts {

    /** Fields of a member row that members_edit does not take from the form: the keys and the pictures. */
    private static final List<String> FIXED = Arrays.asList("memberid", "club_id", "imageid", "img", "spouseimg", "businessimg");

    private EditScripts() {
    }

    static void register(ClubServer server) {
        // updates the fields it is sent of the member with memberid; imageid goes up when one
        // changed, so the app's refresh fetches the member again
        server.add("members_edit.php", r -> {
            JSONObject member = member(server, r.get("memberid"));
            if (member == null) {
                return ClubServer.answer(0, "No member with id " + r.get("memberid"));
            }
            if (r.params.containsKey("membername") && r.get("membername").trim().isEmpty()) {
                return ClubServer.answer(0, "The member name is required");
            }
            int changed = 0;
            for (Map.Entry<String, String> field : r.params.entrySet()) {
                if (member.has(field.getKey()) && !FIXED.contains(field.getKey())
                        && !member.getString(field.getKey()).equals(field.getValue())) {
                    member.put(field.getKey(), field.getValue());
                    changed++;
                }
            }
            if (changed > 0) {
                member.put("imageid", String.valueOf(Integer.parseInt(member.getString("imageid")) + 1));
            }
            return ClubServer.answer(1, "Profile saved: " + changed + " field(s) changed");
        });
        upload(server, "upload_image.php", "img");
        upload(server, "spouse_image_upload.php", "spouseimg");
        upload(server, "business_image_upload.php", "businessimg");
    }

    /**
     * A picture upload: the form field "image" holds the picture in base64. It is kept under a new
     * name, the member's field points at it, and imageid goes up so the app fetches it again.
     */
    private static void upload(ClubServer server, String script, String field) {
        server.add(script, r -> {
            JSONObject member = member(server, r.get("memberid"));
            if (member == null) {
                return ClubServer.answer(0, "No member with id " + r.get("memberid"));
            }
            byte[] picture;
            try {
                picture = Base64.getDecoder().decode(r.get("image"));
            } catch (IllegalArgumentException e) {
                return ClubServer.answer(0, "The picture could not be read");
            }
            if (picture.length == 0) {
                return ClubServer.answer(0, "No picture was sent");
            }
            String imageid = String.valueOf(Integer.parseInt(member.getString("imageid")) + 1);
            String name = field + member.getString("memberid") + "_" + imageid;
            server.images.put(name, picture);
            member.put(field, name);
            member.put("imageid", imageid);
            return ClubServer.answer(1, "Picture saved");
        });
    }

    private static JSONObject member(ClubServer server, String memberid) throws Exception {
        for (JSONObject m : MemberScripts.members(server)) {
            if (m.getString("memberid").equals(memberid)) {
                return m;
            }
        }
        return null;
    }
}
