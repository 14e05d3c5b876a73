/*
 * Removes rotor coil bodies from a CAD model with one delete-body feature and drops them from the
 * rotor body list the caller passed in. The candidates are all bodies of the model minus those in
 * the "EMAG Parts" final-body set. Each candidate is then matched by its lowercase name, under
 * rules that depend on the program id. getBasicRotorBodies returns that same vector, now changed
 * in place.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.DeleteBodyFeature;
import star.speed.parser.GDFData;

public class SpeedDeleteRotorFieldCoils
{
    private CadModel _cadModel = null;

    private GDFData _data = null;

    private Vector<Body> _basicRotorBodies;

    private boolean _printDebug = false;

    public SpeedDeleteRotorFieldCoils(CadModel cadModel, GDFData data, Vector<Body> basicRotorBodies)
    {
        _cadModel = cadModel;

        _data = data;

        _basicRotorBodies = basicRotorBodies;
    }

    public Vector<Body> getBasicRotorBodies()
    {
        return _basicRotorBodies;
    }

    public void delete(int programid)
    {
        Body b = null;

        // Gets the bodies chosen for deletion; stays empty if no name matches.
        Vector<Body> coilBodies = new Vector<Body>();
        Vector<Body> workingBodies = new Vector<Body>();

        for (Body body : _cadModel.getBodyManager().getObjects())
        {
            workingBodies.add(body);
        }

        // The final bodies map must hold an "EMAG Parts" entry, otherwise iterator() is called on
        // null; each remove takes out one matching occurrence.
        Vector<Body> emagBodies = _data.getFinalBodiesHashMap().get("EMAG Parts");
        Iterator iteb = emagBodies.iterator();
        while (iteb.hasNext())
        {
            b = (Body) iteb.next();
            workingBodies.remove(b);
        }

        if (_printDebug == true)
        {
            Iterator itdb = workingBodies.iterator();
            while (itdb.hasNext())
            {
                b = (Body) itdb.next();
                String s = b.getPresentationName();

                System.out.println("\tDelete Rotor Field Coils: workingBodies = " + s);
            }

            System.out.println("\n\tDelete Rotor Field Coils: workingBodies = " + workingBodies.size() + "\n");
        }

        Iterator itwb = workingBodies.iterator();
        while (itwb.hasNext())
        {
            b = (Body) itwb.next();

            String bodyName = b.getPresentationName();
            String bodyNameLowerCase = bodyName.toLowerCase();

            // For ids 4 and 64, "Rotor Coil 2" is deleted; for other ids only names with "cage" or
            // "field coil" match, so "Rotor Coil 2" stays while "Field Coil 2" goes.
            if (programid == 4 || programid == 64)
            {
                // Stator coil bodies ("S-Coil", in any case) are kept.
                if (bodyNameLowerCase.contains("coil") && !bodyNameLowerCase.contains("s-coil"))
                {
                    coilBodies.add(b);
                }
            }
            else
            {
                if (bodyNameLowerCase.contains("cage") || bodyNameLowerCase.contains("field coil"))
                {
                    coilBodies.add(b);
                }
            }
        }

        // No feature is created when nothing matched, and the rotor list is then left as it was.
        if ( !coilBodies.isEmpty() )
        {
            DeleteBodyFeature deleteBodyFeature = (DeleteBodyFeature) _cadModel.getFeatureManager().createDeleteBody();

            deleteBodyFeature.setBodies(coilBodies);
            deleteBodyFeature.setPresentationName("Delete Rotor Field Coils");

            _cadModel.getFeatureManager().execute(deleteBodyFeature);

            _basicRotorBodies.removeAll(coilBodies);
        }
    }
}
