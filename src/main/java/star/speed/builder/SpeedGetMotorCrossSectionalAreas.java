package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.base.neo.DoubleVector;
import star.base.neo.StringVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.speed.parser.GDFData;

/**
 * Used to set crossSectionalAreas, crossSectionalRadii, etc.. data in GDF Data
 */
public class SpeedGetMotorCrossSectionalAreas {
    
    /**
     * Set once in the constructor; every body and face read in getData and getSymmetryCoilIDs
     * comes from this model.
     */
    private CadModel _cadModel = null;
    private GDFData _data;
    private int _symmetry;
    private int _minCoilID = 0;
    private int _maxCoilID = 0;
    private double _minCoilSideAngleABavg = 0.0;
    private double _minCoilSideAngleA = 0.0;
    private double _minCoilSideAngleB = 0.0;
    private double _minCoilSideRadiusABavg = 0.0;
    private double _minCoilSideRadiusA = 0.0;
    private double _minCoilSideRadiusB = 0.0;
    private boolean _doAllBodies = true;   //<<< make this true to also calculate cross-sections of other bodies (e.g. tooth, slot, etc..)
    
    private HashMap<String, Double> _crossSectionalAreas = new HashMap<>();
    private HashMap<String, Double> _crossSectionalPeris = new HashMap<>();
    private HashMap<String, Double> _crossSectionalRadii = new HashMap<>();
    private HashMap<String, Double> _crossSectionalAngles = new HashMap<>();
    
    private boolean _printDebug = false;
    private boolean _printDebugAngleMins = false;
    
    private boolean _printAngle = false;
    private boolean _printAreas = false;
    private boolean _printPeris = false;
    private boolean _printRadii = false;
    
