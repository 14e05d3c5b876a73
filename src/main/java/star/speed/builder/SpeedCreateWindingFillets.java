/*
 * Rounds two end faces of every body whose name contains "Coil", "Slot", "CS" or "S-Coil", using
 * fillets of radius 0.5. create makes two passes over all bodies of the CAD model. The first pass
 * fillets each matched body's face with the highest minimum z; the second pass fillets its face
 * with the lowest maximum z. A note then goes to standard output and to the simulation log.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.Fillet;
import star.cadmodeler.TopologicalEntity;
import star.common.Simulation;

public class SpeedCreateWindingFillets {
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private boolean _faceAttributes = false;

  public SpeedCreateWindingFillets(Simulation sim, CadModel cadModel) {
    this._sim = sim;
    this._cadModel = cadModel;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void create() {
    // The same radius serves both passes; it is set on each fillet's radius parameter before that
    // fillet is executed.
    double filletRadius = 0.5;
    int j = 0;
    Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
    Iterator<Body> it = this._cadModel.getBodyManager().getObjects().iterator();
    while (it.hasNext()) {
      Body b = it.next();
      String bodyName = b.getPresentationName();
      double zMin = -1.0E6;
      int idmax = 0;
      // The name tests are case-sensitive; EMAG parts are not excluded here, so every body of the
      // model is scanned.
      if ((!bodyName.contains("Coil")) && (!bodyName.contains("Slot")) && (!bodyName.contains("CS")) && (!bodyName.contains("S-Coil"))) continue;
      int i = 0;
      // Picks the face with the highest minimum z (bounds index 4), keeping the first face on
      // ties; idmax is 1-based, hence f[idmax - 1] below.
      for (Face f : b.getFaceManager().getObjects()) {
        i++;
        if (this._faceAttributes)
          f.setNameAttribute("Face " + i);
        ev.clear();
        ((Vector) ev).add(f);
        double zmin = ((Double) this._cadModel.getSelectedBounds(ev).get(4))
            .doubleValue();
        if (zmin > zMin) {
          zMin = zmin;
          idmax = i;
        }
      }
      Face[] f = (Face[]) b.getFaceManager().getObjects().toArray(new Face[1]);

      // Fillet the face with the highest minimum z
      Fillet filletZplus = this._cadModel.getFeatureManager().createFillet(
          new NeoObjectVector(new Object[] {}),
          new NeoObjectVector(new Object[] { f[idmax - 1] }));

      // The fillet is created with an empty first list and the face in the second; its radius and
      // face list are then set before execute applies it.
      filletZplus.getRadius().setValue(filletRadius);
      filletZplus.setFaces(new NeoObjectVector(new Object[] { f[idmax - 1] }));
      this._cadModel.getFeatureManager().execute(filletZplus);
    }

    // Now do the slot face at the otherside
    it = this._cadModel.getBodyManager().getObjects().iterator();
    while (it.hasNext()) {
      Body b = it.next();
      String bodyName = b.getPresentationName();
      double zMax = 1.0E6;
      int idmax = 0;
      if ((!bodyName.contains("Coil")) && (!bodyName.contains("Slot")) && (!bodyName.contains("CS")) && (!bodyName.contains("S-Coil"))) continue;
      int i = 0;
      for (Face f : b.getFaceManager().getObjects()) {
        i++;
        if (this._faceAttributes)
          f.setNameAttribute("Face " + i);
        ev.clear();
        ((Vector) ev).add(f);
        double zmax = ((Double) this._cadModel.getSelectedBounds(ev).get(5))
            .doubleValue();
        if (zmax < zMax) {
          zMax = zmax;
          idmax = i;
        }
      }
      Face[] f = (Face[]) b.getFaceManager().getObjects().toArray(new Face[1]);

      // Fillet the face with the lowest maximum z
      Fillet filletZminus = this._cadModel.getFeatureManager().createFillet(
          new NeoObjectVector(new Object[] {}),
          new NeoObjectVector(new Object[] { f[idmax - 1] }));
    
      filletZminus.getRadius().setValue(filletRadius);
      filletZminus.setFaces(new NeoObjectVector(new Object[] { f[idmax - 1] }));
      this._cadModel.getFeatureManager().execute(filletZminus);
    }
    System.out.println("Create Winding Fillets: Note: Fillet created at all slot faces for GolfTee slot\n");
    this._sim.println("Note: Fillet created at all slot faces for GolfTee slot");
  }
}
