/*
 * Deletes the diamond winding bodies that lie outside the stator's symmetry sector. delete runs
 * three steps in order, and they share two fields. First it gathers name tags, the text after the
 * first space, from every body whose name holds "Slot". It also adds numeric tags for the
 * highest-numbered windings, their count following from the stator angle span. Next it marks every
 * winding whose tag is not among the collected ones. Finally it removes the marked bodies with one
 * delete-body feature. Both lists only grow, so a second call to delete appends to them again.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.DeleteBodyFeature;
import star.speed.parser.GDFData;

public class SpeedDeleteDiamondWindingsForSymmetry
{
    private CadModel _cadModel = null;

    private GDFData _data;

    /**
     * Caller's winding list; each name must contain a colon, since the tag is cut from the text
     * before the first colon.
     */
    private Vector<Body> _windingBodies = null;

    private Vector<Body> _bodiesToDelete = new Vector<Body>();

    private Vector<String> _slotBodyNameTags = new Vector<String>();

    private boolean _printDebug = false;

    public SpeedDeleteDiamondWindingsForSymmetry(CadModel cadModel, GDFData data, Vector<Body> windingBodies)
    {
        _cadModel = cadModel;

        _data = data;

        _windingBodies = windingBodies;
    }

    public void delete()
    {
        collectSlotBodyNameTags();
        collectDiamondWindingsToDelete();
        deleteCollectedDiamondWindings();
    }

    private void collectSlotBodyNameTags()
    {
        for (Body body : _cadModel.getBodyManager().getObjects())
        {
            String bodyName = body.getPresentationName();
            if (bodyName.contains("Slot"))
            {
                // If a slot name has no space, indexOf gives -1 and the whole name becomes the
                // tag.
                int spaceIndex = bodyName.indexOf(" ");
                String stag = bodyName.substring(spaceIndex + 1);
                _slotBodyNameTags.add(stag);
            }
        }

        double angleMinStator = 180.0 / Math.PI * _data.getAngleMinStator();
        double angleMaxStator = 180.0 / Math.PI * _data.getAngleMaxStator();
        double symmetryRange = angleMaxStator - angleMinStator;
        // Converts the stator span from radians to degrees and counts how many such sectors fill a
        // full circle; a 90 degree span gives a divisor of 4.
        double symmetryDivisor = 360.0 / symmetryRange;

        if (_printDebug == true)
        {
            System.out.println("angleMinStator, angleMaxStator = " + angleMinStator + ", " + angleMaxStator + "\n");
            System.out.println("symmetryRange, symmetryDivisor = " + symmetryRange + ", " + symmetryDivisor + "\n");
        }

        int maxWindingID = _windingBodies.size();
        // Windings per sector; 24 windings with divisor 4 give 6.0.
        double counter = (maxWindingID / symmetryDivisor);
        int icounter = (int) counter;

        if (_printDebug == true)
        {
            System.out.println("counter, icounter = " + counter + ", " + icounter + "\n");
        }

        // Adds tags counting down from size-1: with 24 windings and counter 6.0, i runs 1 to 5 and
        // adds "23" down to "19". counter is a double, so 6.5 would let i reach 6.
        for (int i = 1; i < counter; i++)
        {
            int j = _windingBodies.size() - i;
            String stag = Integer.toString(j);
            _slotBodyNameTags.add(stag);
        }

        if (_printDebug == true)
        {
            printStringVector("Slot Body Name Tags", _slotBodyNameTags);
        }
    }

    private void collectDiamondWindingsToDelete()
    {
        Iterator it = _windingBodies.iterator();
        while (it.hasNext())
        {
            Body body = (Body) it.next();
            String bodyName = body.getPresentationName();

            int colonIndex = bodyName.indexOf(":");
            // With no colon, indexOf gives -1 and substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            String sname = bodyName.substring(0, colonIndex);

            int spaceIndex = sname.indexOf(" ");
            // E.g. "Winding 7:Top" gives sname "Winding 7" and tag "7".
            String stag = sname.substring(spaceIndex + 1);

            if (_slotBodyNameTags.contains(stag) == false)
            {
                _bodiesToDelete.add(body);
            }
        }

        if (_printDebug == true)
        {
            printBodyVector("Diamond Windings to Delete", _bodiesToDelete);
        }
    }

    private void deleteCollectedDiamondWindings()
    {
        // No feature is created when every winding lies inside the sector.
        if (_bodiesToDelete.isEmpty() == false)
        {
            DeleteBodyFeature deleteBodyFeature = (DeleteBodyFeature) _cadModel.getFeatureManager().createDeleteBody();
            deleteBodyFeature.setBodies(_bodiesToDelete);
            deleteBodyFeature.setPresentationName("Delete Diamond Windings outside Symmetry Domain");
            _cadModel.getFeatureManager().execute(deleteBodyFeature);
        }
    }

    private void printStringVector(String title, Vector<String> vector)
    {
        System.out.println("\t" + title);
        Iterator it = vector.iterator();
        while (it.hasNext())
        {
            String string = (String) it.next();
            System.out.println("\t\tString = " + string);
        }
        if (vector.isEmpty() == false)
        {
            System.out.println("");
        }
    }

    private void printBodyVector(String title, Vector<Body> vector)
    {
        System.out.println("\t" + title);
        Iterator it = vector.iterator();
        while (it.hasNext())
        {
            Body body = (Body) it.next();
            String string = body.getPresentationName();
            System.out.println("Delete Diamond Windings For Symmetry: Body = " + string);
        }
        if (vector.isEmpty() == false)
        {
            System.out.println("");
        }
    }
}
