// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** Whether mesh vertices are projected onto the CAD surfaces. */
public class ProjectToCadOption extends ClientServerObject {

  private boolean _project;

  public void setProjectToCad(boolean project) {
    _project = project;
  }
}
