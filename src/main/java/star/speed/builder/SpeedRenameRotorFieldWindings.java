/*
 * Renames each CAD body whose name contains "Rotor Field Winding" to its first 19 characters plus
 * a running number, in body-manager order, and returns the renamed bodies.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;

public class SpeedRenameRotorFieldWindings {

  private CadModel _cadModel = null;
  private Vector<Body> _rotorFieldWindingBodies = new Vector<Body>();

  public SpeedRenameRotorFieldWindings(CadModel cadModel) {
    this._cadModel = cadModel;
  }

  public Vector<Body> rename() {

    int tag = 0;
    for (Body body : _cadModel.getBodyManager().getObjects()) {
      String bodyName = body.getPresentationName();
      if (bodyName.contains("Rotor Field Winding")) {
        // Nineteen is the length of "Rotor Field Winding", so a name that starts with it keeps
        // exactly that text and any old tail after it is replaced.
        String prefix = bodyName.substring(0, 19); // index starts at 0; excludes last index value
        tag++;
        String newWindingBodyName = prefix + " " + tag;
        body.setPresentationName(newWindingBodyName);
        _rotorFieldWindingBodies.add(body);
      }
    }
    return _rotorFieldWindingBodies;
  }
}
