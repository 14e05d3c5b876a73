/*
 * Determines the number of slots and the coil angle for the model and stores them in GDFData. The
 * count comes first from the gofer motor information, under key Ns when the program id is 1 and
 * under Nslots otherwise. If that gives 0, it falls back to the highest tag among subdomains whose
 * key contains Slot. The count is stored as both the GDF value and the working value, and the coil
 * angle is 360 divided by it.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class
SpeedScanGDFGetNSlots
{
    private GDFData _data;
    private String _program = new String();
    /**
     * Stays at this default when neither source yields a count; only printForDebug reads it.
     */
    private String _methodString = "No information regarding slots was found in xGDF file";
    private int _programid = 0;
    private int _nslots;
    private double _coilAngle;
    private boolean _nslotsInGDF = false;
    /**
     * Constant true as written, so the subdomain fallback runs whenever the first attempt leaves
     * the count at 0.
     */
    private boolean _turnOnMethod2 = true;
    private boolean _printDebug = false;

    public
    SpeedScanGDFGetNSlots (GDFData data)
    {
        _data = data;
        _program = data.getProgram();
        _programid = data.getProgramId();
    }

    public void scan()
    {
        getNSlots();
        printForDebug();
    }

    private void getNSlots()
    {
        // This local shadows the field of the same name, so the field stays 0 and the count
        // reaches other code only through GDFData.
        int _nslots = 0;

        /**********************************************************************/
        /* Attempt to get the number of simulated slots or poles for GDF file */
        /* first by using the goferinformation line                           */
        /**********************************************************************/

        if (_programid == 1)
        {
            // A missing value skips this attempt; text that is not an integer makes parseInt throw
            // NumberFormatException out of scan. A value of 0 still marks the count as found but
            // lets the fallback run.
            if (_data.getGofer().getGoferMotor().getValue("Ns") != null)
            {
                _nslots = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Ns"));
                _nslotsInGDF = true;
                _methodString = "No. of slots was found in goferinformation";

                if (_printDebug == true)
                {
                    System.out.println("\tGet Number of Slots: Attempt 1: Ns = " + _nslots + "\n");
                }
            }
        } else // any other program id
        {
            if (_data.getGofer().getGoferMotor().getValue("Nslots") != null)
            {
                _nslots = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Nslots"));
                _nslotsInGDF = true;
                _methodString = "No. of slots was found in goferinformation";

                if (_printDebug == true)
                {
                    System.out.println("\tGet Number of Slots: Attempt 1: Nslots = " + _nslots + "\n");
                }
            }
        }

        /*******************************************************************/
        /* If the number of simulated slots or poles cannot be retrieved   */
        /* from the goferinformation line in the gdf file use the highest  */
        /* tag of the subdomains whose name contains "Slot".               */
        /*******************************************************************/

        if (_nslots == 0 && _turnOnMethod2)
        {
            // Fallback: subdomain keys are matched by case-sensitive substring, quotes included,
            // and subdomains without a tag are ignored.
            HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
            int maxtag = 0;

            for (Iterator it = modelSubdomains.keySet().iterator(); it.hasNext();)
            {
                String key = (String) it.next();

                if (key.contains("Slot"))
                {
                    Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
                    Iterator sdIt = v_sd.iterator();

                    while (sdIt.hasNext())
                    {
                        GDFSubdomain sd = (GDFSubdomain) sdIt.next();

                        if (sd.getProperty("tag") != null)
                        {
                            int tag = Integer.parseInt(sd.getProperty("tag"));

                            // Only the maximum counts, so tags 1 to 12 give 12, and tags 3 and 7
                            // give 7.
                            if (tag > maxtag)
                            {
                                maxtag = tag;
                            }
                        }
                    }
                }
            }

            _nslots = maxtag;
            if (_nslots > 0)
            {
                _nslotsInGDF = true;
                _methodString = "No. of slots was found in model subdomains";
            }
        }

        _data.setNSlotsGDF(_nslots);
        _data.setNSlots(_nslots);

        // Reads back the stored count: 12 slots give 30.0 degrees, and zero slots give 0.0 instead
        // of the Infinity that double division by zero would yield.
        if (_data.getNSlots() != 0)
        {
            _coilAngle = 360.0 / (double) _data.getNSlots();
        } else
        {
            _coilAngle = 0.0;
        }
        _data.setCoilAngle(_coilAngle);
    }

    private void
    printForDebug ()
    {
        System.out.println("Scan GDF Get Number of Slots: nslotsInGDF = " + _nslotsInGDF);
        System.out.println("Scan GDF Get Number of Slots: nslotsGDF = " + _data.getNSlotsGDF());
        System.out.println("Scan GDF Get Number of Slots: nslots = " + _data.getNSlots());
        System.out.println("Scan GDF Get Number of Slots: coilAngle = " + _data.getCoilAngle());
        System.out.println("Scan GDF Get Number of Slots: turnOnMethod2 = " + _turnOnMethod2);
        System.out.println("Scan GDF Get Number of Slots: method = " + _methodString);
        System.out.println("Scan GDF Get Number of Slots: program = " + _program);
        System.out.println("Scan GDF Get Number of Slots: programid = " + _programid + "\n");
    }
}
