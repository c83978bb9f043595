/*
 * Part of the club-server stand-in (see ClubServer): sign-in by PIN, push registration, and what
 * Home asks at start (member id, admin type, date, the club's ad).
 */
package clubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

final class SignInScripts {

    private static final Random random = new Random();

    private SignInScripts() {
    }

    static void register(ClubServer server) {
        // PINs sent and not yet confirmed ({mobile, pin}), and the devices registered for push
        // ({regId, mobile, email, club_id}): kept in memory, as tables
        server.tables.put("pins", new JSONArray());
        server.tables.put("devices", new JSONArray());

        // makes a PIN for a number the club knows; the SMS is printed on the console
        server.add("send_pin.php", r -> {
            String mobile = r.get("mobile");
            if (member(server, r.get("club_id"), mobile) == null && !isGuest(server, r.get("club_id"), mobile)) {
                return ClubServer.answer(0, mobile + " is not known to the club");
            }
            String pin = String.valueOf(1000 + random.nextInt(9000));
            drop(server.table("pins"), "mobile", mobile);
            server.table("pins").put(new JSONObject().put("mobile", mobile).put("pin", pin));
            System.out.println("SMS to " + mobile + ": your club PIN is " + pin);
            return ClubServer.answer(1, "PIN sent by SMS to " + mobile);
        });

        // checks the PIN; allowno is 1 for a member's or spouse's number, 0 for a guest's
        server.add("confirm_pin.php", r -> {
            String mobile = r.get("mobile");
            JSONArray pins = server.table("pins");
            for (int i = 0; i < pins.length(); i++) {
                JSONObject p = pins.getJSONObject(i);
                if (p.getString("mobile").equals(mobile) && p.getString("pin").equals(r.get("pin"))) {
                    pins.remove(i);
                    boolean member = member(server, r.get("club_id"), mobile) != null;
                    return new JSONObject().put("success", 1).put("message", "PIN confirmed").put("allowno", member ? "1" : "0");
                }
            }
            return ClubServer.answer(0, "Wrong PIN");
        });

        server.add("notifications/register.php", r -> {
            JSONArray devices = server.table("devices");
            drop(devices, "regId", r.get("regId"));
            devices.put(new JSONObject().put("regId", r.get("regId")).put("mobile", r.get("mobile"))
                    .put("email", r.get("email")).put("club_id", r.get("club_id")));
            return ClubServer.answer(1, "Device registered for " + r.get("mobile"));
        });

        server.add("notifications/register.php/unregister", r -> {
            boolean found = drop(server.table("devices"), "regId", r.get("regId"));
            return ClubServer.answer(found ? 1 : 0, found ? "Device unregistered" : "No such device");
        });

        server.add("memberid.php", r -> {
            JSONArray ids = new JSONArray();
            JSONObject m = member(server, r.get("club_id"), r.get("mobile"));
            if (m != null) {
                ids.put(new JSONObject().put("memberid", m.getString("memberid")));
            }
            return new JSONObject().put("memberid", ids);
        });

        // a member's admin type (0 when the member holds none); success 0 for no member
        server.add("adminType.php", r -> {
            String type = null;
            for (JSONObject m : MemberScripts.members(server)) {
                if (m.getString("memberid").equals(r.get("memberid"))) {
                    type = "0";
                }
            }
            JSONArray admins = server.table("admins");
            for (int i = 0; type != null && i < admins.length(); i++) {
                if (admins.getJSONObject(i).getString("memberid").equals(r.get("memberid"))) {
                    type = admins.getJSONObject(i).getString("adminType");
                }
            }
            JSONObject row = new JSONObject().put("success", type == null ? "0" : "1").put("adminType", type == null ? "" : type);
            return new JSONObject().put("adminTT", new JSONArray().put(row));
        });

        server.add("cur_date.php", r ->
                new JSONObject().put("date", new JSONArray().put(new JSONObject().put("date", ClubServer.now()))));

        server.add("clubadds_list.php", r -> {
            JSONArray adds = new JSONArray();
            JSONArray ads = server.table("clubadds");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                if (ad.getString("club_id").equals(r.get("club_id"))) {
                    adds.put(new JSONObject().put("adfilepath", server.imageUrl(r, ad.getString("picture")))
                            .put("imageurl", ad.getString("link")).put("addid", ad.getString("addid")));
                }
            }
            return adds.length() == 0 ? new JSONObject().put("items", adds) : new JSONObject().put("adds", adds);
        });

        // records when the ad was last shown
        server.add("clubadds_updatetime.php", r -> {
            JSONArray ads = server.table("clubadds");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                if (ad.getString("addid").equals(r.get("addid")) && ad.getString("club_id").equals(r.get("club_id"))) {
                    ad.put("lastdisp", ClubServer.now());
                    return ClubServer.answer(1, "Last Disp Time updated ");
                }
            }
            return ClubServer.answer(0, "No such ad");
        });
    }

    /** The club's member whose own or spouse's number is mobile, or null. */
    static JSONObject member(ClubServer server, String clubId, String mobile) throws Exception {
        for (JSONObject m : MemberScripts.members(server)) {
            if (!mobile.isEmpty() && m.getString("club_id").equals(clubId)
                    && (m.getString("mobile").equals(mobile) || m.getString("spousemobile").equals(mobile))) {
                return m;
            }
        }
        return null;
    }

    private static boolean isGuest(ClubServer server, String clubId, String mobile) throws Exception {
        for (JSONObject g : server.rows("guests", "club_id", clubId)) {
            if (g.getString("mobile").equals(mobile)) {
                return true;
            }
        }
        return false;
    }

    /** Removes the rows whose field is value; true when there was one. */
    private static boolean drop(JSONArray rows, String field, String value) throws Exception {
        boolean found = false;
        for (int i = rows.length() - 1; i >= 0; i--) {
            if (rows.getJSONObject(i).getString(field).equals(value)) {
                rows.remove(i);
                found = true;
            }
        }
        return found;
    }
}
