/*
 * Holds three thumbnail URL strings in fixed numbered slots. Each is stored and returned as given,
 * and the no-argument constructor leaves all three null.
 */
package info.androidhive.clublions.data;

public class event_desc_imgs {
    private String  thumbnailUrl1,thumbnailUrl2, thumbnailUrl3;
    public event_desc_imgs() {

    }


    /**
     * Arguments fill thumbnailUrl1, thumbnailUrl2 and thumbnailUrl3 in that order. There is no
     * list form, so the object holds exactly three slots.
     */
    public event_desc_imgs(String thumbnailUrl1,String thumbnailUrl2,String thumbnailUrl3) {
        this.thumbnailUrl1 = thumbnailUrl1;
        this.thumbnailUrl2 = thumbnailUrl2;
        this.thumbnailUrl3 = thumbnailUrl3;

    }
    public String getthumbnailUrl1() {
        return thumbnailUrl1;
    }

    public void setthumbnailUrl1(String thumbnailUrl1) {
        this.thumbnailUrl1 = thumbnailUrl1;
    }
    public String getthumbnailUrl2() {
        return thumbnailUrl2;
    }

    public void setthumbnailUrl2(String thumbnailUrl2) {
        this.thumbnailUrl2 = thumbnailUrl2;
    }
    public String getthumbnailUrl3() {
        return thumbnailUrl3;
    }

    public void setthumbnailUrl3(String thumbnailUrl3) {
        this.thumbnailUrl3 = thumbnailUrl3;
    }

}
