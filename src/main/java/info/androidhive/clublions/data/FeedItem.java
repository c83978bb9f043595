package info.androidhive.clublions.data;

import android.graphics.Bitmap;

/**
 * Plain holder for one feed entry: user fields, member fields and decoded bitmaps. Nothing is
 * validated, so any reference may be null and idc may be 0.
 */
public class FeedItem {
	//USER table
	private String id,profilePic;
	private String name, image, status, timeStamp, url;

	//MEMBER TABLE
	private String memberid,memberone,membertwo,memberthree,memberfour,memberfive,membersix;
	/**
	 * These are package-private, so other classes in this package can read and write them directly
	 * without the accessors.
	 */
	String imageid,ordermem,postmem,committeemem;
	private Bitmap dataimage,wifeimage,logoimage;
	String wifepath,businesspath;
	int idc;
    String tempimageid;
	/**
	 * Leaves every reference null and idc at 0; the item is then filled through setters.
	 */
	public FeedItem() {




			
	}
	/**
	 * Arguments are assigned by position in this exact order. ordermem, postmem, committeemem and
	 * logoimage are not parameters, so they stay null until set separately.
	 */
	public FeedItem(int idc,String id, String name, String image, String status,
			String profilePic, String timeStamp, String url,String memberone,String membertwo,String memberthree,String memberfour,String memberfive,String membersix,String memberid,Bitmap dataimage,Bitmap wifeimage,String imageid,String tempimageid,String wifepath,String businesspath) {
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
		this.businesspath=businesspath;
	}
	
public String getPostmem() {
		return postmem;
	}
	public void setPostmem(String postmem) {
		this.postmem = postmem;
	}
	public String getOrdermem() {
		return ordermem;
	}
	public void setOrdermem(String ordermem) {
		this.ordermem = ordermem;
	}
	public String getCommitteemem() {
		return committeemem;
	}
	public void setCommitteemem(String committeemem) {
		this.committeemem = committeemem;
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
	 * Reads the image field. The accessor is spelled getImge/setImge, and callers must use that
	 * spelling.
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
	 * Unlike the other setters, this one returns the value it just stored, so it can be used
	 * inline.
	 */
	public String setMembersix(String membersix) {
		this.membersix = membersix;
		return membersix;
	}

	/**
	 * Returns the held Bitmap reference itself, not a copy, so changes made through it show up in
	 * this item.
	 */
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
	public String getBusinesspath() {
		return businesspath;
	}
	public void setBusinesspath(String businesspath) {
		this.businesspath = businesspath;
	}
	
}
