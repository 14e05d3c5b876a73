/*
 * Deletes named groups of basic bodies from a CAD model, one delete-body feature per map entry,
 * and then gathers the new features into a feature group. The steps run in a fixed order. First
 * the last-feature marker is set under the name "Delete Basic Bodies". Then the deletes run, then
 * the optional imprint. The group with that same name is created last.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.DeleteBodyFeature;
import star.speed.parser.GDFData;

public class SpeedDeleteBasicBodies
{
    private CadModel _cadModel = null;

    private GDFData _data;

    /**
     * Stays false in this class, so delete never imprints unless this value is changed.
     */
    private boolean _doImprint = false;

    public SpeedDeleteBasicBodies(CadModel cadModel, GDFData data)
    {
        _cadModel = cadModel;

        _data = data;
    }

    public void delete(HashMap<String, Vector<Body>> basicBodies)
    {
        setLastFeature();

        Iterator it = basicBodies.keySet().iterator();
        while (it.hasNext())
        {
            String key = (String) it.next();
            // Strips one leading and one trailing double quote for the feature name only; the map
            // is still read with the original key, e.g. "\"Rotor\"" is shown as Rotor.
            String keyNew = key.replaceAll("^\"|\"$", "");

            Vector<Body> deleteBodies = basicBodies.get(key);
            // Each key gets its own delete feature, named after the cleaned key.
            DeleteBodyFeature dbf = (DeleteBodyFeature) _cadModel.getFeatureManager().createDeleteBody();

            dbf.setBodies(deleteBodies);
            dbf.setPresentationName("Delete after Part Creation, Basic Body: " + keyNew);

            _cadModel.getFeatureManager().execute(dbf);
        }

        if (_doImprint == true)
        {
            imprintAllBodies();
        }

        createFeatureGroup();
    }

    private void imprintAllBodies()
    {
        SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
        sib.imprint("All Subdomain Bodies after deleting Basic Bodies", 0);
    }

    private void setLastFeature()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Delete Basic Bodies");
    }

    private void createFeatureGroup()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Delete Basic Bodies");
    }
}
