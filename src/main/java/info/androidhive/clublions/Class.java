package info.androidhive.clublions;

/**
 * Plain holder for a class name from the member filter; named as MemberClub uses it.
 */
public class Class {
	private String classs;

	public String getclasss() {
		return classs;
	}

	public void setclasss(String classs) {
		this.classs = classs;
	}
}
