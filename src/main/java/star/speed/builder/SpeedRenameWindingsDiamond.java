/*
 * Names each CAD body containing "Winding" after its phase and coil, walking the bodies in manager
 * order with a counter. The counter minus one, divided by the phase count, gives the coil index,
 * and the remainder plus one gives a phase slot. Slots 2 and 3 are labelled phases 3 and 2. The
 * renamed bodies are collected and returned.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedRenameWindingsDiamond {

  private CadModel _cadModel = null;
  private GDFData _data;
  private Vector<Body> _windingBodies = new Vector<Body>();

  public SpeedRenameWindingsDiamond(CadModel cadModel, GDFData data) {

    this._cadModel = cadModel;
    this._data = data;
  }

  public Vector<Body> rename() {

    boolean printDebug = false;
    int coilCounter = 1;
    int nphase = _data.getNPhases();

    for (Body b : _cadModel.getBodyManager().getObjects()) {

      if (b.getPresentationName().contains("Winding")) {

        boolean reset = false;

        // The division is done on ints before widening, so with 3 phases counter 5 gives 1.0, coil
        // index 1 and phase slot 2; a phase count of zero throws ArithmeticException.
        double phaseRatio = (coilCounter-1)/nphase; // integer division of (coilCounter-1) by nphase

        int coilIndex = (int) phaseRatio;
        int phaseIndex = coilCounter  - coilIndex*nphase;


        String phaseString = "";
        // Only slots 1 to 3 get a label; with more phases, later slots keep an empty phase string.
        if (phaseIndex == 1) {
          phaseString = "1";
        }
        else if (phaseIndex == 2) {
          phaseString = "3";
        }
        else if (phaseIndex == 3) {
          phaseString = "2";
        }

        String coilString = Integer.toString(coilIndex+1);

        // phase 3 coils are shifted back by one, the first one being the last coil of the phase
        if (phaseString.equals("3")) {
          if (coilIndex == 0) {
            coilString = Integer.toString(_data.getNCoilsPerPhase());
          }
          else if (coilIndex > 0) {
            coilString = Integer.toString(coilIndex);
          }
        }

        // name the winding body geometry
        b.setPresentationName("Winding " + coilCounter + ": Phase = "+ phaseString + ", Coil = " + coilString);
        _windingBodies.add(b);

        if (printDebug) {
          System.out.println("\t SpeedRenameWindingsDiamond: coilCounter = " + coilCounter + ", coilCounter2 = " + phaseIndex +  ", reset = " + reset + ", d = " + phaseRatio + ", dint = " + coilIndex + ", phaseString = " + phaseString + ", coilString = " + coilString);
        }
        coilCounter++;
      }
    }
    if (printDebug) {
      System.out.println("");
    }

    return _windingBodies;
  }
}
