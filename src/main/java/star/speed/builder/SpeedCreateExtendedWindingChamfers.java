/*
 * Gives a winding's slot sketch an axial extension. It chooses an extension length from the slot
 * and winding type, extrudes the sketch by that length in metres, adds the new bodies to the
 * caller's list and returns a sketch made from one face of the extruded body. For GolfTee and
 * FullSxS slot windings that face is chamfered first. The length is kept in a field, so getExt0()
 * reports the value from the latest create() call.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Chamfer;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCreateExtendedWindingChamfers {

	private Simulation _sim = null; // parameter passed in constructor
	private CadModel _cadModel = null; // parameter passed in constructor
	private GDFData _data;
	private Units _units_m = null;
	private double _ext0 = 0.;
	/**
	 * In metres, like _ext0, because both are set with the "m" units fetched in the constructor.
	 * Used for both chamfer distances.
	 */
	private double chamferDistance = 0.00025;	// 250 microns
	/**
	 * Multiplier on the single-layer extension. It keeps the value from the last single-layer
	 * calculation, which is printed in the log.
	 */
	private double _compactFactor = 1.;

	private boolean _faceAttributes = false;
	private boolean _printDebug = false;



	public SpeedCreateExtendedWindingChamfers(Simulation sim, CadModel cadModel, GDFData data) {
		this._sim = sim;
		this._cadModel = cadModel;
		this._data = data;
		this._units_m = this._sim.getUnitsManager().getObject("m");
	}


	public double getExt0() {
		return this._ext0;
	}


	/**
	 * coilCounter is 1-based, since the extension list is read at coilCounter-1. When _ext0 ends
	 * up zero or less, nothing is built and the incoming sketch is returned.
	 */
	public FaceSketch create(FaceSketch sketch, Vector<Body> windingElementBodies, int coilCounter, int ewType, double coilDepth, double elbow1Radius) {

		int ext0Index = 0;
		double minR1Out = coilDepth/2.;
		FaceSketch newSketch = sketch;

		// The checks run in order, so GolfTee wins over FullSxS, and both win over single-layer.
		// When none applies, _ext0 keeps its earlier value, which is 0 on a fresh instance.
		if(this._data.getGolfTeeSlot()) {
			this._ext0 = 0.00025;  // 250 microns
		} else if (this._data.hasFullSxSSlotWindings()) {
			this._ext0 = 0.00025;  // 250 microns
		} else if (this._data.getWindingIsSingleLayer()) {

			Vector<Integer> ext0indices = this._data.getExt0Indices();

			// An empty list leaves _ext0 as it was and only prints a warning.
			if(!ext0indices.isEmpty()) {
				ext0Index = ext0indices.get(coilCounter-1);
				_compactFactor = 1.01;
				this._ext0 = ext0Index*(0.5*coilDepth+elbow1Radius)*this._compactFactor;

				if(ewType == 0) {
					_compactFactor = 1.2;
					
					if(this._data.getHasInTypeWinding()) {
						_compactFactor = 1.2;
					}
					
					// ewType 0 uses minR1Out = coilDepth/2, so ext0 = index*coilDepth*1.2. For
					// example, index 2 and depth 0.01 give 2*(0.005+0.005)*1.2 = 0.024.
					this._ext0 = ext0Index*(0.5*coilDepth+minR1Out)*this._compactFactor;
				} else {
					_compactFactor = 1.01;
					// Other types use the elbow radius instead: index 1, depth 0.01 and radius
					// 0.004 give 1*(0.005+0.004)*1.01 = 0.00909.
					this._ext0 = ext0Index*(0.5*coilDepth+elbow1Radius)*this._compactFactor;
				}
			}

			if (ext0indices.isEmpty()) {
				System.out.println("Create Extended Winding Chamfers: Warning - Axial extension data is empty and should not be\n");
			}
		}


		if(this._ext0 > 0.) {

			// Extrudes the incoming sketch by _ext0 metres as a merge feature and executes it at
			// once.
			ExtrusionMerge extrusionMerge = this._cadModel.getFeatureManager().createExtrusionMerge(sketch);
			extrusionMerge.getDistance().setUnits(this._units_m);
			extrusionMerge.getDistance().setValue(this._ext0);
			extrusionMerge.setPostOption(0);
			extrusionMerge.setPresentationName("Extrusion for Winding Slot Axial Extensions for Full SxS Two-Layer");

			this._cadModel.getFeatureManager().execute(extrusionMerge);

			// The feature bodies are appended to the end of the caller's list, and the last
			// element of that list is then taken as the body whose faces are used.
			windingElementBodies.addAll(extrusionMerge.getFeatureBodies());


			if(this._printDebug) {
				System.out.println("Create Extended Winding Chamfers: sizeWindingElementBodies after adding axial extension = " + windingElementBodies.size() + "\n");
			}

			Body b = windingElementBodies.lastElement();

			int i=0;
			for(Face f : b.getFaceManager().getObjects()) {
				i++;
				if(this._faceAttributes) {
					f.setNameAttribute("Face " + i);
				}
			}

			// The face array is taken before any chamfer runs. Its second-to-last entry is used
			// both for the chamfer and for the new sketch, so the face chosen follows the face
			// manager's order.
			Face[] f = b.getFaceManager().getObjects().toArray(new Face[1]);

			if (this._data.getGolfTeeSlot() || this._data.hasFullSxSSlotWindings()) { // chamfer the second-to-last face of the extruded body

				Chamfer chamfer = this._cadModel.getFeatureManager().createChamfer(
						new NeoObjectVector(new Object[] {}),
						new NeoObjectVector(new Object[] {f[f.length-2]}));

				chamfer.getDistance1().setUnits(this._units_m);
				chamfer.getDistance2().setUnits(this._units_m);

				chamfer.getDistance1().setValue(chamferDistance);
				chamfer.getDistance2().setValue(chamferDistance);
				chamfer.setFaces(new NeoObjectVector(new Object[] {f[f.length-2]}));

				this._cadModel.getFeatureManager().execute(chamfer);
			}

			// Turns that face into a new sketch, opens and closes an edit on it with no changes,
			// then rolls the feature history to its end.
			newSketch = this._cadModel.getFeatureManager().convertToSketch(f[f.length-2]);
			this._cadModel.getFeatureManager().startSketchEdit(newSketch);
			this._cadModel.getFeatureManager().stopSketchEdit(newSketch, true);
			this._cadModel.getFeatureManager().rollForwardToEnd();

		}

		if(this._data.getGolfTeeSlot()) {
			System.out.println("Create Extended Winding Chamfers: Axial extension for GolfTee slot winding = " + this._ext0);
			System.out.println("Create Extended Winding Chamfers: Note: Chamfer of size " + chamferDistance + " created at all slot faces for GolfTee slot windings\n");
			this._sim.println("Note: Chamfer created at all slot faces for GolfTee slot windings");
		} else if (this._data.hasFullSxSSlotWindings()) {
			System.out.println("Create Extended Winding Chamfers: Axial extension for FullSxS slot winding = " + this._ext0);
			System.out.println("Create Extended Winding Chamfers: Note: Chamfer of size " + chamferDistance + " created at all slot faces for FullSxS slot windings\n");
			this._sim.println("Note: Chamfer created at all slot faces for FullSxS slot windings");
		} else if (this._data.getWindingIsSingleLayer()) {
			
			System.out.println("Create Extended Winding Chamfers: Winding Type = " + ewType);
			System.out.println("Create Extended Winding Chamfers: ext0Index = " + ext0Index);
			System.out.println("Create Extended Winding Chamfers: Coil depth used for Axial Extension = " + coilDepth);
			if(ewType == 0) {
			System.out.println("Create Extended Winding Chamfers: Radius used for Axial Extension = " + minR1Out);
			} else {
			System.out.println("Create Extended Winding Chamfers: Radius used for Axial Extension = " + elbow1Radius);
			}
			System.out.println("Create Extended Winding Chamfers: Compact factor = " + this._compactFactor);
			System.out.println("Create Extended Winding Chamfers: Axial extension for Single-Layer winding = " + this._ext0 + "\n");
		}


		// Either the sketch from the extruded body's face or, with no extension, the sketch that
		// was passed in.
		return(newSketch);
	}





}
