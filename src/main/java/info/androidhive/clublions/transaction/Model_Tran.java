/*
 * Holds one transaction row as the list endpoint returns it, with no setters. Every field is a
 * string, including credit and debit, so amounts keep the server's text (such as "250.00") and
 * Transaction.Edit parses them itself.
 */
package info.androidhive.clublions.transaction;

/**
 * Holds one transaction exactly as received from the server.
 */
public class Model_Tran {

    /**
     * Sent back as the key when a listed row is corrected.
     */
    private String tranid;
    private String name;
    private String tdate;
    private String remark;
    private String credit;
    private String debit;

    public Model_Tran(String tranid, String name, String tdate, String remark, String credit, String debit) {
        this.tranid = tranid;
        this.name = name;
        this.tdate = tdate;
        this.remark = remark;
        this.credit = credit;
        this.debit = debit;
    }

    public String getTranid() {
        return tranid;
    }

    public String getName() {
        return name;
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
