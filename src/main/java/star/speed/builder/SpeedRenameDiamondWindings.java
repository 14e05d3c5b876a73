package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.speed.parser.GDFData;

public class SpeedRenameDiamondWindings {

  private CadModel _cadModel = null;
  private GDFData _data;
  private HashMap<String, Double> _diamondWindingBodyAnglesByGDFData = null;
  private HashMap<String, Double> _diamondWindingBodyAnglesByGeometry = new HashMap<String, Double>();
  private Vector<Body> _windingBodies = null;
  private boolean _printDebug = false;

  public SpeedRenameDiamondWindings(CadModel cadModel, GDFData data, Vector<Body> windingBodies) {
    this._cadModel = cadModel;
    this._data = data;
    this._diamondWindingBodyAnglesByGDFData = data.getDiamondWindingBodyAngles();
    this._windingBodies = windingBodies;
  }

  /* Snaps an angle to the nearest coil position: the positions lie at
   * multiples of the coil angle shifted by the diamond winding minimum body angle.
   * The lower position is taken from the whole number of coil angles in the input angle less the offset,
   * the upper one is a coil angle further; the closer of the two is returned.
   */
  private double round(double angle) {
    double offset = _data.getDiamondWindingMinimumBodyAngle();

    // Flooring counts whole coil angles above the offset, so an angle of 100 with an offset of 10 and
    // a coil angle of 30 gives 3, lower = 90 plus the offset and upper = 120 plus the offset.
    double around = Math.floor((angle - offset)/_data.getCoilAngle());
    double lower = around*_data.getCoilAngle() + offset;
    double upper = lower + _data.getCoilAngle();

    // determine if rounded up or down
    if (angle - lower > upper - angle) {
      return upper;
    }

    return lower;
  }

