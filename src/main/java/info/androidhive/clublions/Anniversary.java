package info.androidhive.clublions;

import android.os.Bundle;

/**
 * Lists the members whose wedding anniversary falls in this week (asaryweek) through Todaybrdy:
 * picture, name, years married, wedding date and mobile, as BrdyAni lists birthdays.
 */
public class Anniversary extends BrdyAni {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        uweek = ApiUrl.asaryweek;
        agekey = "years";
        datekey = "asary";
        super.onCreate(savedInstanceState);
    }
}
