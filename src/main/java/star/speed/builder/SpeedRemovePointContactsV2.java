package star.speed.builder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.StringVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.ExtrusionCut;
import star.cadmodeler.Sketch;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
* This class is used to process problematic region 2D point contacts
* 
*/
public class SpeedRemovePointContactsV2 {
    private Simulation _sim = null; //Simulation object
    private CadModel _cadModel = null; //CAD Model object
    private GDFData   _data;
    private HashMap<String,Vector<DoubleVector>> _sketchPoints = null; //HashMap of all the regions (RegionIds) and sketch points as doubleVectors
    private HashMap<String,Vector<DoubleVector>> _newSketchPoints = new HashMap<String,Vector<DoubleVector>>(); //HashMap of all the regions (RegionIds) and unique sketch points as doubleVectors
    private HashMap<String,Vector<DoubleVector>> _pointContactsPerRegionHashMap = new HashMap<String,Vector<DoubleVector>>(); //HashMap of all the regions (RegionIds) and point contacts as doubleVectors
    private StringVector _contactRegions = new StringVector(new String[]{"CoilSide","Magnet","Slot"}); //names of the problematic regions (contact points) to be addressed
    private int _symmetry; //0 for full machine; 3 for 1/3rd model, ...
    private int _nslots;
    private double    _holeSize = 0.0005; //diameter in meter used for point contacts
    private double _coilAngle; //angle between adjacent slots in degrees
    private boolean _printForDebugExpandedPointContactsForSymmetry = false;
    private boolean _printForDebug = false;
    
//Constructor
    public SpeedRemovePointContactsV2 (Simulation sim, CadModel cadModel, GDFData data) {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;

        _sketchPoints = data.getSketchPoints();
        // parseInt throws NumberFormatException when the symmetry value is not an integer.
        _symmetry = Integer.parseInt(data.getModelSymmetry());
        _nslots = data.getNSlots();

        _coilAngle = data.getCoilAngle(); //coil angle for symmetrical models
    } 

