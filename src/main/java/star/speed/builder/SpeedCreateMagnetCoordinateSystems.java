/*
 * Builds one Cartesian coordinate system for each magnet body in the CAD model, oriented by the
 * angle that the parsed GDF subdomain data gives for that body. create() runs a fixed sequence:
 * mark the feature position, collect the angle, tag and radial id for each body into maps keyed by
 * body presentation name, build the systems, group the features, and print a summary. Building
 * takes one of two geometric routes, chosen by the 2D flag and the rotor skew mode. Later steps
 * look bodies up by name in maps that earlier steps fill, so the call order in create() must be
 * kept.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.Edge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.ParasolidSketchPrimitive;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.WireSketchPrimitive;
import star.common.CartesianCoordinateSystem;
import star.common.Coordinate;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Holds settings read once in the constructor and maps keyed by body presentation name that
 * getMagnetAngles fills and the build methods read. Nothing clears _maxTrapezeID or any of the
 * maps, so a second create() on the same instance starts from the values left by the first.
 */
public class SpeedCreateMagnetCoordinateSystems {
    
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    private Units _units_m = null;
    private Units _units_rad = null;
    private HashMap<String, GDFSubdomain> _basicSubdomains = null;
    /**
     * Magnet angle in degrees for each body name, parsed from the subdomain "angle" property.
     * Every build route reads it by body name and converts it to radians where needed. A later
     * subdomain that matches the same body overwrites an earlier value.
     */
    private HashMap<String, Double> _magnetAngles = new HashMap<String, Double> ();
    private HashMap<String, String> _magnetAngleTags = new HashMap<String, String> ();
    /**
     * Radial id for each body name, or -1 when the subdomain has no "radial" property.
     * createMagnetCoordinateSystems skips any body whose id is 1.
     */
    private HashMap<String, Integer> _magnetAngleRadialId = new HashMap<String, Integer> ();
    /**
     * Result map from body name to the system built for it. If a body is built twice, only the
     * last system stays in the map.
     */
    private HashMap<String, CartesianCoordinateSystem> _magnetCoordinateSystems = new HashMap<String, CartesianCoordinateSystem> ();
    /**
     * Target origin for each body name as an {x, y, z} list. It holds the centre of gravity of the
     * chosen face, or zeros when no face qualified. translateMagnetCoordinateSystems and
     * getEdgeStats read it back.
     */
    private HashMap<String, Vector<Double>> _magnetCoordinateSystemDisplacements = new HashMap<String, Vector<Double>> ();
    /**
     * Filled only when _doFaceSketch is set.
     */
    private HashMap<String, FaceSketch> _magnetFaceSketches = new HashMap<String, FaceSketch> ();
    private String _program = new String();
    private int _programid = 0;
    /**
     * Largest single-digit trapeze suffix found on any body so far. It stays 0 unless the program
     * id is 2 and the data has trapeze magnets. Once it is above 1, body matching switches to
     * exact "regName k" names.
     */
    private int _maxTrapezeID = 0; 
    /**
     * Rotor skew mode from the GDF skew block, or 0 when absent. Modes 1 and 3 select the skewed
     * route in 3D. Values above 2 change the angle-tolerance scale factor, and mode 3 halves the
     * axial unit in getEdgeStats.
     */
    private int _skewmodeRotor;
    private int _skewslicesRotor;
    private int _skewsectionsRotor;
    private int _skewsymmetryRotor;
    /**
     * Reciprocal of the conversion factor of the units passed to the constructor.
     */
    private double _unitsConversionFactor;
    private double _zminusMagnet;
    private double _zplusMagnet;
    private double _zspanMagnet;
    /**
     * Axial length of one skew piece: the magnet span divided by slices times sections.
     */
    private double _zcoreMagnet;
    /**
     * Eccentricity values that only widen the allowed angle deviation in the unskewed route.
     */
    private double _dthx;
    private double _dthy;
    private double _skewangleRotor;
    
    /**
     * When set, the unskewed route also converts the chosen face into a face sketch and keeps it
     * in _magnetFaceSketches.
     */
    private boolean _doFaceSketch = false;
    
    /**
     * These two switches write name attributes onto the visited faces and onto the chosen face,
     * which makes them identifiable in the CAD model.
     */
    private boolean _faceAttributes = false;
    private boolean _magnetFaceAttributes = false;
    
    /**
     * These switches only gate console tracing of the setup, unskewed and skewed steps, and change
     * nothing else.
     */
    private boolean _printDebug_setup = false;
    private boolean _printDebug_setup_extra = false;

    private boolean _printDebug_unskewed = false; 
    private boolean _printDebug_unskewedAngles = false;
    private boolean _printDebug_skewed_body = false;
    private boolean _printDebug_skewed_face = false;
    private boolean _printDebug_skewed_edge1 = false;
    private boolean _printDebug_skewed_edge2 = false;
    
    /**
     * Reads every skew, eccentricity and axial setting once, so the GDF data must already hold its
     * skew and eccentricity blocks. Each optional key falls back to a default when absent. A key
     * that is present but not numeric makes parseInt or parseDouble throw NumberFormatException.
     */
    public SpeedCreateMagnetCoordinateSystems(Simulation sim,
                                              CadModel cadModel,
                                              GDFData data,
                                              Units units) {
        
        this._sim = sim;
        this._cadModel = cadModel;
        this._data = data;
        this._program = _data.getProgram();
        this._programid = _data.getProgramId();
        this._basicSubdomains = data.getBasicSubdomains();

        if (data.getSkew().getSkewRotor().getValue("mode") != null) {  
            _skewmodeRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("mode"));
            } else {
                _skewmodeRotor = 0;
            }
        
