// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.base.neo.ClientServerObject;

/** The design parameters of a model. */
public class DesignParameterManager extends ClientServerObject {

  private DesignParameterManager() {
  }

  public UserDesignParameter createLengthDesignParameter(String name) {
    return create(name);
  }

  public UserDesignParameter createAngleDesignParameter(String name) {
    return create(name);
  }

  private UserDesignParameter create(String name) {
    UserDesignParameter p = keep(new UserDesignParameter());
    p.setPresentationName(Geo.unique(p, held(UserDesignParameter.class), name));
    return p;
  }
}