    /**
     * Finds the point contacts between parts of the same contact region and keeps only
     * single-point contacts. It then removes duplicates, expands the contacts into a ring for
     * sector models, and cuts a small hole at each one.
     */
    public void remove() {
        //store the unique sketch points per part in _newSketchPoints
        modifySketchPoints();
        // This is the same map as _newSketchPoints, not a copy.
        HashMap<String,Vector<DoubleVector>> newSketchPoints2 = _newSketchPoints;
        
        //Define HashMaps
        HashMap<String,Vector<String>> pointContactNeighborsPerPartHashMap = new HashMap<String,Vector<String>>(); //HashMap of a Vector of part names (PartLabels) that neighbor a part
        HashMap<String,HashMap<String,DoubleVector>> pointContactsPerPartHashMap = new HashMap<String,HashMap<String,DoubleVector>>(); //HashMap of each part and a get from each neighbor part along with the common point contacts

        //Loop over problematic region names and part names stored in _newSketchPoints to identify point contacts
        Iterator itcr = _contactRegions.iterator(); //loop over problematic regions            
        while(itcr.hasNext()) {
            String contactRegion = (String) itcr.next(); //problematic region name
            String contactRegionLowerCase = contactRegion.toLowerCase();

            if (_printForDebug) System.out.println("\n\tRemove Point Contacts: Start search for contact region: " + contactRegion + "\n");

            //find if a part has point contact(s) with another part
            Vector<DoubleVector> pointContactsPerRegion = new Vector<DoubleVector>(); //Vector of doubleVectors of all the x,y point contacts per region
            //find all point contacts for all the parts
            Iterator itm1 = _newSketchPoints.keySet().iterator(); //loop over parts
            while(itm1.hasNext()) {
                String part1 = (String) itm1.next(); // get first part name (i.e., part1)

                String part1LowerCase = part1.toLowerCase();
                if (part1LowerCase.contains(contactRegionLowerCase)) { //condition to get the parts belonging to the domain contact problem (e.g., CoilSideBottom, MagnetTop, ...)
                    HashMap<String,DoubleVector> pointContactsHashMap = new HashMap<String,DoubleVector>(); //hash map of parts against point contacts (doubleVector) for a single part
                    Vector<DoubleVector> pointContacts = new Vector<DoubleVector>();
                    Vector<String> pointContactNeighbors = new Vector<String>(); //Vector for pointContactNeighbors per part
                    Vector<DoubleVector> points1 = _newSketchPoints.get(part1); //each part may contain one or two points (a single doubleVector stores x,y values of a point)
                    /* check for point contact: points2[i] may be: [ptx1,pty1,ptx2,pty2] || [ptx1,pty1]
                     compare pti from points1[i] = [ptx0,pty0] with pts2[j] {{ptx0,pty0,ptx1,pty1}} */
                    //Loop over points for the first region  
                    Iterator itvm1 = points1.iterator();
                    while(itvm1.hasNext()) {
                        DoubleVector point1 = (DoubleVector) itvm1.next(); //xvalue, yvalue of doubleVector for first region
                        
                        double x1 = point1.elementAt(0);
                        double y1 = point1.elementAt(1);
                        Iterator itm2 = newSketchPoints2.keySet().iterator(); //loop over parts
                        while(itm2.hasNext()) {        
                            //Parts
                            String part2 = (String) itm2.next(); // get second part name (i.e., part2)
                            String part2LowerCase2 = part2.toLowerCase();
                            if (part2LowerCase2.contains(contactRegionLowerCase) && !part2.equals(part1)) { //condition to get the parts belonging to the domain contact problem (e.g., CoilSideBottom, MagnetTop, ...)
                                Vector<DoubleVector> points2 = newSketchPoints2.get(part2); //each part may contain one or two points (a single doubleVector stores x,y values of a point)
                                //Loop over points for the second region  
                                Iterator itvm2 = points2.iterator();
                                while(itvm2.hasNext()) {
                                    DoubleVector point2 = (DoubleVector) itvm2.next(); //xvalue, yvalue of doubleVector for second region
                                    
                                    double x2 = point2.elementAt(0);
                                    double y2 = point2.elementAt(1);
                                    
                                    double dx = Math.abs(x2 - x1);
                                    double dy = Math.abs(y2 - y1);
                                    // Two points count as a contact only when both coordinates
                                    // agree within 1.0e-9, an absolute tolerance in sketch units,
                                    // so points that merely lie close together are not matched.
                                    // Every contact is found twice, once from each part, and the
                                    // copies are removed later by
                                    // removePointContactsPerRegionDuplicates.
                                    if ((dx < 1.0e-9) && (dy < 1.0e-9)) { //identify point contact
                                        //DoubleVector to store the point contact coordinates x1 and y1
                                        DoubleVector pointContact = new DoubleVector(new double[]
                                        {
                                            x1, y1
                                        });
                                        pointContactNeighbors.add(part2);
                                        // If a part shares several points with the same neighbor,
                                        // put keeps only the last one. This does not matter later,
                                        // because only neighbors with a frequency of exactly 1 are
                                        // read back from this map.
                                        pointContactsHashMap.put(part2, pointContact);
                                        pointContactsPerRegion.add(pointContact);
                                        if (_printForDebug) System.out.println("\tRemove Point Contacts: Contact found: contact region, part1, part2, x, y = " + contactRegion + ", " + part1 + ", " + part2 + ", " + x1 + ", " + y1);
                                    }
                                }
                            }
                            // These two puts are inside the part2 loop, so the same objects are
                            // stored again and again under part1. A part in the region that has no
                            // contacts still gets an empty entry. Both maps are declared outside
                            // the region loop, so they also keep the entries from earlier regions.
                            pointContactNeighborsPerPartHashMap.put(part1, pointContactNeighbors); // part1 = key, Vector of neighbors as the value
                            pointContactsPerPartHashMap.put(part1, pointContactsHashMap); // part1 = key, HashMap of the neighboring parts as keys and the respective DoublePoint from common point contact
                        }
                    }
                }
            }
            //print for debug pointContactsPerPartHashMap
            if (_printForDebug) {
                if (pointContactsPerRegion.isEmpty()) {
                    System.out.println("\tRemove Point Contacts: No contacts found for contact region: " + contactRegion + "\n");
                }
                else {
                    printForDebugPointContactNeighborsPerPartHashMap(contactRegion, pointContactNeighborsPerPartHashMap);
                }
            }

            //get status of single point contacts per part (operation performed on a single part)
            HashMap<String,HashMap<String,Integer>> neighborFrequencyPerPartHashMap = new HashMap<String,HashMap<String,Integer>>(); //HashMap of a HashMap per part of each neighbors and the respective neighbor frequency
            HashMap<String,Boolean> singlePointContactStatusPerPartHashMap = getSinglePointContactStatusPerPart(contactRegion, pointContactNeighborsPerPartHashMap, neighborFrequencyPerPartHashMap); //HashMap of boolean (status) for each part (key) if single point contact is present
            if (_printForDebug) {
                printForDebugSinglePointContactStatusPerPart(singlePointContactStatusPerPartHashMap);

                //print point contacts per part hash map (for debug only)
                printForDebugPointContactsPerPartHashMap("all", contactRegion, pointContactsPerPartHashMap);
            }
            
            //populate HashMap for single point contacts per part
            Vector<DoubleVector> singlePointContactsPerRegion = getSinglePointContactsPerRegion(contactRegion, singlePointContactStatusPerPartHashMap, pointContactsPerPartHashMap, neighborFrequencyPerPartHashMap);
            
                //get only point contacts that are not duplicates
            Vector<DoubleVector> noDupPointContactsPerRegion = removePointContactsPerRegionDuplicates(singlePointContactsPerRegion);
           
            if (!noDupPointContactsPerRegion.isEmpty()) _pointContactsPerRegionHashMap.put(contactRegion, noDupPointContactsPerRegion);
        }

        if (_printForDebug) printForDebugPointContactsPerRegionHashMap(_pointContactsPerRegionHashMap);
        
        //create point contacts for sectorial models based on the model symmetry setting
        if (_symmetry != 0) {
            expandPointContactsForSectorModels();
        }

        //initialize program control
        int sumPointContacts = 0;
        
        //execute cut at each point contact
        if (!_pointContactsPerRegionHashMap.isEmpty()) {
            sumPointContacts=removePointContacts();
            _data.setCadIsNonManifold(true);
        }

        //print info for debug
        printForDebug(sumPointContacts);
    } 
    
