/*
 * Tags faces of the exterior bodies in a CAD model with the name attribute "Sliding" when their
 * position and area match the cylindrical interface, and, for full 3D models, the planar disc
 * interface. search runs the fixed sequence: choose the working bodies from GDFData, derive the z
 * range, midplane and target areas in setup, optionally defeature one radial face per side for
 * sector models inside a named feature group, then run the radial and axial searches. Counts live
 * in instance fields that are never reset, so calling search twice adds to the earlier totals.
 */
package star.speed.builder;

import static java.lang.Math.PI;
import static java.lang.Math.sqrt;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Defeature;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;
import star.speed.parser.GDFData;

public class SpeedMarkSlidingFaces {
  private CadModel _cadModel = null;
  private GDFData _data;
  private Vector<Body> _workingBodySet = new Vector<Body>();
  /**
   * _symmetry of 1 or -1 marks a sector model; _isExterior is only printed.
   */
  private int _isExterior, _symmetry;
  private int _icountInner = 0;
  private int _icountOuter = 0;
  private int _numFacesRadialInner = 0;
  private int _numFacesRadialOuter = 0;
  /**
   * One radius serves three purposes: the centroid radius test when defeaturing, the cylindrical
   * target area and the disc target area.
   */
  private double _radExtInner;
  private double _angleMinRotor, _angleMaxRotor, _angleMinStator, _angleMaxStator;
  private double _zminus, _zplus;
  /**
   * These z bounds replace the measured bounds of the inner exterior body in 3D models with
   * eccentricity.
   */
  private double _zminusExteriorInnerForEcc, _zplusExteriorInnerForEcc;
  private double _zmid;
  private double _dz;
  private double _dthx, _dthy;
  /**
   * Expected area of a sliding face, set in setup: the cylinder wall for the radial one and a full
   * disc for the axial one.
   */
  private double _slidingAreaRadial;
  private double _slidingAreaAxial;
  private boolean _is2DSim=false;
  private boolean _isSector = false;
  private boolean _faceAttributes = false;
  private boolean _defeature = false;
  private boolean _zeroZminus = false;

  /**
   * These flags only gate console output and change no results.
   */
  private boolean _printDebug = false;
  private boolean _printDebugDefeature = false;
  private boolean _printDebugSliding = false;
  private boolean _printDebugV = false;
  private boolean _printDebugSummary = false;

  public SpeedMarkSlidingFaces(final CadModel cadModel, final GDFData data, final SpeedSetEccentricity ssecc, final SpeedSetExterior ssext) {
    _cadModel = cadModel;
    _data = data;
    _dthx = ssecc.getDthx();
    _dthy = ssecc.getDthy();
    _is2DSim = ssext.get2DSim();
    _isExterior = ssext.getIsExterior();
    _symmetry = ssext.getSymmetry();
    _radExtInner = ssext.getRadExtInner();
    _angleMinRotor = ssext.getAngleMinRotor();
    _angleMaxRotor = ssext.getAngleMaxRotor();
    _angleMinStator = ssext.getAngleMinStator();
    _angleMaxStator = ssext.getAngleMaxStator();
    _zminusExteriorInnerForEcc = ssext.getZminusExtInner();
    _zplusExteriorInnerForEcc = ssext.getZplusExtInner();

    // Defeaturing is requested whenever rotor and stator start angles differ, but search acts on
    // it only for sector models.
    if ( _angleMinRotor != _angleMinStator ) _defeature = true;
  }

