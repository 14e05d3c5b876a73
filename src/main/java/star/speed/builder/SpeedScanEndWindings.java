/*
 * Estimates the radial and axial extent of the winding bodies and stores it in GDFData. It takes
 * every CAD body except those listed under "EMAG Parts" in the final bodies map and picks the
 * winding bodies by name. Their joint bounding box is made symmetric about the axis, and the
 * larger half-width in X or Y becomes Rmax. The fields keep the results for printForDebug.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.TopologicalEntity;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class
SpeedScanEndWindings
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    /**
     * Results of the last scan; they stay 0.0 when no winding body is found.
     */
    private double _RmaxWindings = 0.0;
    private double _ZminWindings = 0.0;
    private double _ZmaxWindings = 0.0;

    public
    SpeedScanEndWindings(Simulation sim,
                         CadModel cadModel,
                         GDFData data)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
    }

    public void scan()
    {
        /********************************************************************/
        /* Compute end winding variables                                    */

        Vector<TopologicalEntity> windingEntities = new Vector<>();
        Vector<Body> workingBodies = new Vector<>();

        /********************************************************************/
        /* Create list of working bodies and remove the bodies listed       */
        /* under "EMAG Parts" in the final bodies HashMap                   */
        /********************************************************************/

        for (Body body : _cadModel.getBodyManager().getObjects())
        {
            workingBodies.add(body);
        }

        Vector<Body> bodiesToRemove = _data.getFinalBodiesHashMap().get("EMAG Parts");
        // The "EMAG Parts" entry has to exist, because Vector.removeAll throws
        // NullPointerException when given null.
        workingBodies.removeAll(bodiesToRemove);

        for (Iterator it = workingBodies.iterator(); it.hasNext();)
        {
            Body body = (Body) it.next();
            String bodyName = body.getPresentationName();
            String bodyNameLowerCase = bodyName.toLowerCase();
            // Case-insensitive: a body named "Stator Winding 1" is kept, while "Rotor Field
            // Winding" is dropped.
            if (bodyNameLowerCase.contains("winding") &&
                    !bodyNameLowerCase.contains("rotor field"))
            {
                ((Vector) windingEntities).add(body);
            }
        }

        if (!windingEntities.isEmpty())
        {
            // Indices 0 to 5 of the bounds list are read as xmin, xmax, ymin, ymax, zmin and zmax;
            // each call recomputes the bounds.
            double xmin = (Double) _cadModel.getSelectedBounds(windingEntities).get(0);
            double xmax = (Double) _cadModel.getSelectedBounds(windingEntities).get(1);
            double ymin = (Double) _cadModel.getSelectedBounds(windingEntities).get(2);
            double ymax = (Double) _cadModel.getSelectedBounds(windingEntities).get(3);
            double zmin = (Double) _cadModel.getSelectedBounds(windingEntities).get(4);
            double zmax = (Double) _cadModel.getSelectedBounds(windingEntities).get(5);

            // Mirrors the box about the axis using the larger extent: xmin -0.05 and xmax 0.04
            // give xmax 0.05, while xmin 0.01 and xmax 0.04 give xmin -0.04.
            if (Math.abs(xmin) > xmax)
            {
                xmax = -1.0 * xmin;
            } else
            {
                xmin = -1.0 * xmax;
            }

            if (Math.abs(ymin) > ymax)
            {
                ymax = -1.0 * ymin;
            } else
            {
                ymin = -1.0 * ymax;
            }

            // After mirroring, each half-width equals the larger of |min| and max, e.g. 0.05 in
            // the first case above.
            double rMaxX = (xmax - xmin) / 2.0;
            double rMaxY = (ymax - ymin) / 2.0;

            _RmaxWindings = rMaxX;
            if (rMaxY > rMaxX) _RmaxWindings = rMaxY;

            _ZminWindings = zmin;
            _ZmaxWindings = zmax;
        }

        // Zeros are stored when no winding body was selected.
        _data.setRmaxWindings(_RmaxWindings);
        _data.setZminWindings(_ZminWindings);
        _data.setZmaxWindings(_ZmaxWindings);

        printForDebug();
    }

    public void
    printForDebug()
    {
        System.out.println("Scan Endwindings: Rmax = " + _RmaxWindings);
        System.out.println("Scan Endwindings: Zmin = " + _ZminWindings);
        System.out.println("Scan Endwindings: Zmax = " + _ZmaxWindings + "\n");
    }
}
