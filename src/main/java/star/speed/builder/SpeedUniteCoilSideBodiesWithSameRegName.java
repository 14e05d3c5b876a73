/*
 * Unites coil-side bodies that share a region name from the GDF data. unite() turns the data's map
 * from body name to region name into two index-aligned lists. For each region name, it collects
 * the model bodies whose names contain that region name. uniteCoilSideBodies then unites only the
 * groups of exactly two bodies and gives the result the first body's name. All of this runs
 * between setLastFeature and createFeatureGroup, which both use the name "Unite Coil Bodies".
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedUniteCoilSideBodiesWithSameRegName
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;

    private boolean _printDebug = false;
    
    public SpeedUniteCoilSideBodiesWithSameRegName(Simulation sim, CadModel cadModel, GDFData data)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
    }
    
    public void unite()
    {        
        setLastFeature();
        HashMap<String, Vector<Body>> coilSideBodiesToUnite = new HashMap<String, Vector<Body>>();

        Vector<String> bodyNameList = new Vector<String>();
        Vector<String> regNameList = new Vector<String>();

        // Keys are body names and values are region names. Several bodies can map to the same
        // region name.
        HashMap<String, String> regNames = _data.getCoilSideSubdomainBodyRegNames();
        // HashMap iteration order is unspecified, so it also sets the order of both lists. Both
        // lists are filled in the same pass, so index i in each refers to the same entry.
        for (Iterator itRegNames = regNames.keySet().iterator(); itRegNames.hasNext();) 
        {
            String bodyname = (String) itRegNames.next();
            String regname = regNames.get(bodyname);
            bodyNameList.add(bodyname);
            regNameList.add(regname);
        }

        if (_printDebug) printStringVector("CoilSide BodyName:",bodyNameList);
        if (_printDebug) printStringVector("CoilSide RegName:",regNameList);
            
        // A region name that appears once per body is processed again for each of those bodies.
        // Each pass builds the same group and put() replaces the earlier one, so the map ends with
        // one entry per distinct name.
        for (Iterator itRegNameList = regNameList.iterator(); itRegNameList.hasNext();) 
        {
            String regname = (String) itRegNameList.next();
            // The map can hold null values, and contains(null) would throw a NullPointerException,
            // so null region names are skipped.
            if (regname == null) continue; // skip null regnames
            
            // bodiesToRegName = list of all bodies whose name contains the RegName
            // (only groups of exactly two bodies are united later).
            Vector bodiesToRegName = new Vector<Body>(); 
            
            Iterator itBodyNameList = bodyNameList.iterator();				
            while (itBodyNameList.hasNext())
            {
                String bodyname = (String) itBodyNameList.next();
                // This is a substring match. For example, region "A1" picks up "Coil A1 Left" and
                // "Coil A1 Right", but also any body name containing "A12".
                if (bodyname.contains(regname))
                {
                    Body body = _cadModel.getBody(bodyname);
                    bodiesToRegName.add(body);
                }
            } 
            coilSideBodiesToUnite.put(regname, bodiesToRegName);
        }
        
        if (_printDebug) printForDebugCoilSideBodiesToUnite(coilSideBodiesToUnite);

        uniteCoilSideBodies(coilSideBodiesToUnite);
            
        createFeatureGroup();
    }
    
    private void uniteCoilSideBodies(HashMap<String, Vector<Body>> bodiesByKey)
    {
        int count = 0;
        for (Iterator it = bodiesByKey.keySet().iterator(); it.hasNext();) 
        {
            String key = (String) it.next();
            Vector<Body> v_b = bodiesByKey.get(key);
            // Groups of one body, or of three or more, are skipped without any message.
            if (v_b.size() == 2) // Need exactly two bodies
            {
                String targetBodyName = v_b.firstElement().getPresentationName();
                String toolBodyName = v_b.lastElement().getPresentationName();

                UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
                uniteBodiesFeature.setBodies(v_b);
                uniteBodiesFeature.setPresentationName("Unite Coil Bodies "+targetBodyName+" with "+toolBodyName);

                // Any exception from executing the feature or renaming the result is caught and
                // dropped. That pair is not counted, and the loop goes on to the next group.
                try {
                    // Execute the union operation
                    _cadModel.getFeatureManager().execute(uniteBodiesFeature);

                    // If the feature reports no result body, the first input body is renamed
                    // instead.
                    Vector<Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
                    Body unitedBody = null;
                    if (unitedBodies.size() > 0) {
                        unitedBody = unitedBodies.firstElement();
                    } else {
                        // If no new body was created, use the first target body
                        unitedBody = v_b.firstElement();
                    }
                    // The united body takes the first body's original name, so later lookups by
                    // that name still find it.
                    unitedBody.setPresentationName(targetBodyName);
                    // Verify the united body's name
                    String unitedBodyName = unitedBody.getPresentationName();	
                    System.out.println("Unite CoilSide Bodies with Same RegName Pairs "+toolBodyName+" united with "+ targetBodyName + " => " + unitedBodyName);
                    count++;
                } catch (Exception e) {
                    // pairs that fail to unite are skipped
                }
            }
        }
        // A blank line is printed only when at least one pair was united.
        if (count > 0) System.out.println("");        
    }

    private void setLastFeature()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Unite Coil Bodies");
    }

    private void createFeatureGroup()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Unite Coil Bodies");	
    }
    
    private void printForDebugCoilSideBodiesToUnite(HashMap<String, Vector<Body>> bodiesByKey)
    {
        for (Iterator it = bodiesByKey.keySet().iterator(); it.hasNext();) 
        {
            String key = (String) it.next();
            Vector<Body> v_b = bodiesByKey.get(key);
            for (Iterator vIt = v_b.iterator(); vIt.hasNext();) 
            {
                Body b = (Body) vIt.next();
                System.out.println("\tUnite CoilSide Bodies with Same RegName Pairs: HashMap: regName = "+key+", bodyName = "+b.getPresentationName());
            }
        }
        if (!bodiesByKey.isEmpty()) System.out.println("");	
    }

    private void printStringVector(String label, Vector<String> names)
    {
        System.out.println("\t"+label);
        for (Iterator it = names.iterator(); it.hasNext();) 
        {
            String bodyName = (String) it.next();
            System.out.println("\t\t"+label+" "+bodyName);
        }
        if (!names.isEmpty()) System.out.println("");        
    }
}
