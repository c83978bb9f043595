/*
 * Part of the club-server stand-in (see ClubServer).
 */
package clubserver;

final class AccountScripts {

    private AccountScripts() {
    }

    static void register(ClubServer server) {
    }
}