    /**
     * Sets a status for each part: true when it touches some neighbor at exactly one point. It
     * also fills neighborFrequencyPerPartHashMap with the count for each neighbor.
     */
    private HashMap<String,Boolean> getSinglePointContactStatusPerPart(String contactRegion, HashMap<String, Vector<String>> pointContactNeighborsPerPartHashMap, HashMap<String,HashMap<String,Integer>> neighborFrequencyPerPartHashMap) {
        HashMap<String,Boolean> singlePointContactStatusPerPartHashMap = new HashMap<String,Boolean>(); //HashMap of boolean (status) for each part (key) if single point contact is present
        
        Iterator it = pointContactNeighborsPerPartHashMap.keySet().iterator();
        while (it.hasNext()) { //loop over parts
            boolean status = false; //hasSinglePointContact boolean
            String part = (String) it.next(); //part name
            HashMap<String,Integer> neighborFrequencyHashMap = new HashMap<String,Integer>(); //HashMap of each neighbor and the respective neighbor frequency
            
            // get vector of neighbors for each part, the contact region it belongs (e.g., MagnetTop) and the frequency of each neighbor that is part of that region
            Vector<String> pointContactNeighbors = pointContactNeighborsPerPartHashMap.get(part);
            if (_printForDebug) System.out.println("\n\tRemove Point Contacts: contact region, part = " + contactRegion + ", " + part + " sizePointContactNeighbors = " + pointContactNeighbors.size());
            
            //get the frequency of each neighbor and populate the neighborFrequencyHashMap for that part
            int pointContactNeighborsSize = pointContactNeighbors.size();
            String[] pointContactNeighborsToArray = new String[pointContactNeighborsSize];
            pointContactNeighbors.toArray(pointContactNeighborsToArray);
            List asListPointContactNeighbors = Arrays.asList(pointContactNeighborsToArray);
            Set<String> mySetPointContactNeighbors = new HashSet<String>(asListPointContactNeighbors);
           
            //get status of the point contacts based on frequency; status == true means that the part has a single point contact with a neighbor
            for (String neighbor : mySetPointContactNeighbors) {
                // The frequency is how many sketch points this part shares with that neighbor. A
                // count of 1 marks a touch at a single point, which is the case to be cut. A count
                // of 2 means two shared points, such as both ends of a common edge. For example,
                // neighbors [B, B, C] give B=2 and C=1, so the status becomes true because of C
                // alone.
                int neighborFrequency = Collections.frequency(asListPointContactNeighbors, neighbor); //get frequency of each neighbor
                neighborFrequencyHashMap.put(neighbor, neighborFrequency); //store neighbor (key) and frequency (value)    
                if (neighborFrequency == 1) //single point contact condition (part has a single point contact with another part)
                    status = true; //true if there is a single point contact between two parts is present
                if (_printForDebug) System.out.println("\t\tRemove Point Contacts: neighbor, frequency = " + neighbor + ", " + neighborFrequency);
            }
            
            // This check is case sensitive, unlike the lower-case match used when the neighbors
            // were collected. The neighbor map also holds parts left from earlier regions, and
            // only parts whose names contain the region name exactly as written are given a status
            // here.
            if (part.contains(contactRegion)) {
                singlePointContactStatusPerPartHashMap.put(part, status); //hash map of parts against boolean if a part has single point contact(s)
                neighborFrequencyPerPartHashMap.put(part, neighborFrequencyHashMap); //HashMap of a HashMap per part of each neighbor and the respective neighbor frequency                
            }

            if (_printForDebug && part.contains(contactRegion)) {
                System.out.println("\t\tRemove Point Contacts: " + part + " has single point contacts = " + status);
            }
        }
        if (_printForDebug && !pointContactNeighborsPerPartHashMap.isEmpty()) System.out.println("");

        return singlePointContactStatusPerPartHashMap;
    }
    
