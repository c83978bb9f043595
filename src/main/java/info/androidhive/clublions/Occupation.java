/*
 * Holds one occupation string with a plain getter and setter.
 */
package info.androidhive.clublions;

public class Occupation {
	private String occupation;

	public String getoccupation() {
		return occupation;
	}

	public void setoccupation(String occupation) {
		this.occupation = occupation;
	}
}
