package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.WireSketchPrimitive;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/** Java Class to find symmetry geometry range
 */
public class SpeedGetSymmetryGeometryRange {

   private CadModel _cadModel = null;
   private GDFData _data;

   private HashMap<String, GDFSubdomain> _basicSubdomains = null;
   private HashMap<String, Vector<GDFSubdomain>> _modelSubdomains = null;
   private HashMap<String, Integer> _basicMaterial = new HashMap<String, Integer>();
   private HashMap<String, Integer> _basicGroup = new HashMap<String, Integer>();   
   
   private Vector _rotorSketches = new Vector();
   private Vector _statorSketches = new Vector();

   private double _rotStart = 0.0;
   private double _angFE = 0.0;
   private double _NPoles = 0.0;
   
   // Minimum angle for all domain
   private double _angleMin;  // For all Rotor and Stator sketches
   private double _angleMax;
   private double _angleMinQ12;
   private double _angleMaxQ12;
   private double _angleMinQ34;
   private double _angleMaxQ34;
   
   // Max and min angles for Rotors
   private double _angleMinRotor = 1.0e30;
   private double _angleMaxRotor = -1.0e30;
   
   // Max and min angles for Stators
   private double _angleMinStator = 1.0e30;
   private double _angleMaxStator = -1.0e30;
   
   // Rotor/Stator min and max angles by quadrant
   // Q12 and Q34 angles: angle = arctan(y/x), where y = -1*(y-coordinate)
   //                     Q12 -> 0 <= Angle <= pi  ->   0 <= y/x <= inf
   //                     Q34 -> pi < Angle < 2*pi -> -inf <= y/x <= 0
   private double _angleMinRotorQ12 = 1.0e30;
   private double _angleMaxRotorQ12 = -1.0e30;
   
   private double _angleMinStatorQ12 = 1.0e30;
   private double _angleMaxStatorQ12 = -1.0e30;
   
   private double _angleMinRotorQ34 = 1.0e30;
   private double _angleMaxRotorQ34 = -1.0e30;

   private double _angleMinStatorQ34 = 1.0e30;
   private double _angleMaxStatorQ34 = -1.0e30;
   
   private boolean _getMaterialByModelSubdomain = false;  // For GDF version >= 2.00
   private boolean _gdfHasData = false;
   private boolean _quarterMotor = false;
   private boolean _halfMotor = false;
   private boolean _equalSymmetryRanges = false;
   private boolean _rotorStatorSameSize = true;
   private boolean _deleteSymmetrySketches = false;  // Normally keep symmetry sketches (i.e., false)
   private boolean _faceAttributes = false;

   // Flags for printing, etc for debugging
   private boolean _printDebug = false;
   private boolean _printDebugRange = false;
   private boolean _printDebugAddParms = false;
   private boolean _printDebugHashMap = false;

   /**
    * Only the material-lookup mode is read from the data here. Everything else is read when
    * getGeometryRange runs, so the same GDFData must be fully parsed before that call.
    */
   public SpeedGetSymmetryGeometryRange (CadModel cadModel, GDFData data) {

      _cadModel = cadModel;
      _data = data;
      _getMaterialByModelSubdomain = data.getMaterialByModelSubdomain();
   }
   
   // ===============================================================================

   public void getGeometryRange () {
      
      // Make sure the last feature is defined to be the last feature before symmetry
      // geometry range
      setLastFeature();
      
      // First check to see if the GDF file contains data to determine symmetry
      // geometry range
      if (!_data.getSlotPermeance())
         checkGDFforData();

      // Here we will obtain the geometry range (i.e., angular ranges) of the original part
      // geometry (i.e., the parts before any array creation, mirroring, etc).
      if (_data.getGDFVersion() < 2.0) {
          
         // For version < 2.0 files that carry RotStart and AngFE, the angles were already set from
         // the GDF. No sketches are made for them.
         if (!_gdfHasData) {
             
            setup();   // To set the hashmaps
            makeFaceSketches();
            getGroupAngles();
            
            if (_deleteSymmetrySketches)
               deleteFaceSketches();
         }
      }
      else {
      
         // Version 2.0 and later always measures the geometry. checkGDFforData never sets
         // _gdfHasData for these files, although it may still set _angFE, which is used later.
         setup2();
         makeFaceSketches2();            
         getGroupAngles();

         if (_deleteSymmetrySketches)
            deleteFaceSketches();
      }
      
      // This must run after the angles are known. It compares the stored rotor and stator angles
      // and may move their minimum values by -2*pi.
      setAdditionalParameters();
      
      createFeatureGroup();

      printResults();
   }

   public double getAngleMinRotor () {
      return _angleMinRotor;
   }
   public double getAngleMaxRotor () {
      return _angleMaxRotor;
   }
   public double getAngleMinStator () {
      return _angleMinStator;
   }
   public double getAngleMaxStator () {
      return _angleMaxStator;
   }
   public boolean isQuarterMotor () {
      return _quarterMotor;
   }
   public boolean isHalfMotor () {
      return _halfMotor;
   }

