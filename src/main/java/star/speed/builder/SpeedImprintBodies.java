/*
 * Runs one CAD imprint feature over all current bodies except a group taken from the GDF data's
 * final-bodies map, with the group chosen by id. imprint() takes the body-name map from
 * SpeedStoreBodyNames before executing the feature and hands it back afterwards. This lets names
 * held before the imprint be reapplied once it has run.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Imprint;
import star.speed.parser.GDFData;

public class SpeedImprintBodies {
    
    private CadModel _cadModel = null;
    private GDFData _data;
    /**
     * When true, imprint() calls storeBodyNames and retrieveBodyNames, both with the label
     * "Imprint Bodies"; _printDebugBodyVector turns on the listing of the three body vectors.
     */
    private boolean _storeRetrieve = true;
    private boolean _printDebugBodyVector = false;
    
    public SpeedImprintBodies(CadModel cadModel, GDFData data) {
        
        _cadModel = cadModel;
        _data = data;
    }
    
    public void imprint(String sid, int id) {
        
        SpeedStoreBodyNames ssbn = new SpeedStoreBodyNames(_cadModel);
        HashMap<String,Body> bodyNames = null;
        if (_storeRetrieve == true) {
            bodyNames = ssbn.storeBodyNames("Imprint Bodies");
        }
        Vector<Body> allCurentBodies = new Vector<Body>();
        
        /* Not sure if the order of subcomponents might be different here causing inconsistent results */
        for (Body b: _cadModel.getBodyManager().getObjects()) {                
            allCurentBodies.add(b);
        }            

        Vector<Body> bodiesToRemove = new Vector<Body>();
        
        // id 1 excludes the "Thermal Model" group and id 2 the "EMAG Parts" group; any other id
        // leaves bodiesToRemove empty, so every body is imprinted.
        if (id == 1) {        
            bodiesToRemove = _data.getFinalBodiesHashMap().get("Thermal Model");
        }
        else if (id == 2) {
            bodiesToRemove = _data.getFinalBodiesHashMap().get("EMAG Parts");
        }

        
        // A new vector is filled with all bodies before removeAll, so neither allCurentBodies nor
        // the vector stored in the map is altered, and the debug listing still shows all three
        // sets.
        Vector<Body> bodiesToImprint = new Vector<Body>();
        bodiesToImprint.addAll(allCurentBodies);
        bodiesToImprint.removeAll(bodiesToRemove);
        
        Imprint imprint = _cadModel.getFeatureManager().createImprint();
        
        imprint.setBodies(bodiesToImprint);
        
        imprint.setImprintOption(0);
        
        imprint.setPresentationName("Imprint for " + sid);
        
        _cadModel.getFeatureManager().execute(imprint);
        
        if (_printDebugBodyVector == true) {
            printBodyVector("All Current Bodies", allCurentBodies);
            printBodyVector("To Remove Bodies", bodiesToRemove);
            printBodyVector("Final Bodies to Imprint", bodiesToImprint);
        }
        
        if (_storeRetrieve == true) {
           ssbn.retrieveBodyNames(bodyNames, "Imprint Bodies");               
        }
        
        System.out.println("Imprint Bodies in: " + sid + ", id = " + id + ", sizeBodiesToImprint = " + 
                            bodiesToImprint.size() + "\n");        
    }
    
    private void printBodyVector(String string, Vector<Body> vector) {
            
        Iterator it = vector.iterator();
        while (it.hasNext()) {

            Body b = (Body)it.next();
            System.out.println("\tImprint Bodies: " + string + ", body name = " + b.getPresentationName());
        }     
        System.out.println("\n\tImprint Bodies: " + string + ", vector size = " + vector.size() + "\n");    
    }
        
}