    /**
     * Collects the coordinates of the contacts whose neighbor frequency is 1, and only for parts
     * whose status is true.
     */
    private Vector<DoubleVector> getSinglePointContactsPerRegion(String contactRegion, HashMap<String,Boolean> singlePointContactStatusPerPartHashMap, HashMap<String,HashMap<String,DoubleVector>> pointContactsPerPartHashMap, HashMap<String,HashMap<String,Integer>> neighborFrequencyPerPartHashMap) {
        HashMap<String,HashMap<String,DoubleVector>> singlePointContactsPerPartHashMap = new HashMap<String,HashMap<String,DoubleVector>>(); //HashMap of a HashMap per part of each neighbors and the respective common point contact coordinates as doubleVector
        Vector<DoubleVector> singlePointContactsPerRegion = new Vector<DoubleVector>(); //Vector of doubleVectors of all the x,y single point contacts per region
        
        Iterator itPart1 = pointContactsPerPartHashMap.keySet().iterator(); //loop over part1
        while (itPart1.hasNext()) {
            String part1 = (String) itPart1.next(); //get first part name (i.e., part1)
            
            HashMap<String,DoubleVector> singlePointContactsHashMap = new HashMap<String,DoubleVector>(); //hash map of parts against point contacts (doubleVector) for a single part

            if (part1.contains(contactRegion)) {
                // This unboxing relies on the status map having an entry for part1. That holds
                // because the same case-sensitive contains check decided which parts were given a
                // status.
                boolean hasSinglePointContact = singlePointContactStatusPerPartHashMap.get(part1); //get part status of point contact (false in case there are no single point contact(s))
                if (hasSinglePointContact) { //identify part status of point contact (false in case there are no single point contact(s))
                    HashMap<String,DoubleVector> pointContactsHashMap = pointContactsPerPartHashMap.get(part1);
                    Iterator itPart2 = pointContactsHashMap.keySet().iterator(); //loop over part2
                    while (itPart2.hasNext()) {            
                        String part2 = (String) itPart2.next(); //part2 is neighbor of part1
                        DoubleVector pointContact = pointContactsHashMap.get(part2); //point contact for part1 neighbor (part2)

                        HashMap<String,Integer> neighborFrequencyPerPart = neighborFrequencyPerPartHashMap.get(part1); //HashMap of each neighbor and the respective neighbor frequency
                        int neighborFrequency = neighborFrequencyPerPart.get(part2); //get frequency of each neighbor
        
                        if (neighborFrequency == 1) { //get single point contacts
                            singlePointContactsHashMap.put(part2, pointContact);
                            singlePointContactsPerRegion.add(pointContact);
                        }
                    }
                    singlePointContactsPerPartHashMap.put(part1, singlePointContactsHashMap); //hash map of parts against point contacts (double vectors) for each single point contact of a given part
                }
            }
        }
        
        if (_printForDebug) printForDebugPointContactsPerPartHashMap("single", contactRegion, singlePointContactsPerPartHashMap);

        return singlePointContactsPerRegion;
    }
    /**
     * Keeps the first contact from each group whose coordinates agree after truncation to 6
     * places. The original, untruncated vectors are returned.
     */
    private Vector<DoubleVector> removePointContactsPerRegionDuplicates(Vector<DoubleVector> vectorDoubleVector) {
        Vector<DoubleVector> newVectorDoubleVector = new Vector<DoubleVector>();
        Vector<String> doubleVectorTruncatedToStrings = new Vector<String>(); 
        Iterator it = vectorDoubleVector.iterator();
        while (it.hasNext()) {
            DoubleVector doubleVector = (DoubleVector) it.next();
            // Contacts whose coordinates agree to 6 decimal places count as duplicates. Values
            // that straddle a truncation boundary still stay separate.
            DoubleVector doubleVectorTruncated = getTruncatedDoubleVector(doubleVector); //create new double vector truncated to 6 digits for string manipulation
            String doubleVectorTruncatedToString = doubleVectorTruncated.toString(); //get string of truncated double vector
            if (!doubleVectorTruncatedToStrings.contains(doubleVectorTruncatedToString)) {
                newVectorDoubleVector.add(doubleVector); 
                doubleVectorTruncatedToStrings.add(doubleVectorTruncatedToString);
            }
        }
        
        return newVectorDoubleVector;
    }
    
