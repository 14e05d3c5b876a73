/*
 * Imprints the solid model parts added by the builder, but only when the motor data calls for more
 * than simple skew. imprint reads the rotor and stator skew mode and section count from the GDF
 * skew data. It returns early when both modes and both section counts are at most 1. Otherwise it
 * collects every SolidModelPart in the simulation that is not in the user part list, passes them
 * to the mesh action manager's CAD imprint with a fixed tolerance, and prints the counts.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.SolidModelPart;
import star.common.GeometryPart;
import star.common.Simulation;
import star.meshing.MeshActionManager;
import star.meshing.MeshPart;
import star.speed.parser.GDFData;

public class SpeedPartsImprinting {
	
	private Simulation _sim = null;
	private GDFData _data;
	/**
	 * Parts to leave out of imprinting, matched with Vector.contains.
	 */
	private Vector<GeometryPart> _userGeometryParts;
	
	private int _skewmodeRotor;
	private int _skewsectionsRotor;
	private int _skewmodeStator;
	private int _skewsectionsStator;
	
	public SpeedPartsImprinting(Simulation sim, GDFData data, Vector<GeometryPart> userGeometryParts) {
		_sim = sim;
		_data = data;
		_userGeometryParts = userGeometryParts;
	}
	
	public void imprint() {
		
		// ----------------------------------------------------------------------------------------
	    // Check for simple or advanced skew
		if (_data.getSkew().getSkewRotor().getValue("mode") != null) {
			// When a mode is present, its sections value is parsed too, and either one being
			// non-integer throws NumberFormatException. A missing mode is stored as 0 mode and 0
			// sections.
			_skewmodeRotor = Integer.parseInt( _data.getSkew().getSkewRotor().getValue("mode") );
			_skewsectionsRotor = Integer.parseInt( _data.getSkew().getSkewRotor().getValue("sections") );
		}
		else {
			_skewmodeRotor = 0;
			_skewsectionsRotor = 0;
		}
		
		if (_data.getSkew().getSkewStator().getValue("mode") != null) {
			_skewmodeStator = Integer.parseInt( _data.getSkew().getSkewStator().getValue("mode") );
			_skewsectionsStator = Integer.parseInt( _data.getSkew().getSkewStator().getValue("sections") );
		}
		else {
			_skewmodeStator = 0;
			_skewsectionsStator = 0;
		}

		// ----------------------------------------------------------------------------------------
		if ( (_skewmodeRotor <= 1) && (_skewmodeStator <= 1) ) {
			if ( (_skewsectionsRotor <= 1) && (_skewsectionsStator <= 1) ) {				
				System.out.println("Parts Imprinting: Parts imprinting was deactivated for unskewed or simple-skewed motor\n");
				return;
			}
		}

		// ----------------------------------------------------------------------------------------
		// Gather only new gps excluding the user gps
		Vector<GeometryPart> partsToImprint = new Vector<GeometryPart>();
		// Two filters apply here: parts in the user list are dropped, and so are parts that are
		// not solid model parts.
		for (final GeometryPart gp : _sim.getGeometryPartManager().getObjects()) {
			if (!_userGeometryParts.contains(gp)) {
				if (gp instanceof SolidModelPart) {
					partsToImprint.add(gp);
				}
			}
		}
		
		// ----------------------------------------------------------------------------------------
		Vector<SolidModelPart> solidModelPartsToImprint = new Vector<SolidModelPart>();
		// Every entry passed the instanceof test above, so the cast holds and this list has the
		// same size as partsToImprint.
		for (GeometryPart smp : partsToImprint) {
			System.out.println("SolidModelPart to Imprint: " + smp.getPresentationName());
			solidModelPartsToImprint.add((SolidModelPart) smp);
		}
		
		// ----------------------------------------------------------------------------------------
		// Imprint the new solid model parts
		Vector<MeshPart> meshPartsToImprint = new Vector<MeshPart>();
		double imprintTol = 1.0e-6;
		// The SolidModelPart entries go into a MeshPart vector, the element type handed to
		// imprintCadParts with mode "CAD" and tolerance 1e-6.
		meshPartsToImprint.addAll(solidModelPartsToImprint);
		MeshActionManager meshActionManager = _sim.get(MeshActionManager.class);
		meshActionManager.imprintCadParts(meshPartsToImprint, "CAD", imprintTol);
		
		// ----------------------------------------------------------------------------------------
		// Display imprinting results
		System.out.println("\nParts Imprinting: Imprinting tolerance = " + imprintTol);
		System.out.println("Parts Imprinting: " + partsToImprint.size() + " new Simcenter SPEED geometry parts found");
		System.out.println("Parts Imprinting: " + solidModelPartsToImprint.size() + " new Simcenter SPEED solid model parts to imprint");
		System.out.println("Parts Imprinting: " + _userGeometryParts.size() + " User geometry parts were omitted from imprinting\n");
			
		return;
		
	}

}
