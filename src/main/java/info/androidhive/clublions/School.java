/*
 * Holds one school name with a plain getter and setter; it starts null.
 */
package info.androidhive.clublions;

public class School {

	private String school;
	
	public String getschool(){
		return school;
	}

	public void setschool(String school){
		this.school = school;
	}
	
}
