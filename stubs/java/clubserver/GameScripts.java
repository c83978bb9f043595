/*
 * Part of the club-server stand-in (see ClubServer).
 */
package clubserver;

final class GameScripts {

    private GameScripts() {
    }

    static void register(ClubServer server) {
    }
}