  /**
   * Order matters: setup reads bounds from the bodies chosen by setWorkingBodies, and the
   * defeature steps and searches rely on _zmid, _isSector and the target areas that setup derives.
   */
  public void search(final String model) {
    setWorkingBodies();
    setup();

    if ( _isSector && _defeature ) {
      setLastFeature(model);
      defeatureRadialCount("Inner");
      // Defeaturing is attempted only when the count step found at least one matching face on that
      // side.
      if ( (_numFacesRadialInner > 0) && _defeature ) defeatureRadial("Inner");
      defeatureRadialCount("Outer");
      if ( (_numFacesRadialOuter > 0) && _defeature ) defeatureRadial("Outer");
      // setLastFeature and createFeatureGroup build the same name from model and bracket the
      // defeature calls.
      createFeatureGroup(model);
    }

    searchRadial();
    // The axial search runs only for full 3D models; 2D and symmetric models skip the disc faces.
    if ( ! _is2DSim && _symmetry == 0 ) searchAxial();
    printForDebug();
    if ( _printDebugSummary )printForDebugSummary();
  }

  private void setWorkingBodies() {
    _workingBodySet.clear();
    // The body set is picked by the 2D flag held in GDFData, not by the _is2DSim value copied from
    // SpeedSetExterior.
    if (_data.get2DSim()) {
      _workingBodySet.addAll(_data.getFinalBodiesHashMap().get("EMAG Parts"));
      if ( _printDebugV ) printForDebugVector("EMAG Parts", _workingBodySet);
    } else {
      _workingBodySet.addAll(_data.getFinalBodiesHashMap().get("Thermal Model after Windings and Exterior"));
      if ( _printDebugV ) printForDebugVector("Thermal Model", _workingBodySet);
    }
  }

  private void setup() {
    // Any other symmetry value leaves _isSector false, so defeaturing and the sector scaling of
    // the radial area are skipped.
    if ( _symmetry  == 1 || _symmetry  == -1 )  _isSector = true;

    // Only bodies named "Exterior (Inner)" supply the z extent; the raw cast lets a Body go into
    // the TopologicalEntity vector passed to getSelectedBounds.
    Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
    Iterator it = _workingBodySet.iterator();
    while (it.hasNext()) {
      Body b = (Body) it.next();
      String bodyName = b.getPresentationName();
      if (bodyName.contains("Exterior (Inner)")) {
        ((Vector) ev).add(b);
      }
    }
    // Entries 4 and 5 of the bounds are read as z min and z max; with no inner exterior body both
    // stay at their default of 0 unless the eccentric override below applies.
    if ( ! ev.isEmpty() ) {
      _zminus = (Double)_cadModel.getSelectedBounds(ev).get(4);
      _zplus = (Double)_cadModel.getSelectedBounds(ev).get(5);
    }
    if ( ! _is2DSim && ( _dthx != 0. || _dthy != 0. ) ) {
      _zminus = _zminusExteriorInnerForEcc;
      _zplus = _zplusExteriorInnerForEcc;
    }
    // With _zeroZminus set, the midplane is taken as half of _zplus, as if the lower bound were
    // zero.
    _zmid = ( _zplus + _zminus )/2;
    if ( _zeroZminus ) _zmid = ( _zplus )/2;
    _dz = _zplus - _zminus;
    // Example: r = 0.05 and dz = 0.1 give 2π·0.05·0.1 ≈ 0.0314; a sector with a stator span of π/2
    // scales this by 0.25 to about 0.00785.
    _slidingAreaRadial = 2*PI*_radExtInner*_dz;
    if ( _isSector ) _slidingAreaRadial = _slidingAreaRadial*(_angleMaxStator - _angleMinStator)/(2*PI);
    // The disc area is never scaled for sectors; r = 0.05 gives about 0.00785.
    _slidingAreaAxial = PI*_radExtInner*_radExtInner;
    if ( _printDebug ) {
      System.out.println("\tMark Sliding Faces: Setup: zminus = " + _zminus);
      System.out.println("\tMark Sliding Faces: Setup: zplus = " + _zplus);
      System.out.println("\tMark Sliding Faces: Setup: zmid = " + _zmid);
      System.out.println("\tMark Sliding Faces: Setup: zeroZminus = " + _zeroZminus +"\n");
    }
  }
  
