/*
 * Copies one stream into another in 1 KB chunks until end of input; any exception ends the copy
 * quietly, and neither stream is closed.
 */
package info.androidhive.clublions;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			byte[] buffer = new byte[1024];
			for (;;) {
				int count = is.read(buffer, 0, buffer.length);
				if (count == -1)
					break;
				os.write(buffer, 0, count);
			}

		} catch (Exception ex) {
		}
	}
	
}
