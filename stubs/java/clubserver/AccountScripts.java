/*
 * Part of the club-server stand-in (see ClubServer): the club's accounts. Account heads
 * (accounts table) and transactions (transactions table) are kept per club; the account
 * summaries are computed from them.
 */
package clubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class AccountScripts {

    private AccountScripts() {
    }

    static void register(ClubServer server) {
        // the account heads (Accmast, Transaction), of the club named or, when none is, of all
        server.add("get_cname.php", r -> {
            JSONArray heads = new JSONArray();
            for (JSONObject h : rows(server, "accounts", r)) {
                heads.put(new JSONObject().put("cname", h.getString("cname")));
            }
            return new JSONObject().put("cname", heads);
        });

        // a new account head: refused when empty or already kept for the club
        server.add("saveaccmast.php", r -> {
            String cname = r.get("cname").trim();
            if (cname.isEmpty()) {
                return ClubServer.answer("0", "Please enter the account head");
            }
            for (JSONObject h : rows(server, "accounts", r)) {
                if (h.getString("cname").equalsIgnoreCase(cname)) {
                    return ClubServer.answer("0", "Account head " + cname + " already exists");
                }
            }
            server.table("accounts").put(new JSONObject().put("clubid", r.get("clubid")).put("cname", cname));
            return ClubServer.answer("1", "Account head saved");
        });

        // a new transaction
        server.add("savetran.php", r -> {
            JSONArray all = server.table("transactions");
            int last = 0;
            for (int i = 0; i < all.length(); i++) {
                last = Math.max(last, all.getJSONObject(i).getInt("tranid"));
            }
            JSONObject t = new JSONObject().put("tranid", String.valueOf(last + 1)).put("clubid", r.get("clubid"));
            all.put(fill(t, r));
            return ClubServer.answer("1", "Transaction saved");
        });

        // a transaction corrected, by tranid
        server.add("update_tran.php", r -> {
            for (JSONObject t : rows(server, "transactions", r)) {
                if (t.getString("tranid").equals(r.get("tranid"))) {
                    fill(t, r);
                    return ClubServer.answer("1", "Transaction updated");
                }
            }
            return ClubServer.answer("0", "No such transaction");
        });

        // the club's transactions (Transaction's list)
        server.add("gettran.php", r -> {
            JSONArray tran = new JSONArray();
            for (JSONObject t : rows(server, "transactions", r)) {
                tran.put(t);
            }
            return new JSONObject().put("tran", tran);
        });

        // each head with its credit and debit totals and balance (IncomeAccount)
        server.add("gettran2.php", r -> {
            JSONArray account = new JSONArray();
            for (JSONObject h : rows(server, "accounts", r)) {
                double credit = 0;
                double debit = 0;
                for (JSONObject t : rows(server, "transactions", r)) {
                    if (t.getString("cname").equals(h.getString("cname"))) {
                        credit += t.getDouble("credit");
                        debit += t.getDouble("debit");
                    }
                }
                account.put(new JSONObject().put("cname", h.getString("cname")).put("credit", money(credit))
                        .put("debit", money(debit)).put("balance", money(credit - debit)));
            }
            return new JSONObject().put("account", account);
        });

        // one head's transactions (IncomeAccount's popup)
        server.add("getdetails.php", r -> {
            JSONArray details = new JSONArray();
            for (JSONObject t : rows(server, "transactions", r)) {
                if (t.getString("cname").equals(r.get("cname"))) {
                    details.put(new JSONObject().put("tdate", t.getString("tdate")).put("remark", t.getString("remark"))
                            .put("credit", t.getString("credit")).put("debit", t.getString("debit")));
                }
            }
            return new JSONObject().put("details", details);
        });
    }

    /** The rows of a table that belong to the request's club (all rows when it names none). */
    private static List<JSONObject> rows(ClubServer server, String table, ClubServer.Request r) throws Exception {
        return server.rows(table, "clubid", r.get("clubid").isEmpty() ? null : r.get("clubid"));
    }

    /** Sets a transaction's fields from the request, amounts with two decimals. */
    private static JSONObject fill(JSONObject t, ClubServer.Request r) throws Exception {
        return t.put("cname", r.get("cname")).put("tdate", r.get("tdate")).put("remark", r.get("remark"))
                .put("credit", money(amount(r.get("credit")))).put("debit", money(amount(r.get("debit"))));
    }

    private static double amount(String text) {
        return text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
    }

    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
