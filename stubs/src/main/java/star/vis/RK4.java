// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.ClientServerObject;

/** The fourth-order integrator that traces streamlines. */
public class RK4 extends ClientServerObject {

  private int _direction;
  private int _maximumSteps;
  private double _initialStep;
  private double _maxPropagation;

  public void setDirection(int direction) {
    _direction = direction;
  }

  public void setMaximumNumberOfSteps(int steps) {
    _maximumSteps = steps;
  }

  public void setInitialIntegrationStep(double step) {
    _initialStep = step;
  }

  public void setMaxPropagation(double propagation) {
    _maxPropagation = propagation;
  }
}