  /**
   * Counts non-planar faces on "Exterior (loc)" bodies whose centroid lies within 0.0001 of the
   * midplane in z and within 0.0001 of _radExtInner in distance from the z axis; the counts only
   * decide whether defeatureRadial runs.
   */
  private void defeatureRadialCount(final String loc) {
    double tolZ = 0.0001, tolR = 0.0001;

    Iterator it = _workingBodySet.iterator();
    while (it.hasNext()) {
      Body b = (Body) it.next();
      String bodyName = b.getPresentationName();
      if (bodyName.contains("Exterior (" + loc + ")")) {
        int i = 0;
        for (Face f : b.getFaceManager().getFaces()) {
          // i counts planar faces too, so it stays the face's position in the full face list used
          // in names and debug output.
          i++;
          if ( f.isPlanar()) continue;
          if ( _faceAttributes )  f.setNameAttribute("Face " + i);
          DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
          double cgx = (double) COG.elementAt(0);
          double cgy = (double) COG.elementAt(1);
          double cgz = (double) COG.elementAt(2);
          // Radial distance of the centroid from the z axis, compared against _radExtInner below.
          double cgr = sqrt(cgx*cgx + cgy*cgy);            
          double zRangeMinus = _zmid - tolZ;
          double zRangePlus = _zmid + tolZ;
          double rRangeMinus = _radExtInner - tolR;
          double rRangePlus = _radExtInner + tolR;
          if ( _printDebugDefeature ) {
            System.out.println("\n\tMark Sliding Faces: D-R-C-" + loc + ": body = " + bodyName);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": radExtInner = " + _radExtInner);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": zmid = " + _zmid);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": cgz = " + cgz);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": cgr = " + cgr);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": tolZ = " + tolZ);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": tolR = " + tolR);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": zRangeMinus = " + zRangeMinus);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": zRangePlus = " + zRangePlus);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": rRangeMinus = " + rRangeMinus);
            System.out.println("\tMark Sliding Faces: D-R-C-" + loc + ": rRangePlus = " + rRangePlus);
          }
          boolean passZ = false, passR =false;
          // Both bands use strict inequalities, so a centroid exactly on a band edge fails the
          // test.
          if ( cgz > _zmid - tolZ && cgz < _zmid + tolZ ) passZ = true;
          if ( cgr > _radExtInner - tolR && cgr < _radExtInner + tolR ) passR = true;
          if ( passZ && passR ) {
            // Any loc other than "Inner" is counted as outer.
            if ( loc.equals("Inner") ) _numFacesRadialInner++;
            else _numFacesRadialOuter++; 
            if ( _printDebugDefeature ) {
              System.out.println("\t\tMark Sliding Faces: D-R-C-" + loc + ": body = " + bodyName); 
              System.out.println("\t\tMark Sliding Faces: D-R-C-" + loc + ": Face id = " + i);
              System.out.println("\t\tMark Sliding Faces: D-R-C-" + loc + ": numFacesRadialInner = " + _numFacesRadialInner);
              System.out.println("\t\tMark Sliding Faces: D-R-C-" + loc + ": numFacesRadialOuter = " + _numFacesRadialOuter +"\n"); 
            }
          }
        }
      }
    }
  }

  /**
   * Uses the same centroid test as defeatureRadialCount, but for each match, and only when the
   * program id is 2, it creates and executes a Defeature on that face.
   */
  private void defeatureRadial(final String loc) {
    double tolZ = 0.0001, tolR = 0.0001;
    // Defeature matching radial exterior faces until the first defeature succeeds
    
    boolean noDefeaturedFaces = true, successfulDefeature = false;

    Iterator it = _workingBodySet.iterator();
    while (it.hasNext()) {
      Body b = (Body) it.next();
      String bodyName = b.getPresentationName();
      if (bodyName.contains("Exterior (" + loc + ")")) {
        int i = 0;
        for (Face f : b.getFaceManager().getFaces()) {
          i++;
          // After one success every remaining face is skipped, in this body and in any later
          // matching body.
          if ( f.isPlanar() || (! noDefeaturedFaces) ) continue;
          if ( _faceAttributes )  f.setNameAttribute("Face " + i);
          DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
          double cgx = (double) COG.elementAt(0);
          double cgy = (double) COG.elementAt(1);
          double cgz = (double) COG.elementAt(2);
          double cgr = sqrt(cgx*cgx + cgy*cgy);            
          double zRangeMinus = _zmid - tolZ;
          double zRangePlus = _zmid + tolZ;
          double rRangeMinus = _radExtInner - tolR;
          double rRangePlus = _radExtInner + tolR;
          if ( _printDebugDefeature ) {
            System.out.println("\n\tMark Sliding Faces: D-R-" + loc + ": body = " + bodyName);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": radExtInner = " + _radExtInner);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": zmid = " + _zmid);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": cgz = " + cgz);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": cgr = " + cgr);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": tolZ = " + tolZ);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": tolR = " + tolR);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": zRangeMinus = " + zRangeMinus);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": zRangePlus = " + zRangePlus);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": rRangeMinus = " + rRangeMinus);
            System.out.println("\tMark Sliding Faces: D-R-" + loc + ": rRangePlus = " + rRangePlus);
          }
          boolean passZ = false, passR =false;
          if ( cgz > _zmid - tolZ && cgz < _zmid + tolZ ) passZ = true;
          if ( cgr > _radExtInner - tolR && cgr < _radExtInner + tolR ) passR = true;
          if ( passZ && passR && _data.getProgramId() == 2 ) {
            Defeature defeature = _cadModel.getFeatureManager().createDefeature_2();
            defeature.setPresentationName("Defeature Sliding Exterior Faces, Radial, Inner Side, Face ID: " + i +
                                          ", Face Name: " + f.getPresentationName());
            defeature.setFaces(new NeoObjectVector(new Object[] {f}));
            // An exception from execute is swallowed; successfulDefeature then stays false and the
            // next matching face is tried.
            try {
              successfulDefeature  = _cadModel.getFeatureManager().execute(defeature);              
            } catch (Exception e) {
            }
            if ( successfulDefeature ) noDefeaturedFaces = false; 
            if ( _printDebugDefeature ) {
              System.out.println("\t\tMark Sliding Faces: D-R-" + loc + ": successfulDefeature = " + successfulDefeature); 
              System.out.println("\t\tMark Sliding Faces: D-R-" + loc + ": noDefeaturedFaces = " + noDefeaturedFaces +"\n"); 
            }
          }
        }
      }
    }
  }
  
  /**
   * Tags non-planar faces on any body whose name contains "Exterior" when the centroid z is within
   * tolZ of the midplane and the area is within ±10% of _slidingAreaRadial; for a target of 0.0314
   * that accepts areas strictly between about 0.0283 and 0.0346.
   */
  private void searchRadial() {
    boolean doFace;
    double tolZ = 0.0001, tolArea = 0.1* _slidingAreaRadial;
    if ( _printDebugSliding ) {
      System.out.println("\tMark Sliding Faces 1: S-R: tolZ  = " + tolZ);
      System.out.println("\tMark Sliding Faces 1: S-R: tolArea  = " + tolArea + "\n");
    }
    Iterator it = _workingBodySet.iterator();
    while (it.hasNext()) {
      Body b = (Body) it.next();
      String bodyName = b.getPresentationName();
      if (bodyName.contains("Exterior")) {
        int i = 0;
        for (Face f : b.getFaceManager().getFaces()) {
          i++;
          if ( f.isPlanar() ) continue;
          if ( _faceAttributes )  f.setNameAttribute("Face " + i);

          doFace = true;
          DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
          double cgz = (double) COG.elementAt(2);
          double area = f.getStatistics().getDouble("Amount");
          if ( _printDebugSliding ) {
            System.out.println("\tMark Sliding Faces 1: S-R: bodyName = " + bodyName);
            System.out.println("\tMark Sliding Faces 1: S-R: Face id = " + i);
            System.out.println("\tMark Sliding Faces 1: S-R: zmid = " + _zmid);
            System.out.println("\tMark Sliding Faces 1: S-R: cgz = " + cgz);
            System.out.println("\tMark Sliding Faces 1: S-R: area = " + area);
          }
          if ( _printDebugSliding ) System.out.println("\t\tdoFace 0 = " + doFace);
          // These end checks reject faces whose centroid sits at z min or z max, which matters
          // when dz is tiny; with dz = 0, zmid equals both ends and every face is rejected.
          if ( cgz > _zminus - tolZ && cgz < _zminus + tolZ ) doFace = false;
          if ( _printDebugSliding ) System.out.println("\t\tdoFace 1 = " + doFace);
          if ( cgz > _zplus - tolZ && cgz < _zplus + tolZ ) doFace = false;
          if ( _printDebugSliding ) System.out.println("\t\tdoFace 2 = " + doFace);
          // Together with the next check, this keeps only faces whose centroid lies within tolZ of
          // the midplane.
          if ( cgz < _zmid - tolZ ) doFace = false;
          if ( _printDebugSliding ) System.out.println("\t\tdoFace 3 = " + doFace);
          if ( cgz > _zmid + tolZ ) doFace = false;
          if ( _printDebugSliding ) System.out.println("\t\tdoFace 4 = " + doFace +"\n");
          if ( ! doFace ) continue;
          if ( _printDebugSliding ) {
            System.out.println("\tMark Sliding Faces 2: S-R: bodyName = " + bodyName);
            System.out.println("\tMark Sliding Faces 2: S-R: Face id = " + i);
            System.out.println("\tMark Sliding Faces 2: S-R: cgz = " + cgz);
            System.out.println("\tMark Sliding Faces 2: S-R: zmid = " + _zmid);
            System.out.println("\tMark Sliding Faces 2: S-R: area = " + area);
            System.out.println("\tMark Sliding Faces 2: S-R: slidingAreaRadial = " + _slidingAreaRadial + "\n");
          }

          double rangeMinus = _slidingAreaRadial - tolArea;
          double rangePlus = _slidingAreaRadial + tolArea;
          if ( _printDebugSliding ) {
            System.out.println("\tMark Sliding Faces 1: S-R: rangeMinus  = " + rangeMinus);
            System.out.println("\tMark Sliding Faces 1: S-R: rangePlus  = " + rangePlus);
          }
          
          if ( area > _slidingAreaRadial - tolArea && 
               area < _slidingAreaRadial + tolArea ) {
            // "Inner" is tested first; a name containing neither word is still tagged but not
            // counted.
            if ( bodyName.contains("Inner") ) _icountInner++;
            else if ( bodyName.contains("Outer") ) _icountOuter++;
            // This overwrites any "Face i" attribute set above.
            f.setNameAttribute("Sliding");
            if ( _printDebugSliding ) System.out.println("\tMark Sliding Faces: S-R: " + bodyName + ", sliding face found at ID " + 
                                                         i + ", area = " + area + "\n");
          }
        }
      }
    }
  }

  /**
   * Tags planar faces on exterior bodies whose area is within an absolute 0.00001 of the full disc
   * area, with no z test, so faces at both ends can match; r = 0.05 needs an area strictly between
   * about 0.0078440 and 0.0078640.
   */
  private void searchAxial() {
    boolean doFace;
    double tolZ = 0.0001, tolArea = 0.00001;

    Iterator it = _workingBodySet.iterator();
    while (it.hasNext()) {
      Body b = (Body) it.next();
      String bodyName = b.getPresentationName();
      if (bodyName.contains("Exterior")) {
        int i = 0;
        for (Face f : b.getFaceManager().getFaces()) {
          i++;
          if ( ! f.isPlanar() ) continue;
          if ( _faceAttributes )  f.setNameAttribute("Face " + i);

          doFace = false;
          DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
          double cgz = (double) COG.elementAt(2);
          double area = f.getStatistics().getDouble("Amount");
          if ( _printDebugSliding ) {
            System.out.println("\tMark Sliding Faces 1: S-A: bodyName = " + bodyName);
            System.out.println("\tMark Sliding Faces 1: S-A: Face id = " + i);
            System.out.println("\tMark Sliding Faces 1: S-A: cgz = " + cgz);
            System.out.println("\tMark Sliding Faces 1: S-A: area = " + area + "\n");
          }
          
          if ( area > _slidingAreaAxial - tolArea && 
               area < _slidingAreaAxial + tolArea ) doFace = true;

          if ( ! doFace ) continue;
          
          // Unlike the radial search, counting here needs the exact "Exterior (Inner)" or
          // "Exterior (Outer)" substrings; a face that matches neither is tagged but not counted.
          if ( bodyName.contains("Exterior (Inner)") ) _icountInner++;
          if ( bodyName.contains("Exterior (Outer)") ) _icountOuter++;
          f.setNameAttribute("Sliding");
          if ( _printDebugSliding ) System.out.println("\tMark Sliding Faces: S-A: " + bodyName + ", sliding face found at ID " + 
                                                       i + ", area = " + area + "\n");
        }
      }
    }
  }

  /**
   * Each call builds a new SpeedCreateFeatureGroups on the shared CAD model and data.
   */
  private void setLastFeature(final String model) {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    scfg.setLastFeature("Defeature Sliding Interface for Symmetry Models for " + model + " model");
  }

  private void createFeatureGroup(final String model) {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    scfg.createFeatureGroup("Defeature Sliding Interface for Symmetry Models for " + model + " model");
  }

  private void printForDebugVector(final String label, final Vector<Body> bodies) {
    Iterator it = bodies.iterator();
    while (it.hasNext()) {
      Body body = (Body) it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\tMark Sliding Faces: " + label + " body = " + bodyName);
    }
    System.out.println("\tMark Sliding Faces: size = " + bodies.size() + "\n");
  }

  /**
   * Called on every search, whatever the debug flags are set to, so the counts are always printed.
   */
  private void printForDebug() {
    if ( _isSector ) System.out.println("Mark Sliding Faces: Defeaturing performed to set sliding faces = " + _defeature);
    System.out.println("Mark Sliding Faces: No. of sliding faces for inner exterior found = " + _icountInner);
    System.out.println("Mark Sliding Faces: No. of sliding faces for outer exterior found = " + _icountOuter + "\n");
  }

  /**
   * Angles are held in radians and printed in degrees; π/4 prints as 45.
   */
  private void printForDebugSummary() {
    System.out.println("Mark Sliding Faces: is2DSim = " + _is2DSim);
    System.out.println("Mark Sliding Faces: isSector = " + _isSector);
    System.out.println("Mark Sliding Faces: isExterior = " + _isExterior);
    System.out.println("Mark Sliding Faces: radExtInner = " + _radExtInner);
    if ( _isSector ) {
      System.out.println("Mark Sliding Faces: angleMinRotor = " + _angleMinRotor*(180/PI));
      System.out.println("Mark Sliding Faces: angleMaxRotor = " + _angleMaxRotor*(180/PI));
      System.out.println("Mark Sliding Faces: angleMinStator = " + _angleMinStator*(180/PI));
      System.out.println("Mark Sliding Faces: angleMaxStator = " + _angleMaxStator*(180/PI));
    }
    System.out.println("Mark Sliding Faces: zminus = " + _zminus);
    System.out.println("Mark Sliding Faces: zplus = " + _zplus);
    System.out.println("Mark Sliding Faces: zmid = " + _zmid);
    System.out.println("Mark Sliding Faces: dz = " + _dz);
    System.out.println("Mark Sliding Faces: dthx = " + _dthx);
    System.out.println("Mark Sliding Faces: dthy = " + _dthy);
    System.out.println("Mark Sliding Faces: slidingAreaRadial = " + _slidingAreaRadial);
    System.out.println("Mark Sliding Faces: slidingAreaAxial (whole motor) = " + _slidingAreaAxial + "\n");
  }
}
