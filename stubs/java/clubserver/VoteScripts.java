/*
 * Part of the club-server stand-in (see ClubServer).
 */
package clubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

/**
 * Voting: the votes of stubs/data/seed/votes.json and the ballots cast on them (kept in memory).
 * A seed vote holds voteid, subject, options (2 to 4), op1 to op4, the ballots already cast
 * (memberid, option, remarks) and its times as "DAYS HH:mm:ss", DAYS counted from today on the
 * server clock, so a vote stays open, closed or to come whatever the date.
 *
 * A vote can be voted from vfrom to vto (both included). Its results are shown (flag 1) from the
 * day after the one it closes on; until then it keeps flag 0.
 */
final class VoteScripts {

    /** The label of the fifth choice, the ballots for none of the vote's own options. */
    static final String OTHER = "Other";

    private VoteScripts() {
    }

    static void register(ClubServer server) {
        server.add("vote_list.php", r -> {
            JSONArray list = new JSONArray();
            String now = ClubServer.now();
            JSONArray votes = server.table("votes");
            for (int v = 0; v < votes.length(); v++) {
                JSONObject vote = votes.getJSONObject(v);
                String vto = time(vote.getString("vto"));
                JSONObject row = new JSONObject();
                row.put("voteid", vote.getInt("voteid"));
                row.put("subject", vote.getString("subject"));
                row.put("options", vote.getInt("options"));
                row.put("vfrom", time(vote.getString("vfrom")));
                row.put("vto", vto);
                row.put("flag", now.substring(0, 10).compareTo(vto.substring(0, 10)) > 0 ? 1 : 0);
                row.put("memberid", r.get("memberid"));
                JSONObject ballot = ballot(vote, r.get("memberid"));
                row.put("sel_option", ballot == null ? "" : ballot.getString("option"));
                list.put(row);
            }
            return new JSONObject().put("vote", list);
        });

        server.add("vote_options.php", r -> {
            JSONArray options = new JSONArray();
            JSONObject vote = vote(server, r.get("vote_id"));
            if (vote != null) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= 4; i++) {
                    row.put("op" + i, vote.getString("op" + i));
                }
                options.put(row);
            }
            return new JSONObject().put("options", options);
        });

        server.add("cast_vote.php", r -> {
            JSONObject vote = vote(server, r.get("vote_id"));
            String now = ClubServer.now();
            String message;
            if (vote == null || r.get("member_id").isEmpty() || r.get("option").isEmpty()) {
                message = "Please choose an option";
            } else if (ballot(vote, r.get("member_id")) != null) {
                message = "You have already voted for this subject";
            } else if (now.compareTo(time(vote.getString("vfrom"))) < 0
                    || now.compareTo(time(vote.getString("vto"))) > 0) {
                message = "Voting is not open for this subject";
            } else {
                vote.getJSONArray("ballots").put(new JSONObject()
                        .put("memberid", r.get("member_id"))
                        .put("option", r.get("option"))
                        .put("remarks", r.get("remarks")));
                return new JSONObject().put("success", "1").put("message", "Thank you, your vote has been recorded");
            }
            return new JSONObject().put("success", "0").put("message", message);
        });

        server.add("options_rating.php", r -> {
            JSONArray rates = new JSONArray();
            JSONObject vote = vote(server, r.get("vote_id"));
            if (vote != null) {
                JSONArray ballots = vote.getJSONArray("ballots");
                int options = vote.getInt("options");
                int[] count = new int[options + 1];
                for (int b = 0; b < ballots.length(); b++) {
                    String option = ballots.getJSONObject(b).getString("option");
                    int k = options;
                    for (int i = 0; i < options; i++) {
                        if (option.equals(vote.getString("op" + (i + 1)))) {
                            k = i;
                        }
                    }
                    count[k]++;
                }
                for (int i = 0; i <= options; i++) {
                    rates.put(new JSONObject()
                            .put("sel_op", i < options ? vote.getString("op" + (i + 1)) : OTHER)
                            .put("sel_no", String.valueOf(count[i]))
                            .put("sum_vote", String.valueOf(ballots.length())));
                }
            }
            return new JSONObject().put("oprate", rates);
        });
    }

    /** A seed time "DAYS HH:mm:ss" as yyyy-MM-dd HH:mm:ss on the server clock. */
    static String time(String seed) {
        String[] parts = seed.trim().split(" ");
        LocalDate today = ClubServer.today();
        return today.plusDays(Long.parseLong(parts[0].replace("+", ""))) + " " + parts[1];
    }

    private static JSONObject vote(ClubServer server, String id) throws Exception {
        JSONArray votes = server.table("votes");
        for (int v = 0; v < votes.length(); v++) {
            if (String.valueOf(votes.getJSONObject(v).getInt("voteid")).equals(id)) {
                return votes.getJSONObject(v);
            }
        }
        return null;
    }

    private static JSONObject ballot(JSONObject vote, String memberid) throws Exception {
        JSONArray ballots = vote.getJSONArray("ballots");
        for (int b = 0; b < ballots.length(); b++) {
            if (ballots.getJSONObject(b).getString("memberid").equals(memberid)) {
                return ballots.getJSONObject(b);
            }
        }
        return null;
    }
}
