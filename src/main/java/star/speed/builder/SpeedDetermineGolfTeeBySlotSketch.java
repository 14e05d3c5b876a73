/*
 * Decides from the parsed sketch points whether the slot is of the golf-tee kind and, if so, sets
 * three flags on the shared data. set first calls getMaxAngle, which finds the largest polar angle
 * in degrees among the points of every region whose lowercase name holds "slot", "coil" or "cs".
 * It then counts how many points in "slot" regions lie at that angle, within 1e-6 degrees. A count
 * of exactly one, with no slot centre bodies, turns on golf tee, unite error slots and
 * non-manifold CAD. These flags are only set to true here, never cleared.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.speed.parser.GDFData;

public class SpeedDetermineGolfTeeBySlotSketch
{
    private GDFData _data;

    /**
     * Never reset, so repeated calls keep the largest angle seen so far; if no point exceeds -1e-6
     * degrees, this start value remains.
     */
    private double _maxAngle = -0.000001;

    private boolean _printForDebug = false;

    public SpeedDetermineGolfTeeBySlotSketch(GDFData data)
    {
        _data = data;
    }

    public void set()
    {
        getMaxAngle();

        int icnt = 0;

        HashMap<String, Vector<DoubleVector>> sketchPoints = _data.getSketchPoints();
        if (_printForDebug == true)
        {
            printForDebugSketchPoints(sketchPoints);
        }

        double x = -1.0;
        double y = -1.0;
        double angle = -1.0;

        DoubleVector point;
        Vector<DoubleVector> points;

        Iterator itm = sketchPoints.keySet().iterator();
        while (itm.hasNext())
        {
            String region = (String) itm.next();
            String regionLowerCase = region.toLowerCase();

            if (regionLowerCase.contains("slot"))
            {
                points = sketchPoints.get(region);

                Iterator itvm = points.iterator();
                while (itvm.hasNext())
                {
                    point = (DoubleVector) itvm.next();
                    x = ((Double) point.elementAt(0)).doubleValue();
                    y = ((Double) point.elementAt(1)).doubleValue();

                    // atan2 gives degrees in (-180, 180]; the point (1, 1) gives 45.
                    angle = 180.0 / Math.PI * Math.atan2(y, x);

                    // Only slot regions are counted here, though coil and cs regions helped set
                    // the maximum; two slot points at the same top angle give icnt 2 and no flag
                    // is set.
                    if (Math.abs(angle - _maxAngle) < 0.000001)
                    {
                        icnt = icnt + 1;
                    }
                }
            }
        }

        if (_printForDebug == true)
        {
            System.out.println("\ticnt = " + icnt + "\n");
        }

        // Zero also fails, e.g. when the maximum came only from a coil or cs region.
        if (icnt == 1)
        {
            if (_data.hasSlotCentreBodies() == false)
            {
                _data.setGolfTee(true);
                _data.setUniteErrorSlots(true);
                _data.setCadIsNonManifold(true);
            }
        }

        // Runs on every call, not only when _printForDebug is set.
        printForDebug();
    }

    /**
     * Public and also called by set; it only raises _maxAngle. The first two elements of each
     * point are read as x and y.
     */
    public void getMaxAngle()
    {
        double x = -1.0;
        double y = -1.0;
        double radius = -1.0;
        double angle = -1.0;

        HashMap<String, Vector<DoubleVector>> sketchPoints = _data.getSketchPoints();

        DoubleVector point;
        Vector<DoubleVector> points;

        Iterator itm = sketchPoints.keySet().iterator();
        while (itm.hasNext())
        {
            String region = (String) itm.next();

            String regionLowerCase = region.toLowerCase();

            if (regionLowerCase.contains("slot") || regionLowerCase.contains("coil") || regionLowerCase.contains("cs"))
            {
                points = sketchPoints.get(region);

                Iterator itvm = points.iterator();
                while (itvm.hasNext())
                {
                    point = (DoubleVector) itvm.next();
                    x = ((Double) point.elementAt(0)).doubleValue();
                    y = ((Double) point.elementAt(1)).doubleValue();
                    // radius feeds only the debug line.
                    radius = Math.sqrt(x * x + y * y);
                    angle = 180.0 / Math.PI * Math.atan2(y, x);

                    if (angle > _maxAngle)
                    {
                        _maxAngle = angle;
                    }

                    if (_printForDebug == true)
                    {
                        System.out.println("\tregion, x, y, r, a, maxAngle = = " + region + ", " + x + ", " + y + ", " + radius + ", " + angle + ", " + _maxAngle);
                    }
                }
            }
        }
    }

    private void printForDebugSketchPoints(HashMap<String, Vector<DoubleVector>> sketchPoints)
    {
        Iterator it = sketchPoints.keySet().iterator();
        while (it.hasNext())
        {
            String part = (String) it.next();

            Vector<DoubleVector> points = sketchPoints.get(part);

            Iterator itv = points.iterator();
            System.out.println("\tRemove Point Contacts: original sketch points per part: part = " + part);
            while (itv.hasNext())
            {
                DoubleVector point = (DoubleVector) itv.next();
                double x = ((Double) point.elementAt(0)).doubleValue();
                double y = ((Double) point.elementAt(1)).doubleValue();
                System.out.println("\t\tx, y = " + x + ", " + y);
            }
            // Tests the map, not this part's point list, so a blank line follows each part.
            if (sketchPoints.isEmpty() == false)
            {
                System.out.println("");
            }
        }
    }

    private void printForDebug()
    {
        System.out.println("Determine GolfTee By Slot Sketch: maxAngle = " + _maxAngle);
        System.out.println("Determine GolfTee By Slot Sketch: hasSlotCentreBodies = " + _data.hasSlotCentreBodies());
        System.out.println("Determine GolfTee By Slot Sketch: golfTee = " + _data.getGolfTee());
        System.out.println("Determine GolfTee By Slot Sketch: uniteErrorSlots = " + _data.getUniteErrorSlots());
        System.out.println("Determine GolfTee By Slot Sketch: cadIsNonManifold = " + _data.getCadIsNonManifold() + "\n");
    }
}
