/*
 * Holds one member entry: a name, two image references, post, firm and contact numbers. It is
 * filled either by the nine-argument constructor or by setters and read back through getters.
 * Nothing is computed, and nothing is shared between instances.
 */
package info.androidhive.clublions.data;

/**
 * Holder for one member row. Every value, including memberid and both mobile numbers, is kept as an
 * unparsed string with no checks.
 */
public class Group {
	private String  name,  ordermem,postmem,committeemem;
	private String thumbnailUrl, ftrhsbnd, post, memberid, firmname,imagepath,mobile,spousemobile;
	/**
	 * Every field stays null until its setter is called.
	 */
	public Group() {
		
	}

	public String getCommitteemem() {
		return committeemem;
	}

	public void setCommitteemem(String committeemem) {
		this.committeemem = committeemem;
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
	

	/**
	 * Parameter order differs from field order: imagepath comes before post, and mobile before
	 * memberid. ordermem, postmem and committeemem are left null here.
	 */
	public Group(String name, String thumbnailUrl, String ftrhsbnd,String imagepath,String post,String mobile, String memberid,
			String firmname,String spousemobile) {
		this.name = name;
		this.thumbnailUrl = thumbnailUrl;
		this.ftrhsbnd = ftrhsbnd;
		this.imagepath=imagepath;
		this.post = post;
		this.mobile=mobile;
		this.memberid = memberid;
		this.firmname = firmname;
		this.spousemobile=spousemobile;
	}

	
	/**
	 * The getter and setter names are upper-case (getPOST and setPOST), but both act on the field
	 * post.
	 */
	public String getPOST() {
		return post;
	}

	public void setPOST(String post) {
		this.post = post;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	/**
	 * getFIRM pairs with setFirm, not setFIRM. Both read and write the same firmname field, so
	 * search for both spellings when renaming.
	 */
	public String getFIRM() {
		return firmname;
	}

	public void setFirm(String firmname) {
		this.firmname = firmname;
	}
	/**
	 * The accessor spelling FTRSHBND differs from the field name ftrhsbnd, but both accessors use
	 * that single field.
	 */
	public String getFTRSHBND() {
		return ftrhsbnd;
	}

	public void setFTRSHBND(String ftrhsbnd) {
		this.ftrhsbnd = ftrhsbnd;
	}
	

	/**
	 * thumbnailUrl and imagepath are separate fields; setting one leaves the other unchanged.
	 */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getMOBILE() {
		return mobile;
	}

	public void setMOBILE(String mobile) {
		this.mobile = mobile;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public String getSpousemobile() {
		return spousemobile;
	}

	public void setSpousemobile(String spousemobile) {
		this.spousemobile = spousemobile;
	}
}
