/*
 * Tags planar faces that lie at the top of each supplied body with the name attribute "Top" and
 * prints the total found. For each body, its own z maximum from the CAD model bounds is the target
 * height, and every planar face whose centroid z lies within 0.0005 of it is tagged.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;

public class SpeedMarkTopFacesFor2DSims {
  private CadModel _cadModel = null;
  private boolean _printDebug = false;


  public SpeedMarkTopFacesFor2DSims(final CadModel cadModel) {
    _cadModel = cadModel;
  }

  public void search(final Vector<Body> collectedFinalEmagBodies) {
    int icount = 0;
    double tolZ = 0.0005;
    // brute-force approach

    Iterator it = collectedFinalEmagBodies.iterator();
    while (it.hasNext()) {
      Body body = (Body) it.next();
      String bodyName = body.getPresentationName();
      Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
      ((Vector) ev).add(body);
      double zplus = -1.0e6; // default
      // ev always holds the body, so the default is always replaced by bounds entry 5, read as z
      // max.
      if ( ! ev.isEmpty() ) zplus = (Double)_cadModel.getSelectedBounds(ev).get(5);
      if ( _printDebug ) System.out.println("\tMark Top Faces: Candidate body = " + bodyName + ", searching for Z = " + 
                                            zplus + " m");

      int i = 0;
      for (Face f : body.getFaceManager().getFaces()) {
        i++;
        if ( ! f.isPlanar() ) continue;
        DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
        double cgz = (double) COG.elementAt(2);

        // The tolerance is strict on both sides: for zplus = 0.02, centroids strictly between
        // 0.0195 and 0.0205 match.
        if ( cgz > zplus - tolZ && cgz < zplus + tolZ ) {
          icount++;
          f.setNameAttribute("Top");
          if ( _printDebug ) System.out.println("\tMark Top Faces: Top face found for " + bodyName + " with zplus = " + cgz + " m");
        }
      }
    }
    if ( _printDebug && icount > 0 ) System.out.println("");
    // The total is printed on every call, whether or not debug output is enabled.
    System.out.println("Mark Top Faces for 2D Simulations: No. of top faces found = " + icount + "\n");
  }
}
