// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;
import java.util.Vector;
import star.base.neo.ClientServerObject;
import star.common.CadModelBase;

/** The modeler models of a simulation. */
public class SolidModelManager extends ClientServerObject {

  private SolidModelManager() {
  }

  public CadModel createSolidModel() {
    CadModel m = keep(new CadModel());
    m.setPresentationName(Geo.next(held(CadModel.class), "3D-CAD Model"));
    return m;
  }

  public Vector<CadModelBase> getObjects() {
    return new Vector<>(held(CadModelBase.class));
  }

  public void removeObjects(Collection<?> models) {
    forgetAll(models);
  }

  public void endEditCadModel(CadModel model) {
  }
}
