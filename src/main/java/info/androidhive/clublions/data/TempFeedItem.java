/*
 * Holds one member record with the same fields as FeedItem, except businesspath, ordermem, postmem
 * and committeemem. The constructor takes the same arguments as FeedItem's, in the same order,
 * stopping at wifepath, so it has 20 parameters. Neither class has a method to convert to the
 * other, so copying between them means mapping each field by hand. Every value is stored and
 * returned unchanged, with no checks.
 */
package info.androidhive.clublions.data;

import android.graphics.Bitmap;

public class TempFeedItem {
    private String memberImage,memberName, memberid,spouseMobile,memberDob,memberthree,spouseDob,firmName,website;
    private String spouseImage, firmImage, anniversary, spouseName, memberMobile;
    /**
     * Package-private, along with idc below, so classes in this package can change imageid,
     * memberImagePath, wifepath and idc without the setters.
     */
    String imageid,memberImagePath,wifepath;

    private Bitmap dataimage,wifeimage,logoimage;
    int idc;
    /**
     * Leaves all String and Bitmap fields null and idc at 0 until the setters are called.
     */
    public TempFeedItem() {




    }
    /**
     * Positional and mostly Strings, so a swapped pair of Strings still compiles. As in FeedItem,
     * memberName follows anniversary and memberid follows website.
     */
    public TempFeedItem(int idc, String memberImage, String spouseImage, String firmImage, String anniversary,
                    String memberName, String spouseName, String memberMobile,String spouseMobile,String memberDob,String memberthree,String spouseDob,String firmName,String website,String memberid,Bitmap dataimage,Bitmap wifeimage,String imageid,String memberImagePath,String wifepath) {
        super();
        this.idc=idc;
        this.memberImage = memberImage;
        this.spouseImage = spouseImage;
        this.firmImage = firmImage;
        this.anniversary = anniversary;
        this.memberName = memberName;
        this.spouseName = spouseName;
        this.memberMobile = memberMobile;
        this.spouseMobile=spouseMobile;
        this.memberDob=memberDob;
        this.memberthree=memberthree;
        this.spouseDob=spouseDob;
        this.firmName=firmName;
        this.website=website;
        this.memberid=memberid;
        this.dataimage=dataimage;
        this.wifeimage=wifeimage;
        this.imageid=imageid;
        this.memberImagePath=memberImagePath;
        this.wifepath=wifepath;
    }

    public String getMemberImage() {
        return memberImage;
    }

    public void setMemberImage(String memberImage) {
        this.memberImage = memberImage;
    }

    public String getSpouseImage() {
        return spouseImage;
    }

    public void setSpouseImage(String spouseImage) {
        this.spouseImage = spouseImage;
    }

    public String getFirmImage() {
        return firmImage;
    }

    public void setFirmImage(String firmImage) {
        this.firmImage = firmImage;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    /**
     * With the no-argument constructor this returns 0, which cannot be told apart from a stored 0.
     */
    public int getIdc() {
        return idc;
    }
    public void setIdc(int idc) {
        this.idc = idc;
    }
    public String getSpouseMobile() {
        return spouseMobile;
    }
    public void setSpouseMobile(String spouseMobile) {
        this.spouseMobile = spouseMobile;
    }
    public String getMemberDob() {
        return memberDob;
    }
    public void setMemberDob(String memberDob) {
        this.memberDob = memberDob;
    }
    public String getMemberthree() {
        return memberthree;
    }
    public void setMemberthree(String memberthree) {
        this.memberthree = memberthree;
    }
    public String getSpouseDob() {
        return spouseDob;
    }
    public void setSpouseDob(String spouseDob) {
        this.spouseDob = spouseDob;
    }

    public String getFirmName() {
        return firmName;
    }
    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }
    public String getMemberid() {
        return memberid;
    }
    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getWebsite() {
        return website;
    }
    /**
     * Returns the value it has just stored, so the call can be used as an expression.
     */
    public String setWebsite(String website) {
        this.website = website;
        return website;
    }

    public Bitmap getDataimage() {
        return dataimage;
    }
    public void setDataimage(Bitmap dataimage) {
        this.dataimage = dataimage;
    }
    /**
     * Returns the stored reference, which may be null.
     */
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
    public String getMemberImagePath() {
        return memberImagePath;
    }
    public void setMemberImagePath(String memberImagePath) {
        this.memberImagePath = memberImagePath;
    }
    public String getWifepath() {
        return wifepath;
    }
    public void setWifepath(String wifepath) {
        this.wifepath = wifepath;
    }
}
