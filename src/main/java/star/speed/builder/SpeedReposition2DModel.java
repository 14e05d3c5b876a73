/*
 * Translates the final EMAG bodies along the lab z-axis by a shift built from the GDF data's rotor
 * and stator 2D z-minus values plus a push-into-body offset. move computes the shift first. Only
 * when the data asks for a 2D move and the shift is positive is a move-body feature created, given
 * the bodies and the vector, and executed in the CAD model. When no move is asked for, the
 * computed shift is just printed.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.MoveBodyFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedReposition2DModel {

  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;

  public SpeedReposition2DModel(Simulation sim, CadModel cadModel, GDFData data) {
    this._sim = sim;
    this._cadModel = cadModel;
    this._data = data;
  }

  public void move(Vector<Body> collectedFinalEmagBodies) {

    // Reposition the collected bodies along the z-axis
    LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    double dz = 0;
    double dzPushIntoBody = _data.getDzPushIntoBodyFor2DExteriorDomain();
    // The larger z-minus value wins and is negated after adding the offset: rotor 0.02, stator
    // 0.01 and offset 0.001 give dz = -0.021.
    if (_data.getZminusRotor2D() > _data.getZminusStator2D()) {
      dz = -1.0*(_data.getZminusRotor2D() + dzPushIntoBody);
    }
    else {
      dz = -1.0*(_data.getZminusStator2D() + dzPushIntoBody);
    }
    // A zero value drops that side so the other one decides, overriding the comparison above; when
    // both are zero either check yields minus the offset.
    if (_data.getZminusRotor2D() == 0.) {
      dz = -1.0*(_data.getZminusStator2D() + dzPushIntoBody);
    }
    if (_data.getZminusStator2D() == 0.) {
      dz = -1.0*(_data.getZminusRotor2D() + dzPushIntoBody);
    }

    // With the move flag set but dz zero or negative, nothing is moved and nothing is printed.
    if (_data.getMoveFor2D()) {

      // A move is only built for a positive dz.
      if (dz > 0.) {
        MoveBodyFeature moveBodies = _cadModel.getFeatureManager().createMoveBodyFeature();
        moveBodies.setCoordinateSystem(labCoordinateSystem);
        moveBodies.setCoordinateSystemSourceOption(0);
        moveBodies.setBodies(collectedFinalEmagBodies);
        moveBodies.setPresentationName("Move 2D Model Backside to Z=0");
        CadModelCoordinate coordinate = moveBodies.getTranslationVector();
        coordinate.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, dz}));
        _cadModel.getFeatureManager().execute(moveBodies);

        System.out.println("Reposition 2D Model: Translation along Z-axis = " + dz);
        System.out.println("Reposition 2D Model: Displacement distance fudge factor = " + dzPushIntoBody);
        System.out.println("Reposition 2D Model: No. of bodies displaced = " + collectedFinalEmagBodies.size() + "\n");
      }
    }
    else {
      System.out.println("Reposition 2D Model: Translation along Z-axis = " + dz);
      System.out.println("Reposition 2D Model: No bodies displaced\n");
    }
  }
}