    /**
     * Reads only the first two elements, x and y.
     */
    private DoubleVector getTruncatedDoubleVector(DoubleVector doubleVector) {
        double x = doubleVector.elementAt(0);
        double y = doubleVector.elementAt(1);
        // Math.floor rounds toward negative infinity. For example, 0.01234567 becomes 0.012345 and
        // -0.0000005 becomes -0.000001.
        int places = 6; //truncates to 6 decimal places
        x = x * Math.pow(10, places);
        x = Math.floor(x);
        x = (x) / Math.pow(10, places);
        y = y * Math.pow(10, places);
        y = Math.floor(y);
        y = (y) / Math.pow(10, places);
        return new DoubleVector(new double[]
        {x,y});
    }
    /**
     * Removes exact repeated points from each part's list. It covers every part, not only the
     * contact regions.
     */
    private void modifySketchPoints() {
        //Store the sketch points of _sketchPoints without duplicate points in _newSketchPoints
        Iterator itcr = _contactRegions.iterator(); //loop over problematic regions            
        while(itcr.hasNext()) {
            String contactRegion = (String) itcr.next(); //problematic region name
            String contactRegionLowerCase = contactRegion.toLowerCase();
            
            if (_printForDebug) printForDebugSketchPoints(contactRegionLowerCase);

            Iterator it = _sketchPoints.keySet().iterator();
            while (it.hasNext()) {
                String part = (String) it.next(); //get key (part name) from _sketchPoints
                Vector<String> pointStrings = new Vector<String>();
                Vector<DoubleVector> pointsUnique = new Vector<DoubleVector>();
                Vector<DoubleVector> points = _sketchPoints.get(part);
                Iterator itv = points.iterator();
                while (itv.hasNext()) {
                    DoubleVector point = (DoubleVector) itv.next();
                    String pointString = point.toString();
                    // Duplicates are found by exact string equality, so points that differ in even
                    // the last digit are both kept.
                    if (!pointStrings.contains(pointString)){
                            pointStrings.add(pointString);
                            pointsUnique.add(point);
                    }
                }
                // This map is rebuilt for every part on each pass over the regions. Each pass
                // gives the same result and overwrites the previous one.
                _newSketchPoints.put(part, pointsUnique);            
            }

            if (_printForDebug) printForDebugNewSketchPoints(contactRegionLowerCase);
        }
    }

