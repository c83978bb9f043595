/*
 * Part of the club-server stand-in (see ClubServer).
 */
package clubserver;

final class MemberScripts {

    private MemberScripts() {
    }

    static void register(ClubServer server) {
    }
}
