package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFGeometry;
import star.speed.parser.GDFLineSegment;
import star.speed.parser.GDFSubdomain;

/**
 * Scans the material 24 subdomains for the largest radius they reach and records it in data when
 * that radius lies beyond the exterior's "radouter".
 */
public class SpeedSearchForRadExteriorOuterInGDF {
	
	private GDFData _data;
	private Units _units;
	
	// return values
	private int _propExteriorOuterGDF = 0; // property index of GDF subdomain near outer exterior radius
	private double _radOuter; // outer exterior radius from xGDF
	private double _radExteriorOuterGDF = 0.0; // largest radial value of exterior outer xGDF subdomain
	private double _propValueExteriorOuterGDF = 0.0; // property value - if following lines are not arc lines
	private boolean _exteriorOuterInGDF = false; // true if outer exterior is defined in xGDF
	
	public SpeedSearchForRadExteriorOuterInGDF(GDFData data, Units units) {
		_data = data;
		_units = units;
		
		// get properties from xGDF exterior data block
		_radOuter = units.convertInput(Double.parseDouble(data.getExterior().getValue("radouter")));
	}
	
	public void getInfo() { // performs search and stores information
		findRadiusAndCondition();
		printForDebug();
	}
	
	private void findRadiusAndCondition() {
		
		// get properties from xGDF exterior data block
		int isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
		
		// get HashMap - key = subdomain name and value = subdomain data object
		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
		// HashMap iteration order is unspecified, so when several subdomains exceed radouter, the
		// one visited last decides what is stored in data.
		Iterator it = basicSubdomains.keySet().iterator();

		while(it.hasNext()) { // collect information by looping over subdomains

			String key = (String) it.next();
			// replaceAll returns a new string and the key itself is never changed.
			key.replaceAll("^\"|\"$", ""); // result is not used; the key is looked up unchanged
			GDFSubdomain sd = basicSubdomains.get(key); // gets current subdomain for looping
			// This throws NumberFormatException if a subdomain has no integer "material" property.
			int material = Integer.parseInt(sd.getProperty("material")); // get material property
						
			if(material == 24) { // border between exterior domain and environment
				GDFGeometry geometry = sd.getGeometry();
				// pg is parsed but never read; a non-integer "group" still throws here.
				int pg = Integer.parseInt(sd.getProperty("group"));
				
				int prop = 0; // property of current line - used to specify properties for only arc lines
				int property = 0; // property of line with largest radius - set equal to property of possible arc line with largest radius
				double value = 0.0; // property value - set equal to value of possible arc line with largest radius
				
				// starting point radius
				double startX = _units.convertInput(geometry.getStartPoint().getX());
				double startY = _units.convertInput(geometry.getStartPoint().getY());
				// The radius is measured from the origin; for example, start point (3, 4) gives
				// startR = 5.
				double startR = Math.sqrt(startX*startX + startY*startY);
				
				// If no segment qualifies, Rmax stays equal to the start radius and property stays
				// 0.
				double Rmax = startR; // largest radius - initialized as start radius
				Vector<GDFLineSegment> lineSegments = geometry.getLineSegments(); // get line segments
				Iterator itLS = lineSegments.iterator(); // loop over line segments
				while(itLS.hasNext()) {
					
					GDFLineSegment ls = (GDFLineSegment) itLS.next();
					
					// calculate radius
					double x = _units.convertInput(ls.getEndPoint().getX());
					double y = _units.convertInput(ls.getEndPoint().getY());
					double r = Math.sqrt(x*x + y*y);
					
					// get property
					prop = ls.getProperty();
					// only consider lines with property 1 or 2 whose end point lies further out
					if((prop == 1 || prop == 2) && r > Rmax) {
						Rmax = r; // greatest radius at end point of a segment
						property = prop;
						value = 0.0; // for now
					}
				}
				
				// if outer/end-region radius is larger than outer exterior's outer radius, then outer exterior is in xGDF
				if(Rmax > _radOuter) {
					_exteriorOuterInGDF = true;
					_data.setExteriorOuterInGDF(_exteriorOuterInGDF);
					_radExteriorOuterGDF = Rmax;
					_data.setRadExteriorOuterGDF(_radExteriorOuterGDF);
					_propExteriorOuterGDF = property;
					_data.setPropExteriorOuterGDF(_propExteriorOuterGDF);
					_propValueExteriorOuterGDF = value;
					_data.setPropValueExteriorOuterGDF(_propValueExteriorOuterGDF);
				}
			}
		}
	}
	
	private void printForDebug() {
		if(_exteriorOuterInGDF) { // if outer-region radius exists in xGDF and is larger than outer exterior's outer radius
			System.out.println("Search for Exterior Outer Radius in xGDF: radOuter = " + _radOuter);
			System.out.println("Search for Exterior Outer Radius in xGDF: radExteriorOuterGDF = " + _radExteriorOuterGDF);
			System.out.println("Search for Exterior Outer Radius in xGDF: property index = " + _propExteriorOuterGDF);
			System.out.println("Search for Exterior Outer Radius in xGDF: property value = " + _propValueExteriorOuterGDF);
		}
		else {
			System.out.println("Search for Exterior Outer Radius in xGDF: Outer air domain not defined in xGDF file\n");
		}
	}

}
