/*
 * Holds one account-head name as it was read from the server's list.
 */
package info.androidhive.clublions.income_head;

public class Model_Accmast {

    private String name;

    public Model_Accmast(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
