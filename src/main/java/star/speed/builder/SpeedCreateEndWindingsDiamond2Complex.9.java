package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.LoftMerge;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;

public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings {
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private Units _units;

// debug
	private void printDebugSmoothingAtKnuckle(double x0, double y0, double z0, double x1, double y1, double z1,
			double x2, double y2, double z2, double xn, double yn, double zn,
			double rx0, double ry0, double rz0, double rx1, double ry1, double rz1, double rx2, double ry2, double rz2, double rxn, double ryn, double rzn,
			int Qry1, int Qry2, double adjustRyn, String location) {
		System.out.println("		Location = " + location);
		System.out.println("			x0, y0, z0 = " + x0 + " " + y0 + " " + z0);
		System.out.println("			x1, y1, z1 = " + x1 + " " + y1 + " " + z1);
		System.out.println("			x2, y2, z2 = " + x2 + " " + y2 + " " + z2);
		System.out.println("			xn, yn, zn = " + xn + " " + yn + " " + zn);
		
		System.out.println("			rx0, ry0, rz0 = " + rx0 + " " + ry0 + " " + rz0);
		System.out.println("			rx1, ry1, rz1 = " + rx1 + " " + ry1 + " " + rz1);
		System.out.println("			rx2, ry2, rz2 = " + rx2 + " " + ry2 + " " + rz2);
		System.out.println("			rxn, ryn, rzn = " + rxn + " " + ryn + " " + rzn);
		
		System.out.println("");
		System.out.println("			ry1 = " + ry1 + ", ry2 = " + ry2);
		System.out.println("			Qry1 = " + Qry1 + ", Qry2 = " + Qry2 + ", adjustRyn = " + adjustRyn + "\n");
		return;
	}

//***************************************************
// Sketches
//
	private Vector<DoubleVector> _pointsGo = new Vector<DoubleVector>();
	private Vector<DoubleVector> _focalPointsGo = new Vector<DoubleVector>();
	private Vector<Sketch> _sketchDuplicatesGo = new Vector<Sketch>();  
	
	private Vector<DoubleVector> _pointsRet = new Vector<DoubleVector>();
	private Vector<DoubleVector> _focalPointsRet = new Vector<DoubleVector>();
	private Vector<Sketch> _sketchDuplicatesRet = new Vector<Sketch>();

	private Vector<DoubleVector> _pointsKnuckle = new Vector<DoubleVector>();
	private Vector<DoubleVector> _focalPointsKnuckle = new Vector<DoubleVector>();

	private Vector<DoubleVector> _pointsAll = new Vector<DoubleVector>();
  
	private Vector<Body> _windingElementBodies = new Vector<Body>();
	
	/**
	 * Lofts one body through every section in path order: start, go arm, knuckle, return arm, end.
	 * The sketch order sets the shape of the loft, so the groups must not be reordered.
	 */
	private void createWindingBody(Sketch sketchStart, Vector<Sketch> sketchDuplicatesGo, Vector<Sketch> sketchDuplicatesKnuckle, Vector<Sketch> sketchDuplicatesRet, Sketch sketchEnd, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 
		
		allSketches.add(sketchStart);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchStart sketch"); }
		
		allSketches.addAll(sketchDuplicatesGo);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchDuplicatesGo sketches"); }
		
		allSketches.addAll(sketchDuplicatesKnuckle);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchDuplicatesKnuckle sketches"); }

		allSketches.addAll(sketchDuplicatesRet);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchDuplicatesRet sketches"); }

		allSketches.add(sketchEnd);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchEnd sketches"); }

		//   Loft feature through all sketches of the winding
		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));

		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);

		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(false);
		loftMerge.setTangentEndFace(false);

		loftMerge.setAutoVerticesMatch(true);
		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Loft_" + idString);

		_cadModel.getFeatureManager().execute(loftMerge);

		// A loft may return more than one body. Only the last one added is renamed, and
		// lastElement throws if the loft produced none and the list is still empty.
		_windingElementBodies.addAll(loftMerge.getFeatureBodies());

		_windingElementBodies.lastElement().setPresentationName("Winding Loft " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	/**
	 * Lofts one arm alone, from the new section through the arm duplicates, with no tangency at
	 * either end face.
	 */
	private void createGoOrRetArmWindingBody(Sketch sketchNew, Vector<Sketch> sketchDuplicates, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 
		
		allSketches.add(sketchNew);
		allSketches.addAll(sketchDuplicates);

		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));
		
		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);

		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(false);
		loftMerge.setTangentEndFace(false);

		loftMerge.setAutoVerticesMatch(true);
		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Loft_" + idString);

		_cadModel.getFeatureManager().execute(loftMerge);

		_windingElementBodies.addAll(loftMerge.getFeatureBodies());

		_windingElementBodies.lastElement().setPresentationName("Winding Loft " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	private void createKnuckleWindingBody(Vector<Sketch> sketchDuplicates, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 
		
		// The knuckle loft starts at the last go arm sketch and ends at the last return arm
		// sketch, so both arm vectors must be filled and non-empty before this call.
		allSketches.add(_sketchDuplicatesGo.lastElement());
		allSketches.addAll(sketchDuplicates);
		allSketches.add(_sketchDuplicatesRet.lastElement());

		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));

		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);

		loftMerge.setGuided(false);
		// Tangency is set at both ends so the knuckle meets the go and return arms smoothly
		// instead of with a crease.
		loftMerge.setTangentStartFace(true);
		loftMerge.setTangentEndFace(true);

		loftMerge.setAutoVerticesMatch(true);
		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Loft_" + idString);

		_cadModel.getFeatureManager().execute(loftMerge);

		_windingElementBodies.addAll(loftMerge.getFeatureBodies());

		_windingElementBodies.lastElement().setPresentationName("Winding Loft " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	/**
	 * Lofts a two-section connector between the end of an arm and one end of the knuckle.
	 */
	private void createGoOrRetConnectKnuckleToArmBody(Vector<Sketch> sketchDuplicatesArms, Vector<Sketch> sketchDuplicatesKnuckle, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 

		// The arm's last section meets the knuckle. On the go side it joins the first knuckle
		// sketch; on the return side it joins the last one, because the knuckle sketches run from
		// go to return.
		Sketch sketchArm = sketchDuplicatesArms.lastElement();

		Sketch sketchKnuckle = null;
		// Any idString other than "Go" or "Return" leaves sketchKnuckle null, and that null goes
		// into the loft's sketch list.
		if (idString.equals("Go")) {
			sketchKnuckle = sketchDuplicatesKnuckle.firstElement();
		}
		else if (idString.equals("Return")) {
			sketchKnuckle = sketchDuplicatesKnuckle.lastElement();
		}
		
		allSketches.add(sketchArm);
		allSketches.add(sketchKnuckle);
		
		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));

		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);
		
		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(false);
		loftMerge.setTangentEndFace(false);

		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Connector_2_Loft_" + idString);

		loftMerge.setAutoVerticesMatch(true);
		
		// Held at true, so the manual vertex matching below never runs while this stays as it is.
		// Setting it to false matches the sketches by the primitive named "Point 1 1" in each.
		boolean autoVerticesMatchOption = true;
		if (!autoVerticesMatchOption) {
			loftMerge.setAutoVerticesMatch(false);
			PointSketchPrimitive pointSketchPrimitiveArm = (PointSketchPrimitive) sketchArm.getSketchPrimitiveManager().getObject("Point 1 1");
			PointSketchPrimitive pointSketchPrimitiveKnuckle = (PointSketchPrimitive) sketchKnuckle.getSketchPrimitiveManager().getObject("Point 1 1");
			loftMerge.setStartMatchVertices(new NeoObjectVector(new Object[] {pointSketchPrimitiveArm, pointSketchPrimitiveKnuckle}));
		}
		_cadModel.getFeatureManager().execute(loftMerge);
		
		_windingElementBodies.addAll(loftMerge.getFeatureBodies());

		_windingElementBodies.lastElement().setPresentationName("Winding Connector Loft 2 " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " connector loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	/**
	 * Lofts a two-section connector from the given sketch to the first arm section. Tangency is
	 * set at both end faces so the connector blends into the pieces it joins.
	 */
	private void createGoOrRetConnectCoilToArmBody(Sketch sketch, Vector<Sketch> sketchDuplicatesArms, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 

		// The coil cross section joins the first arm section; the arm's last section is joined to
		// the knuckle in createGoOrRetConnectKnuckleToArmBody.
		Sketch sketchArm = sketchDuplicatesArms.firstElement();
		
		allSketches.add(sketch);
		allSketches.add(sketchArm);
		
		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));

		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);
		
		loftMerge.setGuided(false);
		
		loftMerge.setTangentStartFace(true);
		loftMerge.setTangentEndFace(true);

		loftMerge.setAutoVerticesMatch(true);
		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Connector_Loft_1_" + idString);

		_cadModel.getFeatureManager().execute(loftMerge);
		_windingElementBodies.addAll(loftMerge.getFeatureBodies());			

		_windingElementBodies.lastElement().setPresentationName("Winding Connector Loft 1 " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " connector loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	private Sketch3D _3DSketchSingleCoil = null;
	
	//**********************************
	// Debug
	private boolean _printDebugWinding3Dsketch = false;

	/**
	 * Builds one spline through the whole coil in order: go points, inner knuckle points, then
	 * return points reversed. The points are scaled by the unit conversion when _scale is set, and
	 * the result is kept in _3DSketchSingleCoil. The spline points are appended to _pointsAll,
	 * which is never cleared, so this method is meant to run once per instance.
	 */
	private void createWinding3DSketch() {
		// The arrays are sized from _numpointsGoRet and _numpointsKnuckle, not from the vectors.
		// If a vector holds more points, toArray returns a new array and the one read below stays
		// all null; if it holds fewer, the loops below read a null slot. Both counts must match
		// the point vectors.
		DoubleVector[] pointsToArrayGo = new DoubleVector[_numpointsGoRet];
		DoubleVector[] pointsToArrayRet = new DoubleVector[_numpointsGoRet];
		DoubleVector[] pointsToArrayKnuckle = new DoubleVector[_numpointsKnuckle];				
		
		DoubleVector[] pointsToArrayRetReverse = new DoubleVector[_numpointsGoRet];

		_pointsGo.toArray(pointsToArrayGo);
		_pointsRet.toArray(pointsToArrayRet);
		_pointsKnuckle.toArray(pointsToArrayKnuckle);

		for (int i=0; i<_numpointsGoRet; i++) {
			double x = pointsToArrayGo[i].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = pointsToArrayGo[i].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = pointsToArrayGo[i].elementAt(2); if (_scale) {z = z * _units.getConversion();};
			_pointsAll.add(new DoubleVector(new double[] {x, y, z}));
		}

		//----------------------------
		// Knuckle loop
		// Skips the first and last knuckle points, which coincide with the go and return end points
		for (int i=1; i<_numpointsKnuckle-1; i++) {

			double x = pointsToArrayKnuckle[i].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = pointsToArrayKnuckle[i].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = pointsToArrayKnuckle[i].elementAt(2); if (_scale) {z = z * _units.getConversion();};

			_pointsAll.add(new DoubleVector(new double[] { x, y, z} ));
		}			

		//--------------
		// For the return coil points, reverse point order for Create 3D Sketch
		// Put the last point first in the vector
		// Put the first point last in the vector
		for (int i=0; i<_numpointsGoRet; i++) {
			// Mirror index: for _numpointsGoRet = 5, i = 0..4 reads j = 4..0, so the return arm
			// enters the spline from its far end and the path runs go, knuckle, return without
			// doubling back.
			int j = _numpointsGoRet - i - 1;

			double x = pointsToArrayRet[j].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = pointsToArrayRet[j].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = pointsToArrayRet[j].elementAt(2); if (_scale) {z = z * _units.getConversion();};

			DoubleVector point =  new DoubleVector(new double[] {x, y, z});
			pointsToArrayRetReverse[i] = point;
		}

		//--------------
		// For the return coil points, transfer to pointsAll order, without additional units scaling	
		for (int i=0; i<_numpointsGoRet; i++) {
			// Copied as is, because these values were already multiplied by the unit conversion in
			// the loop above; scaling again would apply the factor twice.
			double x = pointsToArrayRetReverse[i].elementAt(0);
			double y = pointsToArrayRetReverse[i].elementAt(1);
			double z = pointsToArrayRetReverse[i].elementAt(2);

			_pointsAll.add(new DoubleVector(new double[] {x, y, z}));
		}

		//----------------
		// Debug
		int numpointsAll = 2*_numpointsGoRet + _numpointsKnuckle - 2;				
		DoubleVector[] pointsToArrayAll = new DoubleVector[numpointsAll];
		_pointsAll.toArray(pointsToArrayAll);

		if (_printDebugWinding3Dsketch) { System.out.println("	All 3D Sketch Points to Array:"); }
		for (int i=0; i< numpointsAll; i++) { 
			double x = pointsToArrayAll[i].elementAt(0); 
			double y = pointsToArrayAll[i].elementAt(1); 
			double z = pointsToArrayAll[i].elementAt(2); 
			if (_printDebugWinding3Dsketch) { System.out.println("		" + i + " " + x + " " + y + " " + z); }
		}
		if (_printDebugWinding3Dsketch && !_pointsAll.isEmpty()) { System.out.println(""); }

		Vector<Double> xyzlistAll = new Vector<Double>();

		Iterator iPointsAll = _pointsAll.iterator();
		while (iPointsAll.hasNext()) {
			DoubleVector point = (DoubleVector) iPointsAll.next();

			xyzlistAll.add(point.elementAt(0));
			xyzlistAll.add(point.elementAt(1));
			xyzlistAll.add(point.elementAt(2));
		}
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

		// The sketch is built in the lab coordinate system, so the point values are taken as
		// global coordinates.
		_3DSketchSingleCoil = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);   

		DoubleVector xyzlistAllDoubleVector = new DoubleVector(xyzlistAll);
		_3DSketchSingleCoil.createSpline3D(false, null, false, null, xyzlistAllDoubleVector, false, true);

		_3DSketchSingleCoil.setPresentationName("_W1_endturnZplus_3Dsketch");

		return;
	}

	/**
	 * Builds a spline through the go focal points only, scaled like the coil points. The return
	 * and knuckle arrays are filled but not used here. The header line always prints; the
	 * per-point lines print only when _printDebugFocalPoint3Dsketch is set.
	 */
	private void createGoFocalPoints3DSketch() {
		Vector<DoubleVector> pointsAll = new Vector<DoubleVector>();

		DoubleVector[] focalPointsToArrayGo = new DoubleVector[_numpointsGoRet];
		DoubleVector[] focalPointsToArrayRet = new DoubleVector[_numpointsGoRet];
		DoubleVector[] focalPointsToArrayKnuckle = new DoubleVector[_numpointsKnuckle];				
		
		_focalPointsGo.toArray(focalPointsToArrayGo);
		_focalPointsRet.toArray(focalPointsToArrayRet);
		_focalPointsKnuckle.toArray(focalPointsToArrayKnuckle);

		for (int i=0; i<_numpointsGoRet; i++) {
			double x = focalPointsToArrayGo[i].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = focalPointsToArrayGo[i].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = focalPointsToArrayGo[i].elementAt(2); if (_scale) {z = z * _units.getConversion();};
			pointsAll.add(new DoubleVector(new double[] {x, y, z}));
		}

		//----------------
		// Debug
		int numpointsAll = _numpointsGoRet;			
		DoubleVector[] pointsToArrayAll = new DoubleVector[numpointsAll];

		pointsAll.toArray(pointsToArrayAll);

		System.out.println("	All 3D Sketch Go Focal Points to Array:");
		for (int i=0; i< numpointsAll; i++) { 
			double x = pointsToArrayAll[i].elementAt(0); 
			double y = pointsToArrayAll[i].elementAt(1); 
			double z = pointsToArrayAll[i].elementAt(2); 
			if (_printDebugFocalPoint3Dsketch) { System.out.println("		" + i + " " + x + " " + y + " " + z); }
		}
		if (_printDebugFocalPoint3Dsketch && !pointsAll.isEmpty()) { System.out.println(""); }

		Vector<Double> xyzlistAll = new Vector<Double>();

		Iterator iPointsAll = pointsAll.iterator();
		while (iPointsAll.hasNext()) {
			DoubleVector point = (DoubleVector) iPointsAll.next();

			xyzlistAll.add(point.elementAt(0));
			xyzlistAll.add(point.elementAt(1));
			xyzlistAll.add(point.elementAt(2));
		}

		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

		Sketch3D focalPoint3Dsketch = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);   

		DoubleVector xyzlistAllDoubleVector = new DoubleVector(xyzlistAll);
		focalPoint3Dsketch.createSpline3D(false, null, false, null, xyzlistAllDoubleVector, false, true);

		focalPoint3Dsketch.setPresentationName("_W1_FocalPointGo_3Dsketch_Zplus");

		return;
	}

	/**
	 * Same as the go version, but for the return focal points, in their stored order with no
	 * reversal.
	 */
	private void createRetFocalPoints3DSketch() {
		Vector<DoubleVector> pointsAll = new Vector<DoubleVector>();

		DoubleVector[] focalPointsToArrayGo = new DoubleVector[_numpointsGoRet];
		DoubleVector[] focalPointsToArrayRet = new DoubleVector[_numpointsGoRet];
		DoubleVector[] focalPointsToArrayKnuckle = new DoubleVector[_numpointsKnuckle];				
		
		_focalPointsGo.toArray(focalPointsToArrayGo);
		_focalPointsRet.toArray(focalPointsToArrayRet);
		_focalPointsKnuckle.toArray(focalPointsToArrayKnuckle);

		for (int i=0; i<_numpointsGoRet; i++) {
			double x = focalPointsToArrayRet[i].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = focalPointsToArrayRet[i].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = focalPointsToArrayRet[i].elementAt(2); if (_scale) {z = z * _units.getConversion();};
			pointsAll.add(new DoubleVector(new double[] {x, y, z}));
		}

		//----------------
		// Debug
		int numpointsAll = _numpointsGoRet;			
		DoubleVector[] pointsToArrayAll = new DoubleVector[numpointsAll];

		pointsAll.toArray(pointsToArrayAll);

		System.out.println("	All 3D Sketch Return Focal Points to Array:");
		for (int i=0; i< numpointsAll; i++) { 
			double x = pointsToArrayAll[i].elementAt(0); 
			double y = pointsToArrayAll[i].elementAt(1); 
			double z = pointsToArrayAll[i].elementAt(2); 
			if (_printDebugFocalPoint3Dsketch) { System.out.println("		" + i + " " + x + " " + y + " " + z); }
		}
		if (_printDebugFocalPoint3Dsketch && !pointsAll.isEmpty()) { System.out.println(""); }

		Vector<Double> xyzlistAll = new Vector<Double>();

		Iterator iPointsAll = pointsAll.iterator();
		while (iPointsAll.hasNext()) {
			DoubleVector point = (DoubleVector) iPointsAll.next();

			xyzlistAll.add(point.elementAt(0));
			xyzlistAll.add(point.elementAt(1));
			xyzlistAll.add(point.elementAt(2));
		}

		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

		Sketch3D focalPoint3Dsketch = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);   

		DoubleVector xyzlistAllDoubleVector = new DoubleVector(xyzlistAll);
		focalPoint3Dsketch.createSpline3D(false, null, false, null, xyzlistAllDoubleVector, false, true);

		focalPoint3Dsketch.setPresentationName("_W1_FocalPointRet_3Dsketch_Zplus");

		return;
	}
	
	//**************************************

	private int _numpointsGoRet;
	private int _numpointsKnuckle;

	private boolean _scale = true;

	//**************************************
	// Debug
	private boolean _printDebug = false;
	private boolean _printDebugFocalPoint3Dsketch = false;
	private boolean _printDebugOmitSomeSketchesFromLoft = false;
}
