/*
 * Finds and names the boundary faces of the thermal model's exterior bodies: planar faces at the
 * lowest and highest z become "Bottom" and "Top", and side faces whose area matches the expected
 * outer wall become "Outer" or "Outer i". The constructor copies shape flags, tilt angles and
 * sector angles from the exterior and eccentricity objects. search() then runs setupOuter to
 * derive z-limits, radius and expected areas from the "Exterior (Outer)" body's bounds. Each
 * search method compares every face's centre of gravity or area against those values within a
 * tolerance. For sector or 2D runs, setupInner repoints the shared body field at "Exterior
 * (Inner)" and the end-face searches run again; counts accumulate in fields and are printed at the
 * end.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;
import star.speed.parser.GDFData;

/**
 * This class marks the bottom, top, and outer exterior faces.
 */

public class SpeedMarkOuterExteriorFaces {
	
	private CadModel _cadModel = null;
	/**
	 * Body whose faces every search walks; setupOuter sets it to the outer body and setupInner
	 * replaces it with the inner one, so the search that runs depends on which setup ran last.
	 */
	private Body _bodyExterior = null;
	private SpeedSetExterior _ssext;
	private Vector<Body> _thermalBodies = null;
	//
	private int _isExterior;
	private int _symmetry;
	/**
	 * Running totals over all searches on this instance; they are never reset, so the inner-body
	 * searches add to the outer-body counts.
	 */
	private int _icountBottom = 0, _icountTop = 0, _icountOuter = 0;
	private int _numFacesRadialInner = 0, _numFacesRadialOuter = 0;
	//
	private double _xminus, _xplus, _yminus, _yplus;
	/**
	 * Working z-limits shared by the searches; they hold the outer body's values after setupOuter
	 * and the inner body's after setupInner.
	 */
	private double _zminus, _zplus, _dz, _l;
	//
	private double _xminusOuter, _xplusOuter, _yminusOuter, _yplusOuter;
	private double _zminusOuter, _zplusOuter, _dzOuter, _zminusInner, _zplusInner, _dzInner;
	private double _zmid, _zmidOuter, _zmidInner;
	private double _dthx, _dthy;
	private double _radExtOuter, _angleMinRotor, _angleMaxRotor, _angleMinStator, _angleMaxStator;
	private double _bottomTopArea = 0.0, _outerSurfaceArea = 0.0;
	/**
	 * Expected areas of the two kinds of planar side face in a Cartesian sector, filled only by
	 * setupOuter when the exterior is not cylindrical.
	 */
	private double _outerSurfaceArea1 = 0.0, _outerSurfaceArea2 = 0.0;
	/**
	 * _tolZstart is an absolute z band used by the by-z searches; the other tolerances are
	 * recomputed at the start of each search, so they only reflect the most recent one when
	 * printed.
	 */
	private double _tolZstart = 1.0E-4, _tolZ = 0.0, _tolArea = 0.0, _tolSurfaceArea = 0.0;
	//
	private boolean _is2DSim = false, _isSector = false, _extIsCylinder = true;
	private boolean _tiltedOuterExterior = false;
	/**
	 * When true, the by-area searches name every face they visit "Face i"; a later match in the
	 * same pass overwrites that name.
	 */
	private boolean _faceAttributes = false; 
	private boolean _printDebug1 = false, _printDebug2 = false;
	
	
	/**
	 * Reads the body list stored under the "Thermal Model after Windings and Exterior" key, so
	 * that list must exist in data before construction.
	 */
	public SpeedMarkOuterExteriorFaces(CadModel cadModel, GDFData data, SpeedSetEccentricity ssecc, SpeedSetExterior ssext) {
		_cadModel = cadModel;
		_thermalBodies = data.getFinalBodiesHashMap().get("Thermal Model after Windings and Exterior");
		_extIsCylinder = data.getExtIsCylinder();
		_dthx = ssecc.getDthx();
		_dthy = ssecc.getDthy();
		_ssext = ssext;
		// get parameters from SpeedSetExterior
		_is2DSim = ssext.get2DSim();
		_isExterior = ssext.getIsExterior();
		_symmetry = ssext.getSymmetry();
		_radExtOuter = ssext.getRadExtOuter();
		_angleMinRotor = ssext.getAngleMinRotor();
		_angleMaxRotor = ssext.getAngleMaxRotor();
		_angleMinStator = ssext.getAngleMinStator();
		_angleMaxStator = ssext.getAngleMaxStator();
		//
		if ((_symmetry == 1) || (_symmetry == -1)) {
			_isSector = true;
		}
		// A tilt is recognised only for isExterior == 1 with a nonzero x or y tilt; every other
		// case takes the z-coordinate path in search().
		if ((_isExterior == 1) && ((_dthx != 0.0) || (_dthy != 0.0))) {
			_tiltedOuterExterior = true;
		}
	}// end method
	
	
	/**
	 * Order matters: setupOuter must run before any search because it fills the bounds and
	 * expected areas. The inner block must come last because setupInner swaps the body and
	 * z-limits that the outer searches use.
	 */
	public void search() {
		setupOuter();
		// Outer Face at z = zminus = bottom face
		// 2D simulations do not have top and bottom faces
		if (!_is2DSim) {
			// With a tilted axis the end faces need not lie on one z plane, so they are matched by
			// area within ±0.5% and by z within a quarter of the height rather than by a tight z
			// band.
			if (_tiltedOuterExterior) {
				searchForBottomFacesByArea(0); // outer0
			} else {
				searchForBottomFacesByZcoord(0); // outer0
			}
		}
		// Outer Face at z = zplus = top face
		if (_tiltedOuterExterior) {
			searchForTopFacesByArea(0); // outer0
		} else {
			searchForTopFacesByZcoord(0); // outer0
		}
		// Outer Faces
		if (_extIsCylinder) {
			searchForOuterFacesCyli();
		} else {
			searchForOuterFacesCart();
		}
		// do inner for sector symmetry
		if (_isSector || _is2DSim) {
			// From here _bodyExterior and _zminus/_zplus refer to the inner body; only the
			// z-coordinate searches run on it.
			setupInner();
			// 2D simulations do not have top and bottom faces
			// Mark the bottom face at z = zminus = bottom face
			if (!_is2DSim) {
				searchForBottomFacesByZcoord(1); // inner1
			}
			// Mark the top face at z = zplus = right side face
			searchForTopFacesByZcoord(1); // inner1
		} // end inner search
		printForDebug();
		printForDebug2();
	}// end method
	
	
	/**
	 * If no body name contains "Exterior (Outer)", the bounds keep their previous values (zero on
	 * first use), _bodyExterior stays null, and every later search skips its loop.
	 */
	private void setupOuter() {
		// setup geometry parameters
		Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
		// For exterior bodies, assumes only two bodies with names "Exterior (Outer)" and "Exterior (Inner)".
		// "Exterior (Outer)" is the outer-exterior body.
		for (Body b : _thermalBodies) {
			String bodyName = b.getPresentationName();
			if (bodyName.contains("Exterior (Outer)")) {
				_bodyExterior = b;
				ev.add(_bodyExterior);
			}
		}
		// get min/max info
		if (!ev.isEmpty()) {
			// Indices 0 to 5 of the selected bounds are read as x min, x max, y min, y max, z min,
			// z max.
			_xminus = (Double) (_cadModel.getSelectedBounds(ev).get(0)); // min
			_xplus  = (Double) (_cadModel.getSelectedBounds(ev).get(1)); // max
			_yminus = (Double) (_cadModel.getSelectedBounds(ev).get(2)); // min
			_yplus  = (Double) (_cadModel.getSelectedBounds(ev).get(3)); // max
			_zminus = (Double) (_cadModel.getSelectedBounds(ev).get(4)); // min
			_zplus  = (Double) (_cadModel.getSelectedBounds(ev).get(5)); // max
		}
		// get new radExtOuter from the body bounds
		double radExtOuterNew = getNewRadExtOuter();
		if (_printDebug2) {
			System.out.println("\tMark Outer Exterior Faces: New Ro-A: radExtOuter = " + _radExtOuter);
			System.out.println("\tMark Outer Exterior Faces: New Ro-B: radExtOuterNew = " + radExtOuterNew);
		}
		// The radius taken from the body bounds always replaces the value read from
		// SpeedSetExterior, so the expected areas below follow the actual geometry.
		if (_radExtOuter != radExtOuterNew) {
		_radExtOuter = radExtOuterNew;
		}
		if (_printDebug2) {
			System.out.println("\tMark Outer Exterior Faces: New Ro-B: radExtOuter = " + _radExtOuter);
		}
		// do not use _zminus and _zplus from the actual body, if simulating tilted-axis rotation.
		// get _zminus and _zplus from _ssext
		if (_tiltedOuterExterior) {
			_zminus = _ssext.getZminusExtOuter();
			_zplus = _ssext.getZplusExtOuter();
		}
		// compute dz
		_dz = _zplus - _zminus;
		_zmid = (_zplus + _zminus) / 2.0;
		// The outer values are saved separately because setupInner later overwrites _zminus,
		// _zplus, _dz and _zmid.
		_zminusOuter = _zminus;
		_zplusOuter = _zplus;
		_dzOuter = _dz;
		_zmidOuter = _zmid;
		// compute area
		if (_extIsCylinder) {
			// Lateral cylinder area, e.g. r = 0.1, dz = 0.2 gives 2π·0.1·0.2 ≈ 0.1257, and a
			// sector of π/2 scales it by a quarter to ≈ 0.0314.
			_outerSurfaceArea = 2.0 * Math.PI * _radExtOuter * _dz;
			// account for angle sweep in symmetry
			if (_isSector) {
				if (_isExterior == 1) {
					// The rotor angles are used when isExterior == 1 and the stator angles
					// otherwise; abs keeps the area positive when the angles are given in
					// decreasing order.
					_outerSurfaceArea = Math.abs(_outerSurfaceArea * (_angleMaxRotor - _angleMinRotor)/(2.0*Math.PI));
				} else {
					_outerSurfaceArea = Math.abs(_outerSurfaceArea * (_angleMaxStator - _angleMinStator)/(2.0*Math.PI));
				}
			}
		} else {
			// For a square exterior of half-width r this is the area of one full side, 2r·dz; e.g.
			// r = 0.1, dz = 0.2 gives 0.04.
			_outerSurfaceArea = 2 * _radExtOuter * _dz;
			// account for angle sweep in symmetry
			if (_isSector) {
				double dtheta = 0.0;
				if (_isExterior == 1) {
					dtheta = Math.abs(_angleMaxRotor - _angleMinRotor);
				} else {
					dtheta = Math.abs(_angleMaxStator - _angleMinStator);
				}
				// Up to a quarter turn, one side face has half a side's area scaled by sin(dθ) and
				// the other half a side; e.g. dθ = π/4 with A = 0.04 gives area1 ≈ 0.01414 and
				// area2 = 0.02.
				if (dtheta <= 0.5*Math.PI) {
					_outerSurfaceArea1 = 0.5 * _outerSurfaceArea *(Math.sin(dtheta));
					_outerSurfaceArea2 = 0.5 * _outerSurfaceArea;
				} else {
					// Beyond a quarter turn, e.g. dθ = 3π/4, area1 = 0.5A and area2 = (0.5 +
					// 0.5·sin(π/4))A ≈ 0.8536A.
					_outerSurfaceArea1 = 0.5 * _outerSurfaceArea;
					_outerSurfaceArea2 = (0.5 + 0.5 * (Math.sin(dtheta - (0.5*Math.PI)))) * _outerSurfaceArea;
				}

			}
		}
		if (_printDebug2) {
			System.out.println("\tMark Outer Exterior Faces: New Ro-C: dz = " + _dz);
			System.out.println("\tMark Outer Exterior Faces: New Ro-C: outerSurfaceArea = " + _outerSurfaceArea + "\n");
		}
		// compute bottom top area
		if (_extIsCylinder) {
			// The full-disc or full-square area is scaled by the swept fraction of 2*pi for
			// sectors, so the by-area end face match expects the sector end face.
			_bottomTopArea = Math.PI * _radExtOuter * _radExtOuter;
		} else {
			// Full square of side 2r; e.g. r = 0.1 gives 0.04.
			_bottomTopArea = 4.0 * _radExtOuter * _radExtOuter;
		}
		// E.g. a disc with r = 0.1 has area ≈ 0.0314, and a quarter sector gives ≈ 0.00785.
		if (_isSector) {
			if (_isExterior == 1) {
				_bottomTopArea = Math.abs(_bottomTopArea * (_angleMaxRotor - _angleMinRotor)/(2.0*Math.PI));
			} else {
				_bottomTopArea = Math.abs(_bottomTopArea * (_angleMaxStator - _angleMinStator)/(2.0*Math.PI));
			}
		}
	}// end method
	
	
	/**
	 * Returns the largest absolute x or y bound, i.e. the half-width of the bounding box about the
	 * axis; e.g. x in [-0.1, 0.12] and y in [-0.11, 0.09] gives 0.12.
	 */
	private double getNewRadExtOuter() {
		double radExtOuterNew=0.0;
		double x, y;
		double absXminus = Math.abs(_xminus);
		double absXplus = Math.abs(_xplus);
		x = absXminus;
		if (absXplus > absXminus) {
			x = absXplus;
		}
		double absYminus = Math.abs(_yminus);
		double absYplus = Math.abs(_yplus);
		y = absYminus;
		if (absYplus > absYminus) {
			y = absYplus;
		}
		radExtOuterNew = x;
		if (y > x) {
			radExtOuterNew = y;
		}
		return radExtOuterNew;
	}
	
	
	/**
	 * Same body search as setupOuter with "Exterior (Inner)"; if no body matches, _bodyExterior
	 * keeps the outer body and the z values stay those of the outer body.
	 */
	private void setupInner() {
		// setup geometry parameters
		Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
		// For exterior bodies, assumes only two bodies with names "Exterior (Outer)" and "Exterior (Inner)".
		// "Exterior (Inner)" is the inner-exterior body.
		for (Body b : _thermalBodies) {
			String bodyName = b.getPresentationName();
			if (bodyName.contains("Exterior (Inner)")) {
				_bodyExterior = b;
				ev.add(_bodyExterior);
			}
		}
		// get min/max info
		// only need zminus and zplus
		if (!ev.isEmpty()) {
			// x and y bounds and the radius are left as the outer body set them; only the end-face
			// searches use these z values.
			_zminus = (Double) (_cadModel.getSelectedBounds(ev).get(4)); // min
			_zplus = (Double) (_cadModel.getSelectedBounds(ev).get(5)); // max
		}
		// compute dz
		_dz = _zplus - _zminus;
		_zmid = (_zplus + _zminus) / 2.0;
		_zminusInner = _zminus;
		_zplusInner = _zplus;
		_dzInner = _dz;
		_zmidInner = _zmid;
	}// end method
	
	
	/**
	 * The id argument is not read; the body and z-limits are those set by whichever setup method
	 * ran last.
	 */
	public void searchForBottomFacesByZcoord(int id) { // outer0 or inner1
		_tolZ = _tolZstart; // global variable
		int i = 0;
		// get the desired body
		if (_bodyExterior != null) {
			String bodyName = _bodyExterior.getPresentationName();
			// get faces
			for (Face f : _bodyExterior.getFaceManager().getFaces()) {
				i += 1;
				// Only planar faces can be end faces; any planar face whose centre of gravity lies
				// strictly within ±1e-4 of zminus is named "Bottom", so several faces may match.
				if (f.isPlanar()) {
					DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
					double cgz = ((Double)(COG.elementAt(2))).doubleValue();
					//
					if ((cgz > (_zminus - _tolZ)) && (cgz < (_zminus + _tolZ))) {
						_icountBottom += 1;
						f.setNameAttribute("Bottom");
						if (_printDebug1) {
							System.out.println("\tMark Outer Exterior Faces: Bottom: "
									+ bodyName + ", z = " + cgz);
						}
					}
				}
			}// end for loop faces
		}
		if (_printDebug1) {
			if (_icountBottom > 0) {
				System.out.println("\n\tMark Outer Exterior Faces: No. of bottom faces found = " + _icountBottom + "\n");
			}
		}
	}// end method

	
	public void searchForBottomFacesByArea(int id) { // outer0 or inner1
		// Accepts a planar face whose area lies strictly within ±0.5% of the expected end area and
		// whose centre of gravity lies within a quarter of the height of zminus; e.g. dz = 0.2
		// allows z within ±0.05.
		_tolArea = 0.005 * _bottomTopArea; // global variable
		double tolZ = _dz / 4.0;
		int i = 0;
		double area = 0.0, cgz = 0.0;
		// get the desired body
		if (_bodyExterior != null) {
			String bodyName = _bodyExterior.getPresentationName();
			// get faces
			for (Face f : _bodyExterior.getFaceManager().getFaces()) {
				i += 1;
				if (f.isPlanar()) {
					// set the face attribute for debug
					if (_faceAttributes) {
						f.setNameAttribute("Face " + i);
					}
					area = f.getStatistics().getDouble("Amount");
					DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
					cgz = ((Double)(COG.elementAt(2))).doubleValue();
					//
					if (_printDebug1) {
						System.out.println("\tMark Outer Exterior Faces: Bottom: bodyName = " + bodyName);
						System.out.println("\tMark Outer Exterior Faces: Bottom: Face id = " + i);
						System.out.println("\tMark Outer Exterior Faces: Bottom: area = " + area);
						System.out.println("\tMark Outer Exterior Faces: Bottom: z = " + cgz + "\n");
					}
					//
					if ((area > (_bottomTopArea - _tolArea)) && (area < (_bottomTopArea + _tolArea)) &&
						(cgz > (_zminus - tolZ)) && (cgz < (_zminus + tolZ))) {
						_icountBottom += 1;
						f.setNameAttribute("Bottom");
						if (_printDebug1) {
							System.out.println("\tMark Outer Exterior Faces: Bottom: " + bodyName + ", bottom face found at ID "
														   + i + ", area = " + area + "\n");
						}
					}
				}
			}// end for loop faces
		}
		if (_printDebug1) {
			if (_icountBottom > 0) {
				System.out.println("\n\tMark Outer Exterior Faces: No. of bottom faces found = " + _icountBottom + "\n");
			}
		}
	}// end method

	
	/**
	 * Mirror of the bottom search, using zplus and naming matches "Top"; the id argument is not
	 * read.
	 */
	public void searchForTopFacesByZcoord(int id) {
		_tolZ = _tolZstart; // global variable
		int i = 0;
		double cgz = 0.0;
		// get the desired body
		if (_bodyExterior != null) {
			String bodyName = _bodyExterior.getPresentationName();
			// get faces
			for (Face f : _bodyExterior.getFaceManager().getFaces()) {
				i += 1;
				if (f.isPlanar()) {
					DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
					cgz = ((Double)(COG.elementAt(2))).doubleValue();
					//
					if ((cgz > (_zplus - _tolZ)) && (cgz < (_zplus + _tolZ))) {
						_icountTop += 1;
						f.setNameAttribute("Top");
						if (_printDebug1) {
							System.out.println("\tMark Outer Exterior Faces: Top: " + bodyName + ", z = " + cgz);
						}
					}
				}
			}// end for loop faces
		}
		if (_printDebug1) {
			if (_icountTop > 0) {
				System.out.println("\n\tMark Outer Exterior Faces: No. of top faces found = " + _icountTop + "\n");
			}
		}
	}// end method

	
	/**
	 * Mirror of searchForBottomFacesByArea, testing against zplus and naming matches "Top".
	 */
	public void searchForTopFacesByArea(int id) {
		_tolArea = 0.005 * _bottomTopArea; // global variable
		double tolZ = _dz / 4.0;
		int i = 0;
		double area = 0.0, cgz = 0.0;
		// get the desired body
		if (_bodyExterior != null) {
			String bodyName = _bodyExterior.getPresentationName();
			// get faces
			for (Face f : _bodyExterior.getFaceManager().getFaces()) {
				i += 1;
				if (f.isPlanar()) {
					// set the face attribute for debug
					if (_faceAttributes) {
						f.setNameAttribute("Face " + i);
					}
					area = f.getStatistics().getDouble("Amount");
					DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
					cgz = ((Double)(COG.elementAt(2))).doubleValue();
					//
					if (_printDebug1) {
						System.out.println("\tMark Outer Exterior Faces: Top: bodyName = " + bodyName);
						System.out.println("\tMark Outer Exterior Faces: Top: Face id = " + i);
						System.out.println("\tMark Outer Exterior Faces: Top: area = " + area);
						System.out.println("\tMark Outer Exterior Faces: Top: z = " + cgz + "\n");
					}
					//
					if ((area > (_bottomTopArea - _tolArea)) && (area < (_bottomTopArea + _tolArea)) &&
						(cgz > (_zplus - tolZ)) && (cgz < (_zplus + tolZ))) {
						_icountTop += 1;
						f.setNameAttribute("Top");
						if (_printDebug1) {
							System.out.println("\tMark Outer Exterior Faces: Top: " + bodyName + ", top face found at ID "
														   + i + ", area = " + area + "\n");
						}
					}
				}
			}// end for loop faces
		}
		if (_printDebug1) {
			if (_icountTop > 0) {
				System.out.println("\n\tMark Outer Exterior Faces: No. of top faces found = " + _icountTop + "\n");
			}
		}
	}// end method

	
	/**
	 * For a cylindrical exterior every non-planar face is a candidate, and one whose area lies
	 * strictly within ±0.5% of the lateral area is named "Outer"; no z check is applied.
	 */
	public void searchForOuterFacesCyli() {
		_tolSurfaceArea = 0.005 * _outerSurfaceArea; // global variable
		int i = 0;
		double area = 0.0;
		// get the desired body
		if (_bodyExterior != null) {
			String bodyName = _bodyExterior.getPresentationName();
			// Get faces
			for (Face f : _bodyExterior.getFaceManager().getFaces()) {
				i += 1;
				if (!f.isPlanar()) { // non-planar is cylindrical in this case
					// set the face attribute for debug
					if (_faceAttributes) {
						f.setNameAttribute("Face " + i);
					}
					area = f.getStatistics().getDouble("Amount");
					//
					if (_printDebug1) {
						System.out.println("\tMark Outer Exterior Faces: Outer: bodyName = " + bodyName);
						System.out.println("\tMark Outer Exterior Faces: Outer: Face id = " + i);
						System.out.println("\tMark Outer Exterior Faces: Outer: area = " + area + "\n");
					}
					//
					if ((area > (_outerSurfaceArea - _tolSurfaceArea)) && (area < (_outerSurfaceArea + _tolSurfaceArea))) {
						_icountOuter += 1;
						f.setNameAttribute("Outer");
						if (_printDebug1) {
							System.out.println("\tMark Outer Exterior Faces: Outer: " + bodyName + ", outer face found at ID "
														   + i + ", area = " + area + "\n");
						}
					}
				}
			}// end for loop faces
		}
	}// end method

	
	/**
	 * For a square exterior the side walls are planar, so planar faces are matched by area, and
	 * each match gets a distinct name "Outer i" from its position in the face list.
	 */
	public void searchForOuterFacesCart() {
		_tolSurfaceArea = 0.005 * _outerSurfaceArea; // global variable
		// Uses the outer height, since this search runs before setupInner changes _dz.
		double tolZ = _dz / 4.0;
		int i = 0;
		double area = 0.0;
		// get the desired body
		if (_bodyExterior != null) {
			String bodyName = _bodyExterior.getPresentationName();
			// Get faces
			for (Face f : _bodyExterior.getFaceManager().getFaces()) {
				i += 1;
				if (f.isPlanar()) {
					// set the face attribute for debug
					if (_faceAttributes) {
						f.setNameAttribute("Face " + i);
					}
					area = f.getStatistics().getDouble("Amount");
					//
					DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
					double cgz = ((Double)(COG.elementAt(2))).doubleValue();
					//
					if (_printDebug1) {
						System.out.println("\tMark Outer Exterior Faces: Outer: bodyName = " + bodyName);
						System.out.println("\tMark Outer Exterior Faces: Outer: Face id = " + i);
						System.out.println("\tMark Outer Exterior Faces: Outer: area = " + area);
						System.out.println("\tMark Outer Exterior Faces: Outer: z = " + cgz + "\n");
					}
					//
					if (_isSector) {
						if ((area > (_outerSurfaceArea1 - _tolSurfaceArea)) && (area < (_outerSurfaceArea1 + _tolSurfaceArea))) {
							_icountOuter += 1;
							f.setNameAttribute("Outer " + i);
							if (_printDebug1) {
								System.out.println("\tMark Outer Exterior Faces: Outer 1: " + bodyName + ", outer face found at ID "
															   + i + ", area = " + area + "\n");
							}
						} else if ((area > (_outerSurfaceArea2 - _tolSurfaceArea)) && (area < (_outerSurfaceArea2 + _tolSurfaceArea))) {
							_icountOuter += 1;
							f.setNameAttribute("Outer " + i);
							if (_printDebug1) {
								System.out.println("\tMark Outer Exterior Faces: Outer 2: " + bodyName + ", outer face found at ID "
										   + i + ", area = " + area + "\n");
							}
						}
					} else {
						// For a full model the z test keeps only faces centred near mid-height,
						// which rules out end faces of similar area lying at zminus or zplus.
						if ((area > (_outerSurfaceArea - _tolSurfaceArea)) && (area < (_outerSurfaceArea + _tolSurfaceArea)) &&
							(cgz > (_zmidOuter - tolZ)) && (cgz < (_zmidOuter + tolZ))) {
							_icountOuter += 1;
							f.setNameAttribute("Outer " + i);
							if (_printDebug1) {
								System.out.println("\tMark Outer Exterior Faces: Outer: " + bodyName + ", outer face found at ID "
															   + i + ", area = " + area + "\n");
							}
						}
					}
				}
			}// end for loop faces
		}
	}// end method
	
	
	/**
	 * Always prints regardless of the debug flags; the bottom count is omitted for 2D, where no
	 * bottom search ran.
	 */
	private void printForDebug() {
		// print info
		if (!_is2DSim) {
			System.out.println("Mark Outer Exterior Faces: No. of bottom exterior faces found = " + _icountBottom);
		}
		System.out.println("Mark Outer Exterior Faces: No. of top exterior faces found = " + _icountTop);
		System.out.println("Mark Outer Exterior Faces: No. of outer exterior faces found = " + _icountOuter + "\n");
	}// end method
	
	
	/**
	 * Always prints; the inner z values stay zero unless setupInner ran, and the tolerances are
	 * those of the most recent search.
	 */
	private void printForDebug2() {
		// print info
		System.out.println("Mark Outer Exterior Faces: is2DSim = " + _is2DSim);
		System.out.println("Mark Outer Exterior Faces: isSector = " + _isSector);
		System.out.println("Mark Outer Exterior Faces: isExterior = " + _isExterior);
		System.out.println("Mark Outer Exterior Faces: extIsCylinder = " + _extIsCylinder);
		System.out.println("Mark Outer Exterior Faces: radExtOuter(old) = " + _ssext.getRadExtOuter());
		System.out.println("Mark Outer Exterior Faces: radExtOuter = " + _radExtOuter);
		System.out.println("Mark Outer Exterior Faces: tiltedOuterExterior = " + _tiltedOuterExterior);
		System.out.println("Mark Outer Exterior Faces: dthx = " + _dthx);
		System.out.println("Mark Outer Exterior Faces: dthy = " + _dthy);
		System.out.println("Mark Outer Exterior Faces: zminusOuter = " + _zminusOuter);
		System.out.println("Mark Outer Exterior Faces: zplusOuter = " + _zplusOuter);
		System.out.println("Mark Outer Exterior Faces: dzOuter = " + _dzOuter);
		System.out.println("Mark Outer Exterior Faces: zmidOuter = " + _zmidOuter);
		System.out.println("Mark Outer Exterior Faces: zminusInner = " + _zminusInner);
		System.out.println("Mark Outer Exterior Faces: zplusInner = " + _zplusInner);
		System.out.println("Mark Outer Exterior Faces: dzInner = " + _dzInner);
		System.out.println("Mark Outer Exterior Faces: zmidInner = " + _zmidInner);
		if (_isSector) {
			System.out.println("Mark Outer Exterior Faces: angleMinRotor = " + (_angleMinRotor * (180.0 / Math.PI)));
			System.out.println("Mark Outer Exterior Faces: angleMaxRotor = " + (_angleMaxRotor * (180.0 / Math.PI)));
			System.out.println("Mark Outer Exterior Faces: angleMinStator = " + (_angleMinStator * (180.0 / Math.PI)));
			System.out.println("Mark Outer Exterior Faces: angleMaxStator = " + (_angleMaxStator * (180.0 / Math.PI)));
		}
		System.out.println("Mark Outer Exterior Faces: bottomTopArea = " + _bottomTopArea);
		System.out.println("Mark Outer Exterior Faces: outerSurfaceArea = " + _outerSurfaceArea);
		if (_isSector) {
			System.out.println("Mark Outer Exterior Faces: outerSurfaceArea1 = " + _outerSurfaceArea1);
			System.out.println("Mark Outer Exterior Faces: outerSurfaceArea2 = " + _outerSurfaceArea2);
		}
		System.out.println("Mark Outer Exterior Faces: tolZ = " + _tolZ);
		System.out.println("Mark Outer Exterior Faces: tolArea = " + _tolArea);
		System.out.println("Mark Outer Exterior Faces: tolSurfaceArea = " + _tolSurfaceArea + "\n");
	}// end method
	
}
