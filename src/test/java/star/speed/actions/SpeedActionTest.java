/*
 * Checks that the action is enabled only for a simulation node and that performing it yields a
 * dialog, kept per simulation and handed back again when the action is performed on the same node.
 */
package star.speed.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import star.common.Simulation;
import star.coremodule.RootProcessObject;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.BasicDialog;
import star.speed.ui.SpeedDialog;

/** The action as the host performs it. */
class SpeedActionTest {

  /**
   * Each call makes a new simulation, so two calls give the dialog test two distinct targets.
   */
  static SimulationProcessObject simulation(String name) {
    Simulation sim = new Simulation();
    sim.setPresentationName(name);
    return new SimulationProcessObject(sim);
  }

  @Test
  void isEnabledOnlyForSimulationRootsAndHasAnIcon() {
    SpeedAction action = new SpeedAction();
    assertTrue(action.shouldEnable(simulation("motor")));
    // A bare root node holds no simulation; a null node must be refused, not throw.
    assertFalse(action.shouldEnable(new RootProcessObject()));
    assertFalse(action.shouldEnable(null));
    // The icon is looked up on the class path, so a renamed or unpackaged resource fails here.
    assertNotNull(getClass().getClassLoader().getResource(action.iconResource()));
  }

  @Test
  void keepsOneDialogPerSimulation() {
    SpeedAction action = new SpeedAction();
    SimulationProcessObject a = simulation("motor-a");
    BasicDialog dialog = action.perform(a);
    assertInstanceOf(SpeedDialog.class, dialog);
    // Performing again on the same node returns the dialog made the first time.
    assertSame(dialog, action.perform(a));
    assertNotSame(dialog, action.perform(simulation("motor-b")));
  }
}
