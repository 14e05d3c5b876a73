/*
 * Writes the presentation names of the solid-model parts in one of two part lists from GDFData to
 * a text file, one name per line. print picks the EMAG list when the label is exactly "EMAG" and
 * the thermal list for any other label.
 */
package star.speed.builder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.SolidModelPart;
import star.common.GeometryPart;
import star.speed.parser.GDFData;

/**
 * Prints to file all final solid model geometry Part names
 */
public class SpeedPrintGeometryParts
{
	private static final String DEFAULT_ENCODING = "UTF-8";
    private String _cadModelName = new String();

	private Vector<GeometryPart> _thermalGeometryParts = null;
	private Vector<GeometryPart> _emagGeometryParts = null;

	public SpeedPrintGeometryParts(GDFData data) 
	{
		_cadModelName                = data.getCadModelName();             
      	_thermalGeometryParts        = data.getThermalGeometryParts();
      	_emagGeometryParts           = data.getEmagGeometryParts();
    }


	public void print(String label) 
	{
		// A relative name, so the file is created in the process working directory; e.g. model
		// "Motor" and label "EMAG" give speedParts_Motor_EMAG.dat.
		String fileName      = "speedParts_" + _cadModelName + "_" + label + ".dat";
		Vector<GeometryPart> vector = _thermalGeometryParts;
		if(label.equals("EMAG")) vector = _emagGeometryParts;

        FileOutputStream fout = null;
        OutputStreamWriter osw = null;
        PrintWriter out= null;
        try
        {
            fout = new FileOutputStream(fileName);
            osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);
            out = new PrintWriter(osw);
            for(Iterator itp = vector.iterator();itp.hasNext();)
            {
				GeometryPart gp = (GeometryPart)itp.next();
				// Parts that are not SolidModelPart are left out of the file.
				if(gp instanceof SolidModelPart)
				{
		            out.print(gp.getPresentationName());
		            out.println();
            	}
            }
            out.close();
        }
        catch(IOException e)
		{
        }
        // The count is the full list size, including left-out parts, and since the IOException
        // handler does nothing, this line also runs after a failed write.
        System.out.println("Printing Final Geometry Part Names to file: " + fileName + ", " + vector.size() + " total parts\n");
    }
}
