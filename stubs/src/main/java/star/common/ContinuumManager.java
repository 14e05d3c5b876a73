// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoObjectVector;

/** The continua of a simulation, in the order they were made. */
public class ContinuumManager extends ClientServerObject {

  public Collection<Continuum> getObjects() {
    return held(Continuum.class);
  }

  public <T extends Continuum> T createContinuum(Class<T> type) {
    return keep(new ClientServerObject().get(type));
  }

  public Continuum getContinuum(String name) {
    return (Continuum) find(name);
  }

  public void addToContinuum(NeoObjectVector regions, Continuum continuum) {
    for (Object r : regions) {
      ((Region) r).setContinuum(continuum);
    }
  }

  public void remove(Continuum continuum) {
    forget(continuum);
    for (Region r : continuum.getRegions()) {
      r.leave(continuum);
    }
  }

  public void removeObjects(Collection<? extends Continuum> continua) {
    for (Continuum c : continua) {
      remove(c);
    }
  }
}
