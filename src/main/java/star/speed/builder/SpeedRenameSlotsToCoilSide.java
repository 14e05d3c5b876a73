/*
 * Renames CAD bodies whose names contain "Slot" but not "Cent" by swapping "Slot" for "CoilSide",
 * then flags the rename in the shared GDF data via setSlotNameChanged.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedRenameSlotsToCoilSide {

  private CadModel _cadModel = null;
  private GDFData _data;

  public SpeedRenameSlotsToCoilSide(CadModel cadModel, GDFData data) {
    this._cadModel = cadModel;
    this._data = data;
  }

  public void rename() {

    //  change slot body names to CoilSide
    boolean bodyFound = false;
    for (Body b : _cadModel.getBodyManager().getObjects()) {

      String bodyName = b.getPresentationName();

      // find and change slot body names to CoilSide; skip names containing "Cent"
      if (bodyName.contains("Slot") && !bodyName.contains("Cent")) {
        bodyFound = true;
        // String.replace swaps every occurrence, so "Slot 1 Slot" becomes "CoilSide 1 CoilSide".
        String newBodyName = bodyName.replace("Slot", "CoilSide");
        b.setPresentationName(newBodyName);
        System.out.println("Rename Slots to CoilSide: body name changed from " + bodyName + " to " + b.getPresentationName());
      }
    }

    // The flag is raised only when at least one body matched; with no match the data object is not
    // touched.
    if (bodyFound) {
      _data.setSlotNameChanged(true);
      System.out.println("");
    }
  }
}
