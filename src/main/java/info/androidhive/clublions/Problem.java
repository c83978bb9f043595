/*
 * Holds one problem string with a plain getter and setter.
 */
package info.androidhive.clublions;

public class Problem {
	private String problem;

	public String getproblem() {
		return problem;
	}

	public void setproblem(String problem) {
		this.problem = problem;
	}
}
