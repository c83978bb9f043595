/*
 * Part of the club-server stand-in (see ClubServer).
 */
package clubserver;

final class SignInScripts {

    private SignInScripts() {
    }

    static void register(ClubServer server) {
    }
}
