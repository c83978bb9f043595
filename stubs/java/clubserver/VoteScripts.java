/*
 * Part of the club-server stand-in (see ClubServer).
 */
package clubserver;

final class VoteScripts {

    private VoteScripts() {
    }

    static void register(ClubServer server) {
    }
}
