/*
 * Part of the club-server stand-in (see ClubServer).
 */
package clubserver;

final class EditScripts {

    private EditScripts() {
    }

    static void register(ClubServer server) {
    }
}