   // ===============================================================================
   
   private void checkGDFforData () {

      // Assuming that standard values have symmetry part
      if (_data.getGofer().getGoferModel().getValue("RotStart") != null)
         _rotStart = Double.parseDouble(_data.getGofer().getGoferModel().getValue("RotStart"));
      if (_data.getGofer().getGoferMotor().getValue("Npoles") != null)
         _NPoles = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Npoles"));
      
      if (_data.getGofer().getGoferModel().getValue("AngFE") != null) {
         _angFE = Double.parseDouble(_data.getGofer().getGoferModel().getValue("AngFE"));

         // An AngFE of 0 with a known pole count is replaced by half a pole pitch. For example,
         // Npoles = 8 gives 360/8/2 = 22.5 degrees.
         if (_angFE == 0.0 && _NPoles != 0)
            _angFE = 360/_NPoles/2.0;
      }
      
      // Uses the fact that if ModelSymmetry = 1, RotStart and AngFE will have
      // values in the GDF file
      if (_data.getGDFVersion() < 2.0  && _data.getGofer().getGoferModel().getValue("RotStart") != null &&
          _data.getGofer().getGoferModel().getValue("AngFE") != null)
         _gdfHasData = true;
      
      // The GDF values give the sectors directly. The stator always starts at 0, and the rotor
      // starts at RotStart.
      if (_gdfHasData) {

         // Determine the radian values for spanning angles
         if (_rotStart    < 0.0)  _angleMinRotor = 0.017453292519943295*(_rotStart + 360.0);
         else                     _angleMinRotor = 0.017453292519943295*_rotStart;
         
         // The maximum uses the unwrapped RotStart. With RotStart = -15 and AngFE = 45, the rotor
         // runs from 6.0214 rad to 0.5236 rad (30 degrees), so the maximum is smaller than the
         // minimum.
         _angleMaxRotor = 0.017453292519943295*(_rotStart + _angFE);
         _angleMinStator = 0.0;
         _angleMaxStator = 0.017453292519943295*_angFE;
         
         _data.setAngleMinRotor(_angleMinRotor);
         _data.setAngleMaxRotor(_angleMaxRotor);
         _data.setAngleMinStator(_angleMinStator);
         _data.setAngleMaxStator(_angleMaxStator);

         // The winding ranges are set to the same values as the body ranges.
         _data.setAngleMinRotorWindings(_angleMinRotor);
         _data.setAngleMaxRotorWindings(_angleMaxRotor);
         _data.setAngleMinStatorWindings(_angleMinStator);
         _data.setAngleMaxStatorWindings(_angleMaxStator);
         
         // This is an exact comparison against the degree value. Unlike the measured path, which
         // allows a tolerance of ±0.1 rad, an AngFE of 89.9 here sets neither flag.
         if (_angFE == 90) {
            _quarterMotor = true;
            _data.setQuarterMotor(true);
         }else if (_angFE == 180) {
            _halfMotor = true;
            _data.setHalfMotor(true);
         }
      }
   }
   
   /**
    * Version < 2.0 path. It maps each basic subdomain name, with surrounding double quotes
    * stripped, to its group and material. Subdomains with material 0 or no material are left out,
    * so they get no group entry either.
    */
   private void setup () {
     
      _basicMaterial = new HashMap<String, Integer>();
      _basicGroup = new HashMap<String, Integer>();
      
      // Create hashmap for parts: group and material
      _basicSubdomains = _data.getBasicSubdomains();
      
      Iterator bsIt = _basicSubdomains.keySet().iterator();
      while (bsIt.hasNext()) {
         
         String key = (String)bsIt.next();
         
         GDFSubdomain bsd = _basicSubdomains.get(key);
         // Every basic subdomain must have a numeric "group" property. Without one, parseInt
         // throws.
         int group = Integer.parseInt(bsd.getProperty("group"));
         int material = 0;

         // 3 possibilities for getting material number
         if (_getMaterialByModelSubdomain) {
            
            HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
            Iterator msdit = modelSubdomains.keySet().iterator();
            while (msdit.hasNext()) {
               
               String keyMSD = (String)msdit.next();
               keyMSD.replaceAll("^\"|\"$", "");
               
               Vector<GDFSubdomain> v_sd = modelSubdomains.get(keyMSD);
               Iterator msdvsdit = v_sd.iterator();
               while (msdvsdit.hasNext()) {
                  
                  GDFSubdomain msd = (GDFSubdomain)msdvsdit.next();
                  if (msd.getProperty("material") != null)
                     material = Integer.parseInt(msd.getProperty("material"));
               }
            }
            if (material == 0)  // Try basicSubdomain
               if (bsd.getProperty("material") != null)
                  material = Integer.parseInt(bsd.getProperty("material"));
         }
         else
            if (bsd.getProperty("material") != null)
               material = Integer.parseInt(bsd.getProperty("material"));
         
         if (material != 0) {
            
            String keyNew = key.replaceAll("^\"|\"$", "");
            
            if (_printDebug)
               System.out.println("\tSymmetry Geometry Range: Subdomain = " + keyNew +
                               ", material no. = " + material + ", group no. = " + group);
            
            _basicMaterial.put(keyNew, material);
            _basicGroup.put(keyNew, group);
         }
      }
      
      if (_printDebugHashMap)
         printForDebugHashMap("Basic Materials", _basicMaterial);
      if (_printDebugHashMap)
         printForDebugHashMap("Basic Groups", _basicGroup);
   }

