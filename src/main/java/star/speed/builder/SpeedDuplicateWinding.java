/*
 * Patterns the first winding body around the z-axis to make one copy per coil and adds the new
 * bodies to the caller's winding list. duplicate builds a circular-pattern-merge feature from that
 * body, sets its step angle and copy count from the GDF coil count, runs it through the CAD
 * feature manager, and then appends the resulting bodies. The vector passed to the constructor is
 * changed in place and also returned, so the caller and this class share it.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyCircularPatternMerge;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedDuplicateWinding {
	
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private GDFData _data;
	
	private Vector<Body> _windingElementBodies = null;

	
	
	public SpeedDuplicateWinding(Simulation sim, CadModel cadModel, GDFData data, Vector<Body> windingElementBodies) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		
		_windingElementBodies = windingElementBodies;
	}
	
	
	
	public Vector<Body> duplicate() {
		
		Units meterUnits = _sim.getUnitsManager().getObject("m");
		
		// firstElement throws NoSuchElementException if the list is empty. Only this one body is
		// patterned, even if the list already holds more.
		Body bodyToCopy = _windingElementBodies.firstElement();
		
		
		BodyCircularPatternMerge bodyCircularPatternMerge = _cadModel.getFeatureManager().createBodyCircularPatternMerge(bodyToCopy);
		bodyCircularPatternMerge.setBody( bodyToCopy );// pattern only the initial winding body
		


		// The step angle is one full turn divided evenly by the coil count, e.g. 12 coils gives
		// 360.0/12 = 30 degrees. Because 360.0 is a double, a coil count of zero gives Infinity
		// rather than an exception.
		bodyCircularPatternMerge.getAngle().setValue(360.0/_data.getNCoils());
		
		bodyCircularPatternMerge.getNumberCopy().setValue(_data.getNCoils());
		bodyCircularPatternMerge.setIsEven(false);

	    
		// Circular pattern about the z-axis through the origin
		CadModelCoordinate directionCoordinate = bodyCircularPatternMerge.getDirection();
		directionCoordinate.setCoordinate(meterUnits, meterUnits, meterUnits, new DoubleVector(new double[]{0.0, 0.0, 1.0}));
		
		CadModelCoordinate positionCoordinate = bodyCircularPatternMerge.getPosition();
		positionCoordinate.setCoordinate(meterUnits, meterUnits, meterUnits, new DoubleVector(new double[]{0.0, 0.0, 0.0}));
		
		bodyCircularPatternMerge.setPostOption(0);
		// The pattern name is built from the body's current name, before the rename below can
		// change it.
		bodyCircularPatternMerge.setPresentationName("Circular Pattern " + bodyToCopy.getPresentationName());
		
		_cadModel.getFeatureManager().execute(bodyCircularPatternMerge);
		
		// The source body is renamed only when its name does not already contain "Winding", so a
		// name such as "Winding 1" is kept.
		if(!bodyToCopy.getPresentationName().contains("Winding")) {
			bodyToCopy.setPresentationName("Winding");
		}
		
		
		// The new bodies are appended after the existing ones, so the patterned source body stays
		// at index 0.
		_windingElementBodies.addAll( bodyCircularPatternMerge.getFeatureBodies() );
		
		boolean duplicateDebug = false;
		if(duplicateDebug) {
		
			System.out.println("Duplicate Winding: sizeWindingElementBodies after copying initial winding = " + _windingElementBodies.size() + "\n");
		}
		
		printForDebug();
		
		return _windingElementBodies;
	}
	
	
	
	/**
	 * Prints the GDF slot and coil counts and angles to standard output every time duplicate runs.
	 */
	private void printForDebug() {
		System.out.println("Duplicate Winding: nslots = " + _data.getNSlots());
		System.out.println("Duplicate Winding: nslotsGDF = " + _data.getNSlotsGDF());
		System.out.println("Duplicate Winding: ncoils = " + _data.getNCoils());
		System.out.println("Duplicate Winding: ncoilsGDF = " + _data.getNCoilsGDF());
		System.out.println("Duplicate Winding: ncoilsModelCount = " + _data.getNCoilsModelCount());
		System.out.println("Duplicate Winding: coilAngle = " + _data.getCoilAngle());
		System.out.println("Duplicate Winding: slotAngle = " + _data.getSlotAngle());
		System.out.println("Duplicate Winding: coilSlotRatio = " + _data.getCoilSlotRatio());
		System.out.println("Duplicate Winding: coilSlotRatioGDF = " + _data.getCoilSlotRatioGDF() + "\n");
	}

}