    /**
     * Replaces each region's contacts with points spaced by the coil angle around the full circle.
     */
    private void expandPointContactsForSectorModels() {
        //expand point contacts for any sectorial model (start from current point contact)
        Iterator it = _pointContactsPerRegionHashMap.keySet().iterator();
        while (it.hasNext()) {
            String contactRegion = (String) it.next();
            Vector<DoubleVector> pointContactsPerRegionExpanded = new Vector<DoubleVector>();
            Vector<DoubleVector> pointContactsPerRegion = _pointContactsPerRegionHashMap.get(contactRegion);
            // Magnet regions and empty regions keep their lists exactly as they were found.
            if (!pointContactsPerRegion.isEmpty() && !contactRegion.contains("Magnet")) { //exclude Magnet
                //find minimum angle between point contacts
                Iterator itv = pointContactsPerRegion.iterator();
                // atan2 returns values in the range -π to π, so the 1.0e30 start value is always
                // replaced by the first point.
                double minAngle = 1.0e30;
                double minPtX = 1.0e30;
                double minPtY = 1.0e30;
                double radius = 0.0;
                while (itv.hasNext()) {
                    DoubleVector pointContact = (DoubleVector) itv.next();
                    double x = pointContact.elementAt(0);
                    double y = pointContact.elementAt(1);
                    double pointAngle = Math.atan2(y,x);
                    if (pointAngle < minAngle) {
                        minAngle = pointAngle;
                        minPtX = x;
                        minPtY = y;
                        radius = Math.sqrt(x*x + y*y);
                    }
                    
                }
                if (_printForDebugExpandedPointContactsForSymmetry) System.out.println("\tRemove Point Contacts: starting point contact (x,y) for domain " + contactRegion + " = " + minPtX + ", " + minPtY + " with radius = " + radius + " and angle = " + (minAngle*180.0/Math.PI) + " deg\n");

                // The number of copies is 360 divided by the coil angle, truncated toward zero.
                // For example, a coil angle of 30 gives 12 points, and a coil angle of 7 gives
                // 360/7 = 51.4, so 51 points.
                double numPtsDouble = 360.0/_coilAngle; //number of points in a period
                int numPts = (int) numPtsDouble;
                for (int i=0; i<numPts; i++) {
                    // Every copy uses the radius of the starting point and is spaced by the coil
                    // angle, converted to radians, from the smallest atan2 angle. The other
                    // contacts found in the region serve only to choose that start.
                    double angle = minAngle + i*_coilAngle*Math.PI/180.0;
                    double x = radius*Math.cos(angle);
                    double y = radius*Math.sin(angle);
                    if (_printForDebugExpandedPointContactsForSymmetry) System.out.println("\t\tRemove Point Contacts: point contact (x,y) for domain " + contactRegion + " = " + x + ", " + y + " with radius = " + radius + " and angle = " + (angle*180.0/Math.PI) + " deg\n");

                    DoubleVector pointContact = new DoubleVector(new double[]
                    {
                        x,y
                    });
                    pointContactsPerRegionExpanded.add(pointContact);
                    
                    // The region's list is replaced by the generated ring instead of being added
                    // to, so the contacts found earlier are dropped for every region except
                    // Magnet.
                    _pointContactsPerRegionHashMap.put(contactRegion, pointContactsPerRegionExpanded);
                }
            }
        }
    }

