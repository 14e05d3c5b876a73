// Stand-in for the host program's API: the stand-in's start, doing the host's part; not a real class.
package star.coremodule;

import star.base.neo.NeoJournal;
import star.common.Simulation;
import star.speed.actions.SpeedAction;

/** Performs the plug-in's action on a new simulation; when its dialog closes, prints the journal and exits. */
public final class Start {

  private Start() {
  }

  public static void main(String[] args) {
    Simulation sim = new Simulation();
    SimulationProcessObject spo = new SimulationProcessObject(sim);
    // The dialog is modal: perform returns once OK or Cancel has closed it.
    new SpeedAction().perform(spo);
    System.out.println(NeoJournal.getJournal(sim));
    System.exit(0);
  }
}
