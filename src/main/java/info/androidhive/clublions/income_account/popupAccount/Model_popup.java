/*
 * Holds one account entry for the list: its date, remark, credit and debit, each kept as the text
 * it arrived as.
 */
package info.androidhive.clublions.income_account.popupAccount;

public class Model_popup {

    private String tdate;
    private String credit;
    private String debit;
    private String remark;


    /**
     * The arguments come in the order date, remark, credit, debit, which is not the order the
     * fields are declared in, so callers must pass the values in this order.
     */
    public Model_popup(String tdate,String remark,String credit,String debit) {
        this.tdate = tdate;
        this.credit = credit;
        this.debit = debit;
        this.remark=remark;

    }

    public String getTdate() {
        return tdate;
    }

    public String getRemark() {
        return remark;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }


}
