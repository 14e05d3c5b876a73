// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coremodule.ui;

import java.awt.Component;

import star.coremodule.SimulationProcessObject;

/** A host dialog: it gives its content for a simulation and opens no window by itself. */
public abstract class BasicDialog {

  public abstract Component getContent(SimulationProcessObject simDataObj);
}