  public void rename() {

    // Get diamond winding original names, angles of winding by cad geometry, and angles of windings by GDF file data
    Iterator<Body> it = _windingBodies.iterator();
    while (it.hasNext()) {
      Body body = it.next();
      String bodyName = body.getPresentationName();

      // first, find the face with the highest z-component of its Center of Gravity and the face's yx-angle of rotation about the Z-Axis
      double cgzMax = -1.e6;
      int idmax = 0;
      int i = 0;
      for (Face face : body.getFaceManager().getFaces()) {
        i++;

        DoubleVector COG = face.getStatistics().getDoubleVector("CenterOfGravity");
        double cgz = COG.elementAt(2);  // get the z-component
        // found the face with the highest z-component
        if (cgz > cgzMax) {
          cgzMax = cgz;
          // idmax is one-based because i is incremented before the test; it is read back as
          // idmax-1 below, and the face order of both listings must match for this index to pick
          // the same face.
          idmax = i;
        }
      }

      // The array constructor argument only fixes the element type; toArray sizes the result
      // itself.
      Face[] faceArray = body.getFaceManager().getObjects().toArray(new Face[1]);
      DoubleVector COGface = faceArray[idmax-1].getStatistics().getDoubleVector("CenterOfGravity");
      double xface = COGface.elementAt(0);
      double yface = COGface.elementAt(1);
      double zface = COGface.elementAt(2);
      double rface = Math.sqrt(xface*xface + yface*yface);
      // atan2 returns degrees in (-180,180], so -90 becomes 270 after the shift below and 0
      // becomes 360.
      double tfaceRaw = (180.0/Math.PI)*Math.atan2(yface, xface);
      double tface = tfaceRaw;
      // convert angles to (0,360]
      if (tfaceRaw <= 0.0) {
        tfaceRaw += 360.0;
      }
      if (tface <= 0.0) {
        tface += 360.0;
      }

      // snap to coil position
      tface = round(tfaceRaw);

      // second, determine the yx-angle of rotation of the body about the Z-Axis
      DoubleVector COGbody = body.getStatistics().getDoubleVector("CenterOfGravity");
      double xbody = COGbody.elementAt(0);
      double ybody = COGbody.elementAt(1);
      double zbody = COGbody.elementAt(2);
      double rbody = Math.sqrt(xbody*xbody + ybody*ybody);
      double tbodyRaw = (180.0/Math.PI)*Math.atan2(ybody, xbody);
      double tbody = tbodyRaw;
      // convert angles to (0,360]
      if (tbodyRaw <= 0.0) {
        tbodyRaw += 360.0;
      }
      if (tbody <= 0.0) {
        tbody += 360.0;
      }

      // snap to coil position
      tbody = round(tbodyRaw);

      // store angle by body name
      _diamondWindingBodyAnglesByGeometry.put(bodyName, tbody);

      if (_printDebug) {
        System.out.println("\t\tbody, xface, yface, zface, rface, tfaceRaw, tface, deginc = " + bodyName + ", " + xface + ", " + yface + ", " + zface + ", " + rface + ", " + tfaceRaw + ", " + tface);
        System.out.println("\t\tbody, xbody, ybody, zbody, rbody, tbodyRaw, tbody, deginc = " + bodyName + ", " + xbody + ", " + ybody + ", " + zbody + ", " + rbody + ", " + tbodyRaw + ", " + tbody + "\n");
      }
    }

    if (_printDebug) {
      printVector("Rename Diamond Windings: Starting Winding Body Names:", _windingBodies);
      printHashMap("Rename Diamond Windings: Winding Body Angles by GDF Data:", _diamondWindingBodyAnglesByGDFData);
      printHashMap("Rename Diamond Windings: Winding Body Angles by Geometry:", _diamondWindingBodyAnglesByGeometry);
    }

    // rename winding bodies by determining which winding angle from GDF data is closest to the winding angle from CAD geometry
    int i = 0;
    Iterator<String> ito = _diamondWindingBodyAnglesByGDFData.keySet().iterator();
    while (ito.hasNext()) {
      String bodyNameNew = ito.next();
      double angleGDF = _diamondWindingBodyAnglesByGDFData.get(bodyNameNew);

      // search all winding bodies for the closest angle match to angle from GDF data
      Iterator<String> iti = _diamondWindingBodyAnglesByGeometry.keySet().iterator();
      while (iti.hasNext()) {
        String bodyNameOld = iti.next();
        double angleGeom = _diamondWindingBodyAnglesByGeometry.get(bodyNameOld);
        // A quarter coil angle tolerance accepts only snapped positions within one coil position;
        // every geometry body inside that band is renamed, so several bodies can take the same new
        // name.
        if (Math.abs(angleGeom-angleGDF)<(_data.getCoilAngle()/4.)) {   // found the match between angle from GDF and angle from Geometry
          // change the presentation name from bodyNameOld to bodyNameNew
          Body body = _cadModel.getBody(bodyNameOld);
          body.setPresentationName(bodyNameNew);
          // The counter is only bumped on a match, so the total below counts renames, not GDF
          // entries.
          System.out.println("Rename Diamond Windings: Body Name Change No." + ++i + ": " + bodyNameOld + " to " + bodyNameNew);
        }
      }
    }
    System.out.println("\nRename Diamond Windings: No of Body Name changes = " + i + "\n");

    if (_printDebug) {
      printVector("Rename Diamond Windings: Starting Winding Body Names:", _windingBodies);
      printHashMap("Rename Diamond Windings: Winding Body Angles by GDF Data:", _diamondWindingBodyAnglesByGDFData);
      printHashMap("Rename Diamond Windings: Winding Body Angles by Geometry:", _diamondWindingBodyAnglesByGeometry);
    }
  }

  private void printVector(String title, Vector<Body> vector) {
    System.out.println("\t" + title);
    Iterator<Body> it = vector.iterator();
    while (it.hasNext()) {
      Body body = it.next();
      String name = body.getPresentationName();
      System.out.println("\t\tbody = " + name);
    }
    if (!vector.isEmpty()) {
      System.out.println("");
    }
  }

  private void printHashMap(String title, HashMap<String, Double> hashmap) {
    System.out.println("\t" + title);
    Iterator<String> it = hashmap.keySet().iterator();
    while (it.hasNext()) {
      String key = it.next();
      double value = hashmap.get(key);
      System.out.println("\t\tbody = " + key + ", angle = " + value);
    }
    if (!hashmap.isEmpty()) {
      System.out.println("");
    }
  }
}
