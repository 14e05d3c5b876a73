/*
 * Removes coil bodies taken from the "Thermal Model" body set of a CAD model using one delete-body
 * feature, then drops the same bodies from the stator body list the caller passed in. Bodies are
 * picked by matching their names, with rules that depend on the program id. If nothing matches,
 * slot bodies are picked instead, leaving out names holding slotcent, slotinner or slotouter. The
 * caller's vector is changed in place, and getBasicStatorBodies returns that same vector.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.DeleteBodyFeature;
import star.speed.parser.GDFData;

public class SpeedDeleteCoils
{
    private CadModel _cadModel = null;

    /**
     * Caller-owned list; delete removes the deleted coil bodies from it.
     */
    private Vector<Body> _basicStatorBodies;

    private GDFData _data;

    private boolean _printDebug = false;

    public SpeedDeleteCoils(CadModel cadModel, GDFData data, Vector<Body> basicStatorBodies)
    {
        _cadModel = cadModel;

        _data = data;

        _basicStatorBodies = basicStatorBodies;
    }

    public Vector<Body> getBasicStatorBodies()
    {
        return _basicStatorBodies;
    }

    /**
     * coilSideBodiesFound only feeds the debug output; the choice of bodies rests on programid and
     * body names alone.
     */
    public void delete(int programid, boolean coilSideBodiesFound)
    {
        Body b = null;

        Vector<Body> coilBodies = new Vector<Body>();

        if (_printDebug == true)
        {
            System.out.println("\tDelete Coils: A: coilSideBodiesFound = " + coilSideBodiesFound + ", coilBodies.size = " + coilBodies.size());
        }

        Vector<Body> workingBodySet = new Vector<Body>();
        // The final bodies map must hold a "Thermal Model" entry, since Vector.addAll throws
        // NullPointerException on null; copying keeps the map's own vector out of the loop.
        workingBodySet.addAll(_data.getFinalBodiesHashMap().get("Thermal Model"));

        Iterator it = workingBodySet.iterator();
        while (it.hasNext())
        {
            b = (Body) it.next();

            String bodyName = b.getPresentationName();
            String bodyNameLowerCase = bodyName.toLowerCase();

            // Winding bodies are never treated as coil bodies
            if (bodyName.contains("Winding") == false)
            {
                // The Winding test above uses the name as written, while these tests use the
                // lowercase name. With program id 64, "S-Coil 3" matches but "Field Coil" does
                // not; other ids accept any name holding "coil".
                if (programid == 64)
                {
                    if (bodyNameLowerCase.contains("cs") || bodyNameLowerCase.contains("s-coil"))
                    {
                        coilBodies.add(b);
                    }
                }
                else
                {
                    if (bodyNameLowerCase.contains("cs") || bodyNameLowerCase.contains("coil"))
                    {
                        coilBodies.add(b);
                    }
                }
            }
        }

        if (_printDebug == true)
        {
            System.out.println("\tDelete Coils: B: coilSideBodiesFound = " + coilSideBodiesFound + ", coilBodies.size = " + coilBodies.size());
        }

        // Fallback only when no coil was found: "Slot 3" is taken, but "SlotCent 3" is not,
        // because its lowercase name holds slotcent.
        if (coilBodies.isEmpty())
        {
            it = workingBodySet.iterator();
            while (it.hasNext())
            {
                b = (Body) it.next();
                String bodyName = b.getPresentationName();
                String bodyNameLowerCase = bodyName.toLowerCase();
                if (bodyNameLowerCase.contains("slot") && !bodyNameLowerCase.contains("slotcent") && !bodyNameLowerCase.contains("slotinner") && !bodyNameLowerCase.contains("slotouter"))
                {
                    coilBodies.add(b);
                }
            }
        }

        if (_printDebug == true)
        {
            System.out.println("\tDelete Coils: C: coilSideBodiesFound = " + coilSideBodiesFound + ", coilBodies.size = " + coilBodies.size() + "\n");
        }

        // The coil bodies are taken from the Thermal Model bodies;
        // when no CS or coil bodies exist, plain slot bodies are used
        if (!coilBodies.isEmpty())
        {
            DeleteBodyFeature deleteBodyFeature = (DeleteBodyFeature) _cadModel.getFeatureManager().createDeleteBody();

            deleteBodyFeature.setBodies(coilBodies);
            deleteBodyFeature.setPresentationName("Delete Coil Bodies after Creating Windings");

            _cadModel.getFeatureManager().execute(deleteBodyFeature);

            // Keeps the caller's stator list in step with the model by dropping the bodies just
            // deleted.
            _basicStatorBodies.removeAll(coilBodies);
        }
    }
}
