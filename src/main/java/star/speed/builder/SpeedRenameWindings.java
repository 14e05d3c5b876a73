/*
 * Renames each CAD body whose name contains "winding" in any letter case but not "rotor" to its
 * first seven characters plus a running tag, collecting both the bodies and their new names. Call
 * rename before getWindingBodyNames, which returns an empty vector until then.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;

public class SpeedRenameWindings {

  private CadModel _cadModel = null;
  private Vector<Body> _windingBodies = new Vector<Body>();
  private Vector<String> _windingBodyNames = new Vector<String>();

  public SpeedRenameWindings(CadModel cadModel) {
    this._cadModel = cadModel;
  }

  public Vector<String> getWindingBodyNames() {

    return _windingBodyNames;
  }

  public Vector<Body> rename() {

    // change winding solid body name to Winding and add a number tag tail
    int tag = 0;
    for (Body body : _cadModel.getBodyManager().getObjects()) {
      String bodyName = body.getPresentationName();
      String bodyNameLowerCase = bodyName.toLowerCase();
      // Lower-casing makes both tests case-insensitive, so "Rotor Field Winding" bodies are left
      // out.
      if (bodyNameLowerCase.contains("winding") && !bodyNameLowerCase.contains("rotor")) {
        // Seven is the length of "Winding" and the prefix keeps the body's own casing, so
        // "winding-A" with tag 1 becomes "winding 1".
        String prefix = bodyName.substring(0, 7); // index starts at 0; excludes last index value
        tag++;
        String newWindingBodyName = prefix + " " + tag;
        body.setPresentationName(newWindingBodyName);
        _windingBodies.add(body);
        _windingBodyNames.add(newWindingBodyName);
      }
    }
    return _windingBodies;
  }
}