   /**
    * Version < 2.0 path. Makes one face sketch per body, taken from its lowest-z face. Each sketch
    * is sorted into the rotor or stator list by the body's group.
    */
   private void makeFaceSketches () {

      int j = 0;
      Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
      
      // The sketch lists are never cleared, so each call adds to what earlier calls collected.
      for (Body b : _cadModel.getBodyManager().getObjects()) {
         
         String bodyName = b.getPresentationName();
         
         // Test body to see if it is one of the basic bodies that are typically 
         // used for the creation of patterns when symmetry is present in the motor
         int group = 0;
         _basicSubdomains = _data.getBasicSubdomains();         
         Iterator bsIt = _basicSubdomains.keySet().iterator();
         // This is a substring match against the body name. If several subdomain names match, the
         // last one iterated wins. HashMap order is unspecified, so which one wins is not fixed.
         while (bsIt.hasNext()) {
            
            String key = (String)bsIt.next();
            String keyNew = key.replaceAll("^\"|\"$", "");
            
            if (bodyName.contains(keyNew) && _basicGroup.containsKey(keyNew)) {
               // A name that matches but was skipped in setup (material 0) has no entry here, so
               // it is passed over.
               group = _basicGroup.get(keyNew);
               
               if (_printDebug)
                  System.out.println("\tSymmetry Geometry Range: group found = " + group + " for bodyName = " + bodyName);
            }
         }

         // Find planar face with lower "z" coordinate
         double zMin = 1.0e6;
         int idmax = 0;
         
         int i = 0;
         for (Face f : b.getFaceManager().getObjects()) {
            
            // i is 1-based so it can name faces "Face 1", "Face 2" and so on. The array index
            // below therefore uses idmax - 1.
            ++i;
            
            if (_faceAttributes)
               f.setNameAttribute("Face " + i);
            
            ev.clear();
            ev.add(f);
            
            // Element 5 of the bounds list is the value compared as the face's lowest z. Only a
            // face with a strictly lower value replaces the current pick, so on ties the first
            // face wins.
            double zmin = (Double) _cadModel.getSelectedBounds(ev).get(5);
            if (zmin < zMin) {
               zMin = zmin;
               idmax = i;
            }
         }
         
         if (_printDebug)
            System.out.println("\tSymmetry Geometry Range: Face ID = " + idmax + " for " + bodyName);
         
         // Create face sketches on the flattest sides of the bodies and
         // determine the angular range of the sketch based on modified
         // x,y coordinates (y -> -y) of the sketch entities
         Face[] f = b.getFaceManager().getObjects().toArray(new Face[1]);
         
         FaceSketch sketch = null;
         // idmax is assumed to follow the same face order as the earlier loop, because both come
         // from getFaceManager().getObjects().
         sketch = _cadModel.getFeatureManager().convertToSketch(f[idmax - 1]);
         _cadModel.getFeatureManager().startSketchEdit(sketch);
         
         sketch.setPresentationName("Sketch for Geometry Range on Face of Part " + bodyName);
         
         _cadModel.getFeatureManager().stopSketchEdit(sketch, true /*accept*/);
         _cadModel.getFeatureManager().rollForwardToEnd();
         
         // Put the sketch into the appropriate feature group array
         // Group types are: 0-outside volume; 5-CondFE; 7-SheetSteel;
         //                  8-NonCondFE; 10-ShortCircuited; 11-NonCondMagnet;
         //                  12-CondMagnet
         if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
            _rotorSketches.add(sketch);
         else if (group == 1)
            _statorSketches.add(sketch);
      }
   }

