/*
 * Opens one cached SpeedDialog for each simulation process. The action is enabled only when the
 * selected root object is a simulation.
 */
package star.speed.actions;

import java.util.HashMap;

import star.common.Simulation;
import star.coremodule.RootProcessObject;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.DialogAction;
import star.coremodule.ui.BasicDialog;
import star.locale.annotation.StarAction;
import star.speed.ui.SpeedDialog;

@StarAction(display = "${Branding.STAR_CCM_PRODUCT_NAME} E-Machines Performance Workflow")
public class SpeedAction extends DialogAction
{
  SpeedDialog _content = null;
  /**
   * Dialogs are keyed by the simulation object's string form plus the PID of process 0 on host 0,
   * so reopening the action for the same simulation returns the same dialog and keeps its state.
   */
  private HashMap<String, SpeedDialog> _dialogs = new HashMap<>();

  protected BasicDialog createDialog()
  {
    SimulationProcessObject simDataObj = getSimulationProcessObject();
    Simulation sim = simDataObj.getSimulation();
    int pid = sim.getSystemInformation().getHost(0).getProcess(0).getPid();
    String key_pid = simDataObj.toString() + "_" + pid;
    if (!_dialogs.containsKey(key_pid)) {
      _dialogs.put(key_pid, new SpeedDialog(simDataObj));
    }
    return _dialogs.get(key_pid);
  }

  protected String iconResource()
  {
    return "star/speed/actions/icons/SpeedActionIcon.gif";
  }

  @Override
  protected boolean shouldEnable(RootProcessObject rpo)
  {
    // Besides the base-class conditions, a root object of any other type keeps the action
    // disabled.
    return super.shouldEnable(rpo) && (rpo instanceof SimulationProcessObject);
  }
}
