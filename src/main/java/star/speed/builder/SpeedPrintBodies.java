/*
 * Records the CAD model's body names, one per line in UTF-8, to two files in the working
 * directory. One file is named after the CAD model from the GDF data, and the other has the fixed
 * name lastSpeedBodies.dat, which SpeedReadBodyNames reads back. print writes both files and then
 * logs the two names.
 */
package star.speed.builder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedPrintBodies {
	
	private static final String DEFAULT_ENCODING = "UTF-8";
	private CadModel _cadModel = null;
	private GDFData _data;
	private String _outputFileName1;
	private String _outputFileName2;
	
	public SpeedPrintBodies(CadModel cadModel, GDFData data) {
		_cadModel = cadModel;
		_data = data;
		_outputFileName1 = "speedBodies_" + data.getCadModelName() + ".dat";
		_outputFileName2 = "lastSpeedBodies.dat";
	}
	
	public void print() {
		print1();
		print2();
		printForDebug();
		return;
	}

	private void print1() {
		try {
			// FileOutputStream replaces any earlier file with this name. An IOException is
			// swallowed, so a failed write gives no message, and the debug print still reports the
			// file name.
			FileOutputStream fout = new FileOutputStream(_outputFileName1);
			OutputStreamWriter osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);
			PrintWriter out = new PrintWriter(osw);
			for (final Body b : _cadModel.getBodyManager().getObjects()) {
				String bodyName = b.getPresentationName();
				out.print(bodyName);
				out.println();
			}
			out.close();
		} catch (final IOException e) {
			// do nothing
		}  
		return;
	}
	
	private void print2() {
		try {
			// Same content as print1; the fixed name means each run overwrites the previous list.
			FileOutputStream fout = new FileOutputStream(_outputFileName2);
			OutputStreamWriter osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);
			PrintWriter out = new PrintWriter(osw);
			for (final Body b : _cadModel.getBodyManager().getObjects()) {
				String bodyName = b.getPresentationName();
				out.print(bodyName);
				out.println();
			}
			out.close();
		} catch (final IOException e) {
			// do nothing
		}  
		return;
	}

	private void printForDebug() {
		System.out.println("Printing Body Names to File: " + _outputFileName1);
		System.out.println("Printing Body Names to File: " + _outputFileName2);
		System.out.println("");
		return;
	}

}