   /**
    * Version >= 2.0 path. Same mapping as setup, but built from model subdomains. Every entry must
    * have numeric "group" and "material" properties. When one name holds several subdomains with a
    * non-zero material, the last one sets the values.
    */
   private void setup2() {
      
      _basicMaterial = new HashMap<String, Integer>();
      _basicGroup = new HashMap<String, Integer>();
      
      // Create hashmap for parts and group
      _modelSubdomains = _data.getModelSubdomains();
      
      Iterator mIt = _modelSubdomains.keySet().iterator();
      while (mIt.hasNext()) {
         
         String key = (String)mIt.next();
         
         Vector<GDFSubdomain> v_sd = _modelSubdomains.get(key);
         Iterator vIt = v_sd.iterator();
         while (vIt.hasNext()) {
            
            GDFSubdomain sd = (GDFSubdomain)vIt.next();
            int group = Integer.parseInt(sd.getProperty("group"));
            int material = Integer.parseInt(sd.getProperty("material"));
            
            if (material != 0) {
               
               String keyNew = key.replaceAll("^\"|\"$", "");
                
               if (_printDebug)
                  System.out.println("\tSymmetry Geometry Range: Subdomain = " + keyNew +
                        ", material no. = " + material + ", group no. = " + group);
               
               _basicMaterial.put(keyNew, material);
               _basicGroup.put(keyNew, group);
            }
         }
      }
      
      if (_printDebugHashMap)
         printForDebugHashMap("Basic Materials", _basicMaterial);
      if (_printDebugHashMap)
         printForDebugHashMap("Basic Groups", _basicGroup);
  }
   
   /**
    * Version >= 2.0 counterpart of makeFaceSketches. The only difference is that body names are
    * matched against model subdomain names.
    */
   private void makeFaceSketches2 () {
      
      int j = 0;
      Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
      
      for (Body b : _cadModel.getBodyManager().getObjects()) {
         
         String bodyName = b.getPresentationName();
         
         // Test body to see if it is one of the basic bodies that are typically 
         // used for the creation of patterns when symmetry is present in the motor
         int group = 0;
         _modelSubdomains = _data.getModelSubdomains();
         Iterator mIt = _modelSubdomains.keySet().iterator();
         while (mIt.hasNext()) {

            String key = (String)mIt.next();
            String keyNew = key.replaceAll("^\"|\"$", "");
            
            if (bodyName.contains(keyNew) && _basicGroup.containsKey(keyNew)) {
               // As in makeFaceSketches, a matching name with no stored group is passed over here.
               group = _basicGroup.get(keyNew);
               
               if (_printDebug)
                  System.out.println("\tSymmetry Geometry Range: group found = " + group + " for bodyName = " + bodyName);
            }
           
         }

         // Find planar face with lower "z" coordinate
         double zMin = 1.0e6;
         int idmax = 0;
         
         int i = 0;
         for (Face f : b.getFaceManager().getObjects()) {
            
            ++i;
            
            if (_faceAttributes)
               f.setNameAttribute("Face " + i);
            
            ev.clear();
            ev.add(f);
            
            double zmin = (Double) _cadModel.getSelectedBounds(ev).get(5);
            if (zmin < zMin) {
               zMin = zmin;
               idmax = i;
            }
         }
         
         if (_printDebug)
            System.out.println("\tSymmetry Geometry Range: Face ID = " + idmax + " for " + bodyName);
         
         // Create face sketches on the flattest sides of the bodies and
         // determine the angular range of the sketch based on modified
         // x,y coordinates (y -> -y) of the sketch entities
         Face[] f = b.getFaceManager().getObjects().toArray(new Face[1]);
         
         FaceSketch sketch = null;
         sketch = _cadModel.getFeatureManager().convertToSketch(f[idmax - 1]);
         _cadModel.getFeatureManager().startSketchEdit(sketch);
         
         sketch.setPresentationName("Sketch for Geometry Range on Face of Part " + bodyName);
         
         _cadModel.getFeatureManager().stopSketchEdit(sketch, true /*accept*/);
         _cadModel.getFeatureManager().rollForwardToEnd();
         
         // Put the sketch into the appropriate feature group array
         // Group types are: 0-outside volume; 5-CondFE; 7-SheetSteel;
         //                  8-NonCondFE; 10-ShortCircuited; 11-NonCondMagnet;
         //                  12-CondMagnet
         if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
            _rotorSketches.add(sketch);
         else if (group == 1)
            _statorSketches.add(sketch);
      }
   }
  
