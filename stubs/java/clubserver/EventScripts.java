/*
 * Part of the club-server stand-in (see ClubServer).
 */
package clubserver;

final class EventScripts {

    private EventScripts() {
    }

    static void register(ClubServer server) {
    }
}
