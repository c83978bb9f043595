package info.androidhive.clublions.data;

import android.graphics.Bitmap;

/**
 * Same shape as FeedItem, but without businesspath, ordermem, postmem and committeemem. Nothing
 * here converts between the two classes, so values must be copied field by field.
 */
public class TempFeedItem {
    private String id,profilePic, memberid,memberone,membertwo,memberthree,memberfour,memberfive,membersix;
    private String name, image, status, timeStamp, url;
    /**
     * These are package-private, so other classes in this package can access them directly.
     */
    String imageid,tempimageid,wifepath;

    private Bitmap dataimage,wifeimage,logoimage;
    int idc;
    /**
     * Leaves every reference null and idc at 0; the item is then filled through setters.
     */
    public TempFeedItem() {




    }
    /**
     * Twenty positional parameters, in the same order as the first twenty of FeedItem's
     * constructor. FeedItem also takes businesspath as a twenty-first, so switching a call between
     * the two classes means adding or dropping that last argument.
     */
    public TempFeedItem(int idc, String id, String name, String image, String status,
                    String profilePic, String timeStamp, String url,String memberone,String membertwo,String memberthree,String memberfour,String memberfive,String membersix,String memberid,Bitmap dataimage,Bitmap wifeimage,String imageid,String tempimageid,String wifepath) {
        super();
        this.idc=idc;
        this.id = id;
        this.name = name;
        this.image = image;
        this.status = status;
        this.profilePic = profilePic;
        this.timeStamp = timeStamp;
        this.url = url;
        this.memberone=memberone;
        this.membertwo=membertwo;
        this.memberthree=memberthree;
        this.memberfour=memberfour;
        this.memberfive=memberfive;
        this.membersix=membersix;
        this.memberid=memberid;
        this.dataimage=dataimage;
        this.wifeimage=wifeimage;
        this.imageid=imageid;
        this.tempimageid=tempimageid;
        this.wifepath=wifepath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the image field; the accessor is spelled getImge.
     */
    public String getImge() {
        return image;
    }

    public void setImge(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIdc() {
        return idc;
    }
    public void setIdc(int idc) {
        this.idc = idc;
    }
    public String getMemberone() {
        return memberone;
    }
    public void setMemberone(String memberone) {
        this.memberone = memberone;
    }
    public String getMembertwo() {
        return membertwo;
    }
    public void setMembertwo(String membertwo) {
        this.membertwo = membertwo;
    }
    public String getMemberthree() {
        return memberthree;
    }
    public void setMemberthree(String memberthree) {
        this.memberthree = memberthree;
    }
    public String getMemberfour() {
        return memberfour;
    }
    public void setMemberfour(String memberfour) {
        this.memberfour = memberfour;
    }

    public String getMemberfive() {
        return memberfive;
    }
    public void setMemberfive(String memberfive) {
        this.memberfive = memberfive;
    }
    public String getMemberid() {
        return memberid;
    }
    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getMembersix() {
        return membersix;
    }
    /**
     * Returns the value it just stored, unlike the void setters.
     */
    public String setMembersix(String membersix) {
        this.membersix = membersix;
        return membersix;
    }

    public Bitmap getDataimage() {
        return dataimage;
    }
    public void setDataimage(Bitmap dataimage) {
        this.dataimage = dataimage;
    }
    public Bitmap getWifeimage() {
        return wifeimage;
    }
    public void setWifeimage(Bitmap wifeimage) {
        this.wifeimage = wifeimage;
    }
    public String getImageid() {
        return imageid;
    }
    public void setImageid(String imageid) {
        this.imageid = imageid;
    }
    public String getTempimageid() {
        return tempimageid;
    }
    public void setTempimageid(String tempimageid) {
        this.tempimageid = tempimageid;
    }
    public String getWifepath() {
        return wifepath;
    }
    public void setWifepath(String wifepath) {
        this.wifepath = wifepath;
    }
}