   /**
    * Each sketch list is scanned with fresh bounds. The raw range is then turned into a start/end
    * pair that may wrap through 0, and the stator span sets the quarter/half flags.
    */
   private void getGroupAngles () {
      
      // ====================================
      // First get Rotor sketches angle range
      // ====================================
      
      _angleMin = 1.0e30;
      _angleMax = -1.0e30;
      _angleMinQ12 = 1.0e30;
      _angleMaxQ12 = -1.0e30;
      _angleMinQ34 = 1.0e30;
      _angleMaxQ34 = -1.0e30;
      
      Iterator itRotor = _rotorSketches.iterator();
      while (itRotor.hasNext()) 
         scanSketch((Sketch)itRotor.next());

      _angleMinRotor = _angleMin;
      _angleMaxRotor = _angleMax;
      _angleMinRotorQ12 = _angleMinQ12;
      _angleMaxRotorQ12 = _angleMaxQ12;
      _angleMinRotorQ34 = _angleMinQ34;
      _angleMaxRotorQ34 = _angleMaxQ34;
      
      if (_printDebugRange) {
         System.out.println("\tSymmetry Geometry Range: angleMin = " +  57.29577951308232 * _angleMin);
         System.out.println("\tSymmetry Geometry Range: angleMax = " + 57.29577951308232 * _angleMax);
         System.out.println("\tSymmetry Geometry Range: angleMinRotor = " +  57.29577951308232 * _angleMinRotor);
         System.out.println("\tSymmetry Geometry Range: angleMaxRotor = " +  57.29577951308232 * _angleMaxRotor);
         System.out.println("\tSymmetry Geometry Range: angleMinRotorQ12 = " +  57.29577951308232 * _angleMinRotorQ12);
         System.out.println("\tSymmetry Geometry Range: angleMaxRotorQ12 = " +  57.29577951308232 * _angleMaxRotorQ12);
         System.out.println("\tSymmetry Geometry Range: angleMinRotorQ34 = " +  57.29577951308232 * _angleMinRotorQ34);
         System.out.println("\tSymmetry Geometry Range: angleMaxRotorQ34 = " +  57.29577951308232 * _angleMaxRotorQ34 + "\n");
      }
      
      // If the Rotor sketches reach beyond 3*pi/2, they cross the +x axis
      // (angle = 0/2*pi), so the range is taken from the largest Q12 angle
      // to the smallest Q34 angle
      //
      //                ^
      //                |
      //                |  Q12
      //                |
      //    =========(0,0)===> x
      //                |
      //                |  Q34
      //                |
      //                v
      //                y
      //  original coord system  y points downward (-y is up)
      //
      if (_angleMaxRotor > 4.71238898038469) { // 3*pi/2
         _angleMinRotor = _angleMaxRotorQ12;
         _angleMaxRotor = _angleMinRotorQ34;
      }
      
      // If the maximum angle still lies beyond 3*pi/2, then the minimum
      // and maximum angles are swapped
      if (_angleMaxRotor > 4.71238898038469) {

         double storeAngleMaxRotor = _angleMaxRotor;
         _angleMaxRotor = _angleMinRotor;
         _angleMinRotor = storeAngleMaxRotor;
      }
  
      // =====================================
      // Second get Stator sketches angle range
      // ======================================

      _angleMin = 1.0e30;
      _angleMax = -1.0e30;
      _angleMinQ12 = 1.0e30;
      _angleMaxQ12 = -1.0e30;
      _angleMinQ34 = 1.0e30;
      _angleMaxQ34 = -1.0e30;
      
      Iterator itStator = _statorSketches.iterator();
      while (itStator.hasNext()) 
         scanSketch((Sketch)itStator.next());

      _angleMinStator = _angleMin;
      _angleMaxStator = _angleMax;
      _angleMinStatorQ12 = _angleMinQ12;
      _angleMaxStatorQ12 = _angleMaxQ12;
      _angleMinStatorQ34 = _angleMinQ34;
      _angleMaxStatorQ34 = _angleMaxQ34;
      
      if (_printDebugRange) {
         System.out.println("\tSymmetry Geometry Range: angleMin =  " + 57.29577951308232 * _angleMin);
         System.out.println("\tSymmetry Geometry Range: angleMax =  " + 57.29577951308232 * _angleMax);
         System.out.println("\tSymmetry Geometry Range: angleMinStator =  " + 57.29577951308232 * _angleMinStator);
         System.out.println("\tSymmetry Geometry Range: angleMaxStator =  " + 57.29577951308232 * _angleMaxStator);
         System.out.println("\tSymmetry Geometry Range: angleMinStatorQ12=  " + 57.29577951308232 * _angleMinStatorQ12);
         System.out.println("\tSymmetry Geometry Range: angleMaxStatorQ12=  " + 57.29577951308232 * _angleMaxStatorQ12);
         System.out.println("\tSymmetry Geometry Range: angleMinStatorQ34=  " + 57.29577951308232 * _angleMinStatorQ34);
         System.out.println("\tSymmetry Geometry Range: angleMaxStatorQ34=  " + 57.29577951308232 * _angleMaxStatorQ34 + "\n");
      }
      
      // If the Stator sketches reach beyond 3*pi/2, they cross the +x axis
      // (angle = 0/2*pi), so the range is taken from the largest Q12 angle
      // to the smallest Q34 angle
      if (_angleMaxStator > 4.71238898038469) {
         _angleMinStator = _angleMaxStatorQ12;
         _angleMaxStator = _angleMinStatorQ34;
      }

      // If the maximum angle still lies beyond 3*pi/2, then the minimum
      // and maximum angles are swapped
      if (_angleMaxStator > 4.71238898038469) {

         double storeAngleMaxStator = _angleMaxStator;
         _angleMaxStator = _angleMinStator;
         _angleMinStator = storeAngleMaxStator;
      }   

      // Find the angularRange of the stator
      double angleRange = Math.abs(_angleMaxStator - _angleMinStator);

      // If quarter motor (~90 degrees), then set flag
      if (angleRange > 1.4707963267948965 /*84.2704*/ && angleRange < 1.6707963267948966 /*95.7296*/) {
         _quarterMotor = true;
         _data.setQuarterMotor(true);
      }
      
      // If half motor (~180 degrees), then set flag
      else if (angleRange > 3.041592653589793 /*174.2704*/ && angleRange < 3.241592653589793 /*185.7296*/) {
         _halfMotor = true;
         _data.setHalfMotor(true);
      }
      
      // Save off possibly corrected values
      _data.setAngleMinRotor(_angleMinRotor);
      _data.setAngleMaxRotor(_angleMaxRotor);
      _data.setAngleMinStator(_angleMinStator);
      _data.setAngleMaxStator(_angleMaxStator);

      _data.setAngleMinRotorWindings(_angleMinRotor);
      _data.setAngleMaxRotorWindings(_angleMaxRotor);
      _data.setAngleMinStatorWindings(_angleMinStator);
      _data.setAngleMaxStatorWindings(_angleMaxStator);
      
      // Save off for possible slot permeance use
      if (_data.getOnlyRotorBodies()) {
         _data.setSlotPermeanceTmin(_angleMinRotor);
         _data.setSlotPermeanceTmax(_angleMaxRotor);
      }
      else {
         _data.setSlotPermeanceTmin(_angleMinStator);
         _data.setSlotPermeanceTmax(_angleMaxStator);
      }
   }
   