    public SpeedGetMotorCrossSectionalAreas(CadModel cadModel, GDFData data){
        _cadModel = cadModel;
        _data = data;
        // Throws NumberFormatException if the symmetry text is not an integer; any nonzero value
        // turns on the coil-ID scan and the symmetry fill steps.
        _symmetry = Integer.parseInt(data.getModelSymmetry());
    }
    
    
    /**
     * Order matters: getData fills the fields and pushes them to GDFData before printForDebug
     * reads them back.
     */
    public void store(){
        getData();
        printForDebug();
    }
        
    
    /**
     * Get cross-sectional areas of bodies in the model. In order to get the area 
     * of a body, we assume that the origin of the motor axis mesh is centered at 
     * the center of the body and that the end planes of the bodies are parallel 
     * to the xy-plane. This is not a general way to get cross-sectional areas,
     * but it is an automated way to do cross-sectional areas given assumptions 
     * of the origin of the motor axis.
     * Also sets the minimum coil side angles and radii.
     */
    public void getData(){
        
        if(_symmetry != 0){
            getSymmetryCoilIDs();
        }
        
        String bodyNameCoreA = new String();
        String bodyNameCoreB = new String();
        double minCoilSideAngle = 360.0;
        double minCoilSideAngleA  = 360.0;
        double minCoilSideAngleB  = 360.0;
        double minCoilSideRadius = 1000000.0;
        double minCoilSideRadiusA = 1000000.0;
        double minCoilSideRadiusB = 1000000.0;
        boolean coilSideBodyAfound = false;
        boolean coilSideBodyBfound = false;
        
        for(Body b: _cadModel.getBodyManager().getObjects()){ //loop through all bodies in the model's body manager
            String bodyName = b.getPresentationName(); //get name of body
            String bodyNameCore = bodyName;
            String bodyNameLowerCase = bodyName.toLowerCase();
            int is = bodyName.indexOf(" "); //get location where first space " " occurs
            if (is > 0){
                bodyNameCore = bodyName.substring(0, is);
            }
            // Starts high so the first planar face always wins; a body with no planar face leaves
            // idmax at 0.
            double cgzMin = 1000000.0; //initialize minimum z center of gravity of all faces of a body (reset for each body in above loop)
            // This is a 1-based face position, so it is used below as idmax-1; a body with no
            // planar face keeps idmax 0 and has no cross section to measure.
            int idmax = 0; //initialize face id with minimum z center of gravity of all faces of a body (reset for each body in above loop)
            int i = 0; //initialize face id counter (will reset to 0 for each body in above loop)
            for (Face f: b.getFaceManager().getFaces()){ //loop through all faces in body
                i++;
                if(f.isPlanar()){ //if the face is planar
                    DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity"); //get center of gravity of face
                    double cgz = COG.elementAt(2); //get z value of center of gravity of face
                    if(cgz < cgzMin){ //if the z cg of the face is less than the min z cg of all faces of the body
                        cgzMin = cgz; //reset min cg of z of all faces of the body to the cg z of the current face
                        idmax = i; //reset the idmax for the face 
                    }
                }
            }
            if (idmax == 0) continue;
            // Assumes getObjects lists faces in the same order as getFaces above, since idmax is a
            // position in that first walk.
            Face[] f = b.getFaceManager().getObjects().toArray(new Face[1]); //set an array of faces of body b 
            double area = f[idmax-1].getStatistics().getDouble("Amount"); //Store cross-sectional area in m^2 (world units) of the CAD body
            double peri = f[idmax-1].getStatistics().getDouble("Periphery"); //Store cross-sectional perimeter in m (world units) of the CAD body
            if (bodyNameLowerCase.contains("coilside") || _doAllBodies){
                _crossSectionalAreas.put(bodyName, area); //Add the cross-sectional area of the planar CAD body[i] to the hash map
                _crossSectionalPeris.put(bodyName, peri); //Add the cross-sectional perimeter of the planar CAD body[i] to the hash map
            }
            
            DoubleVector COG = f[idmax-1].getStatistics().getDoubleVector("CenterOfGravity"); //x,y,z components of center of gravity of lowest-z planar face of CAD body[i]
            double angle = 0;
            double angleForSymmetry = 0;
            double radius = 0;
            
            
            if (bodyNameLowerCase.contains("coilside") || _doAllBodies){
            
                // atan2 of (y, x) gives -180..180 degrees; for example a centroid at (0, -1) gives
                // -90, which becomes 270 below.
                angle = (180.0/Math.PI)*Math.atan2(COG.elementAt(1),COG.elementAt(0)); //angle (using atan2 function) of center of gravity of lowest-z planar face of CAD body[i] in degrees
                if(angle < 0){ //the arctan function from the Math library can take negative values, so the if statement makes all angle positive
                    angle += 360; //angles must be between 0 and 360 degrees
                }

                // Math.atan2 never exceeds 180 degrees, so after the step above this branch never
                // runs.
                if(angle > 360){ //catch anomalies in angle calculation and reset
                    angle -= 360; //angles must be between 0 and 360 degrees
                }


                if(angle < minCoilSideAngle){
                    minCoilSideAngle = angle;
                }

                // Slotmate bodies count as side A and plain "stator coil side" bodies as side B;
                // the core name kept is from the last match, not from the minimum.
                if ((bodyNameLowerCase.contains("coilsidea")) || (bodyNameLowerCase.contains("stator coil side slotmate"))){
                    if(angle < minCoilSideAngleA){
                        minCoilSideAngleA = angle;
                    }
                    bodyNameCoreA = bodyNameCore;
                    coilSideBodyAfound = true;
                } else if (bodyNameLowerCase.contains("coilsideb") || ((bodyNameLowerCase.contains("stator coil side") && !(bodyNameLowerCase.contains("stator coil side slotmate"))))){
                    if(angle < minCoilSideAngleB){
                        minCoilSideAngleB = angle;
                    }
                    bodyNameCoreB = bodyNameCore;
                    coilSideBodyBfound = true;
                }

                radius = Math.sqrt(COG.elementAt(0)*COG.elementAt(0) + COG.elementAt(1)*COG.elementAt(1)); //center of gravity radius of lowest-z planar face of CAD body in m (world units)
                if(radius < minCoilSideRadius){
                    minCoilSideRadius = radius;
                }

                // Unlike the angle branch, only "coilsidea"/"coilsideb" names feed the per-side
                // radius minimums.
                if (bodyNameLowerCase.contains("coilsidea")){
                    if(radius < minCoilSideRadiusA){
                        minCoilSideRadiusA = radius;
                    }
                } else if (bodyNameLowerCase.contains("coilsideb")){
                    if(radius < minCoilSideRadiusB){
                        minCoilSideRadiusB = radius;
                    }
                }

                _crossSectionalRadii.put(bodyName, radius); //Add the cross-sectional center of gravity radius of lowest-z planar face of CAD body[i] to the hash map
                _crossSectionalAngles.put(bodyName, angle); //Add the cross-sectional center of gravity angle of lowest-z planar face of CAD body[i] to the hash map
            }
            
            if(_printDebugAngleMins && (bodyNameLowerCase.contains("coilside") || _doAllBodies)){
                System.out.println("\tGet Motor Cross Sectional Areas: " + bodyName + ",  bodyNameCore = " + bodyNameCore + ", angle = " + angle + " deg, minCoilSideAngle = " + minCoilSideAngle + " deg, minCoilSideAngleA = " + minCoilSideAngleA + " deg, minCoilSideAngleB = " + minCoilSideAngleB + " deg");
            }
            
            if(_printDebug && (bodyNameLowerCase.contains("coilside") || _doAllBodies)){
                System.out.println("\tGet Motor Cross Sectional Areas: " + bodyName + ", area = " + area + " m^2, perimeter = " + peri + " m, radius = " + radius + " m, angle = " + angle + " deg, minCoilSideAngle = " + minCoilSideAngle + " deg, Face ID = " + idmax);
            
            }
        } 
        // The per-side angle is taken from the body named "<core> <minCoilID>" in preference to
        // the running minimum; if no such key exists, the running per-side minimum is kept.
        if(coilSideBodyAfound){
            _minCoilSideAngleA = minCoilSideAngleA;
            for (Iterator it = _crossSectionalAngles.keySet().iterator(); it.hasNext();){//get hash set iterator
                String key = (String)it.next(); //get key
                if(key.equals(bodyNameCoreA + " " + Integer.toString(_minCoilID))){ //if the hash key matches the bodyNameCore then store the value
                    _minCoilSideAngleA = _crossSectionalAngles.get(key);
                } 
            }
        }
        if(coilSideBodyBfound){
            _minCoilSideAngleB = minCoilSideAngleB;
            for (Iterator it = _crossSectionalAngles.keySet().iterator(); it.hasNext();){//get hash set iterator
                String key = (String)it.next(); //get key
                if(key.equals(bodyNameCoreB + " " + Integer.toString(_minCoilID))){ //if the hash key matches the bodyNameCore then store the value
                    _minCoilSideAngleB = _crossSectionalAngles.get(key);
                } 
            }
        }
        
        // Falls back to the overall minimum over every processed body unless both sides were
        // found, e.g. A=10 and B=20 give an average of 15.
        _minCoilSideAngleABavg = minCoilSideAngle;
        if(coilSideBodyAfound && coilSideBodyBfound){
            _minCoilSideAngleABavg = (_minCoilSideAngleA+_minCoilSideAngleB)/2.0;
        }
        _data.setMinCoilSideAngleABavg(_minCoilSideAngleABavg);
        
        //currently not using minCoilSideRadius, using minCoilSideRadiusA and minCoilSideRadiusB
        _minCoilSideRadiusA = minCoilSideRadiusA;
        _minCoilSideRadiusB = minCoilSideRadiusB;
        // If either side is missing, the average is not recomputed and the setter receives the old
        // value, 0.0 on first use.
        if(coilSideBodyAfound && coilSideBodyBfound){
            _minCoilSideRadiusABavg = (_minCoilSideRadiusA+_minCoilSideRadiusB)/2.0;
        }
        _data.setMinCoilSideRadiusABavg(_minCoilSideRadiusABavg);
        
        
        // Runs after the per-side minimums are set, because the filled entries are built from them
        // and overwrite any measured values with the same key.
        if(_symmetry != 0){
            fillAngleDataForSymmetry();
            fillRadiusDataForSymmetry();
        }
        
        _data.setCrossSectionalAreas(_crossSectionalAreas);
        _data.setCrossSectionalPeris(_crossSectionalPeris);
        _data.setCrossSectionalRadii(_crossSectionalRadii);
        _data.setCrossSectionalAngles(_crossSectionalAngles);
    }
    
    
    /**
     * Get min coilID and the max coil ID
     */
    private void getSymmetryCoilIDs(){
        
        // These sentinels stay in place when no body name contains "Coil"; printForDebug checks
        // for 1000 to skip coil output.
        int mintag = 1000;
        int maxtag = -1000;
        for(Body b: _cadModel.getBodyManager().getObjects()){ //loop through all bodies in the model's body manager
            String bodyName = b.getPresentationName();
            
            // Case-sensitive, unlike getData, so lower-case "coil" names are ignored here.
            if (bodyName.contains("Coil")){
                String score = bodyName;
                String stag = "-1";
                
                int is = bodyName.indexOf(" "); //get location where first space " " occurs
                if (is > 0){
                    score = bodyName.substring(0, is);
                    stag = bodyName.substring(is+1);
                }
            
                is = stag.indexOf(" "); //get location where first space " " occurs
                // Only names with exactly one space yield a tag. A name without a space keeps
                // "-1", and a non-numeric tag is skipped.
                if (!(is > 0)){
                    try {
                        int itag = Integer.parseInt(stag);
                        if(itag > maxtag){
                            maxtag = itag;
                        }
                        if(itag < mintag){
                            mintag = itag;
                        }
                    } catch (NumberFormatException e) {
                        //the word after the space is not a coil number, so this body has no tag
                    }
                }
            }
            
            // Assigned inside the body loop, so the fields track the running values; with no
            // bodies they keep their old values.
            _minCoilID = mintag;
            _maxCoilID = maxtag;
        }
        
        // Raises the max ID to cover a full turn, e.g. a coil angle of 30 gives 12; a coil angle
        // of 0 gives infinity, which the int cast clamps to Integer.MAX_VALUE.
        double maxCoilIDDouble = 360.0/_data.getCoilAngle();
        int maxCoilIDalt = (int) maxCoilIDDouble;
        
        if(maxCoilIDalt > _maxCoilID){
            _maxCoilID = maxCoilIDalt;
        }    
    }
    
    
    /**
     * Fill Angle Data For Symmetry
     */
    private void fillAngleDataForSymmetry(){
        StringVector regnames = new StringVector(new String[]{"CoilSideA", "CoilSideB"});
        for(int i = 0; i < regnames.size(); i++){
            // Produces the names "CoilSideA <n>" for n from minCoilID to maxCoilID, each placed
            // one coil angle past the side's base angle.
            for (int itag = _minCoilID-1; itag < _maxCoilID; itag++){
                String bodyName = regnames.elementAt(i) + " " + Integer.toString(itag+1);
                double angle = 0;
                if (bodyName.contains("CoilSideA")){
                    // For example, a base angle of 5 with a coil angle of 30, two coils past the
                    // minimum coil ID, gives 65; a single wrap only corrects results up to 720.
                    angle = _minCoilSideAngleA + (itag-_minCoilID+1)*_data.getCoilAngle();
                    if(angle < 0){ //keep the angle positive
                        angle += 360; //angles must be between 0 and 360 degrees
                    }
                    if(angle > 360){ //wrap angles beyond a full turn
                        angle -= 360; //angles must be between 0 and 360 degrees
                    }
                }
                else if (bodyName.contains("CoilSideB")){
                    angle = _minCoilSideAngleB + (itag-_minCoilID+1)*_data.getCoilAngle();
                    if(angle < 0){ //keep the angle positive
                        angle += 360; //angles must be between 0 and 360 degrees
                    }
                    if(angle > 360){ //wrap angles beyond a full turn
                        angle -= 360; //angles must be between 0 and 360 degrees
                    }
                }
                _crossSectionalAngles.put(bodyName, angle);
            }
        }
    }
    
    
    /**
     * Fill Radius Data For Symmetry
     */
    private void fillRadiusDataForSymmetry(){
        StringVector regnames = new StringVector(new String[]{"CoilSideA", "CoilSideB"});
        for(int i = 0; i < regnames.size(); i++){
            for (int itag = _minCoilID-1; itag < _maxCoilID; itag++){
                String bodyName = regnames.elementAt(i) + " " + Integer.toString(itag+1);
                double radius = 0;
                if (bodyName.contains("CoilSideA")){
                    // Every symmetric copy gets the side's minimum radius, so all coils of one
                    // side sit on one circle.
                    radius = _minCoilSideRadiusA;
                }
                else if (bodyName.contains("CoilSideB")){
                    radius = _minCoilSideRadiusB;
                }
                _crossSectionalRadii.put(bodyName, radius);
            }
        }
    }
    
    
    /**
     * Print for debug mode
     */
    private void printForDebug(){
        // 1000 is the getSymmetryCoilIDs sentinel meaning no coil tag was found; with symmetry 0
        // the ID stays 0, so this block still prints.
        if(_minCoilID != 1000){
            System.out.println("Get Cross-Section Areas: minCoilSideAngleA (CentroidAngle) = " + _minCoilSideAngleA);
            System.out.println("Get Cross-Section Areas: minCoilSideAngleB (CentroidAngle) = " + _minCoilSideAngleB);
            System.out.println("Get Cross-Section Areas: minCoilSideAngleABavg (CentroidAngle) = " + _data.getMinCoilSideAngleABavg());
            System.out.println("Get Cross-Section Areas: minCoilSideRadiusA (CentroidRadius) = " + _minCoilSideRadiusA);
            System.out.println("Get Cross-Section Areas: minCoilSideRadiusB (CentroidRadius) = " + _minCoilSideRadiusB);
            System.out.println("Get Cross-Section Areas: minCoilSideRadiusABavg (CentroidRadius) = " + _data.getMinCoilSideRadiusABavg());
            System.out.println("Get Cross-Section Areas: winding minCoilID = " + _minCoilID);
            System.out.println("Get Cross-Section Areas: winding maxCoilID = " + _maxCoilID);
        }
        
        System.out.println("Get Cross-Section Areas: coil angle = " + _data.getCoilAngle());
        System.out.println("Get Cross-Section Areas: winding quarter model = " + _data.getQuarterMotor());
        System.out.println("Get Cross-Section Areas: winding half model = " + _data.getHalfMotor());
        System.out.println("Get Cross-Section Areas: do all bodies = " + _doAllBodies + "\n");
        
        if(_printAreas){
            printForDebugHashMap("Get Cross-Sectional Areas", _crossSectionalAreas);
        }
        if(_printPeris){
            printForDebugHashMap("Get Cross-Sectional Perimeters", _crossSectionalPeris);
        }
        if(_printRadii){
            printForDebugHashMap("Get Cross-Sectional Radius", _crossSectionalRadii);
        }
        if(_printAngle){
            printForDebugHashMap("Get Cross-Sectional Angle", _crossSectionalAngles);
        }
    }
    
    /**
     * HashMap iteration order is not defined, so the print order can differ between runs.
     */
    private void printForDebugHashMap(String title, HashMap<String, Double> hashmap){
        for(Iterator it = hashmap.keySet().iterator(); it.hasNext();){//get hash set iterator
            String key = (String)it.next(); //get hash key
            double value = hashmap.get(key); //get hash value (key value pair)
            System.out.println(title + ": body = " + key + ", value = " + value); //print the name of the CAD body in the hash map and its value
        }
        if(!(hashmap.isEmpty())){
            System.out.println("");
        }
    }
}
