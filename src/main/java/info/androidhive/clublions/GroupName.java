/*
 * Plain holder for one group name string, with a getter and a setter.
 */
package info.androidhive.clublions;

public class GroupName {
	private String groupname;

	public String getgroupname() {
		return groupname;
	}

	public void setgroupname(String groupname) {
		this.groupname = groupname;
	}
}