   /**
    * The sketch is opened only to read its point coordinates. It is closed without accepting, so
    * the model is left unchanged.
    */
   private void scanSketch (Sketch sketch) {

      if (_printDebug)
         System.out.println("\tScanning sketch: " + sketch.getPresentationName());
      
      _cadModel.getFeatureManager().startSketchEdit(sketch);

      for (SketchPrimitive sp : sketch.getSketchPrimitiveManager().getObjects()) {

         PointSketchPrimitive psp = null;

         // Only the start and end points of lines, circles and arcs are counted. An arc's bulge
         // between its endpoints is not sampled, so a curve that passes beyond its endpoints'
         // angles is not included.
         if (sp instanceof WireSketchPrimitive) {

            if (sp instanceof LineSketchPrimitive) {

               LineSketchPrimitive lsp = (LineSketchPrimitive) sp;
               psp = lsp.getStartPoint();
               getRange(psp);
               psp = lsp.getEndPoint();
               getRange(psp);
            }
            else if (sp instanceof CircleSketchPrimitive) {

               CircleSketchPrimitive csp = (CircleSketchPrimitive) sp;
               psp = csp.getStartPoint();
               getRange(psp);
               psp = csp.getEndPoint();
               getRange(psp);
            }
            else if (sp instanceof CircularArcSketchPrimitive) {

               CircularArcSketchPrimitive casp = (CircularArcSketchPrimitive) sp;
               psp = casp.getStartPoint();
               getRange(psp);
               psp = casp.getEndPoint();
               getRange(psp);
            }
         }
      }

      _cadModel.getFeatureManager().stopSketchEdit(sketch, false /*accept*/);
      _cadModel.getFeatureManager().rollForwardToEnd();
   }
   
