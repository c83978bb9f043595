/*
 * Drives Accmast, Transaction and IncomeAccount against the club server, setting the admin type in
 * default shared preferences before each screen starts. Rows are read from RecyclerViews as
 * pipe-joined text, so an expected string such as "|Picnic Fund|250.00|0.00|" matches a row's
 * child TextViews in order. Club.waitFor lets server replies arrive before each check.
 */
package info.androidhive.clublions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.clublions.income_account.IncomeAccount;
import info.androidhive.clublions.income_head.Accmast;
import info.androidhive.clublions.transaction.Transaction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Account heads, the income and expenditure account, transactions. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void adminAddsAHeadAndItIsListed() throws Exception {
        // Admin type "2" is the one that shows the add button; the wait confirms the heads list
        // has loaded.
        Accmast heads = start(Accmast.class, "2");
        Club.waitFor(() -> rows(heads.findViewById(R.id.recycle_head)).contains("|Hall Rent|"));

        heads.findViewById(R.id.add_head).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        Button ok = add.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK stays disabled while the name field is empty and becomes enabled once text is typed.
        assertFalse(ok.isEnabled());
        ((EditText) add.findViewById(R.id.cname)).setText("Garden Fund");
        assertTrue(ok.isEnabled());
        ok.performClick();

        // After OK, the screen finishes and starts another activity; that intent is built here to
        // check that the new head is listed.
        Club.waitFor(heads::isFinishing);
        Intent again = shadowOf(heads).getNextStartedActivity();
        Accmast reopened = Robolectric.buildActivity(Accmast.class, again).setup().get();
        Club.waitFor(() -> rows(reopened.findViewById(R.id.recycle_head)).contains("|Garden Fund|"));
    }

    @Test
    public void nonAdminSeesNoAddButton() throws Exception {
        // Admin type "1" leaves the add button GONE.
        Accmast heads = start(Accmast.class, "1");
        assertEquals(View.GONE, heads.findViewById(R.id.add_head).getVisibility());
    }

    @Test
    public void transactionShowsInListTotalsAndPopupAndIsCorrected() throws Exception {
        // Puts the head "Picnic Fund" for club 1 straight into the server's accounts table, so it
        // appears in the spinner.
        Club.server().table("accounts").put(new JSONObject().put("clubid", "1").put("cname", "Picnic Fund"));
        Transaction tran = start(Transaction.class, "2");
        Spinner head = tran.findViewById(R.id.spin_head);
        // Waits until the spinner holds more than three entries, which shows the heads reply has
        // arrived.
        Club.waitFor(() -> head.getCount() > 3);
        for (int i = 0; i < head.getCount(); i++) {
            if (head.getItemAtPosition(i).equals("Picnic Fund")) {
                head.setSelection(i);
            }
        }
        EditText amount = tran.findViewById(R.id.amount);
        // Saving with an empty amount must set an error on the field and send nothing.
        tran.findViewById(R.id.save).performClick();
        assertNotNull(amount.getError());

        RecyclerView list = tran.findViewById(R.id.recycle_tran);
        // A credit of 250 lists as 250.00 credit and 0.00 debit, because the server returns two
        // decimals.
        enter(tran, "250", "Tickets", R.id.rb_credit);
        Club.waitFor(() -> rows(list).contains("|Picnic Fund|Tickets|250.00|0.00|"));
        enter(tran, "100", "Bus", R.id.rb_debit);
        Club.waitFor(() -> rows(list).contains("|Picnic Fund|Bus|0.00|100.00|"));
        // The totals must be 250.00 credit, 100.00 debit and a balance of 250 - 100 = 150. The
        // head's popup must list the Bus debit.
        account("|Picnic Fund|250.00|100.00|150.00|", "|Bus| |100.00|");

        // Tapping the Bus row loads it into the form; its credit is 0.00, so the amount field
        // shows the debit, 100.00.
        row(list, "|Bus|").performClick();
        assertEquals("100.00", amount.getText().toString());
        // Saving while a row is loaded sends an update. The row must now show 40.00, and the
        // 100.00 row must be gone, proving the save corrected the row rather than adding a second
        // one. The balance becomes 250 - 40 = 210.
        enter(tran, "40", "Bus", R.id.rb_debit);
        Club.waitFor(() -> rows(list).contains("|Picnic Fund|Bus|0.00|40.00|"));
        assertFalse(rows(list).contains("|Bus|0.00|100.00|"));
        account("|Picnic Fund|250.00|40.00|210.00|", "|Bus| |40.00|");
    }

    /** Opens IncomeAccount, waits for the head's totals, taps it and waits for the popup row. */
    private static void account(String totals, String detail) throws Exception {
        IncomeAccount account = start(IncomeAccount.class, "2");
        RecyclerView heads = account.findViewById(R.id.recycle_account);
        Club.waitFor(() -> rows(heads).contains(totals));
        row(heads, totals).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        Club.waitFor(() -> rows(popup.findViewById(R.id.recycle_detail)).contains(detail));
    }

    private static void enter(Transaction tran, String amount, String remark, int side) {
        ((EditText) tran.findViewById(R.id.amount)).setText(amount);
        ((EditText) tran.findViewById(R.id.remark)).setText(remark);
        tran.findViewById(side).performClick();
        tran.findViewById(R.id.save).performClick();
    }

    /**
     * Calls Club.server() first, then writes admintype with commit so it is stored before the
     * activity reads it during setup.
     */
    private static <T extends Activity> T start(java.lang.Class<T> screen, String admintype) throws Exception {
        Club.server();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("admintype", admintype).commit();
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Each shown row as "|text|text|...|", rows one after another. */
    private static String rows(RecyclerView list) {
        // A RecyclerView creates child views only when it is laid out. The fixed 1080x20000 layout
        // gives it room to create rows for every item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            all.append(text(list.getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    /**
     * Lays the list out again, then returns the first row whose text contains part; throws
     * AssertionError if no row matches.
     */
    private static View row(RecyclerView list, String part) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(part)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + part);
    }

    /**
     * Expects each row root to be a ViewGroup whose direct children are all TextViews; any other
     * child throws ClassCastException.
     */
    private static String text(View row) {
        StringBuilder s = new StringBuilder("|");
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            s.append(((TextView) group.getChildAt(i)).getText()).append('|');
        }
        return s.toString();
    }
}
