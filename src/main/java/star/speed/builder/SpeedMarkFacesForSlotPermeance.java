/*
 * Names the boundary faces of a model "Xmin", "Xmax", "Ymin" and "Ymax" and stores the domain
 * extents in GDFData. search() first records the round bodies and may tighten the face tolerance
 * from the span of the bodies named Exterior. It then tests whether the rotor and stator bodies
 * form a box. For a box, it takes the bounding box of all bodies and names the planar faces lying
 * on its sides. Otherwise it treats the domain as a wedge: it finds the smallest and largest
 * centre y of the curved faces, names the arcs at those values, and names the symmetry planes from
 * their face names. The fields carry these ranges and the tolerance from the range step to the
 * naming step.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;
import star.speed.parser.GDFData;

public class SpeedMarkFacesForSlotPermeance {
	private CadModel _cadModel = null;
	private GDFData _data;
	/**
	 * Holds the bodies whose every planar face has "Top" or "Bottom" in its name;
	 * extractFacesForWedge skips these bodies entirely.
	 */
	private Vector<String> _roundBodyNames = new Vector<String>();
	private double _xmin = 0.0;
    private double _xmax = 0.0;
    private double _ymin = 0.0;
    private double _ymax = 0.0;
    /**
     * These start at +1e6 and -1e6 so that the first curved-face radius replaces both.
     */
    private double _rmin = +1.0e6;
    private double _rmax = -1.0e6;
    private double _airGap = 0.0;
    /**
     * The default tolerance of 5e-5 can only shrink, in getZRangeForAir, never grow.
     */
    private double _tol = 0.00005;
    private boolean _domainIsRectangular = true;
    private boolean _hasAirGap = false;
    /**
     * When this is true, each planar face is first named "Face i" by its 1-based position, and any
     * boundary name given later overwrites it; it starts false.
     */
    private boolean _faceAttributes = false;
      
    public SpeedMarkFacesForSlotPermeance(CadModel cadModel, GDFData data) {
    	_cadModel = cadModel;
		_data = data;
    }
      
    public void search() {
    	// The order matters: the round-body list and the final _tol must both be ready before
    	// either extract method runs.
    	findRoundBodies();
    	getZRangeForAir();
    	    	
    	_domainIsRectangular = domainIsRectangular();
    	if (_domainIsRectangular) {
    		getRangeForBox();
    		extractFacesForBox();
    	} else {
    		getRangeForWedge();
    		extractFacesForWedge();
    	}
    	
    	printForDebugRange();
    	printForDebugTol();
    	printForDebugRoundBodyNames();
    }
      
    private void findRoundBodies() {
    	for (Body b : _cadModel.getBodyManager().getObjects()) {
    	   	String bodyName = b.getPresentationName();
    	    
    	   	int icount = 0;
    	   	for (Face f : b.getFaceManager().getFaces()) {
    	   		boolean isPlanar = f.isPlanar();
    	   		// Planar faces named Top or Bottom are not counted, so a body whose only planar
    	   		// faces are those ends with icount 0 and is recorded as round.
    	   		if (isPlanar && !f.getPresentationName().contains("Top") && !f.getPresentationName().contains("Bottom")) {
    	   			icount += 1;
    	   		}
    	   	}

    	   	if (icount == 0) {
    	   		_roundBodyNames.add(bodyName);
    	   	}
    	}
    }
    
    private void getZRangeForAir() {
      Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
      for (Body b : _cadModel.getBodyManager().getObjects()) {
         String bodyName = b.getPresentationName();
         if (bodyName.contains("Exterior")) ev.add(b);
      }
      
      if (!ev.isEmpty()) {
        // Bounds elements 2 and 3 are read as the y range. For example, a span of 1e-4 gives
        // _airGap = 2e-4 and newTol = 4e-5, which replaces 5e-5; a span of 1e-3 gives 4e-4, and
        // _tol stays 5e-5.
        double ymin = (double) _cadModel.getSelectedBounds(ev).get(2);
        double ymax = (double) _cadModel.getSelectedBounds(ev).get(3);

        _airGap = 2.0 * (ymax - ymin);
        double newTol = 0.2 * _airGap;
        if (newTol < _tol) _tol = newTol;
        _hasAirGap = true;
      }
    }
      
    private boolean domainIsRectangular() {
    	boolean domainIsRectangular = true;
      
    	for (Body b : _cadModel.getBodyManager().getObjects()) {
    		String bodyName = b.getPresentationName();
    		String bodyNameLowerCase = bodyName.toLowerCase();
    		
    		// Only bodies whose names contain rotor or stator, in any case, are tested; if no such
    		// body exists, the domain counts as rectangular.
    		if (bodyNameLowerCase.contains("rotor") || bodyNameLowerCase.contains("stator")) {
    			int idCOGmax = 0;
    			double xCOGmax = -1.0e6;
    			
    			int i = 0;
    			for (Face f : b.getFaceManager().getFaces()) {
    				i++;
    				boolean isPlanar = f.isPlanar();
    				
    				if (isPlanar) {
    					DoubleVector COG = (DoubleVector) f.getStatistics().getDoubleVector("CenterOfGravity");
    					double xcoord = (double) COG.elementAt(0);
    					
    					// This keeps the planar face whose centre has the largest x; idCOGmax is
    					// its 1-based position in the face list.
    					if (xcoord > xCOGmax) {
    						xCOGmax = xcoord;
    						idCOGmax = i;
    					}
    				}
    			}
    			
    			// The outermost planar face has no x extent only when the domain is a box
    			Face[] f = (Face[]) b.getFaceManager().getObjects().toArray(new Face[1]);
    			Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
    			ev.add(f[idCOGmax - 1]);
    	        double xmin = (double) _cadModel.getSelectedBounds(ev).get(0);
    	        double xmax = (double) _cadModel.getSelectedBounds(ev).get(1);
    	        
    	        // A face at x = 0.05 on both ends keeps the domain rectangular, while one spanning
    	        // 0.02 to 0.05 means a slanted side. A single such body makes the result false.
    	        if (Math.abs(xmax - xmin) > 0.000001) domainIsRectangular = false;
    		}
    	}
    	return domainIsRectangular;
    }
      
    private void getRangeForBox() {
    	Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
    	for (Body b : _cadModel.getBodyManager().getObjects()) {
    		ev.add(b);
    	}
    	
    	if (!ev.isEmpty()) {
    		// Bounds elements 0 to 3 give xmin, xmax, ymin and ymax over all bodies together, and
    		// the same four values are copied into GDFData.
    		_xmin = (double) _cadModel.getSelectedBounds(ev).get(0);
    		_xmax = (double) _cadModel.getSelectedBounds(ev).get(1);
    		_ymin = (double) _cadModel.getSelectedBounds(ev).get(2);
    		_ymax = (double) _cadModel.getSelectedBounds(ev).get(3);
    		
    		_data.setSlotPermeanceXmin(_xmin);
    		_data.setSlotPermeanceXmax(_xmax);
    		_data.setSlotPermeanceYmin(_ymin);
    		_data.setSlotPermeanceYmax(_ymax);
    	}
    }
      
    private void getRangeForWedge() {
    	for (Body b : _cadModel.getBodyManager().getObjects()) {
    		String bodyName = b.getPresentationName();
    		for (Face f : b.getFaceManager().getFaces()) {
     	   		boolean isPlanar = f.isPlanar();
     	   		if (!isPlanar) {
     	   			// On a wedge, the y of a curved face's centre is taken as its radius. Round
     	   			// bodies are included here, so they also set _rmin and _rmax.
     	   			DoubleVector COG = (DoubleVector) f.getStatistics().getDoubleVector("CenterOfGravity");
     	   			double radius = (double) COG.elementAt(1);
     	   			if (radius < _rmin) {
     	   				_rmin = radius;
     	   			}
     	   			if (radius > _rmax) {
     	   				_rmax = radius;
     	   			}
     	   		}
    		}
    	}
    	
       	_data.setSlotPermeanceRmin(_rmin);
        _data.setSlotPermeanceRmax(_rmax);
    }
      
    private void extractFacesForBox() {
       	for (Body b : _cadModel.getBodyManager().getObjects()) {
    		String bodyName = b.getPresentationName();
    		int i = 0;
    		for (Face f : b.getFaceManager().getFaces()) {
    			i++;
    			boolean isPlanar = f.isPlanar();
    			if (isPlanar) {
     	   			if (_faceAttributes) f.setNameAttribute("Face " + i);

     	   			DoubleVector COG = (DoubleVector) f.getStatistics().getDoubleVector("CenterOfGravity");
     	   			double cgx = (double) COG.elementAt(0);
     	   			double cgy = (double) COG.elementAt(1);
     	   			
     	   			// Only the first matching test applies, in the order Xmin, Xmax, Ymin, Ymax.
     	   			// With _xmin = 0 and _tol = 5e-5, a face with cgx = 2e-5 becomes Xmin even if
     	   			// cgy also lies near _ymin.
     	   			if ((cgx > (_xmin - _tol)) && (cgx < (_xmin + _tol))) {
     	   				f.setNameAttribute("Xmin");
     	   				printForDebug(bodyName, i, "Xmin(Box)");
     	   			} else if ((cgx > (_xmax - _tol)) && (cgx < (_xmax + _tol))) {
     	   				f.setNameAttribute("Xmax");
     	   				printForDebug(bodyName, i, "Xmax(Box)");
     	   			} else if ((cgy > (_ymin - _tol)) && (cgy < (_ymin + _tol))) {
     	   				f.setNameAttribute("Ymin");
     	   				printForDebug(bodyName, i, "Ymin(Box)");
    				} else if ((cgy > (_ymax - _tol)) && (cgy < (_ymax + _tol))) {
    					f.setNameAttribute("Ymax");
    					printForDebug(bodyName, i, "Ymax(Box)");
    				}
    			}
    		}
    	}
    }
      
    private void extractFacesForWedge() {
    	int idYmin = 0;
    	int idYmax = 0;
    	double tol = 1.0e-4;
    
    	for (Body b : _cadModel.getBodyManager().getObjects()) {
    		String bodyName = b.getPresentationName();
    		if (!_roundBodyNames.contains(bodyName)) {
    			int i = 0;
    			for (Face f : b.getFaceManager().getFaces()) {
    				i++;
    				boolean isPlanar = f.isPlanar();
    				if (isPlanar) {
    					if (_faceAttributes) f.setNameAttribute("Face " + i);
    					
    					DoubleVector COG = (DoubleVector) f.getStatistics().getDoubleVector("CenterOfGravity");
    					double cgx = (double) COG.elementAt(0);
    					double cgy = (double) COG.elementAt(1);

    					// Planar faces on a wedge are named only from their presentation names: a
    					// Symplane face named Maximum becomes Xmin and one named Minimum becomes
    					// Xmax. cgx and cgy are not used for this choice.
    					if (f.getPresentationName().contains("Symplane") && f.getPresentationName().contains("Maximum")) {
    						f.setNameAttribute("Xmin");
    						printForDebug(bodyName, i, "Xmin(Wedge)");
    					} else if (f.getPresentationName().contains("Symplane") && f.getPresentationName().contains("Minimum")) {
    						f.setNameAttribute("Xmax");
    						printForDebug(bodyName, i, "Xmax(Wedge)");
    					}
    				} else {
    					DoubleVector COG = (DoubleVector) f.getStatistics().getDoubleVector("CenterOfGravity");
    					double radius = (double) COG.elementAt(1);
    					// For example, with _rmin = 0.03 and _tol = 5e-5, an arc whose centre has
    					// y = 0.03002 is named Ymin. Curved faces matching neither radius keep
    					// their names.
    					if (radius > (_rmin - _tol) && radius < (_rmin + _tol)) {
    						f.setNameAttribute("Ymin");
    						printForDebug(bodyName, i, "Ymin(Wedge)");
    					} else if (radius > (_rmax - _tol) && radius < (_rmax + _tol)) {
    						f.setNameAttribute("Ymax");
    						printForDebug(bodyName, i, "Ymax(Wedge)");
    					}
    				}
    			}
    		}
    	}
    	
    	System.out.println("");
    }
      
    private void printForDebugRange() {
		System.out.println("Mark Faces for Slot Permeance: Domain is Rectangular = " + _domainIsRectangular);
		// The ranges are printed on both paths, so the box path shows the untouched ±1e6 radii and
		// the wedge path shows zero for the x and y ranges.
		System.out.println("Mark Faces for Slot Permeance: Xmin = " + _xmin);
		System.out.println("Mark Faces for Slot Permeance: Xmax = " + _xmax);
		System.out.println("Mark Faces for Slot Permeance: Ymin = " + _ymin);
		System.out.println("Mark Faces for Slot Permeance: Ymax = " + _ymax);
		System.out.println("Mark Faces for Slot Permeance: Rmin = " + _rmin);
		System.out.println("Mark Faces for Slot Permeance: Rmax = " + _rmax + "\n");
	}
      
    private void printForDebugTol() {
    	System.out.println("Mark Faces for Slot Permeance: has air gap = " + _hasAirGap);
    	if (_hasAirGap) System.out.println("Mark Faces for Slot Permeance: air gap = " + _airGap);
    	System.out.println("Mark Faces for Slot Permeance: face tolerance = " + _tol + "\n");
}
      
    private void printForDebugRoundBodyNames() {
    	for (Iterator it = _roundBodyNames.iterator(); it.hasNext();) {
    		String bodyName = (String) it.next();
    		System.out.println("Mark Faces for Slot Permeance: round body name = " + bodyName);
    	}
    
    	if (_roundBodyNames.isEmpty()) {
    		System.out.println("Mark Faces for Slot Permeance: no round bodies exist\n");
    	} else {
    		System.out.println("");
    	}
    }
      
    /**
     * The id is the face's 1-based position within its body, the same count used for "Face i"
     * names.
     */
    private void printForDebug(String bodyName, int id, String location) {
    	System.out.println("Mark Faces for Slot Permeance: " + bodyName + ", Face = " + id + " is at " + location);
    }
}