   /**
    * Folds one point into the running minimum and maximum angles (whole and per half-plane). The
    * angle is measured counter-clockwise in [0, 2*pi) after flipping y, because sketch y points
    * downward.
    */
   private void getRange (PointSketchPrimitive psp) {

      // Angle = arctan (y/x)
      
      double xcoord = psp.getPoint().getComponent(0);
      double ycoord = -1.0*psp.getPoint().getComponent(1);
      // The radius is used only for the debug print.
      double radius = Math.sqrt(xcoord*xcoord + ycoord*ycoord);
      
      // Coordinates within 1e-5 of an axis are snapped onto it. Points near an axis then get exact
      // 0, pi/2, pi or 3*pi/2 instead of a tiny or near-2*pi angle.
      if (Math.abs(xcoord) < 1.0e-05)  xcoord = 0.0;
      if (Math.abs(ycoord) < 1.0e-05)  ycoord = 0.0;
      
      // Point exception x=0 and y=0
      boolean pointAtOrigin = false;
      // The origin has no angle and is ignored. It never changes any minimum or maximum.
      if (xcoord == 0.0 && ycoord == 0.0)
         pointAtOrigin = true;
      
      if (!pointAtOrigin) {

         // atan only returns values in (-pi/2, pi/2). The axis cases and the quadrant shifts below
         // map the result into [0, 2*pi). Division by zero is harmless here because the x == 0
         // case overwrites the result.
         double angle = Math.atan(ycoord/xcoord);
         
         if (ycoord == 0.0) {
            if (xcoord < 0.0)
               angle = Math.PI;
            else
               angle = 0.0;
         }
         
         if (xcoord == 0.0) {
            if (ycoord < 0.0)
               angle = 4.71238898038469;  // 1.5*Math.PI
            else
               angle = Math.PI/2.0;
         }

         // Determine angle value based on quardrant
         //
         //                               |  Q12
         //                               |
         //                 =========(0,0)=====> x
         //                               |
         //                               |  Q34
         //                               V
         //                               y
         //  original coord system  y points downward (-y points upward and converted to angle)
         
         if (ycoord > 0.0 && xcoord < 0.0)         // Q12
            angle = angle + Math.PI;
         else if (ycoord < 0.0 && xcoord < 0.0)    // Q34
            angle = angle + Math.PI;
         else if (ycoord < 0.0 && xcoord > 0.0)    // Q34
            angle = angle + 2.0*Math.PI;

         // Compare angle value with Min/Max values in each quadrant
         // Used for case when angles cross the 0/2*pi (i.e. +x axis) line
         
         // Q12 and Q34 
         if (angle < _angleMin) _angleMin = angle;
         if (angle > _angleMax) _angleMax = angle;
            
         // Exactly pi counts as Q12. Q34 holds (pi, 2*pi), so 3*pi/2 is in Q34.
         if (angle <= Math.PI) {  // Q12
            if (angle < _angleMinQ12) _angleMinQ12 = angle;
            if (angle > _angleMaxQ12) _angleMaxQ12 = angle;
         }
         else {                   // Q34
            if (angle < _angleMinQ34) _angleMinQ34 = angle;
            if (angle > _angleMaxQ34) _angleMaxQ34 = angle;           
         }
         
         if (_printDebug) {
            printPointCoords(xcoord, ycoord, radius);
            printPointAngles(angle);
         }
      }
   }
   
   /**
    * Each sketch is deleted one at a time. The lists still hold the deleted sketches afterwards.
    */
   private void deleteFaceSketches () {
      
      // Delete Rotor sketches
      Iterator itRotor = _rotorSketches.iterator();
      while (itRotor.hasNext()) {
         Sketch sketch = (Sketch)itRotor.next();
         System.out.println("Symmetry Geometry Range: deleting Rotor facesketch: " + sketch.getPresentationName());
         _cadModel.getFeatureManager().delete(new NeoObjectVector(new Object[] {sketch}));
      }

      // Delete Stator sketches
      Iterator itStator = _statorSketches.iterator();
      while (itStator.hasNext()) {
         Sketch sketch = (Sketch)itStator.next();
         System.out.println("Symmetry Geometry Range: deleting Stator facesketch: " + sketch.getPresentationName());
         _cadModel.getFeatureManager().delete(new NeoObjectVector(new Object[] {sketch}));
      }
      System.out.println("");
   }
   
   /**
    * Sets the equal-range and same-size flags in both this object and the GDFData. It may also
    * rewrite _angleMinRotor and _angleMinStator into (-pi, pi].
    */
   private void setAdditionalParameters() {
      
      // ===========================================================================
      // Determine whether stator and rotor have equal ranges and whether their
      // domains have the same size (within a tolerance).
      // ============================================================================
      
      // If rotor and stator ranges are equal, then set flag
      if (Math.abs(_angleMaxStator - _angleMaxRotor) < 1.0e-06) {
         _equalSymmetryRanges = true;
         _data.setHasEqualSymmetryRanges(true);
      }

      // Find whether stator and rotor domains have the same size
      double rotorDomain, statorDomain, domainCheck;

      // For "motorsolve" the sizes are not measured, and same size is always set to true.
      if (!_data.getProgram().equals("motorsolve")) {
         
         // Check min rotor angle starting positon
         if (_angleMinRotor > Math.PI)
            _angleMinRotor = _angleMinRotor - 2.0*Math.PI;
         
         // Check min stator angle starting position.
         if (_angleMinStator > Math.PI)
            _angleMinStator = _angleMinStator - 2.0*Math.PI;
         
         rotorDomain = Math.abs(_angleMaxRotor - _angleMinRotor);
         statorDomain = Math.abs(_angleMaxStator - _angleMinStator);

         domainCheck = Math.abs(rotorDomain - statorDomain);
         
         if (_printDebugAddParms) {
            System.out.println("\tangFE (deg) = " + _angFE);
            System.out.println("\tangleMinRotor (deg) = " + 57.29577951308232 * _angleMinRotor);
            System.out.println("\tangleMaxRotor (deg) = " + 57.29577951308232 * _angleMaxRotor);
            System.out.println("\tangleMinStator (deg) = " + 57.29577951308232 * _angleMinStator);
            System.out.println("\tangleMaxStator (deg) = " + 57.29577951308232 * _angleMaxStator);
            System.out.println("\trotorDomain (deg) = " + 57.29577951308232 * rotorDomain);
            System.out.println("\tstatorDomain (deg) = " + 57.29577951308232 * statorDomain);
            System.out.println("\tdomainCheck (deg) = " + 57.29577951308232 * domainCheck + "\n");
         }
    	  
         if (domainCheck > 1e-06) {
            _rotorStatorSameSize = false;
            _data.setRotorStatorSameSize(false);
         }
         else {
            _rotorStatorSameSize = true;
            _data.setRotorStatorSameSize(true);
         }
         
         // For program id 64 the size flag follows Angle FE:
         //    Angle FE = 0 --> 360 degree model
         //
         if (_data.getProgramId()==64) {
            
            if (_angFE == 0) {
               _rotorStatorSameSize = false;
               _data.setRotorStatorSameSize(false);
            }
            else {
               _rotorStatorSameSize = true;
               _data.setRotorStatorSameSize(true);
            }
         }
      }
      else {
         _rotorStatorSameSize = true;
         _data.setRotorStatorSameSize(true);
      }
   }
   
