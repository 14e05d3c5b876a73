/*
 * Counts the coils in the winding's coil list, meaning every coil of every phase set, and stores
 * the count in GDFData as both the GDF value and the working value. When the slot count read from
 * GDFData at construction is positive, it also stores the ratio of coils to slots in both forms,
 * e.g. 24 coils over 12 slots gives 2.0. The slot count must therefore be in GDFData before this
 * object is built.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

public class
SpeedScanGDFGetCoilSlotRatio
{
    private GDFData _data;
    private int _nslots;
    private int _ncoils;
    private double _coilSlotRatio;
    /**
     * Report-only flags, read solely by printForDebug.
     */
    private boolean _nslotsInGDF = false;
    private boolean _ncoilsInGDF = false;

    public
    SpeedScanGDFGetCoilSlotRatio (GDFData data)
    {
        _data = data;
        // Snapshot taken here; a slot count set in GDFData after construction is not seen by scan.
        _nslots = data.getNSlots(); // get value already computed

        if (_nslots > 0)
        {
            _nslotsInGDF = true;
        }
    }

    public void scan()
    {
        getNCoils();

        // Guards the division; with no slots the ratio setters are not called, and GDFData keeps
        // its earlier ratios.
        if (_nslots > 0)
        {
            getCoilSlotRatio();
        }

        printForDebug();
    }

    /**********************************************************************/
    /* Get the number of coils in the model. This is using the coil list  */
    /* from the .gdf file.                                                */
    /**********************************************************************/

    private void getNCoils()
    {
        GDFWinding winding = _data.getWinding();
        GDFCoilList coillist = winding.getCoilList();
        Vector<GDFPhase> phaseSets = coillist.getPhaseSets();
        Iterator phaseIt = phaseSets.iterator();
        int coilCounter = 0;

        while (phaseIt.hasNext())
        {
            GDFPhase phase = (GDFPhase) phaseIt.next();
            Vector<GDFCoil> coilSets = phase.getCoilSets();
            Iterator coilIt = coilSets.iterator();

            while (coilIt.hasNext())
            {
                GDFCoil coil = (GDFCoil) coilIt.next();
                // Each coil entry adds one, whatever its contents.
                coilCounter++;
            }
        }

        _ncoils = coilCounter;
        _data.setNCoilsGDF(_ncoils); // capture coils from winding input in gdf
        _data.setNCoils(_ncoils);

        // A winding with no coils stores 0 and leaves the flag false.
        if (_ncoils > 0)
        {
            _ncoilsInGDF = true;
        }
    }

    /**********************************************************************/
    /* Get the coil slot ratio                                            */
    /**********************************************************************/

    private void getCoilSlotRatio()
    {
        double ncoilsDouble = (double) _ncoils;
        double nslotsDouble = (double) _nslots;

        // Computed in double, so 18 coils over 12 slots gives 1.5 rather than integer 1.
        _coilSlotRatio = ncoilsDouble / nslotsDouble;
        _data.setCoilSlotRatioGDF(_coilSlotRatio); // capture from winding input in gdf
        _data.setCoilSlotRatio(_coilSlotRatio);
    }

    private void
    printForDebug ()
    {
        System.out.println("Scan GDF Get Coil Slot Ratio: nslotsInGDF = " + _nslotsInGDF);
        System.out.println("Scan GDF Get Coil Slot Ratio: nslotsGDF = " + _data.getNSlotsGDF());
        System.out.println("Scan GDF Get Coil Slot Ratio: nslots = " + _data.getNSlots());
        System.out.println("Scan GDF Get Coil Slot Ratio: ncoilsInGDF = " + _ncoilsInGDF);
        System.out.println("Scan GDF Get Coil Slot Ratio: ncoilsGDF = " + _data.getNCoilsGDF());
        System.out.println("Scan GDF Get Coil Slot Ratio: ncoils = " + _data.getNCoils());
        System.out.println("Scan GDF Get Coil Slot Ratio: coilSlotRatioGDF = " + _data.getCoilSlotRatioGDF());
        System.out.println("Scan GDF Get Coil Slot Ratio: coilSlotRatio = " + _data.getCoilSlotRatio() + "\n");
    }
}
