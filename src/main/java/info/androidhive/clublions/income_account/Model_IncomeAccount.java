package info.androidhive.clublions.income_account;

/**
 * Holds one account head with its credit and debit totals and balance, as received from the server.
 */
public class Model_IncomeAccount {

    private String name;
    private String credit;
    private String debit;
    private String balance;

    public Model_IncomeAccount(String name, String credit, String debit, String balance) {
        this.name = name;
        this.credit = credit;
        this.debit = debit;
        this.balance = balance;
    }

    public String getName() {
        return name;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

    public String getBalance() {
        return balance;
    }
}