    /**
     * Cuts a 0.5 mm hole through the model at every contact and returns the number of cuts made.
     */
    private int removePointContacts() {
        // This records the feature position under the name "Remove Point Contacts".
        // createFeatureGroup uses the same name after all cuts exist, so the two names must stay
        // identical and this call must come first.
        setLastFeature();
        int sumPointContacts = 0;
 
        //extrude-cut at each point contact
        double r = _holeSize/2.0;
        Iterator it = _pointContactsPerRegionHashMap.keySet().iterator();
        while (it.hasNext()) {
            String contactRegion = (String) it.next();
            Vector<DoubleVector> pointContactsPerRegion = _pointContactsPerRegionHashMap.get(contactRegion);
            Iterator itv = pointContactsPerRegion.iterator();
            // The counter restarts for each region, so sketch names repeat across regions. Only
            // the cut names add the region name. Adding the final i per region gives the total
            // number of cuts.
            int i = 0;
            while (itv.hasNext()) {
                i++; //increment point contact id
                DoubleVector pointContact = (DoubleVector) itv.next();
                double x = pointContact.elementAt(0);
                double y = pointContact.elementAt(1);
                System.out.println("Remove Point Contacts: point contact (x,y) " + i + " for domain " + contactRegion + " removed at " + x + ", " + y);

                //create extruded cut at each position
                Units units_m = ((Units) _sim.getUnitsManager().getObject("m"));
                CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");
                Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane); //Create a 2D-sketch on a XY-plane
                sketch.setPresentationName("Sketch to Extrude Cut at Contact Point " + i);
                _cadModel.getFeatureManager().startSketchEdit(sketch);
                sketch.createCircle(new DoubleVector(new double[]
                {
                    x,y
                }), r); //circle centered at the point contact
                // The sketch edit must be closed before a cut can be created from the sketch.
                _cadModel.getFeatureManager().stopSketchEdit(sketch,true);
                _cadModel.getFeatureManager().rollForwardToEnd();
                
                ExtrusionCut extrusionCut = _cadModel.getFeatureManager().createExtrusionCut(sketch);
                extrusionCut.setDirectionOption(0);
                extrusionCut.setExtrudedBodyTypeOption(0);
                extrusionCut.getDistance().setUnits(units_m);
                // The distance and the asymmetric distance both get 1.5 times getZplusStator.
                extrusionCut.getDistance().setValue(1.5*_data.getZplusStator());
                extrusionCut.getDistanceAsymmetric().setUnits(units_m);
                extrusionCut.getDistanceAsymmetric().setValue(1.5*_data.getZplusStator()); //Same value
                extrusionCut.setDistanceOption(2);
                extrusionCut.setCoordinateSystemOption(0);
                extrusionCut.setDraftOption(0);
                extrusionCut.setSketch(sketch); //extrude sketch
                extrusionCut.setExtrusionOption(0);
                
                extrusionCut.markFeatureForEdit();
                _cadModel.getFeatureManager().markDependentNotUptodate(extrusionCut);
                // The cut is marked for edit and the feature tree is rolled forward before
                // execute, so the new cut is applied at the end of the tree.
                _cadModel.getFeatureManager().rollForwardToEnd();
                extrusionCut.setPresentationName("Extrude Cut at Point Contact " + i + " for Contact Region " + contactRegion);
                _cadModel.getFeatureManager().execute(extrusionCut);
            }
            sumPointContacts=sumPointContacts + i;                
        }
        if (!_pointContactsPerRegionHashMap.isEmpty() && _printForDebug) System.out.println("");

