/*
 * Decides whether the winding in the GDF data is two-layer, and writes that flag back into the
 * same data object. scan walks every phase and every coil of the winding's coil list, reads each
 * coil's GoLoc and RetLoc integers, and counts a coil as single-layer when both are equal or
 * double-layer when they differ. Coils where either index is zero are left out of the count. If no
 * coil has both indices nonzero, a coil slot ratio above 0.5 is used instead. The outcome is
 * printed once the scan finishes.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

public class SpeedScanGDFGetWindingLayers {
	
  private GDFData _data;

  private String _phaseString;
  private String _coilString;
	private int _phaseCounter;
	private int _coilCounter;
	
  private int _phase;
  private int _coil;
  private int _goLoc;
  private int _returnLoc;
  /**
   * Becomes true once any coil has both indices nonzero, and selects the majority vote over the
   * slot ratio fallback.
   */
  private boolean _hasNonZeroGoLocRetLocIndices = false;
  private boolean _hasTwoLayerWindingDataWithZeroGoLocRetLocIndices = false;
  
  public SpeedScanGDFGetWindingLayers(GDFData data) {
    _data = data;
  }
  
  public void scan() {

    GDFWinding winding = _data.getWinding();
    GDFCoilList coillist = winding.getCoilList();
		Vector<GDFPhase> phaseSets = coillist.getPhaseSets();

    Iterator phaseIt = phaseSets.iterator();
		_phaseCounter = 0;
		_coilCounter = 0;
		int windingIsSingleLayerCounter = 0;
		int windingIsDoubleLayerCounter = 0;
		

		while (phaseIt.hasNext()) {
			_phaseCounter++;

			GDFPhase phase = (GDFPhase) phaseIt.next();
			_phaseString = phase.getPhaseNumber();

      Vector<GDFCoil> coilSets = phase.getCoilSets();
      Iterator coilIt = coilSets.iterator();

			while (coilIt.hasNext()) {
				_coilCounter++;
				
				GDFCoil coil = (GDFCoil) coilIt.next();
				_coilString = coil.getCoilNumber();
				
				// The coil is looked up again through the data by its phase and coil numbers; a
				// non-numeric GoLoc or RetLoc throws NumberFormatException and ends the scan.
				_goLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString)
						.getProperty("GoLoc"));
				_returnLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString)
						.getCoil(_coilString).getProperty("RetLoc"));
								
				// A zero in either index means the coil gives no layer information, so it adds to
				// neither counter.
				if (_goLoc != 0 && _returnLoc != 0) {
					_hasNonZeroGoLocRetLocIndices = true;
					if (_goLoc == _returnLoc) {
						windingIsSingleLayerCounter++;
					} else {
						windingIsDoubleLayerCounter++;
					}
				}
			
			}
		}
		
		// Majority vote of coils decides whether the winding is two layer
		if (_hasNonZeroGoLocRetLocIndices) {
			// Double-layer must strictly win: 3 double against 3 single coils stores false.
			if (windingIsDoubleLayerCounter > windingIsSingleLayerCounter) {
				_data.setTwoLayerWindingData(true);
			} else {
				_data.setTwoLayerWindingData(false);
			}
		}
		
		// Without nonzero GoLoc/RetLoc indices, fall back to the coil slot ratio
		if (!_hasNonZeroGoLocRetLocIndices) {
			// The fallback can only set the flag to true; a ratio of 0.5 or less leaves whatever
			// value the data already held.
			if (_data.getCoilSlotRatio() > 0.5) { 					
				_hasTwoLayerWindingDataWithZeroGoLocRetLocIndices = true;
				_data.setTwoLayerWindingData(true);
			}
		}
		printParameters();
  }
  
  private void printParameters() {
    System.out.println("Scan GDF Get Winding Layers: twoLayerWindingData = " + _data.hasTwoLayerWindingData());
    System.out.println("Scan GDF Get Winding Layers: hasNonZeroGoLocRetLocIndices = " + _hasNonZeroGoLocRetLocIndices);
    System.out.println("Scan GDF Get Winding Layers: hasTwoLayerWindingDataWithZeroGoLocRetLocIndices = "
			+ _hasTwoLayerWindingDataWithZeroGoLocRetLocIndices + "\n");
  }

}
