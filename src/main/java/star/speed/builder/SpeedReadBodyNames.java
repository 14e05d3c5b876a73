/*
 * Loads the body names that SpeedPrintBodies saved in lastSpeedBodies.dat, one name per line, and
 * returns them after logging each one.
 */
package star.speed.builder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

public class SpeedReadBodyNames {
	
	private Vector<String> _speedBodyNames;
	
	public SpeedReadBodyNames() {
		_speedBodyNames = new Vector<String>();
	}
	
	public Vector<String> read() {
		try {
			// The relative path resolves against the working directory. A missing file yields an
			// empty list, and any read error is printed rather than thrown.
			File myfile = new File("lastSpeedBodies.dat");
			if (myfile.exists()) {
				FileReader fileReader = new FileReader(myfile);
				BufferedReader reader = new BufferedReader(fileReader);
				String line = null;
				while ((line=reader.readLine()) != null) {
					// Names build up in the instance field, so calling read twice on one object
					// returns each name twice.
					_speedBodyNames.add(line);
				}
				reader.close();
			}
			else {
				System.out.println("Read Bodies: lastSpeedBodies.dat file does not exist\n");
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		printForDebug();
		return _speedBodyNames;
	}
	
	private void printForDebug() {
		for (final String s : _speedBodyNames) {
			System.out.println("Read Bodies: " + s);
		}
		if (!_speedBodyNames.isEmpty()) System.out.println("");
		return;
	}


}