        createFeatureGroup();
        return sumPointContacts;
    }

    private void setLastFeature() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Remove Point Contacts");
    }
    private void createFeatureGroup() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Remove Point Contacts");
    }

    private void printForDebugSketchPoints(String listRegion) {
        Iterator it = _sketchPoints.keySet().iterator();
        while (it.hasNext()) {
            String part = (String) it.next(); //get key (part name) from _sketchPoints
            if (part.toLowerCase().contains(listRegion)) {
                Vector<DoubleVector> points = _sketchPoints.get(part);
                Iterator itv = points.iterator();
                System.out.println("\tRemove Point Contacts: original sketch points per part: part = " + part);
                while (itv.hasNext()) {
                    DoubleVector point = (DoubleVector) itv.next();
                    double x = point.elementAt(0);
                    double y = point.elementAt(1);
                    System.out.println("\t\tx, y = " + x + ", " + y);
                }
                if (!_sketchPoints.isEmpty()) System.out.println("");
            }
        }
    }
    private void printForDebugNewSketchPoints(String listRegion) {
        Iterator it = _newSketchPoints.keySet().iterator();
        while (it.hasNext()) {
            String part = (String) it.next(); //get key (part name) from _newSketchPoints
            if (part.toLowerCase().contains(listRegion)) {
                Vector<DoubleVector> points = _newSketchPoints.get(part);
                Iterator itv = points.iterator();
                System.out.println("\tRemove Point Contacts: new sketch points per part: part = " + part);
                while (itv.hasNext()) {
                    DoubleVector point = (DoubleVector) itv.next();
                    double x = point.elementAt(0);
                    double y = point.elementAt(1);
                    System.out.println("\t\tx, y = " + x + ", " + y);
                }
                if (!_newSketchPoints.isEmpty()) System.out.println("");
            }
        }
    }
    private void printForDebugPointContactNeighborsPerPartHashMap(String contactRegion, HashMap<String, Vector<String>> hashmap) {
        System.out.println("");
        Iterator it = hashmap.keySet().iterator();
        while (it.hasNext()) { //loop over parts
            String part = (String) it.next(); //part name
            if (part.contains(contactRegion)) { //condition to get the contact regions belonging to the domain contact problem           
                Vector<String> pointContactNeighbors = hashmap.get(part);
                Iterator itv = pointContactNeighbors.iterator();
                if (!pointContactNeighbors.isEmpty()) {
                    System.out.println("\tRemove Point Contacts: point contact neighbors per part: part = " + part);
                    while (itv.hasNext()) {
                        String neighbor = (String) itv.next(); 
                        System.out.println("\t\tneighbor part = " + neighbor);
                    }
                    System.out.println("");
                }
            }
        }
    }
    private void printForDebugSinglePointContactStatusPerPart(HashMap<String,Boolean> hashmap) {
        Iterator it = hashmap.keySet().iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            boolean status = hashmap.get(part);
            System.out.println("\tRemove Point Contacts: part, single point status = " + part + ", " + status);
        }
        if (!hashmap.isEmpty()) System.out.println("");
    }

    private void printForDebugPointContactsPerPartHashMap(String type, String contactRegion, HashMap<String,HashMap<String,DoubleVector>> hashmap) {
        Iterator it1 = hashmap.keySet().iterator();
        while (it1.hasNext()) { //loop over part1
            String part1 = (String) it1.next(); //get first part name (i.e., part1)
            
            if (part1.contains(contactRegion)) { //condition to get the parts belonging to the domain contact problem (e.g., CoilSideBottom, MagnetTop, ...)
                HashMap<String,DoubleVector> pointContacts = hashmap.get(part1);
                if (!pointContacts.isEmpty()) {
                    Iterator it2 = pointContacts.keySet().iterator(); //loop over part2
                    while (it2.hasNext()) {            
                        String part2 = (String) it2.next();
                        DoubleVector point = pointContacts.get(part2);

                        System.out.println("\tRemove Point Contacts: " + type +" point contacts per part: part1 = " + part1);
                        double x = point.elementAt(0);
                        double y = point.elementAt(1);
                        System.out.println("\t\tpart2, x, y = " + part2 + ", " + x + ", " + y);
                        }
                    System.out.println("");
                }
            }
        }
    }
    private void printForDebugPointContactsPerRegionHashMap(HashMap<String,Vector<DoubleVector>> hashmap) {
        Iterator it = hashmap.keySet().iterator();
        while (it.hasNext()) { //loop over contact regions
            String contactRegion = (String) it.next(); //get contact region name

            Vector<DoubleVector> pointContacts = hashmap.get(contactRegion);
            Iterator itv = pointContacts.iterator();
            if (!pointContacts.isEmpty()) {
                System.out.println("\tRemove Point Contacts: point contacts per region: contact region = " + contactRegion);
                while (itv.hasNext()) {
                    DoubleVector point = (DoubleVector) itv.next();
                    double x = point.elementAt(0);
                    double y = point.elementAt(1);
                    System.out.println("\t\tx, y = " + x + ", " + y);
                }
                if (!pointContacts.isEmpty()) System.out.println("");
            }
        }
    }

    private void printForDebug(int size) {
        System.out.println("Remove Point Contacts: symmetry = " + _symmetry);
        if (_symmetry != 0) {
            System.out.println("Remove Point Contacts: nslots = " + _nslots);
            System.out.println("Remove Point Contacts: coilAngle = " + _coilAngle);
        }
        System.out.println("Remove Point Contacts: No. of point contacts removed = " + size);
        // The hole size is given in meters, so 0.0005 prints as 0.5 mm.
        System.out.println("Remove Point Contacts: Hole diameter (mm) = " + _holeSize*1.0e3);
        System.out.println("Remove Point Contacts: cadIsNonManifold = " + _data.getCadIsNonManifold() + "\n");
    }
}
