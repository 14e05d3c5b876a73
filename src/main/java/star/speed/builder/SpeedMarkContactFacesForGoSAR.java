/*
 * Finds pairs of faces on different bodies of a CAD model whose perimeters agree within a small
 * tolerance, and treats each pair as a contact. Both faces of a pair are renamed with a shared,
 * numbered contact label. search first groups every body's faces by body name in a map, then
 * compares each face against every face of the other bodies, then prints how many contacts were
 * found. The map and the contact counter persist between calls, so a second search keeps counting
 * from the previous total.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;

public class SpeedMarkContactFacesForGoSAR {

  // Variables
  private CadModel _cadModel = null;
  /**
   * Keyed by presentation name, so two bodies with the same name share one entry and the later
   * body's faces replace the earlier ones.
   */
  private HashMap<String, Vector<Face>> _bodyFaces = new HashMap<>();
  /**
   * Incremented before each new label is written, so contacts are numbered from 1; it is never
   * reset.
   */
  private int _icount = 0;
  private boolean _printDebug = false;

  public SpeedMarkContactFacesForGoSAR(CadModel cadModel) {
    _cadModel = cadModel;
  }

  public void search() {
    storeFaces();
    matchFaces();
    printForDebug();
  }

  private void storeFaces() {
    for (Body body : _cadModel.getBodyManager().getObjects()) {
      String bodyName = body.getPresentationName();

      Vector<TopologicalEntity> topologicalEntities = new Vector<>();
      ((Vector) topologicalEntities).add(body);

      Vector<Face> bodyFaces = new Vector<>();
      for (Face face : body.getFaceManager().getFaces()) {
        String faceName = face.getPresentationName();

        double perimeter = face.getStatistics().getDouble("Periphery");
        bodyFaces.add(face);
      }
      _bodyFaces.put(bodyName, bodyFaces);
    }
    if (_printDebug) {
      printForDebugFaceHashMap();
    }
  }

  private void matchFaces() {
    // Absolute tolerance on the Periphery statistic: perimeters of 0.2 and 0.2000005 differ by
    // 5e-7 and match, while 0.2 and 0.200002 do not.
    double tol = 1.0e-6;
    // Face vector to remove multiple matches. only store if not in this vector
    Vector<Face> collectedFaces = new Vector<>();

    // Every cross-body pair is reached twice, as (A, B) and later (B, A); the collected-face check
    // below skips the second visit.
    Iterator it1 = _bodyFaces.keySet().iterator();
    while (it1.hasNext()) {
      String bodyName1 = (String) it1.next();

      // Loop face map
      Vector<Face> faceVector1 = _bodyFaces.get(bodyName1);
      Iterator itv1 = faceVector1.iterator();
      while (itv1.hasNext()) {
        Face face1 = (Face) itv1.next();
        String faceName1 = face1.getPresentationName();
        double perimeter1 = face1.getStatistics().getDouble("Periphery");

        // Loop face map
        Iterator it2 = _bodyFaces.keySet().iterator();
        while (it2.hasNext()) {
          String bodyName2 = (String) it2.next();

          // Loop face map
          Vector<Face> faceVector2 = _bodyFaces.get(bodyName2);
          Iterator itv2 = faceVector2.iterator();
          while (itv2.hasNext()) {
            Face face2 = (Face) itv2.next();
            String faceName2 = face2.getPresentationName();
            double perimeter2 = face2.getStatistics().getDouble("Periphery");

            // Check perimeter match:
            if (((Math.abs(perimeter2 - perimeter1)) < tol)
                && (!bodyName1.equals(bodyName2))) {
              // Check not already matched
              if ((!collectedFaces.contains(face1))
                  && (!collectedFaces.contains(face2))) {
                // Find R
                _icount = _icount + 1;
                // The radius is the face centroid's distance from the z axis; it feeds only the
                // debug output, and both debug lines print the first face's value.
                DoubleVector COG =
                    face1.getStatistics().getDoubleVector("CenterOfGravity");
                double cgx = ((Double) COG.elementAt(0)).doubleValue();
                double cgy = ((Double) COG.elementAt(1)).doubleValue();
                double r = Math.sqrt(cgx * cgx + cgy * cgy);
                // Set names
                face1.setNameAttribute("Contact " + _icount + " between "
                    + bodyName1 + " and " + bodyName2 + ", " + faceName1 + ", "
                    + faceName2);
                // The second face gets exactly the same label as the first, so the two can be
                // recognised as one contact.
                face2.setNameAttribute("Contact " + _icount + " between "
                    + bodyName1 + " and " + bodyName2 + ", " + faceName1 + ", "
                    + faceName2);
                // Add to matched store
                collectedFaces.add(face1);
                collectedFaces.add(face2);
                if (_printDebug) {
                  System.out.println("\tMatch found: " + _icount);
                  System.out.println("\t\tBody 1, Face1, Perimeter1, R = "
                      + bodyName1 + ", " + faceName1 + ", " + perimeter1 + ", "
                      + r);
                  System.out.println("\t\tBody 2, Face2, Perimeter2, R = "
                      + bodyName2 + ", " + faceName2 + ", " + perimeter2 + ", "
                      + r + "\n");
                }
              }
            }
          }
        }
      }
    }
  }

  private void printForDebugFaceHashMap() {
    Iterator it = _bodyFaces.keySet().iterator();
    while (it.hasNext()) {
      String bodyName = (String) it.next();
      System.out.println("\tBody = " + bodyName);
      // Loop face map
      Vector<Face> faceVector = _bodyFaces.get(bodyName);
      Iterator itv = faceVector.iterator();
      while (itv.hasNext()) {
        Face face = (Face) itv.next();
        String faceName = face.getPresentationName();
        double perimeter = face.getStatistics().getDouble("Periphery");
        System.out.println("\t\tFace, Perimeter = " + faceName + ", "
            + perimeter);
      }
      // The blank separator is printed only after bodies that have at least one face.
      if (!faceVector.isEmpty()) {
        System.out.println("");
      }
    }
  }

  private void printForDebug() {
    // Printed on every search, whatever the debug flag says.
    System.out.println(
        "Mark Contant Faces for GoSAR: No. of contact faces found = " + _icount
            + "\n");
  }

}
