/*
 * Holds the server endpoint addresses used across the app as public static strings. Most are built
 * when the class loads by appending a path to serveradd. They are concatenated only once, at that
 * time. Changing serveradd later leaves the already-built addresses pointing at the old server,
 * because these fields are not final and are not recomputed.
 */
package info.androidhive.clublions;

/**
 * serveradd must stay declared above every field that uses it. Static initializers run in textual
 * order, and a forward reference by simple name will not compile.
 */
public class ApiUrl {

    /**
     * Has no trailing slash, and every suffix below starts with "/". For example,
     * announcement_list is serveradd followed by "/announcement_list.php". The JVM system property
     * serveradd, when set, takes the place of the club's address.
     */
    public static String serveradd = System.getProperty("serveradd", "https://api.club-server.example/club_app");
    public static String MemberId = serveradd + "/memberid.php";
    public static String cur_url = serveradd + "/cur_date.php";
    public static String force_update_app = serveradd + "/force_update_app.php";
    /**
     * This address is absolute, not built from serveradd, so the serveradd property does not
     * change it. The same holds for mmiwebsite.
     */
    public static String appstore = "https://play.google.com/store/apps/details?id=info.androidhive.clublions&hl=en";


    public static String mmiwebsite = "http://www.app-vendor.example/";
    public static String clubadds_updatetime = serveradd + "/clubadds_updatetime.php";

    // this is used for listing the advertisement.
    public static String clubadds_list = serveradd + "/clubadds_list.php";

    public static String achievement_list = serveradd + "/achievement_list.php";

    /**
     * announcement_list, announcement_desc and announcement_images are the three endpoints read by
     * the announcement screens.
     */
    public static String announcement_list = serveradd + "/announcement_list.php";

    public static String announcement_desc = serveradd + "/announcement_desc.php";

    public static String announcement_images = serveradd + "/announcement_images.php";

    public static String confirm_pin = serveradd + "/confirm_pin.php";

    public static String members_details = serveradd + "/members_details.php";

    public static String members_edit = serveradd + "/members_edit.php";


    public static String upload_image = serveradd + "/upload_image.php";

    public static String spouse_image_upload = serveradd + "/spouse_image_upload.php";

    public static String business_image_upload = serveradd + "/business_image_upload.php";

    public static String filterschool = serveradd + "/filterschool.php";

    public static String filterclass = serveradd + "/filterclass.php";

    public static String event_list = serveradd + "/event_list.php";

    public static String event_desc = serveradd + "/event_desc.php";

    public static String event_images = serveradd + "/event_images.php";

    /**
     * The field name is plural but the path is the singular game_list.php.
     */
    public static String games_list = serveradd + "/game_list.php";

    public static String core_group_list = serveradd + "/core_group_list.php";

    public static String send_pin = serveradd + "/send_pin.php";

    public static String members = serveradd + "/members.php";

    public static String filtersegment = serveradd + "/filtersegment.php";

    public static String filteroccupation = serveradd + "/filteroccupation.php";

    public static String filter = serveradd + "/filter.php";

    public static String options_rating = serveradd + "/options_rating.php";

    public static String vote_list = serveradd + "/vote_list.php";

    public static String vote_options = serveradd + "/vote_options.php";

    public static String cast_vote = serveradd + "/cast_vote.php";

    public static String filtergroupname = serveradd + "/filtergroupname.php";

    public static String bdayweek = serveradd + "/bdayweek.php";

    public static String asaryweek = serveradd + "/asaryweek.php";

    public static String aboutapi = serveradd + "/aboutapi.php";

    public static String members_android = serveradd + "/members_android.php";


    public static String memberscount = serveradd + "/memberscount.php";

    /**
     * This is the only endpoint under a subpath of serveradd, the notifications folder.
     */
    public static String register = serveradd + "/notifications/register.php";


    ///////////personal Account Update Pages.

    public static String SaveAccMast = serveradd + "/saveaccmast.php";

    public static String GetAcName = serveradd + "/get_cname.php";

    public static String SaveTran = serveradd + "/savetran.php";

    public static String GetTran = serveradd + "/gettran.php";

    public static String UpdateTran = serveradd + "/update_tran.php";

    /**
     * getAccount maps to gettran2.php, and getDetailAccount maps to getdetails.php. Their field
     * names do not match their paths.
     */
    public static String getAccount = serveradd + "/gettran2.php";

    public static String getDetailAccount = serveradd + "/getdetails.php";

    public static String getAdminType = serveradd + "/adminType.php";

}
