package info.androidhive.clublions;

import info.androidhive.clublions.data.event_desc_imgs;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared across screens: this club's id, the counter behind the Home ad ("foradd"), which
 * member list setup ran last, and the pictures the viewer shows.
 */
public class APP_CONSTANTS {

    public static String CLUB_ID = "1";

    public static int add_counter = 0;

    public static int DECIDER = 0;

    public static List<event_desc_imgs> groupList = new ArrayList<event_desc_imgs>();
}