        if (data.getSkew().getSkewRotor().getValue("slices") != null) {  
            _skewslicesRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("slices"));
            } else {
                // Slices and sections default to 1 so the divisor for _zcoreMagnet is 1 when the
                // data gives neither. An explicit 0 makes the double division give an infinite or
                // NaN core length.
                _skewslicesRotor = 1;
            }

        if (data.getSkew().getSkewRotor().getValue("sections") != null) {  
            _skewsectionsRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("sections"));
            } else {
                _skewsectionsRotor = 1;
            }

        if (data.getSkew().getSkewRotor().getValue("symmetry") != null) {  
            _skewsymmetryRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("symmetry"));
            } else {
                _skewsymmetryRotor = 0;
            }

        // There is no else branch here. Without an "angle" key the field keeps Java's default of
        // 0.0, so skew adds nothing to the angle tolerance range.
        if (data.getSkew().getSkewRotor().getValue("angle") != null) {  
            _skewangleRotor = Double.parseDouble(_data.getSkew().getSkewRotor().getValue("angle"));
            }
        
        if (data.getEccentricity().getValue("dthx") != null) {  
            _dthx = Double.parseDouble(data.getEccentricity().getValue("dthx"));
            } else {
                _dthx = 0.0;
            }
        
        if (data.getEccentricity().getValue("dthy") != null) {  
            _dthy = Double.parseDouble(data.getEccentricity().getValue("dthy"));
            } else {
                _dthy = 0.0;
            }
        
        _zminusMagnet = data.getZminusMagnet();
        _zplusMagnet = data.getZplusMagnet();
        // Example: zminus 0.0 and zplus 0.1 with 5 slices and 2 sections give a span of 0.1 and a
        // core length of 0.1 / 10 = 0.01.
        _zspanMagnet = _zplusMagnet - _zminusMagnet;
        _zcoreMagnet = (_zplusMagnet - _zminusMagnet) / (_skewslicesRotor * _skewsectionsRotor);

        // Unit objects are looked up by name once and reused in every origin, translation and
        // rotation call below.
        _units_m = sim.getUnitsManager().getObject("m");
        _units_rad = _sim.getUnitsManager().getObject("radian");
        _unitsConversionFactor = (1.0 / units.getConversion());

    }
    
    /**
     * Returns the live map, not a copy, so a caller sees and can change the same entries this
     * object writes.
     */
    public HashMap<String, CartesianCoordinateSystem> getMagnetCoordinateSystems() { return this._magnetCoordinateSystems; }
    
    /**
     * Does nothing unless the GDF data flags magnets. Angles must be collected before any system
     * is built, because every build route unboxes _magnetAngles.get(bodyName), and a body with no
     * entry there throws NullPointerException.
     */
    public void create() {
        
        if (this._data.getHasMagnets()) {
        
            // setLastFeature and createFeatureGroup pass the same label, one before the systems
            // are built and one after.
            setLastFeature();
            getMagnetAngles();
            createMagnetCoordinateSystems();
            createFeatureGroup();
            printForDebug();
            
        }

    }
    
    
    /**
     * Walks every model subdomain list and, for each subdomain with material "5", a tag and an
     * angle, forms a region name from the unquoted key and the tag. It then records the angle, tag
     * and radial id under each CAD body name that matches. Branch order: exact "regName k" when
     * _maxTrapezeID is above 1, else the exact region name, else any body containing it, else the
     * bare key. The last two apply only when magnets are not united.
     */
    private void getMagnetAngles() {
        
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        Iterator msdIt = modelSubdomains.keySet().iterator();
        while (msdIt.hasNext()) {

            // Per-key state: regNameFound blocks the loose branches from re-matching the body just
            // matched, i counts subdomains of one tag, and k counts repeats of one region name.
            // tagOld and regNameOld hold the starting values that the first subdomain is compared
            // against.
            String regNameFound = new String();
            String key = (String) msdIt.next();
            Vector<GDFSubdomain> sdList = modelSubdomains.get(key);
            Iterator sdIt = sdList.iterator();
            int i = 0;
            int k = 1;
            String tagOld = "-9999";
            String regNameOld = "FE#$#";
            while (sdIt.hasNext()) {
                
                GDFSubdomain sd = (GDFSubdomain) sdIt.next();
                // Removes one double quote at the start and one at the end of the key, so a key
                // stored in quotes matches bodies named without them.
                String keyNew = key.replaceAll("^\"|\"$","");
                String material = new String();
                int radialId = -1;
                
                if (sd.getProperty("material") != null) {
                    material = sd.getProperty("material");
                }
                
                // Only subdomains whose material property is exactly the string "5" and that carry
                // both a tag and an angle are recorded. All other subdomains are passed over.
                if (material.equals("5") && sd.getProperty("tag") != null && sd.getProperty("angle") != null) {
                    
                    String tag = sd.getProperty("tag");

                    if (sd.getProperty("radial") != null) {
                        // parseInt throws NumberFormatException when the radial value is not an
                        // integer.
                        radialId = Integer.parseInt(sd.getProperty("radial"));
                    }

                    // Pairs consecutive subdomains of one tag onto the same odd suffix. The
                    // counter restarts at each new tag, odd counts keep their value and even
                    // counts drop by one. Counts 1, 2, 3, 4 give suffixes 1, 1, 3, 3, so tag "2"
                    // becomes "2 1", "2 1", "2 3", "2 3".
                    if (_data.getUniteMagnetsLoop()) {
                        if (!tag.equals(tagOld)) {
                            tagOld = tag;
                            i = 0;
                        }
                        i++;
                        int id = i;
                        double idIsEvenCheck = id % 2;
                        boolean idIsEven = false;
                        if (idIsEvenCheck == 0) idIsEven = true;
                        if (idIsEven) id = i - 1;

                        String idString = Integer.toString(id);
                        tag = tag + " " + idString;
                    }
                    
                    // Only an unchanged tag of "0" is renamed here. After the unite step the tag
                    // carries a suffix and no longer equals "0".
                    if (tag.equals("0") && _data.getXGDFcontainsGosarInfo()) {
                        tag = "1";
                    }

                    // Example: key Magnet with tag "2 1" gives the region name "Magnet 2 1".
                    String regName = keyNew + " " + tag;
                    Double angle = Double.parseDouble(sd.getProperty("angle"));
                    
                    // Work out max trapeze id
                    if (_programid == 2 && _data.hasTrapezeTypeMagnets()) {
                        if (!regName.equals(regNameOld)) {
                            regNameOld = regName;
                            k = 1;
                        } else {
                            k++;
                        }
                        if (_printDebug_setup) System.out.println("\n\tCreate Magnet Coordinate Systems: regName = " + regName + ", angle = " + angle + ", k = " + k);
                        for (Body b : _cadModel.getBodyManager().getObjects()) {
                           String bodyName = b.getPresentationName();
                           // Only body names exactly two characters longer than the region name
                           // are considered. substring then yields the single last character, so
                           // only trapeze ids 0 to 9 can be read here.
                           if (bodyName.contains(regName) && bodyName.length() == regName.length() + 2) {
                                String trapezeIDString = bodyName.substring(regName.length() + 1);
                                if (_printDebug_setup) {
                                    System.out.println("\t\ttrapezeIDString = " + trapezeIDString);
                                    System.out.println("\t\tbodyName = " + bodyName);
                                    System.out.println("\t\tregName = " + regName);
                                    System.out.println("\t\tbodyName.length = " + bodyName.length());
                                    System.out.println("\t\tregName.length = " + regName.length());
                                }
                                int trapezeID = 0;
                                // The pattern matches any string containing a digit. With a
                                // one-character suffix, that means the suffix is a digit and
                                // parseInt succeeds.
                                if (trapezeIDString.matches(".*\\d+.*")) {
                                    trapezeIDString.replaceAll("\\s","");
                                    trapezeID = Integer.parseInt(trapezeIDString);
                                }
                                // Because _maxTrapezeID is a field, it keeps the maximum across
                                // all keys processed so far. The matching loop just below reads
                                // that running value.
                                if (trapezeID > _maxTrapezeID) {
                                    _maxTrapezeID = trapezeID;
                                }
                            }
                        }
                    }

                    for (Body b : _cadModel.getBodyManager().getObjects()) {

                        String bodyName = b.getPresentationName();
                        
                        if (_printDebug_setup_extra) {
                            System.out.println("\t\tbodyName = " + bodyName);
                            System.out.println("\t\tregName = " + regName);
                            System.out.println("\t\tkeyNew = " + keyNew);
                            System.out.println("\t\tmaxTrapezeID = " + _maxTrapezeID + "\n");
                        }
                        
                        // With more than one trapeze per region, only the body named exactly
                        // "regName k" takes this subdomain's values. For example, the second
                        // repeat of region "Magnet 3" goes to body "Magnet 3 2".
                        if (_maxTrapezeID > 1) {
                            String keyTrapeze = regName + " " + Integer.toString(k);
                            if (bodyName.equals(keyTrapeze)) {
                                _magnetAngles.put(bodyName, angle);
                                _magnetAngleTags.put(bodyName, tag);
                                _magnetAngleRadialId.put(bodyName, radialId);
                                regNameFound = bodyName;
                                if (_printDebug_setup) System.out.println("\t\tCreate Magnet Coordinate Systems: regNameFound TZ = " + regNameFound);
                            }
                        } else if (bodyName.equals(regName) && !bodyName.equals(regNameFound)) {
                                _magnetAngles.put(bodyName, angle);
                                _magnetAngleTags.put(bodyName, tag);
                                _magnetAngleRadialId.put(bodyName, radialId);
                                regNameFound = regName;
                                if (_printDebug_setup) System.out.println("\t\tCreate Magnet Coordinate Systems: regNameFound 1 = " + regNameFound);
                        } else if (bodyName.contains(regName) && !bodyName.equals(regNameFound) && !_data.getUniteMagnetsLoop()) {
                                _magnetAngles.put(bodyName, angle);
                                _magnetAngleTags.put(bodyName, tag);
                                _magnetAngleRadialId.put(bodyName, radialId);
                                regNameFound = bodyName;
                                if (_printDebug_setup) System.out.println("\t\tCreate Magnet Coordinate Systems: regNameFound 2 = " + regNameFound);
                        } else if (bodyName.equals(keyNew) && !bodyName.equals(regNameFound) && !_data.getUniteMagnetsLoop()) {
                                _magnetAngles.put(bodyName, angle);
                                _magnetAngleTags.put(bodyName, tag);
                                _magnetAngleRadialId.put(bodyName, radialId);
                                regNameFound = keyNew;
                                if (_printDebug_setup) System.out.println("\t\tCreate Magnet Coordinate Systems: regNameFound 3 = " + regNameFound);
                        } 

                    }
                }
            }
        }

        // Prints the collected maps whenever all three are non-empty, whatever the debug switches
        // are set to.
        printForDebugMagnetAngles();

    }

    
    /**
     * Visits every CAD body and builds a system only for bodies whose name contains one of the
     * magnetic magnet body names and that pass the radial filter. The route then depends on the 2D
     * flag and the rotor skew mode.
     */
    private void createMagnetCoordinateSystems() {
        
        for (Body b : _cadModel.getBodyManager().getObjects()) {

            String bodyName = b.getPresentationName();

            boolean doBody = false;
            Iterator itMagneticMagnetBodyNames = this._data.getMagneticMagnetBodyNames().iterator();
            while (itMagneticMagnetBodyNames.hasNext()) {
                String magneticMagnetBodyName = (String) itMagneticMagnetBodyNames.next(); 
                if (bodyName.contains(magneticMagnetBodyName)) doBody = true;
            }
            
            if (doBody) {
                // Each basic subdomain whose unquoted key appears in the body name can veto the
                // body. A missing "radial" property or a recorded radial id of 1 clears doBody,
                // and no later key sets it back. A body with a radial subdomain needs an entry in
                // _magnetAngleRadialId, or unboxing the missing Integer throws
                // NullPointerException.
                Iterator it = _basicSubdomains.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String keyNew = key.replaceAll("^\"|\"$","");
                    if (bodyName.contains(keyNew)) {
                        GDFSubdomain sd = _basicSubdomains.get(key);
                        int radial = -1;
                        if (sd.getProperty("radial") != null) {
                            radial = _magnetAngleRadialId.get(bodyName).intValue();
                        } else {
                            doBody = false;
                        }
                        if (radial == 1) {
                            doBody = false;
                        }
                        if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: body = " + bodyName + ", keyNew = " + keyNew + ", radial = " + radial + ", doBody = " + doBody + "\n");
                    }
                }
            }   
            
            if (doBody) {
                
                // 2D models always take the unskewed route. In 3D, skew modes 1 and 3 take the
                // skewed route and every other mode, including the default 0, takes the unskewed
                // one.
                if (this._data.get2DSim()) {

                    createMagnetCoordinateSystemsUnskewedMethod(b);
                    // The translation pass walks the whole map on every call. Systems moved by an
                    // earlier call already lie within its 1e-6 tolerance of their target and are
                    // left where they are.
                    translateMagnetCoordinateSystems();                                 // Move the coordinate system origins to the stored face centres of gravity
                    
                } else if (_skewmodeRotor == 1 || _skewmodeRotor == 3) {

                    createMagnetCoordinateSystemsSkewedMethod(b);
                    
                } else {
                    
                    createMagnetCoordinateSystemsUnskewedMethod(b);
                    translateMagnetCoordinateSystems();                                 // Move the coordinate system origins to the stored face centres of gravity
                    
                }

            }
            
        }
 
    }
    
    
    /**
     * Chooses one planar side face of the body and exports a coordinate system from a sketch plane
     * on it. It then turns the axes until the direction derived from the geometry agrees with the
     * GDF angle within a tolerance, and falls back to axes built straight from the angle if they
     * never agree. When no face qualifies, the system is built at the lab origin from the angle
     * alone.
     */
    private void createMagnetCoordinateSystemsUnskewedMethod(Body b) {
        
        String bodyName = b.getPresentationName();
        
        Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();

        // i is a 1-based face counter, so idminR of 0 means no face was chosen. rMinCOG starts at
        // 1e6, so any qualifying face closer than that to the axis can become the first choice.
        int i = 0;
        int idminR = 0;
        double rMin = 0.0;
        double zAvg = 0.0;
        double fDist = 0.0;
        double xCOG = 0.0;
        double yCOG = 0.0;
        double zCOG = 0.0;
        double rMinCOG = 1.0E6;
        double aCOG = 0.0;

        double xmin = 0.0;
        double xmax = 0.0;
        double ymin = 0.0;
        double ymax = 0.0;
        double zmin = 0.0;
        double zmax = 0.0;
        double zavg = 0.0;
        double ztest = 0.0;
        double rmin = 0.0;
        double xavg = 0.0;
        double yavg = 0.0;
        double dist = 0.0;
        double cgx = 0.0;
        double cgy = 0.0;
        double cgz = 0.0;
        double rminCOG = 0.0;
        double cga = 0.0;

        // Find the planar face with the smallest centre-of-gravity radius; it defines the magnet coordinate system
        for (Face f : b.getFaceManager().getFaces()) {
            
            i++;
            if (_faceAttributes) f.setNameAttribute("Face " + i);
            
            // getSelectedBounds takes a list, so the list is refilled with just this face. Its
            // result is read at indices 0 to 5 as xmin, xmax, ymin, ymax, zmin, zmax.
            ev.clear();
            ((Vector) ev).add(f);
            
            xmin = ((Double)_cadModel.getSelectedBounds(ev).get(0)).doubleValue();
            xmax = ((Double)_cadModel.getSelectedBounds(ev).get(1)).doubleValue();
            ymin = ((Double)_cadModel.getSelectedBounds(ev).get(2)).doubleValue();
            ymax = ((Double)_cadModel.getSelectedBounds(ev).get(3)).doubleValue();
            xavg = (xmin + xmax) / 2.0;
            yavg = (ymin + ymax) / 2.0;
            // rmin comes from the bounding-box centre and is only printed. Selection uses the
            // centre-of-gravity radius instead.
            rmin = Math.sqrt(xavg*xavg + yavg*yavg);

            zmin = ((Double)_cadModel.getSelectedBounds(ev).get(4)).doubleValue();
            zmax = ((Double)_cadModel.getSelectedBounds(ev).get(5)).doubleValue();
            zavg = (zmin + zmax) / 2.0;
            ztest = zmax - zmin;

            // dist is the diagonal of the face's bounding box in X and Y.
            dist = Math.sqrt((xmax - xmin)*(xmax - xmin) + (ymax - ymin)*(ymax - ymin));

            DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
            cgx = ((Double)COG.elementAt(0)).doubleValue();
            cgy = ((Double)COG.elementAt(1)).doubleValue();
            cgz = ((Double)COG.elementAt(2)).doubleValue();
            rminCOG = Math.sqrt(cgx*cgx + cgy*cgy);
            // atan of |y|/|x| gives 0 to 90 degrees, and the branches below move it into the right
            // quadrant. Example: cgx = -1, cgy = 1 gives 45, then 180 - 45 = 135.
            cga = (180.0 / Math.PI) * Math.atan(Math.abs(cgy) / Math.abs(cgx));
            
            if (cgx < 0.0 && cgy >= 0) {
                cga = 180.0 - cga;
            } else if (cgx <= 0.0 && cgy < 0) {
                cga = 180.0 + cga;
            } else if (cgx > 0.0 && cgy <= 0) {
                cga = 360.0 - cga;
            }
            
            if (f.isPlanar()) {
                
                // A face is chosen only if it has a smaller centre-of-gravity radius than the
                // current best, spans more than half a core length in Z, and has an XY diagonal
                // above 0.00099. With _zcoreMagnet = 0.01 a face must span more than 0.005 in Z,
                // so end faces with no Z extent never win.
                if (rminCOG < rMinCOG && ztest > 0.5 * _zcoreMagnet && dist > 0.00099) {
                    rMinCOG = rminCOG;
                    rMin = rMinCOG;
                    zAvg = zavg;
                    fDist = dist;
                    aCOG = cga;
                    xCOG = cgx;
                    yCOG = cgy;
                    zCOG = cgz;
                    idminR = i;
                }

                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", xmin = " + xmin + ", xmax = " + xmax);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", ymin = " + ymin + ", ymax = " + ymax);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", zmin = " + zmin + ", zmax = " + zmax);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", rmin = " + rmin);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", dist = " + dist);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", cgx = " + cgx);            
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", cgy = " + cgy);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", cgz = " + cgz);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", rminCOG = " + rminCOG);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Magnet Face ID = " + i + " for " + bodyName + ", cga = " + cga);
                
            }
            
        }
        
        if (idminR > 0) {
            if (_printDebug_unskewed) System.out.println("\n\tCreate Magnet Coordinate Systems: Unskewed: Final face ID found for coordinate system origin = " + idminR + "\n");
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: rMin = " + rMin);
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: zAvg = " + zAvg + ", ztest = " + ztest);
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: fDist = " + fDist + "\n");
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: xCOG = " + xCOG);
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: yCOG = " + yCOG);
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: zCOG = " + zCOG);
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: rMinCOG = " + rMinCOG);
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: aCOG = " + aCOG + "\n");
        }
        
        if (idminR > 0) {
            
            // The 1-based idminR indexes the getObjects array, so this relies on getObjects
            // listing the faces in the same order as the getFaces loop above.
            Face[] f = (Face[])b.getFaceManager().getObjects().toArray(new Face[1]);
            Face magnetCsysFace = (Face)f[idminR - 1];
            if (_magnetFaceAttributes) magnetCsysFace.setNameAttribute("Magnet Face, ID = " + idminR);
            
            // The sketch plane on the chosen face is both the source of the exported coordinate
            // system and the normal used in the angle check.
            TransformSketchPlane tsp = _cadModel.getFeatureManager().createTransformSketchPlane(magnetCsysFace);
            tsp.setPresentationName("Sketch Plane to define Coordinate System for Magnet Body: " + bodyName);
            tsp.getTranslationVector().setUnits(_units_m);
            // Sets the translation to zAvg in the second component with zero rotation, then
            // executes the feature before its normal and exported system are read.
            tsp.getTranslationVector().setComponents(0.0, zAvg, 0.0);
            tsp.getAngle().setUnits(_units_rad);
            tsp.getAngle().setComponents(0.0, 0.0, 0.0);
            _cadModel.getFeatureManager().execute(tsp);
            
            DoubleVector tspNormal = tsp.getNormal();
            Double Nx = (Double)tspNormal.elementAt(0);
            Double Ny = (Double)tspNormal.elementAt(1);

            // The quadrant mapping below gives the polar angle of the reversed normal (-Nx, -Ny).
            // Example: Nx = 0.5, Ny = -0.866 gives atan = 60, then 180 - 60 = 120, which is the
            // direction of (-0.5, 0.866).
            Double angle = (180.0 / Math.PI) * Math.atan(Math.abs(Ny.doubleValue()) / Math.abs(Nx.doubleValue()));
            Double angle360 = angle.doubleValue();
            if (Nx.doubleValue() > 0.0 && Ny.doubleValue() <= 0.0) {
                angle360 = 180.0 - angle.doubleValue();
            } else if (Nx.doubleValue() >= 0.0 && Ny.doubleValue() > 0.0) {
                angle360 = 180.0 + angle.doubleValue();
            } else if (Nx.doubleValue() < 0.0 && Ny.doubleValue() >= 0.0) {
                angle360 = 360.0 - angle.doubleValue();
            }

            // All angles in this check are in degrees, and 0.1 degree of slack is added to every
            // comparison.
            double tol = 0.1;

            double angleGDF = _magnetAngles.get(bodyName).doubleValue();        // Magnet angle from the GDF subdomain data
            double angleGDFalt = -1.0E6;
            double angleGDFalt0 = -1.0E6;
            double angleGDFalt360 = -1.0E6;

            // Alternate forms let a GDF angle match across the 0/360 wrap. -30 becomes 330, a
            // value near 0 also tries 360, and a value near 360 also tries 0. An alternate that
            // does not apply stays at -1e6, which is too far from any angle to match.
            if (angleGDF < 0.0) {
                angleGDFalt = 360 + angleGDF;
            }

            if (angleGDF > -tol && angleGDF < tol) {  // Compare to 0
                angleGDFalt0 = 360.0;
            }

            if (angleGDF > (360.0 - tol) && angleGDF < (360.0 + tol)) {  // Compare to 360
                angleGDFalt360 = 0.0;
            }

            boolean magnetIncorrect = true;
            boolean angleMatched = false;
            boolean angleMatchedAlt = false;
            boolean angleMatchedAlt0 = false;
            boolean angleMatchedAlt360 = false;

            double sf = 2.0;    // scaling factor applied to the skew angle

            // The skew angle is halved by default. For modes above 2 it is used whole, or doubled
            // when there is more than one section and symmetry is 1.
            if (_skewmodeRotor > 2) {
                if (_skewsectionsRotor > 1 && _skewsymmetryRotor == 1) {    
                    sf = 0.5;
                } else { 
                    sf = 1.0;
                }
            }

            // Example: skew 10 degrees in mode 1 with no eccentricity gives 10 / 2 + 0 + 0 + 0.1 =
            // 5.1 degrees either side of the GDF angle.
            double range = (Math.abs(_skewangleRotor / sf)) + (Math.abs(_dthx)) + Math.abs(_dthy) + tol; // Allowed deviation from the GDF angle, including skew and eccentricity

            if (_printDebug_unskewedAngles) System.out.println("\n\t\trange = " + range);
            if (_printDebug_unskewedAngles) System.out.println("\t\tangleGDF = " + angleGDF);
            if (_printDebug_unskewedAngles) System.out.println("\t\tangleGDFalt = " + angleGDFalt);
            if (_printDebug_unskewedAngles) System.out.println("\t\tangleGDFalt0 = " + angleGDFalt0);
            if (_printDebug_unskewedAngles) System.out.println("\t\tangleGDFalt360 = " + angleGDFalt360 + "\n");

            // A direct match within the range means the face-normal direction already agrees with
            // the GDF angle.
            if (Math.abs(angle360.doubleValue() - angleGDF) < range) { 
                angleMatched = true;
            }   

            if (!angleMatched) {    // Only check alternatives if there is no direct match
                if (Math.abs(angle360.doubleValue() - angleGDFalt) < range) {
                    angleMatchedAlt = true;
                }    
            }
            
            if (!angleMatched) {    // Only check alternatives if there is no direct match
                if (Math.abs(angle360.doubleValue() - angleGDFalt0) < range) {
                    angleMatchedAlt0 = true;
                }
            }
            
            if (!angleMatched) {    // Only check alternatives if there is no direct match
                if (Math.abs(angle360.doubleValue() - angleGDFalt360) < range) {
                    angleMatchedAlt360 = true;
                }
            }

            if (angleMatched || angleMatchedAlt || angleMatchedAlt0 || angleMatchedAlt360) { 
                magnetIncorrect = false;
            }

            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: bodyName = " + bodyName);    
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: Nx = " + Nx + ", Ny = " + Ny);    
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angle = " + angle + ", angleGDF = " + angleGDF);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angle360 = " + angle360 + ", angleGDF = " + angleGDF);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: skewangleRotor = " + _skewangleRotor);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: skewsectionsRotor = " + _skewsectionsRotor);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: skewsymmetryRotor = " + _skewsymmetryRotor);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: dthx = " + _dthx + ", dthy = " + _dthy);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: range = " + range + "\n");
            
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angleMatched = " + angleMatched);    
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angleMatchedAlt = " + angleMatchedAlt);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angleMatchedAlt0 = " + angleMatchedAlt0);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angleMatchedAlt360 = " + angleMatchedAlt360);
            if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: magnetIncorrect = " + magnetIncorrect + "\n");
            
            // The exported system becomes the magnet system. Its presentation name is the key that
            // later features use to find it by body.
            CartesianCoordinateSystem magnetCsys = (CartesianCoordinateSystem)tsp.exportCoordinateSystem();
            magnetCsys.setPresentationName("Magnetic Field " + bodyName);

            if (_printDebug_unskewed) System.out.println("\tFace found is planar: idminR = " + idminR);

            // Rotate the sketch plane coordinate system so that its axes follow the magnet direction
            if (!magnetIncorrect) magnetCsys.getLocalCoordinateSystemManager().rotateLocalCoordinateSystems(new NeoObjectVector(new Object[] {magnetCsys}), new DoubleVector(new double[] {0.0, 1.0, 0.0}), new NeoObjectVector(new Object[] {_units_rad, _units_rad, _units_rad}), 0.5*Math.PI, magnetCsys);
            // The quarter turn about local X is always applied. The quarter turn about local Y
            // before it happens only when the normal-angle check matched. Both turns are taken
            // about the system's own axes.
            magnetCsys.getLocalCoordinateSystemManager().rotateLocalCoordinateSystems(new NeoObjectVector(new Object[] {magnetCsys}), new DoubleVector(new double[] {1.0, 0.0, 0.0}), new NeoObjectVector(new Object[] {_units_rad, _units_rad, _units_rad}), 0.5*Math.PI, magnetCsys); 

            // Flip around the X axis if the Z axis points in the negative direction
            DoubleVector ZaxisComponents = magnetCsys.getBasis2();
            double Zaxis = ZaxisComponents.getComponent(2);
            if (Zaxis < 0.0) magnetCsys.getLocalCoordinateSystemManager().rotateLocalCoordinateSystems(new NeoObjectVector(new Object[] {magnetCsys}), new DoubleVector(new double[] {1.0, 0.0, 0.0}), new NeoObjectVector(new Object[] {_units_rad, _units_rad, _units_rad}), Math.PI, magnetCsys);

            // If the normal did not match, the check is repeated on the polar angle of the
            // system's X axis after the turns above.
            if (magnetIncorrect) {

                DoubleVector XaxisComponents = magnetCsys.getBasis0();
                double XaxisComponentX = XaxisComponents.getComponent(0);
                double XaxisComponentY = XaxisComponents.getComponent(1);
                Double angle_2 = (180.0 / Math.PI) * Math.atan(Math.abs(XaxisComponentY) / Math.abs(XaxisComponentX));
                Double angle360_2 = angle_2.doubleValue();
                Double angle360_2altFor0 = angle360_2;  // Alternative angle allowing 360 to be treated as 0
                
                if (XaxisComponentX < 0.0 && XaxisComponentY >= 0.0) {
                    angle360_2 = 180.0 - angle_2;
                } else if (XaxisComponentX <= 0.0 && XaxisComponentY < 0) {
                    angle360_2 = 180.0 + angle_2;
                } else if (XaxisComponentX > 0.0 && XaxisComponentY <= 0.0) {
                    // For a negative GDF angle, the fourth quadrant is written as a negative angle
                    // so it can be compared directly. For example, an X axis at -30 degrees stays
                    // -30 rather than becoming 330.
                    if (angleGDF < 0.0) {
                        angle360_2 = -angle_2;
                    } else {
                        angle360_2 = 360.0 - angle_2;
                    }
                }
 
                // An X-axis angle of exactly 360 is also tried as 0, so a GDF angle of 0 can match
                // it.
                angle360_2altFor0 = angle360_2;
                if (angle360_2 == 360.0) {
                    angle360_2altFor0 = 0.0;
                }

                boolean angleMatched2 = false;
                boolean magnetStillIncorrect = true;
                
                if (Math.abs(angle360_2 - angleGDF) < range) {
                    angleMatched2 = true;
                }

                if (Math.abs(angle360_2altFor0 - angleGDF) < range) {
                    angleMatched2 = true;
                }

                if (angleMatched2) {
                    magnetStillIncorrect = false;
                }
                
                if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: XaxisX = " + XaxisComponentX + ", XaxisY = " + XaxisComponentY);    
                if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angle_2 = " + angle_2 + ", angleGDF = " + angleGDF);
                if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angle360_2 = " + angle360_2 + ", angleGDF = " + angleGDF);
                if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angle360_2altFor0 = " + angle360_2altFor0 + ", angleGDF = " + angleGDF);
                if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angleMatched2 = " + angleMatched2);
                if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: magnetStillIncorrect = " + magnetStillIncorrect + "\n");
                
                if (magnetStillIncorrect) {
                        
                        // Try a 180 degree rotation around the Z axis
                        magnetCsys.getLocalCoordinateSystemManager().rotateLocalCoordinateSystems(new NeoObjectVector(new Object[] {magnetCsys}), new DoubleVector(new double[] {0.0, 0.0, 1.0}), new NeoObjectVector(new Object[] {_units_rad, _units_rad, _units_rad}), Math.PI, magnetCsys);

                        // Re-reads the X axis after the half turn and applies the same quadrant
                        // mapping. This check has no 360-as-0 alternative.
                        XaxisComponents = magnetCsys.getBasis0();
                        XaxisComponentX = XaxisComponents.getComponent(0);
                        XaxisComponentY = XaxisComponents.getComponent(1);
                        double angle_3 = (180.0 / Math.PI) * Math.atan(Math.abs(XaxisComponentY) / Math.abs(XaxisComponentX));
                        double angle360_3 = angle_3;
                        if (XaxisComponentX < 0.0 && XaxisComponentY >= 0.0) {
                            angle360_3 = 180.0 - angle_3;
                        } else if (XaxisComponentX <= 0.0 && XaxisComponentY < 0) {
                            angle360_3 = 180.0 + angle_3;
                        } else if (XaxisComponentX > 0.0 && XaxisComponentY <= 0.0) {
                            if (angleGDF < 0.0) {
                                angle360_3 = -angle_3;
                            } else {
                                angle360_3 = 360.0 - angle_3;
                            }
                        }

                        boolean angleMatched3 = false;
                        magnetStillIncorrect = true;

                        if (Math.abs(angle360_3 - angleGDF) < range) {
                            angleMatched3 = true;
                        }

                        if (angleMatched3) {
                            magnetStillIncorrect = false;
                        }
                                
                        if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: XaxisX = " + XaxisComponentX + ", XaxisY = " + XaxisComponentY);    
                        if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angle_3 = " + angle_3 + ", angleGDF = " + angleGDF);
                        if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angle360_3 = " + angle360_3 + ", angleGDF = " + angleGDF);
                        if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angleMatched3 = " + angleMatched3);
                        if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: magnetStillIncorrect = " + magnetStillIncorrect + "\n");                
                }
                
                if (magnetStillIncorrect) { 
                
                    // Fall back to a coordinate system at the face centre of gravity with axes set directly from the GDF angle
                    magnetCsys = (CartesianCoordinateSystem)tsp.exportCoordinateSystem();
                    Coordinate coordinateOrigin = magnetCsys.getOrigin();
                    coordinateOrigin.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {xCOG, yCOG, zCOG}));
                    coordinateOrigin.setValue(new DoubleVector(new double[] {xCOG, yCOG, zCOG}));

                    angleGDF = _magnetAngles.get(bodyName).doubleValue();
                    double angleGDFrad = (Math.PI/180.0)*angleGDF;
                    double a11 = Math.cos(angleGDFrad);
                    double a12 = Math.sin(angleGDFrad);
                    double b11 = -Math.sin(angleGDFrad);
                    double b12 = Math.cos(angleGDFrad);
                    magnetCsys.setBasis0(new DoubleVector(new double[] {a11, a12, 0.0}));   
                    magnetCsys.setBasis1(new DoubleVector(new double[] {b11, b12, 0.0}));
                    
                    if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: xCOG, yCOG, zCOG = " + xCOG + ", " + yCOG + ", " + zCOG);
                    if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: angleGDF, angleGDFrad = " + angleGDF + ", " + angleGDFrad);
                    if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: a11, a12 = " + a11 + ", " + a12);
                    if (_printDebug_unskewedAngles) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: b11, b12 = " + b11 + ", " + b12 + "\n");

                }

            }


            // Whichever system survived the checks is stored under the body name. The stored
            // centre of gravity below becomes its translation target.
            _magnetCoordinateSystems.put(bodyName, magnetCsys);

            // Store the face centre of gravity so the coordinate system can be translated to it
            Vector<Double> csysCOG = new Vector<Double>();
            csysCOG.add(Double.valueOf(xCOG));
            csysCOG.add(Double.valueOf(yCOG));
            csysCOG.add(Double.valueOf(zCOG));
            _magnetCoordinateSystemDisplacements.put(bodyName, csysCOG);
            
            // Uses the face array built above, so it converts the same chosen face into a sketch.
            if (_doFaceSketch) {
                FaceSketch sketch = null;
                sketch = _cadModel.getFeatureManager().convertToSketch(f[idminR-1]); 
                _cadModel.getFeatureManager().startSketchEdit(sketch);
                sketch.setPresentationName("_MagnetFace " + bodyName);
                _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
                _cadModel.getFeatureManager().rollForwardToEnd();
                _magnetFaceSketches.put(bodyName, sketch);
            }
        
        } else {    // No suitable planar face found: create the coordinate system at the lab origin from the GDF angle
            
            // Stored displacement is all zeros and the origin is set to zero, so the translation
            // pass finds no difference and leaves this system in place.
            double angleGDF = _magnetAngles.get(bodyName).doubleValue();
            LabCoordinateSystem labCoordinateSystem = this._sim.getCoordinateSystemManager().getLabCoordinateSystem();
            CartesianCoordinateSystem magnetCsys = (CartesianCoordinateSystem)labCoordinateSystem.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian");
            magnetCsys.setPresentationName("Magnetic Field " + bodyName);
            Coordinate magnetCsysCoordinate = magnetCsys.getOrigin();
            magnetCsysCoordinate.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
            magnetCsysCoordinate.setValue(new DoubleVector(new double[] {0.0, 0.0, 0.0}));
            double angleGDFrad = (Math.PI/180.0)*angleGDF;
            double a11 = Math.cos(angleGDFrad);
            double a12 = Math.sin(angleGDFrad);
            double b11 = -Math.sin(angleGDFrad);
            double b12 = Math.cos(angleGDFrad);
            magnetCsys.setBasis0(new DoubleVector(new double[] {a11, a12, 0.0}));   
            magnetCsys.setBasis1(new DoubleVector(new double[] {b11, b12, 0.0}));
            _magnetCoordinateSystems.put(bodyName, magnetCsys);

            Vector<Double> csysCOG = new Vector<Double>();
            csysCOG.add(Double.valueOf(0.0));
            csysCOG.add(Double.valueOf(0.0));
            csysCOG.add(Double.valueOf(0.0));
            _magnetCoordinateSystemDisplacements.put(bodyName, csysCOG);
                        
        }
            
    }
        
    
    /**
     * Moves each stored system so its origin coincides with the stored face centre of gravity for
     * its body. The offset is target minus current origin, applied in the lab system, and only
     * when some component differs by more than 1e-6.
     */
    private void translateMagnetCoordinateSystems() {
   
        Iterator it = _magnetCoordinateSystems.keySet().iterator();
        while (it.hasNext()) {
            
            String key = (String) it.next();
            CartesianCoordinateSystem magnetCsys = _magnetCoordinateSystems.get(key);
            String magnetCsysName = magnetCsys.getPresentationName();
            
            Coordinate magnetCsysOriginCoordinate = magnetCsys.getOrigin();
            // Reads the origin's internal vector, which is compared component by component with
            // the stored target.
            DoubleVector magnetCsysOrigin = magnetCsysOriginCoordinate.getInternalVector();
            
            double magnetCsysXo = magnetCsysOrigin.getComponent(0);
            double magnetCsysYo = magnetCsysOrigin.getComponent(1);
            double magnetCsysZo = magnetCsysOrigin.getComponent(2);
            
            Vector<Double> csysCOG = _magnetCoordinateSystemDisplacements.get(key);
            double csysCOGx = csysCOG.get(0).doubleValue();
            double csysCOGy = csysCOG.get(1).doubleValue();
            double csysCOGz = csysCOG.get(2).doubleValue();
            double dx = csysCOGx - magnetCsysXo;
            double dy = csysCOGy - magnetCsysYo;
            double dz = csysCOGz - magnetCsysZo;
            double dxAbs = Math.abs(dx);
            double dyAbs = Math.abs(dy);
            double dzAbs = Math.abs(dz);
            // Example: an origin at (0.02, 0.0, 0.05) with target (0.021, 0.0, 0.05) gives dx =
            // 0.001, which is above 1e-6, so the system is translated by (0.001, 0, 0).
            double dtol = 1.0E-6;
            
            if (dxAbs > dtol || dyAbs > dtol || dzAbs > dtol) {
                LabCoordinateSystem labCsys = this._sim.getCoordinateSystemManager().getLabCoordinateSystem(); 
                magnetCsys.getLocalCoordinateSystemManager().translateLocalCoordinateSystems(new NeoObjectVector(new Object[] {magnetCsys}), new DoubleVector(new double[] {dx, dy, dz}), new NeoObjectVector(new Object[] {_units_m, _units_m, _units_m}), labCsys);
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: magnetCsysName = " + magnetCsysName + " was translated");
            } else {
                if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: magnetCsysName = " + magnetCsysName + " was not translated");
            }
            
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: key = " + key + ", magnetCsysName = " + magnetCsysName + ", Xo = " + magnetCsysXo + ", Yo = " + magnetCsysYo + ", Zo = " + magnetCsysZo);
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: key = " + key + ", magnetCsysName = " + magnetCsysName + ", csysCOGx = " + csysCOGx + ", csysCOGy = " + csysCOGy + ", csysCOGz = " + csysCOGz); 
            if (_printDebug_unskewed) System.out.println("\tCreate Magnet Coordinate Systems: Unskewed: key = " + key + ", magnetCsysName = " + magnetCsysName + ", dx = " + dx + ", dy = " + dy + ", dz = " + dz + "\n");

        }
             
    }


    /**
     * Picks the planar face with the lowest Z centre of gravity and reads the start point of each
     * supported edge primitive from a sketch made of that face. It places a lab-based system at
     * the first such point, with axes set straight from the GDF angle. The system's Z position
     * comes from the face's centre of gravity, not from the sketch.
     */
    private void createMagnetCoordinateSystemsSkewedMethod(Body b) {
        
        String bodyName = b.getPresentationName();

        Vector<DoubleVector> sketchPoints = new Vector<DoubleVector> ();
        Vector<TopologicalEntity> magnetev = new Vector<TopologicalEntity>();
        ((Vector) magnetev).add(b);
        double zminus = 0.0;
        double zplus = 0.0;
        double magnetAngleGDF = 0.0;
        // magnetev holds the body at this point, so this branch always runs. zminus and zplus are
        // only printed in this method, while the angle sets the axes below.
        if (!magnetev.isEmpty()) {
            zminus = ((Double)_cadModel.getSelectedBounds(magnetev).get(4)).doubleValue();
            zplus = ((Double)_cadModel.getSelectedBounds(magnetev).get(5)).doubleValue();
            magnetAngleGDF = _magnetAngles.get(bodyName).doubleValue();
            
            if (_printDebug_skewed_body) System.out.println("\tCreate Magnet Coordinate Systems: Body = " + bodyName + ", magnet angle = " + magnetAngleGDF + ", zminus = " + zminus + ", zplus = " + zplus + "\n");    
        }
        
        // Local switch, off as written. When on, it names the faces and reads indices 0 to 5, so
        // it needs a body with at least six faces.
        boolean debugLoopForFaceArray = false;
        
        if (debugLoopForFaceArray) {
            
            int j = 0;
            for (Face f : b.getFaceManager().getFaces()) {
                System.out.println("\t\t\t j = " + j);
                f.setNameAttribute("Face " + j);
                j++;
            }

            Face[] faces = (Face[]) b.getFaceManager().getObjects().toArray(new Face[1]);
            int sizeFaces = faces.length;
            System.out.println("\n\t\t\t sizeFaces = " + sizeFaces + "\n");
            Face f0 = faces[0];
            Face f1 = faces[1];
            Face f2 = faces[2];
            Face f3 = faces[3];
            Face f4 = faces[4];
            Face f5 = faces[5];

            System.out.println("\t\t\t f0 = " + (f0.getPresentationName()));
            System.out.println("\t\t\t f1 = " + (f1.getPresentationName()));
            System.out.println("\t\t\t f2 = " + (f2.getPresentationName()));
            System.out.println("\t\t\t f3 = " + (f3.getPresentationName()));
            System.out.println("\t\t\t f4 = " + (f4.getPresentationName()));
            System.out.println("\t\t\t f5 = " + (f5.getPresentationName()) + "\n");

        }
        
        Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
        
        // i counts faces from 0 here, so idzminus of -1 means no planar face was found.
        int i = 0;
        int idzminus = -1;
        double zAvg = 0.0;
        double zmin = 0.0;
        double zmax = 0.0;
        double zavg = 0.0;
        double cgz = 0.0;
        double cgzMin = 1.0E6;

        // Find the planar face with the lowest centre of gravity in Z
        for (Face f : b.getFaceManager().getFaces()) {
            
            if (f.isPlanar()) {
                
                ev.clear();
                ((Vector) ev).add(f);

                zmin = ((Double)_cadModel.getSelectedBounds(ev).get(4)).doubleValue();
                zmax = ((Double)_cadModel.getSelectedBounds(ev).get(5)).doubleValue();
                zavg = (zmin + zmax) / 2.0;

                DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
                cgz = ((Double)COG.elementAt(2)).doubleValue();
                // A strict comparison means that, of two faces at the same lowest Z, the earlier
                // one is kept.
                if (cgz < cgzMin) {
                    cgzMin = cgz;
                    idzminus = i;
                }

                if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", zmin = " + zmin + ", zmax = " + zmax + ", zavg = " + zavg);
            }
            
            if (_faceAttributes) f.setNameAttribute("Face " + i);
            i++;

        }

        if (idzminus >= 0) {
            
            // Indexes the getObjects array with the counter from the getFaces loop, so the two
            // must list faces in the same order.
            Face[] f = (Face[])b.getFaceManager().getObjects().toArray(new Face[1]);
            
            if (_magnetFaceAttributes) f[idzminus].setNameAttribute("Magnet Face, ID = " + idzminus);
            
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Final face ID found for coordinate system = " + idzminus + " at Z = " + cgzMin + "\n");

            FaceSketch sketch = null;
            // Converts the chosen face into a sketch and opens it for editing so its primitives
            // can be read.
            sketch = _cadModel.getFeatureManager().convertToSketch(f[idzminus]); 
            _cadModel.getFeatureManager().startSketchEdit(sketch);
            sketch.setPresentationName("_MagnetFace " + bodyName);
            
            if (_printDebug_skewed_face) System.out.println("\tMagnet Face Sketch Statistics:\n");
            
            Vector<SketchPrimitive> sketchPrimitives = new Vector<SketchPrimitive>();
            Iterator it = null;
            for (SketchPrimitive sp : sketch.getSketchPrimitiveManager().getObjects()) {
                
                PointSketchPrimitive psp = null;
                DoubleVector sketchPoint = new DoubleVector();
                double xpsp = 0.0;
                double ypsp = 0.0;
                
                // Line, circle, circular-arc and Parasolid primitives inside the wire branch are
                // handled the same way. Only their start point is stored, with Z set to the lowest
                // face centre of gravity, while the end point is only printed.
                if ((Object) sp instanceof WireSketchPrimitive) {
                    if (sp instanceof LineSketchPrimitive) {
                        LineSketchPrimitive lsp = (LineSketchPrimitive) sp;
                        psp = lsp.getStartPoint();
                        printpsp(psp, 1);
                        xpsp = psp.getPoint().getComponent(0);
                        ypsp = psp.getPoint().getComponent(1);
                        sketchPoint = new DoubleVector(new double[] {xpsp, ypsp, cgzMin});
                        sketchPoints.add(sketchPoint);
                        psp = lsp.getEndPoint();
                        printpsp(psp, 2);
                        sketchPrimitives.add(sp);
                        if (_printDebug_skewed_face) System.out.println("\t\tLine Sketch Primitive found: name = " + sp.getPresentationName() + "\n");
                    } else if ((Object) sp instanceof CircleSketchPrimitive) {
                        CircleSketchPrimitive csp = (CircleSketchPrimitive) (Object) sp;
                        psp = csp.getStartPoint();
                        printpsp(psp, 1);
                        xpsp = psp.getPoint().getComponent(0);
                        ypsp = psp.getPoint().getComponent(1);
                        sketchPoint = new DoubleVector(new double[] {xpsp, ypsp, cgzMin});
                        sketchPoints.add(sketchPoint);
                        psp = csp.getEndPoint();
                        printpsp(psp, 2);
                        sketchPrimitives.add(sp);
                        if (_printDebug_skewed_face) System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName()+ "\n");
                    } else if ((Object) sp instanceof CircularArcSketchPrimitive) {
                        CircularArcSketchPrimitive casp = (CircularArcSketchPrimitive) (Object) sp;
                        psp = casp.getStartPoint();
                        printpsp(psp, 1);
                        xpsp = psp.getPoint().getComponent(0);
                        ypsp = psp.getPoint().getComponent(1);
                        sketchPoint = new DoubleVector(new double[] {xpsp, ypsp, cgzMin});
                        sketchPoints.add(sketchPoint);
                        psp = casp.getEndPoint();
                        printpsp(psp, 2);
                        sketchPrimitives.add(sp);
                        if (_printDebug_skewed_face) System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName() + "\n");
                    } else if ((Object) sp instanceof ParasolidSketchPrimitive) {
                        ParasolidSketchPrimitive pssp = (ParasolidSketchPrimitive) (Object) sp;
                        psp = pssp.getStartPoint();
                        printpsp(psp, 1);
                        xpsp = psp.getPoint().getComponent(0);
                        ypsp = psp.getPoint().getComponent(1);
                        sketchPoint = new DoubleVector(new double[] {xpsp, ypsp, cgzMin});
                        sketchPoints.add(sketchPoint);
                        psp = pssp.getEndPoint();
                        printpsp(psp, 2);
                        sketchPrimitives.add(sp);
                        if (_printDebug_skewed_face) System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName() + "\n");
                    } else {
                        if (_printDebug_skewed_face) System.out.println("\t\tPrimitive Type not found: name = " + sp.getPresentationName() + "\n");
                    } 
                }
            }
            // Editing stops with false passed as the second argument, and the model is then rolled
            // forward to the end of the feature tree.
            _cadModel.getFeatureManager().stopSketchEdit(sketch, false);
            _cadModel.getFeatureManager().rollForwardToEnd();
            
            if (_printDebug_skewed_face) {
                System.out.println("\t\tList Sketch Primitives Vector:");
                it = sketchPrimitives.iterator();
                i = 0;
                while (it.hasNext()) {
                    SketchPrimitive sp = (SketchPrimitive) it.next();
                    System.out.println("\t\tMagnet face sketch primitive " + ++i + " name = " + sp.getPresentationName());
                }
                System.out.println("\t\tNo. of Sketch Primitives found = " + sketchPrimitives.size() + "\n");
            
                System.out.println("\t\tList Sketch Points Vector:");
                it = sketchPoints.iterator();
                i = 0;
                while (it.hasNext()) {
                    DoubleVector sketchPoint = (DoubleVector) it.next();
                    System.out.println("\t\t" + ++i + " " + sketchPoint.elementAt(0) + " " + sketchPoint.elementAt(1) + " " + sketchPoint.elementAt(2));
                }
                System.out.println("\t\tNo. of Sketch Points found = " + sketchPoints.size() + "\n");
            }

            
            // The first stored start point sets the system origin. If no supported primitive was
            // found, the list is empty and firstElement throws NoSuchElementException.
            DoubleVector csysSketchPoint = sketchPoints.firstElement();
            double xo = ((Double)csysSketchPoint.elementAt(0)).doubleValue();   
            double yo = ((Double)csysSketchPoint.elementAt(1)).doubleValue();   
            double zo = ((Double)csysSketchPoint.elementAt(2)).doubleValue();   

            // Sketch points are in sketch-plane coordinates, so X and Y are mapped to world
            // coordinates through the sketch plane. Z is taken from the centre-of-gravity value
            // stored with the point.
            DoubleVector sketchPointGlobals = sketch.getSketchPlane().getWorldPoint(new double[] {xo, yo});
            double xog = ((Double)sketchPointGlobals.elementAt(0)).doubleValue();   
            double yog = ((Double)sketchPointGlobals.elementAt(1)).doubleValue();
            double zog = zo;   
            
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: xo = " + xo + ", yo = " + yo + ", zo = " + zo);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: xog = " + xog + ", yog = " + yog + ", zog = " + zog + "\n");

            // Basis vectors in the XY plane at the magnet angle and 90 degrees from it
            double magnetAngleBasis0 = magnetAngleGDF;
            // Example: an angle of 30 gives basis 0 as (0.866, 0.5, 0) and basis 1 at 120 degrees
            // as (-0.5, 0.866, 0).
            double magnetAngleBasis1 = magnetAngleGDF + 90.0;

            double x1 = Math.cos((Math.PI/180)*magnetAngleBasis0);
            double y1 = Math.sin((Math.PI/180)*magnetAngleBasis0);
            double z1 = 0.0;
            double x2 = Math.cos((Math.PI/180)*magnetAngleBasis1);  
            double y2 = Math.sin((Math.PI/180)*magnetAngleBasis1);
            double z2 = 0.0;

            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Body = " + bodyName + ", magnet angle = " + magnetAngleGDF);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: xo = " + xog + ", yo = " + yog + ", zo = " + zog);       
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: x1 = " + x1 + ", y1 = " + y1 + ", z1 = " + z1);       
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: x2 = " + x2 + ", y2 = " + y2 + ", z2 = " + z2 + "\n");   

            LabCoordinateSystem labCoordinateSystem = this._sim.getCoordinateSystemManager().getLabCoordinateSystem();
            CartesianCoordinateSystem magnetCsys = (CartesianCoordinateSystem)labCoordinateSystem.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian");
            magnetCsys.setPresentationName("Magnetic Field " + bodyName);
            Coordinate magnetCsysCoordinate = magnetCsys.getOrigin();
            // The origin's coordinate units are set to metres with zero values first, and then its
            // value is set to the world point.
            magnetCsysCoordinate.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
            magnetCsysCoordinate.setValue(new DoubleVector(new double[] {xog, yog, zog}));

            magnetCsys.setBasis0(new DoubleVector(new double[] {x1, y1, z1}));   
            magnetCsys.setBasis1(new DoubleVector(new double[] {x2, y2, z2}));
            
            // The map holds the same object that the Z-axis check below may rotate, so the stored
            // entry reflects that rotation.
            _magnetCoordinateSystems.put(bodyName, magnetCsys);
            
            // If the Z axis points in the negative direction, rotate 180 degrees around the X axis
            DoubleVector ZaxisComponents = magnetCsys.getBasis2();
            double Zaxis = ZaxisComponents.getComponent(2);
            if (Zaxis < 0.0) magnetCsys.getLocalCoordinateSystemManager().rotateLocalCoordinateSystems(new NeoObjectVector(new Object[] {magnetCsys}), new DoubleVector(new double[] {1.0, 0.0, 0.0}), new NeoObjectVector(new Object[] {_units_rad, _units_rad, _units_rad}), Math.PI, magnetCsys);

        } 
            
    }

    
    /**
     * Prints a sketch point's X and Y, labelled as the ending point when id is 2 and as the
     * starting point otherwise. It prints only when skewed-face tracing is on.
     */
    private void printpsp(PointSketchPrimitive psp, int id) { 
        
        String loc = "Starting point";
        if (id == 2) loc = "Ending point";
        if (_printDebug_skewed_face) {
            double xpsp = psp.getPoint().getComponent(0);
            double ypsp = psp.getPoint().getComponent(1);
            System.out.println("\t\tSketch point coordinate: " + loc + ", X = " + xpsp + ", Y = " + ypsp);
        }
    }

    
    /**
     * Alternative skewed route. It chooses any face, planar or not, with the smallest
     * centre-of-gravity radius whose XY diagonal and Z extent both exceed 0.00099. It stores that
     * face's centre of gravity as the target origin, then lets getEdgeStats build the system from
     * body edges using the face's polar angle.
     */
    private void createMagnetCoordinateSystemsSkewedMethodOld(Body b) {
        
        String bodyName = b.getPresentationName();
        
        Vector<TopologicalEntity> magnetev = new Vector<TopologicalEntity>();
        ((Vector) magnetev).add(b);
        double zminus = 0.0;
        double zplus = 0.0;
        if (!magnetev.isEmpty()) {
            zminus = ((Double)_cadModel.getSelectedBounds(magnetev).get(4)).doubleValue();
            zplus = ((Double)_cadModel.getSelectedBounds(magnetev).get(5)).doubleValue();
            if (_printDebug_skewed_body) System.out.println("\tCreate Magnet Coordinate Systems: Body = " + bodyName + ", zminus = " + zminus + ", zplus = " + zplus + "\n");    
        }
        
        Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
        
        int i = 0;
        int idminR = 0;
        int idzminus = 0;
        double rMin = 0.0;
        double zAvg = 0.0;
        double fDist = 0.0;
        
        double xmin = 0.0;
        double xmax = 0.0;
        double ymin = 0.0;
        double ymax = 0.0;
        double zmin = 0.0;
        double zmax = 0.0;
        double zavg = 0.0;
        double zlen = 0.0;
        double rmin = 0.0;
        double xavg = 0.0;
        double yavg = 0.0;
        double fdist = 0.0;
        double xCOG = 0.0;
        double yCOG = 0.0;
        double zCOG = 0.0;
        double rMinCOG = 1.0E6;
        double aCOG = 0.0;
        double cgx = 0.0;
        double cgy = 0.0;
        double cgz = 0.0;
        double rminCOG = 0.0;
        double cga = 0.0;

        // Find the face with the smallest centre-of-gravity radius and the face at the Z-minus end
        for (Face f : b.getFaceManager().getFaces()) {
            
            i++;
            ev.clear();
            ((Vector) ev).add(f);
            
            xmin = ((Double)_cadModel.getSelectedBounds(ev).get(0)).doubleValue();
            xmax = ((Double)_cadModel.getSelectedBounds(ev).get(1)).doubleValue();
            ymin = ((Double)_cadModel.getSelectedBounds(ev).get(2)).doubleValue();
            ymax = ((Double)_cadModel.getSelectedBounds(ev).get(3)).doubleValue();
            xavg = (xmin + xmax) / 2.0;
            yavg = (ymin + ymax) / 2.0;
            rmin = Math.sqrt(xavg*xavg + yavg*yavg);

            zmin = ((Double)_cadModel.getSelectedBounds(ev).get(4)).doubleValue();
            zmax = ((Double)_cadModel.getSelectedBounds(ev).get(5)).doubleValue();
            zavg = (zmin + zmax) / 2.0;
            zlen = zmax - zmin;

            fdist = Math.sqrt((xmax - xmin)*(xmax - xmin) + (ymax - ymin)*(ymax - ymin));

            DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
            cgx = ((Double)COG.elementAt(0)).doubleValue();
            cgy = ((Double)COG.elementAt(1)).doubleValue();
            cgz = ((Double)COG.elementAt(2)).doubleValue();
            rminCOG = Math.sqrt(cgx*cgx + cgy*cgy);
            cga = (180.0 / Math.PI) * Math.atan(Math.abs(cgy) / Math.abs(cgx));
            
            if (cgx < 0.0 && cgy >= 0) {
                cga = 180.0 - cga;
            } else if (cgx <= 0.0 && cgy < 0) {
                cga = 180.0 + cga;
            } else if (cgx > 0.0 && cgy <= 0) {
                cga = 360.0 - cga;
            }
            
            // Requiring a Z extent above 0.00099 rules out faces that lie flat in Z. Requiring an
            // XY diagonal above 0.00099 rules out very narrow faces.
            if (rminCOG < rMinCOG && fdist > 0.00099 && zlen > 0.00099) {
                rMin = rminCOG;
                zAvg = zavg;
                fDist = fdist;
                rMinCOG = rminCOG;
                aCOG = cga;
                xCOG = cgx;
                yCOG = cgy;
                zCOG = cgz;
                idminR = i;
            }

            // Records the last face whose Z centre lies within 0.001 of the body's lower Z bound.
            // The id is only printed.
            if (Math.abs(zavg - zminus) < 0.001) {
                idzminus = i;
            }
            
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", xmin = " + xmin + ", xmax = " + xmax + ", xavg = " + xavg);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", ymin = " + ymin + ", ymax = " + ymax + ", yavg = " + yavg);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", zmin = " + zmin + ", zmax = " + zmax + ", zavg = " + zavg);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", rmin = " + rmin);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", zlen = " + zlen);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", fdist = " + fdist);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", cgx = " + cgx);            
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", cgy = " + cgy);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", cgz = " + cgz);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", rminCOG = " + rminCOG);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Face ID = " + i + " for " + bodyName + ", cga = " + cga + "\n");

        }
        
        if (idminR > 0) {
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Final face ID found for coordinate system origin = " + idminR + "\n");
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: rMin = " + rMin);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: zAvg = " + zAvg);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: fDist = " + fDist + "\n");
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: xCOG = " + xCOG);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: yCOG = " + yCOG);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: zCOG = " + zCOG);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: rMinCOG = " + rMinCOG);
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: aCOG = " + aCOG + "\n");
        }
        
        if (idzminus > 0) {
            if (_printDebug_skewed_face) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Final face ID found for edges = " + idzminus + "\n");
        }
        
        // The displacement must be stored before getEdgeStats runs, because that method reads it
        // back as the system origin.
        Vector<Double> csysCOG = new Vector<Double>();
        csysCOG.add(Double.valueOf(xCOG));
        csysCOG.add(Double.valueOf(yCOG));
        csysCOG.add(Double.valueOf(zCOG));
        _magnetCoordinateSystemDisplacements.put(bodyName, csysCOG);
        
        getEdgeStats(b, zminus, zplus, aCOG);
        
    }

        
    /**
     * Sorts the body's edges into lower-end, upper-end and spanning groups by their Z midpoint. It
     * takes the innermost edge of the lower and spanning groups as two direction vectors, and sets
     * the system's axes to their normalised cross product and the lower-edge direction.
     */
    private void getEdgeStats(Body b, double zminus, double zplus, double aCOG) {
        
        Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
        Vector<Edge> magnetCsysZminusEdges = new Vector<Edge>();
        Vector<Integer> magnetCsysZminusEdgeIndices = new Vector<Integer> ();
        Vector<Edge> magnetCsysZplusEdges = new Vector<Edge>();
        Vector<Integer> magnetCsysZplusEdgeIndices = new Vector<Integer> ();
        Vector<Edge> magnetCsysZspanEdges = new Vector<Edge>();
        Vector<Integer> magnetCsysZspanEdgeIndices = new Vector<Integer> ();

        String bodyName = b.getPresentationName();
        
        int i = 0;
        
        double xmin = 0.0;
        double xmax = 0.0;
        double ymin = 0.0;
        double ymax = 0.0;
        double zmin = 0.0;
        double zmax = 0.0;
        double xavg = 0.0;
        double yavg = 0.0;
        double zavg = 0.0;
        double xlen = 0.0;
        double ylen = 0.0;
        double zlen = 0.0;
        double rmin = 0.0;

        // Sort the edges into Z-minus, Z-plus and Z-span groups by their axial location
        for (Edge e : b.getEdgeManager().getEdges()) {
            
            // Every edge is renamed "Edge" plus a 1-based counter and given a matching name
            // attribute, so the names follow the edge order.
            i++;
            e.setPresentationName("Edge" + i);
            e.setNameAttribute("Edge " + i);
            
            ev.clear();
            ((Vector) ev).add(e);
            
            xmin = ((Double)_cadModel.getSelectedBounds(ev).get(0)).doubleValue();
            xmax = ((Double)_cadModel.getSelectedBounds(ev).get(1)).doubleValue();
            ymin = ((Double)_cadModel.getSelectedBounds(ev).get(2)).doubleValue();
            ymax = ((Double)_cadModel.getSelectedBounds(ev).get(3)).doubleValue();
            zmin = ((Double)_cadModel.getSelectedBounds(ev).get(4)).doubleValue();
            zmax = ((Double)_cadModel.getSelectedBounds(ev).get(5)).doubleValue();
            
            xavg = (xmin + xmax) / 2.0;
            yavg = (ymin + ymax) / 2.0;
            zavg = (zmin + zmax) / 2.0;
            xlen = xmax - xmin;
            ylen = ymax - ymin;
            zlen = zmax - zmin;
            rmin = Math.sqrt(xavg*xavg + yavg*yavg);
            
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", xmin = " + xmin);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", xmax = " + xmax);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", ymin = " + ymin);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", ymax = " + ymax);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", zmin = " + zmin);            
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", zmax = " + zmax);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", xavg = " + xavg);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", yavg = " + yavg);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", zavg = " + zavg);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", xlen = " + xlen);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", ylen = " + ylen);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", zlen = " + zlen);
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Edge ID = " + i + " for " + bodyName + ", rmin = " + rmin + "\n");
            
            // The tolerance starts at 10% of the magnet span and shrinks by 5% per step until it
            // is at most 0.95 of half the axial unit. Example: span 0.1 and unit 0.01 give a start
            // of 0.01 and a limit of 0.00475, which takes 15 steps and ends near 0.00463.
            double zunit = _zcoreMagnet;
            if (_skewmodeRotor == 3) zunit = zunit / 2.0;
            double zunitmid = zunit / 2.0;
            
            double eccTol = 0.10 * _zspanMagnet;
            
            while (eccTol > zunitmid * 0.95) {
                eccTol = eccTol * 0.95;
                if (_printDebug_skewed_edge1) System.out.println("\t\tReducing eccTol: eccTol = " + eccTol + "\n");
            }
            
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: zunitmid " + zunitmid);            
            if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: eccTol " + eccTol + "\n");
             
            boolean zminusEdge = false;
            boolean zplusEdge  = false;

            // The two end tests are independent, so an edge near both bounds goes into both lists.
            if (Math.abs(zavg - zminus) < eccTol) {
                e.getEntityId();
                magnetCsysZminusEdges.add(e);
                magnetCsysZminusEdgeIndices.add(i);     
                zminusEdge  = true;
                if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Zminus Edge ID " + i + " added for coordinate system\n");
            } 
            if (Math.abs(zavg - zplus) < eccTol) {
                e.getEntityId();
                magnetCsysZplusEdges.add(e);
                magnetCsysZplusEdgeIndices.add(i);
                zplusEdge = true;
                if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Zplus Edge ID " + i + " added for coordinate system\n");
            } 
            // Edges near neither end are treated as spanning the body axially.
            if (!zminusEdge && !zplusEdge) {
                e.getEntityId();
                magnetCsysZspanEdges.add(e);
                magnetCsysZspanEdgeIndices.add(i);     
                zplusEdge = true;
                if (_printDebug_skewed_edge1) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: Zspan Edge ID " + i + " added for coordinate system\n");
            }
            
        }
        
        // For the Z-minus edges, find the one with the smallest radius
        Edge edge1 = null;
        // Each search starts at 1e6 and keeps the edge whose bounding-box centre is nearest the
        // axis, and ties keep the earlier edge. If no edge was classed as lower-end, edge1 stays
        // null.
        double rMin = 1.0E6;
        
        Vector<Edge> edges = magnetCsysZminusEdges;
        Iterator it = edges.iterator();
        while (it.hasNext()) {
            Edge e = (Edge)it.next();
            
            ev.clear();
            ((Vector) ev).add(e);

            xmin = ((Double)_cadModel.getSelectedBounds(ev).get(0)).doubleValue();
            xmax = ((Double)_cadModel.getSelectedBounds(ev).get(1)).doubleValue();
            ymin = ((Double)_cadModel.getSelectedBounds(ev).get(2)).doubleValue();
            ymax = ((Double)_cadModel.getSelectedBounds(ev).get(3)).doubleValue();

            xavg = (xmin + xmax) / 2.0;
            yavg = (ymin + ymax) / 2.0;
            rmin = Math.sqrt(xavg*xavg + yavg*yavg);

            if (rmin < rMin) {
                edge1 = e;
                e.setNameAttribute("Edge for Zminus");
                rMin = rmin;
            }

        }
        
        // For the Z-span edges, find the one with the smallest radius
        Edge edge2 = null;
        rMin = 1.0E6;
        
        Vector<Edge> edgez = magnetCsysZspanEdges;
        it = edgez.iterator();
        while (it.hasNext()) {
            
            Edge e = (Edge)it.next();
            
            ev.clear();
            ((Vector) ev).add(e);

            xmin = ((Double)_cadModel.getSelectedBounds(ev).get(0)).doubleValue();
            xmax = ((Double)_cadModel.getSelectedBounds(ev).get(1)).doubleValue();
            ymin = ((Double)_cadModel.getSelectedBounds(ev).get(2)).doubleValue();
            ymax = ((Double)_cadModel.getSelectedBounds(ev).get(3)).doubleValue();
            
            xavg = (xmin + xmax) / 2.0;
            yavg = (ymin + ymax) / 2.0;
            rmin = Math.sqrt(xavg*xavg + yavg*yavg);
            
            if (rmin  < rMin) {
                edge2 = e;
                e.setNameAttribute("Edge for Zspan ");
                rMin = rmin;
            }
        }

        // Bounds of the Z-minus edge
        ev.clear();
        ((Vector) ev).add(edge1);
        
        xmin = ((Double)_cadModel.getSelectedBounds(ev).get(0)).doubleValue();
        xmax = ((Double)_cadModel.getSelectedBounds(ev).get(1)).doubleValue();
        ymin = ((Double)_cadModel.getSelectedBounds(ev).get(2)).doubleValue();
        ymax = ((Double)_cadModel.getSelectedBounds(ev).get(3)).doubleValue();
        zmin = ((Double)_cadModel.getSelectedBounds(ev).get(4)).doubleValue();
        zmax = ((Double)_cadModel.getSelectedBounds(ev).get(5)).doubleValue();

        // Signs of the edge vector components depend on the quadrant of the face centre of gravity
        double slopei = 1.0;
        double slopej = 1.0;

        // Signs follow the counterclockwise tangent (-sin a, cos a) for the face angle's quadrant.
        // For example, 45 degrees gives (-, +) and 200 degrees gives (+, -). Angles outside 0 to
        // 360 fall back to the first-quadrant signs.
        if (aCOG >= 0.0 && aCOG < 90.0) {
            slopei = -1.0;
            slopej = 1.0;
        } else if (aCOG >= 90.0 && aCOG < 180.0) {
            slopei = -1.0;
            slopej = -1.0;
        } else if (aCOG >= 180.0 && aCOG < 270.0) {
            slopei = 1.0;
            slopej = -1.0;
        } else if (aCOG >= 270.0 && aCOG < 360.0) {
            slopei = 1.0;
            slopej = 1.0;
        } else {
            slopei = -1.0;
            slopej = 1.0;
        }
 
        
        // Bounding-box extents are never negative, so the direction of this edge vector comes only
        // from the two sign factors.
        double x1 = slopei * (xmax - xmin);
        double y1 = slopej * (ymax - ymin);
        double z1 = zmax - zmin;
                
        // Normalized unit vector 1 for the Z-minus edge
        double mag1 = Math.sqrt(x1 * x1 + y1 * y1 + z1 * z1);
        double x1n = x1 * (1.0/mag1);
        double y1n = y1 * (1.0/mag1);
        double z1n = z1 * (1.0/mag1);
        
        // Bounds of the Z-span edge
        ev.clear();
        ((Vector) ev).add(edge2);
        
        xmin = ((Double)_cadModel.getSelectedBounds(ev).get(0)).doubleValue();
        xmax = ((Double)_cadModel.getSelectedBounds(ev).get(1)).doubleValue();
        ymin = ((Double)_cadModel.getSelectedBounds(ev).get(2)).doubleValue();
        ymax = ((Double)_cadModel.getSelectedBounds(ev).get(3)).doubleValue();
        zmin = ((Double)_cadModel.getSelectedBounds(ev).get(4)).doubleValue();
        zmax = ((Double)_cadModel.getSelectedBounds(ev).get(5)).doubleValue();
        
        // This vector takes no sign factors, so all three components are at least 0.
        double x2 = xmax - xmin;
        double y2 = ymax - ymin;
        double z2 = zmax - zmin;
        double mag2 = Math.sqrt(x2 * x2 + y2 * y2 + z2 * z2);
        
        // Normalized unit vector 2 for the Z-span edge
        double x2n = x2 * (1.0/mag2);
        double y2n = y2 * (1.0/mag2);
        double z2n = z2 * (1.0/mag2);

        // Cross product of the two edge vectors
        double x3 = (y1 * z2 - z1 * y2);
        double y3 = (z1 * x2 - x1 * z2);
        double z3 = (x1 * y2 - y1 * x2);
        // The cross product is perpendicular to both edge vectors. Computing it from the
        // unnormalised vectors gives the same direction as the unit vectors would.
        double mag3 = Math.sqrt(x3 * x3 + y3 * y3 + z3 * z3);
        
        // Normalized unit vector 3
        double x3n = x3 * (1.0/mag3);
        double y3n = y3 * (1.0/mag3);
        double z3n = z3 * (1.0/mag3);
        
        // Lengths of the three unit vectors, which should be 1; they are only printed.
        double nl1 = Math.sqrt(x1n*x1n + y1n*y1n + z1n*z1n);
        double nl2 = Math.sqrt(x2n*x2n + y2n*y2n + z2n*z2n);
        double nl3 = Math.sqrt(x3n*x3n + y3n*y3n + z3n*z3n);
        
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: x1 = " + x1);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: y1 = " + y1);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: z1 = " + z1);

        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: x2 = " + x2);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: y2 = " + y2);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: z2 = " + z2);

        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: x3 = " + x3);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: y3 = " + y3);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: z3 = " + z3 + "\n");

        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: x1n = " + x1n);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: y1n = " + y1n);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: z1n = " + z1n);

        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: x2n = " + x2n);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: y2n = " + y2n);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: z2n = " + z2n);

        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: x3n = " + x3n);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: y3n = " + y3n);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: z3n = " + z3n + "\n");

        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: nl1 = " + nl1);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: nl2 = " + nl2);
        if (_printDebug_skewed_edge2) System.out.println("\tCreate Magnet Coordinate Systems: Skewed: nl3 = " + nl3 + "\n");
         
        // Reads the centre of gravity stored by the caller, which becomes the system origin.
        Vector<Double> csysCOG = _magnetCoordinateSystemDisplacements.get(bodyName);
        double csysCOGx = csysCOG.get(0).doubleValue();
        double csysCOGy = csysCOG.get(1).doubleValue();
        double csysCOGz = csysCOG.get(2).doubleValue();
        
        LabCoordinateSystem labCsys = this._sim.getCoordinateSystemManager().getLabCoordinateSystem(); 
        CartesianCoordinateSystem magnetCsys = (CartesianCoordinateSystem)labCsys.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian");
        magnetCsys.setPresentationName("Magnetic Field " + bodyName);
        Coordinate magnetCsysCoordinate = magnetCsys.getOrigin();
        magnetCsysCoordinate.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
        magnetCsysCoordinate.setValue(new DoubleVector(new double[] {csysCOGx, csysCOGy, csysCOGz}));
        // The cross-product normal becomes the first axis and the lower-edge direction the second.
        // The two are perpendicular by construction.
        magnetCsys.setBasis0(new DoubleVector(new double[] {x3n, y3n, z3n}));   
        magnetCsys.setBasis1(new DoubleVector(new double[] {x1n, y1n, z1n}));   
        _magnetCoordinateSystems.put(bodyName, magnetCsys);
        
    }
    
    
    /**
     * Passes the shared label to setLastFeature before any coordinate-system features are created.
     */
    private void setLastFeature() {
        
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Create Coordinate Systems for Magnets");

    }
  
    
    /**
     * Passes the same label to createFeatureGroup after the systems are built.
     */
    private void createFeatureGroup() {
        
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Create Coordinate Systems for Magnets");
        
    }
    
    
    /**
     * Lists each body's angle, tag and radial id, but only when all three maps have entries.
     */
    private void printForDebugMagnetAngles() {

        if (!_magnetAngles.isEmpty() && !_magnetAngleTags.isEmpty() && !_magnetAngleRadialId.isEmpty()) {
            Iterator it = _magnetAngles.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                double angle = _magnetAngles.get(key);
                String tag = _magnetAngleTags.get(key);
                Integer radial = _magnetAngleRadialId.get(key);
                System.out.println("Create Magnet Coordinate Systems: Region = " + key + ", Angle = " + angle + ", Tag = " + tag + ", radial = " + radial);
            }
            System.out.println("");
        }

    }
    
        
    /**
     * Always prints the run settings and the number of systems created. It adds the face-sketch
     * count only when face sketches are enabled.
     */
    private void printForDebug() {

        System.out.println("Create Magnet Coordinate Systems: program = " + _program);
        System.out.println("Create Magnet Coordinate Systems: programid = " + _programid);
        System.out.println("Create Magnet Coordinate Systems: uniteMagnetsLoop = " + _data.getUniteMagnetsLoop());
        System.out.println("Create Magnet Coordinate Systems: trapezeMagnets = " + _data.hasTrapezeTypeMagnets());
        System.out.println("Create Magnet Coordinate Systems: maxTrapezeID = " + _maxTrapezeID);
        System.out.println("Create Magnet Coordinate Systems: skewmodeRotor = " + _skewmodeRotor);
        System.out.println("Create Magnet Coordinate Systems: skewangleRotor = " + _skewangleRotor);
        System.out.println("Create Magnet Coordinate Systems: skewslicesRotor = " + _skewslicesRotor);
        System.out.println("Create Magnet Coordinate Systems: skewsectionsRotor = " + _skewsectionsRotor);
        System.out.println("Create Magnet Coordinate Systems: skewsymmetryRotor = " + _skewsymmetryRotor);
        System.out.println("Create Magnet Coordinate Systems: zminusMagnet = " + _zminusMagnet);
        System.out.println("Create Magnet Coordinate Systems: zplusMagnet = " + _zplusMagnet);
        System.out.println("Create Magnet Coordinate Systems: zspanMagnet = " + _zspanMagnet);
        System.out.println("Create Magnet Coordinate Systems: zcoreMagnet = " + _zcoreMagnet);
        System.out.println("Create Magnet Coordinate Systems: dthx = " + _dthx);
        System.out.println("Create Magnet Coordinate Systems: dthy = " + _dthy);
        System.out.println("Create Magnet Coordinate Systems: No. of coordinate systems for cartesian magnets created = " + _magnetCoordinateSystems.size() + "\n");
        
        if (_doFaceSketch) System.out.println("Create Magnet Coordinate Systems: sizeMagnetFaceSketches after creating face sketches = " + _magnetFaceSketches.size() + "\n");

    }

    
}