   /**
    * Marks the point after which the geometry-range features are created.
    */
   private void setLastFeature() {
      
      SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
      scfg.setLastFeature("Obtain Part Geometry Range");
   }
   
   /**
    * Must run after the sketches exist so that they are collected into the group.
    */
   private void createFeatureGroup() {
      
      SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
      
      // Create feature group for the geometry range features
      scfg.createFeatureGroup("Obtain Part Geometry Range");
   }
   
   private void printResults() {
      
      // ModelSymmetry must be an integer string, or parseInt throws. Nothing is printed for a
      // model symmetry of 0.
      if (Integer.parseInt(_data.getModelSymmetry()) != 0) {
         
         printForDebug();
         printForDebugRange(_quarterMotor, _halfMotor);
         printForDebugDomain("Rotor", _angleMinRotor, _angleMaxRotor);
         printForDebugDomain("Stator", _angleMinStator, _angleMaxStator);
      }   
   }
   
   private void printPointCoords (double xcoord, double ycoord, double radius) {
      
      System.out.println("\t\tSymmetry Geometry Range: xcoord = " + xcoord + ", ycoord = " + ycoord + ", radius = " + radius);
   }
   
   private void printPointAngles (double angle) {
      
      double angleDeg = 57.29577951308232 * angle;
      System.out.println("\t\tSymmetry Geometry Range: angle = " + angle + " rad = " + angleDeg + " deg");
   }
   
   private void printForDebug () {

      System.out.println("Symmetry Geometry Range: GDF version = " + _data.getGDFVersion());
      
      System.out.println("Symmetry Geometry Range: Model symmetry = " + _data.getModelSymmetry());
      System.out.println("Symmetry Geometry Range: GDF file has sector geometry data = " + _gdfHasData);
      System.out.println("Symmetry Geometry Range: Rotor and Stator have same domain size = " + _rotorStatorSameSize);
      System.out.println("Symmetry Geometry Range: Rotor and Stator have same domain starting and ending angles = " + _equalSymmetryRanges);
   }
   
   private void printForDebugRange (boolean _quarterMotor, boolean _halfMotor) {

      if (_quarterMotor)
         System.out.println("Symmetry Geometry Range: Domain range is quarter motor");
      
      if (_halfMotor)
         System.out.println("Symmetry Geometry Range: Domain range is half motor");
   }
   
   private void printForDebugDomain (String part, double angleMin, double angleMax) {

      double angleDegMin = 57.29577951308232 * angleMin;
      double angleDegMax = 57.29577951308232 * angleMax;
      double angleDiff = Math.abs(angleDegMax - angleDegMin);
      
      System.out.println("Symmetry Geometry Range: Starting " + part + " angle in degrees = " + angleDegMin);
      System.out.println("Symmetry Geometry Range: Ending " + part + " angle in degrees = " + angleDegMax);
      System.out.println("Symmetry Geometry Range: Domain size for " + part + " in degrees = " + angleDiff);
      
      if (part.equals("Stator"))
         System.out.println("");
   }
   
   private void printForDebugHashMap (String title, HashMap<String, Integer> hashmap) {

      Iterator it = hashmap.keySet().iterator();
      while (it.hasNext()) {
         
         String key = (String)it.next();
         int value = hashmap.get(key);
         System.out.println(title + ": body = " + key + ", value = " + value);
      }
      
      if (!hashmap.isEmpty())
         System.out.println("");
   }
}
