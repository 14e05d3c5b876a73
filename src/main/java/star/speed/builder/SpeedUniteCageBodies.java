/*
 * Merges every body whose name contains "cage", in any letter case, into one unite feature, then
 * rebuilds the basic body vectors from the resulting model. unite() fixes the order: the
 * last-feature marker is set before the unite feature is created, the feature group is formed
 * after it, and the vectors are rebuilt last. Until unite() runs, the getters return the vectors
 * passed to the constructor. After it runs, they return the vectors produced by
 * SpeedRedoAllBodyVectors.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.speed.parser.GDFData;

public class SpeedUniteCageBodies
{
    private CadModel _cadModel = null;
    private GDFData _data;
    private Vector<Body> _basicBodiesToImprint;
    private Vector<Body> _basicRotorBodies;
    /**
     * Filled only in redoBasicBodyVectors, and no getter exposes it.
     */
    private Vector<Body> _basicStatorBodies;	// only for debug
    
    private boolean _printDebug = false;
    
    public SpeedUniteCageBodies(CadModel cadModel, GDFData data, Vector<Body> basicRotorBodies, Vector<Body> basicBodiesToImprint)
    {
        _cadModel = cadModel;
        _data = data;
        _basicRotorBodies = basicRotorBodies;
        _basicBodiesToImprint = basicBodiesToImprint;
    }
       
    public Vector<Body> getBasicRotorBodies()
    {
        return _basicRotorBodies;
    }
    
    public Vector<Body> getBasicBodiesToImprint()
    {
        return _basicBodiesToImprint;
    }

    public void unite()
    {
        setLastFeature();
        uniteBodies();
        createFeatureGroup();
        redoBasicBodyVectors();
    }
    
    public void uniteBodies()
    {
        Vector<Body> cageBodies1 = new Vector<Body>();
        // The match ignores case, so both "Rotor Cage Bar" and "CAGE Ring" are collected.
        for (Body b: _cadModel.getBodyManager().getObjects()) 
        {
            String bodyName = b.getPresentationName();
            String bodyNameLowerCase = bodyName.toLowerCase();
            if (bodyNameLowerCase.contains("cage")) cageBodies1.add(b);
        }        
        
        Vector<Body> cageBodies2 = new Vector<Body>();
        // A second, separate vector holds the same bodies, so the inner loop can pair the current
        // body with all of the others.
        cageBodies2.addAll(cageBodies1);
         
        // The break at the end means this loop runs at most once. If no cage bodies are found, no
        // unite feature is created.
        for (Iterator it1 = cageBodies1.iterator(); it1.hasNext();) 
        {
            Vector<Body> bodiesToUnite = new Vector<Body>();
                        
            Body body1 = (Body) it1.next();
            String body1Name = body1.getPresentationName();
            bodiesToUnite.add(body1);
            
            for (Iterator it2 = cageBodies2.iterator(); it2.hasNext();) 
            {
                Body body2 = (Body) it2.next();
                String body2Name = body2.getPresentationName();
                // Bodies are excluded by name, not by identity. Any other body with exactly the
                // same name as the first body is left out of the unite. For example, with two
                // bodies both named "Cage", only the first is listed.
                if (!body2Name.equals(body1Name))
                {
                    bodiesToUnite.add(body2);
                    // With debug on, the list is printed after each addition, so each print shows
                    // the growing list.
                    if (_printDebug) printUniteVector(body1Name, bodiesToUnite);
                }
            }
            
            UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
            // A single unite feature is executed for the first cage body, listing all of the other
            // cage bodies with it.
            uniteBodiesFeature.setBodies(bodiesToUnite);
            uniteBodiesFeature.setPresentationName("Unite Cage Piece "+body1Name+" with all other Cage pieces");
            _cadModel.getFeatureManager().execute(uniteBodiesFeature);              
            break;
        }
    }
    
    private void redoBasicBodyVectors()
    {
        SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel, _data);
        srabv.create(0, _data.getGDFVersion()); // to reconstruct the basic body vectors, don't need any error checking
        _basicRotorBodies = srabv.getBasicRotorBodies();
        _basicStatorBodies = srabv.getBasicStatorBodies();	// only for debug
        _basicBodiesToImprint = srabv.getBasicBodiesToImprint();
    }    
    
    private void setLastFeature()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        // setLastFeature and createFeatureGroup both use the same name, "Unite All Cage Bodies",
        // and unite() calls them on either side of uniteBodies().
        scfg.setLastFeature("Unite All Cage Bodies");
    }

    private void createFeatureGroup()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Unite All Cage Bodies");	
    }
    
    private void printUniteVector(String masterBodyName, Vector <Body> vector)
    {
        System.out.println("\tUnite Cage Bodies: master bodyname = "+masterBodyName);
        for (Iterator it = vector.iterator(); it.hasNext();) 
        {
            Body body = (Body) it.next();
            String bodyName = body.getPresentationName();
            System.out.println("\t\tUnite Cage Bodies: slave bodyname = "+bodyName);
        }
        System.out.println("");
    }
}
