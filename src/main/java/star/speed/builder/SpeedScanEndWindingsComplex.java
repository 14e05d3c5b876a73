/*
 * Estimates winding extent body by body rather than from one joint box. Each body whose name
 * contains "Winding" (case-sensitive) is bounded alone and mirrored about the axis. The scan
 * tracks the largest X and Y half-widths, the order number of the body that set each, and the
 * lowest zmin and highest zmax. When one body holds both maxima, Rmax is 0.9 times the diagonal of
 * those half-widths; otherwise it is the larger half-width. Results go to GDFData and to the
 * getters.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.TopologicalEntity;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class
SpeedScanEndWindingsComplex
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;

    private double _RmaxWindings = 0.0;
    private double _ZminWindings = 0.0;
    private double _ZmaxWindings = 0.0;
    private boolean _printDebug = false;

    public
    SpeedScanEndWindingsComplex (Simulation sim, CadModel cadModel, GDFData data)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
    }

    public void scan()
    {
        /********************************************************************/
        /* Compute end winding variables                                    */
        /********************************************************************/

        Vector<TopologicalEntity> windingEntities = new Vector<>();

        // Order numbers count winding bodies only; ties keep the earlier body because the
        // comparisons are strict.
        int maxRmaxXindex = 0;
        int maxRmaxYindex = 0;
        double maxRmaxX = 0.0;
        double maxRmaxY = 0.0;
        // Sentinels that the first winding body replaces.
        double minZmin = 1.0E10;
        double maxZmax = -1.0E10;
        // Counts winding bodies, not all bodies.
        int i = 0;

        for (Body b : _cadModel.getBodyManager().getObjects())
        {
            String bodyName = b.getPresentationName();
            if (bodyName.contains("Winding"))
            {
                ((Vector) windingEntities).add(b);
            }

            // The list holds at most the current body, because it is cleared at the end of every
            // pass, so these bounds belong to that body alone.
            if (!windingEntities.isEmpty())
            {
                double xmin = (Double) _cadModel.getSelectedBounds(windingEntities).get(0);
                double xmax = (Double) _cadModel.getSelectedBounds(windingEntities).get(1);
                double ymin = (Double) _cadModel.getSelectedBounds(windingEntities).get(2);
                double ymax = (Double) _cadModel.getSelectedBounds(windingEntities).get(3);
                double zmin = (Double) _cadModel.getSelectedBounds(windingEntities).get(4);
                double zmax = (Double) _cadModel.getSelectedBounds(windingEntities).get(5);

                if (Math.abs(xmin) > xmax) {
                    xmax = -1.0 * xmin;
                } else {
                    xmin = -1.0 * xmax;
                }

                if (Math.abs(ymin) > ymax) {
                    ymax = -1.0 * ymin;
                } else {
                    ymin = -1.0 * ymax;
                }

                double rMaxX = (xmax - xmin) / 2.0;
                double rMaxY = (ymax - ymin) / 2.0;

                // _printDebug is constant false as written, so these per-body traces are off.
                if (_printDebug) {
                    System.out.println("\tScan Endwindings: bodyname = " + bodyName + ", i = " + i + ", xmin = " + xmin);
                    System.out.println("\tScan Endwindings: bodyname = " + bodyName + ", i = " + i + ", xmax = " + xmax);
                    System.out.println("\tScan Endwindings: bodyname = " + bodyName + ", i = " + i + ", ymin = " + ymin);
                    System.out.println("\tScan Endwindings: bodyname = " + bodyName + ", i = " + i + ", ymax = " + ymax);
                    System.out.println("\tScan Endwindings: bodyname = " + bodyName + ", i = " + i + ", rMaxX = " + rMaxX);
                    System.out.println("\tScan Endwindings: bodyname = " + bodyName + ", i = " + i + ", rMaxY = " + rMaxY);
                }

                if (rMaxX > maxRmaxX) {
                    maxRmaxX = rMaxX;
                    maxRmaxXindex = i;
                }

                if (rMaxY > maxRmaxY) {
                    maxRmaxY = rMaxY;
                    maxRmaxYindex = i;
                }

                if (zmin < minZmin) minZmin = zmin;

                if (zmax > maxZmax) maxZmax = zmax;

                i++;
            }

            // Runs for every body, winding or not. With bodies present but none named Winding, the
            // z fields end at the 1.0E10 and -1.0E10 sentinels; with no bodies at all they stay
            // 0.0.
            _RmaxWindings = maxRmaxX;
            if (maxRmaxY > maxRmaxX) _RmaxWindings = maxRmaxY;

            _ZminWindings = minZmin;
            _ZmaxWindings = maxZmax;

            windingEntities.clear();
        }

        if (_printDebug)
        {
            System.out.println("\tScan Endwindings: maxRmaxXindex = " + maxRmaxXindex);
            System.out.println("\tScan Endwindings: maxRmaxYindex = " + maxRmaxYindex);
        }

        double trimFactor = 0.9;
        // Both indices are 0 when no winding body exists, so this branch then runs with zero
        // half-widths and gives 0. Example: one body with half-widths 0.1 and 0.1 gives 0.9 *
        // sqrt(0.02), about 0.127.
        if (maxRmaxXindex == maxRmaxYindex)
        {
            _RmaxWindings = trimFactor * Math.sqrt(maxRmaxX * maxRmaxX + maxRmaxY * maxRmaxY);
        }

        _data.setRmaxWindings(_RmaxWindings);
        _data.setZminWindings(_ZminWindings);
        _data.setZmaxWindings(_ZmaxWindings);

        printForDebug();
    }


    /**
     * Value from the last scan; 0.0 before scan runs.
     */
    public double
    getRmaxWindings()
    {
        return _RmaxWindings;
    }

    public double
    getZminWindings()
    {
        return _ZminWindings;
    }

    public double
    getZmaxWindings()
    {
        return _ZmaxWindings;
    }

    public void
    printForDebug()
    {
        System.out.println("Scan Endwindings: Rmax = " + _RmaxWindings);
        System.out.println("Scan Endwindings: Zmin = " + _ZminWindings);
        System.out.println("Scan Endwindings: Zmax = " + _ZmaxWindings + "\n");
    }
}
