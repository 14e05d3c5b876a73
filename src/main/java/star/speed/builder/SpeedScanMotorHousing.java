/*
 * Decides whether the motor housing outline is rectangular and how far its outermost point lies
 * beyond the outer radius, and stores both results in the GDF data. The constructor reads radouter
 * (converted through Units), isexterior and lamshape; scan then takes the XY bounds of all CAD
 * bodies. With a lamshape and a nonzero program id, a lookup table gives the first answer.
 * Otherwise unequal x and y reaches suggest a rectangle. In both paths, a rectangular first answer
 * (or program 64 on the second path) is re-checked by the complex method. That method finds the
 * largest vertex radius over bodies matched to chosen subdomains. housingRFactor is _Rmax over
 * _radOuter, rounded to two decimals.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.base.neo.NeoProperty;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Edge;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.Vertex;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedScanMotorHousing{
	
	private CadModel _cadModel = null;
	private GDFData _data;
	private Units _units;

	private String _program = new String();
	private String _message = new String();

	/**
	 * A program id of 0 always sends scan down the simple, bounds-based path.
	 */
	private int _programid = 0;
	private int _isExterior = 0;
	/**
	 * Stays -1 unless the gofer motor data has a lamshape value, which _lamshapeFound records.
	 */
	private int _lamshape = -1;

	private double _radOuter = 0.0;
	/**
	 * Largest radius found, set from the bounding box reach on the simple path and only ever
	 * raised by getRmax.
	 */
	private double _Rmax = 0.0;
	private double _housingRFactor = 1.0;

	private boolean _lamshapeFound = false;
	private boolean _complexMethodUsed = false;
	private boolean _xsymmetry = false;
	private boolean _ysymmetry = false;
	private boolean _rectHousing = false;
	private boolean _printDebug = false;

	public SpeedScanMotorHousing(CadModel cadModel, GDFData data, Units units) {

		_cadModel = cadModel;
		_data = data;
		_units = units;

		_program = _data.getProgram();
		_programid = _data.getProgramId();

	 	// Converted from input units so it can be compared directly with CAD coordinates.
	 	if (data.getExterior().getValue("radouter") != null) {
			_radOuter = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radouter")));
		}
		if (data.getExterior().getValue("isexterior") != null) {
			_isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
		}
		if (data.getGofer().getGoferMotor().getValue("lamshape") != null) {
			_lamshape = Integer.parseInt(data.getGofer().getGoferMotor().getValue("lamshape"));
			_lamshapeFound = true;
		}		
	}

	public void scan() {

		Vector<TopologicalEntity> entities = new Vector<TopologicalEntity>();
		for (Body b : _cadModel.getBodyManager().getObjects()) {
			entities.add(b);
		}
		
		if (!entities.isEmpty()) {

			// Bounds come back as xmin, xmax, ymin, ymax in elements 0 to 3; only the XY plane is
			// used.
			double xmin = (Double) (_cadModel.getSelectedBounds(entities)).get(0);
			double xmax = (Double) (_cadModel.getSelectedBounds(entities)).get(1);
			double ymin = (Double) (_cadModel.getSelectedBounds(entities)).get(2);
			double ymax = (Double) (_cadModel.getSelectedBounds(entities)).get(3);

			// xdis is the farther x reach from the origin, e.g. xmin -0.12 and xmax 0.10 give
			// 0.12.
			double xdis = xmax;
			if (xmax < Math.abs(xmin)) {
				xdis = Math.abs(xmin);
			}

			double ydis = ymax;
			if (ymax < Math.abs(ymin)) {
				ydis = Math.abs(ymin);
			}

			// A round or square outline centred on the origin gives equal reaches, so distCheck is
			// near zero.
			double distCheck = Math.abs(xdis - ydis);

			if (_lamshapeFound && _programid != 0) {
				// Only a true table result runs the complex check, whose answer replaces it; a
				// false result stays in _rectHousing.
				if (getRectHousingUsingLamshape())
					_rectHousing = getRectHousingComplex();
			} else {
				_rectHousing = getRectHousingSimple(distCheck);
				// _Rmax is the larger reach, but never less than _radOuter: with radOuter 0.1, a
				// reach of 0.0995 is below 0.0999, so _Rmax becomes 0.1.
				_Rmax = xdis;
				if (ydis > xdis)
					_Rmax = ydis;
				if (_Rmax < 0.999 * _radOuter)
					_Rmax = _radOuter;
				// Program 64 always gets the vertex-based check, even when the x and y reaches are
				// equal.
				if (_rectHousing || _programid == 64)
					_rectHousing = getRectHousingComplex();
			}

			if (_complexMethodUsed) {
				_message = "Scan Motor Housing: Complex method used for motor type: " + _program;
			} else {
				_message = "Scan Motor Housing: Simple method used for motor type: " + _program;
			}

			_data.setIsHousingRectangular(_rectHousing);
			// E.g. _Rmax 0.1234 and _radOuter 0.1 give 1.234, then round(123.4) / 100 = 1.23.
			_housingRFactor = Math.round(_Rmax / _radOuter * 100.0) / 100.0;
			_data.setHousingRFactor(_housingRFactor);
			
			if (_printDebug) {
				System.out.println("	Scan Motor Housing: xmin = " + xmin);
				System.out.println("	Scan Motor Housing: xmax = " + xmax);
				System.out.println("	Scan Motor Housing: xdis = " + xdis);

				System.out.println("	Scan Motor Housing: ymin = " + ymin);
				System.out.println("	Scan Motor Housing: ymax = " + ymax);
				System.out.println("	Scan Motor Housing: ydis = " + ydis);
				System.out.println("	Scan Motor Housing: distCheck = " + distCheck + "\n");
			
			}
		

		}
		
		// Runs even when there are no bodies, so the defaults are reported then.
		printForDebug();

	}

	/**
	 * Sets the _rectHousing field as well as returning it, e.g. program 1 with lamshape 1 gives
	 * true, while program 2 with lamshape 1 gives false; an unlisted program id or lamshape leaves
	 * the field unchanged.
	 */
	private boolean getRectHousingUsingLamshape() {

		switch (_programid) {  // nested switch: program id, then the lamshape value from the gofer data
		
		case 1:
			switch (_lamshape) {
			case 0:
				_rectHousing = false;
				break;
			case 1:
				_rectHousing = true;
				break;
			case 2:
				_rectHousing = true;
				break;
			case 3:
				_rectHousing = true;
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (_lamshape) {
			case 0:
				_rectHousing = false;
				break;
			case 1:
				_rectHousing = false;
				break;
			case 2:
				_rectHousing = true;
				break;
			case 3:
				_rectHousing = true;
				break;
			case 4:
				_rectHousing = true;
				break;
			case 5:
				_rectHousing = false;
				break;
			default:
				break;
			}
			break;
		case 8:
			switch (_lamshape) {
			case 0:
				_rectHousing = false;
				break;
			case 1:
				_rectHousing = false;
				break;
			case 2:
				_rectHousing = true;
				break;
			case 3:
				_rectHousing = true;
				break;
			case 4:
				_rectHousing = true;
				break;
			default:
				break;
			}
			break;
		case 64:
			switch (_lamshape) {
			case 0:
				_rectHousing = false;
				break;
			case 1:
				_rectHousing = false;
				break;
			case 2:
				_rectHousing = true;
				break;
			case 3:
				_rectHousing = true;
				break;
			case 4:
				_rectHousing = false;
				break;
			case 5:
				_rectHousing = false;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		return _rectHousing;
	}

	private boolean getRectHousingSimple(double distCheck) {

		boolean rectHousing = false;
		
		// Reaches that differ by more than 0.0001 mark a rectangle, e.g. xdis 0.10 and ydis 0.08
		// give 0.02.
		if (distCheck > 0.0001) {
			rectHousing = true;
		}

		return rectHousing;
	}

	private boolean getRectHousingComplex() {

		boolean rectHousing = false;
		
		// GDF data below version 2.0 keeps one subdomain per key; later versions keep a vector per
		// key, and both branches apply the same group filter.
		if (_data.getGDFVersion() < 2.0) {
		
			HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
			Iterator it = basicSubdomains.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				// Strips one leading and one trailing double quote so the key can be matched
				// against body names.
				String keyNew = key.replaceAll("^\"|\"$", "");
				GDFSubdomain sd = basicSubdomains.get(key);
				// Subdomains with no group property are skipped.
				if (sd.getProperty("group") != null) {
					int group = Integer.parseInt(sd.getProperty("group"));
					// An interior machine (isExterior 0) scans groups outside 0, 5, 7, 8, 10, 11
					// and 12, an exterior one (1) scans only those groups, and any other value
					// scans nothing.
					if (_isExterior == 0) {
						if (group != 0 && group != 5 && group != 7 && group != 8 && group != 10 && group != 11
								&& group != 12) {
							getRmax(keyNew);
						}
					} else if (_isExterior == 1) {
						if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11
								|| group == 12) {
							getRmax(keyNew);
						}
					}
				}
			}
		
		} else {
					
			HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
			Iterator mIt = modelSubdomains.keySet().iterator();
			
			while (mIt.hasNext()) {
				String key = (String) mIt.next();
				String keyNew = key.replaceAll("^\"|\"$", "");
				Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
				Iterator vIt = v_sd.iterator();
				while (vIt.hasNext()) {
					GDFSubdomain sd = (GDFSubdomain) vIt.next();
					if (sd.getProperty("group") != null) {
						int group = Integer.parseInt(sd.getProperty("group"));
						if (_isExterior == 0) {
							if (group != 0 && group != 5 && group != 7 && group != 8 && group != 10 && group != 11
									&& group != 12) {
								// getRmax runs once per subdomain, so a key with several
								// subdomains scans the same bodies again; the result is unchanged
								// since only a maximum is kept.
								getRmax(keyNew);
							}
						} else if (_isExterior == 1) {
							if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11
									|| group == 12) {
								getRmax(keyNew);
							}
						}
					}
				}
			}
		}
		//check if _Rmax has correct value	
		if (_Rmax < 0.999 * _radOuter) {
			System.out.println("Scan Motor Housing: Note Rmax < radOuter,  Rmax = " + _Rmax);
			_Rmax = _radOuter;
			System.out.println("Scan Motor Housing: Resetting Rmax to radOuter = " + _Rmax + "\n");	
		}
			
		// A 1% margin: with radOuter 0.1, the housing is rectangular only when _Rmax is above
		// 0.101.
		if (_Rmax > 1.01 * _radOuter) {
			rectHousing = true;
		}
		// Selects the "Complex method" message in scan.
		_complexMethodUsed = true;

		return rectHousing;
	}

	/**
	 * Any body whose name contains the key is scanned. Vertices are reached through each face,
	 * each edge of the body lying on that face and each vertex on that edge, so shared vertices
	 * are visited more than once. Revisits are harmless because only the largest XY radius is
	 * kept, e.g. X 0.06 and Y 0.08 give R 0.1.
	 */
	private void getRmax(String keyNew) {
		
		String strPositionKey = "Position";
		for (Body b : _cadModel.getBodyManager().getObjects()) {
			String bodyName = b.getPresentationName();
			if (bodyName.contains(keyNew)) {
				for (Face f : b.getFaceManager().getObjects()) {
					String faceName = f.getPresentationName();
					for (Edge e : b.getEdgeManager().getEdges()) {
						if (f.hasEdge(e)) {
							for (Vertex v : b.getVertexManager().getVertices()) {
								if (e.hasVertex(v)) {
									String vertName = v.getPresentationName();
									// vertex properties are keyed by the entity id
									String keyNeo = Integer.toString(v.getEntityId());
									// Properties are requested for this one vertex and come back
									// keyed by its entity id.
									NeoProperty vertexProp = b.getVertexManager().getVertexProperties(new NeoObjectVector(new Object[]{v} ));
									
									if(vertexProp.containsKey(keyNeo)){
										NeoProperty vertexProperties = vertexProp.getNeoProperty(keyNeo);
										// Vertices without a Position entry add nothing to _Rmax.
										if (null == vertexProperties || !vertexProperties.containsKey(strPositionKey)) {
											continue;	
										}
										
										DoubleVector position = vertexProperties.getDoubleVector(strPositionKey);
										double X = (Double) position.elementAt(0);
										double Y = (Double) position.elementAt(1);
										double R = Math.sqrt(X*X + Y*Y);
										
										if(R > _Rmax){
											_Rmax = R;
										}
										
										if (_printDebug){
											System.out.println("	Scan Motor Housing: body, face, vertex, R, Rmax = " + bodyName + ", " + faceName + ", " + vertName + ", " + R + ", " + _Rmax);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * The factor and rectangular flag are read back from the data, so they show what was stored,
	 * or the data's own values if scan found no bodies.
	 */
	public void printForDebug() {
		System.out.println(_message);
		
		System.out.println("Scan Motor Housing: program = " + _program);
		System.out.println("Scan Motor Housing: programid = " + _programid);
		System.out.println("Scan Motor Housing: lamshape = " + _lamshape);
		System.out.println("Scan Motor Housing: lamshapeFound = " + _lamshapeFound);
		System.out.println("Scan Motor Housing: isExterior = " + _isExterior);
		System.out.println("Scan Motor Housing: radOuter = " + _radOuter);
		System.out.println("Scan Motor Housing: Rmax = " + _Rmax);
		System.out.println("Scan Motor Housing: complexMethodUsed = " + _complexMethodUsed);
		System.out.println("Scan Motor Housing: housingRFactor = " + _data.getHousingRFactor());
		System.out.println("Scan Motor Housing: rectHousing = " + _data.isHousingRectangular() + "\n");

	}
}
