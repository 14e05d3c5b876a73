/*
 * Renames coil-side CAD bodies to the form "CoilSideA <slot>" or "CoilSideB <slot>" and then fixes
 * which body of each slot is A and which is B from its angular position. rename() runs the steps
 * in a fixed order. setup() parses the numeric tags in the existing names and chooses a numbering
 * method, which renameMethod1 or renameMethod2 applies. The bodies are then grouped per slot by
 * exact name into _coilsideABBodies, and the angles of their planar faces at the stator coil Z
 * plane are gathered into _coilsideABBodyAngles under the same keys. checkABpositions reads both
 * maps to reassign A and B, and a final pass trims any extra name tokens.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.speed.parser.GDFData;

public class SpeedRenameCoilSideBodiesForSxSWindings {

	
	/**
	 * Source of every body this class reads; each pass rewrites the bodies' presentation names in
	 * place.
	 */
	private CadModel _cadModel = null;
	private GDFData _data;

    /**
     * Maps each slot number, held as a decimal string from 1 to NSlots, to the bodies named
     * exactly "CoilSideA n" or "CoilSideB n", in body-manager order.
     */
    private HashMap<String,Vector<Body>> _coilsideABBodies = new HashMap<String,Vector<Body>>();
    /**
     * Uses the same keys as _coilsideABBodies and holds angles in degrees in [0, 360), one for
     * each qualifying face. The bodies vector and this vector line up only when each body
     * contributes exactly one angle.
     */
    private HashMap<String,Vector<Double>> _coilsideABBodyAngles = new HashMap<String,Vector<Double>>();
	private String _CSModelString = "null";
	private String _CSModelCommentString = "null";
	/**
	 * Highest leading tag found by setup(), possibly scaled by the sector count; compared with
	 * NSlots to pick the method.
	 */
	private int _maxtag = 0;
	/**
	 * 0 means the numbering is unknown and no rename pass runs, 1 means tags equal slot numbers,
	 * and 2 means tags run to twice the slot count.
	 */
	private int _renameCoilSideMethod = 0;
	private double _zplusStatorCoil = -1e30;
	/**
	 * Set when some parsed coil body's first word is exactly "CS".
	 */
	private boolean _hasCSname = false;

	// Printing variables
	private boolean _printDebug = false;
	private boolean _printDebug2 = false;
	private boolean _printDebug3 = false;

	
	public SpeedRenameCoilSideBodiesForSxSWindings( CadModel cadModel, GDFData data) {
		
		_cadModel = cadModel;
		_data = data;
		
    	_zplusStatorCoil = data.getZplusStatorCoil();
    }
	
	/**
	 * The order is required: setup() picks the method, and the slot maps are built after renaming
	 * because they match the new names exactly. checkABpositions needs both maps filled.
	 */
	public void rename() {
		
		setup();
		
		if (_renameCoilSideMethod == 1) {
			renameMethod1();
		} else if (_renameCoilSideMethod == 2) {
			renameMethod2();
		}
		
		createCoilSideBodiesToSlotHashMap();
		
		createCoilSideBodyAnglesToSlotHashMap();
		
		checkABpositions();
		
		checkCoilSideBodyNamesForRepeats();
		
		printForDebugList();
		
		printForDebug();
	}
	
	/**
	 * Bodies already named with CoilSideA or CoilSideB are skipped. Any other name containing
	 * "CoilSide" or "CS" must be a word, a space and an integer, optionally followed by a space
	 * and more text; otherwise substring or parseInt throws. For example, "CS 5 2" gives tag 5,
	 * and "CoilSide 7" gives tag 7.
	 */
	private void setup() {
		
		int itagOld = 0;
		boolean tagsMatched = false;
		
		for (Body b : _cadModel.getBodyManager().getObjects()) {
    		
			String 	bodyName 	= b.getPresentationName();       				
					
        	if (bodyName.contains("CoilSideA")) {
        		
        	} else if (bodyName.contains("CoilSideB")) {
        		
        	} else if (bodyName.contains("CoilSide") || bodyName.contains("CS")) {
        		
        		int is 			= bodyName.indexOf(" ");
        		String score 	= bodyName.substring(0,is);
        		if(score.equals("CS")) _hasCSname = true;
        		String stag 	= bodyName.substring(is+1);    			
        		is 				= stag.indexOf(" ");  
        		
    			int itag 		= 0;
        		if (is > 0) {
        			
        			String stag1   = stag.substring(0,is);
        			String stag2   = stag.substring(is+1);
        			itag = Integer.parseInt(stag1);
    				if (itag > _maxtag) _maxtag = itag;
    			} else {
    				itag = Integer.parseInt(stag);
    				if (itag > _maxtag) _maxtag = itag;
    			}
        			
        		if (_printDebug3) {
            		System.out.println("	Rename CoilSide Bodies for SxS Windings: 1: itag = " + itag);
            		System.out.println("	Rename CoilSide Bodies for SxS Windings: 1: itagOld = " + itagOld + "\n");
        		}
        		
        		// Consecutive bodies sharing a tag indicate tags based on slot numbers
        		if (itagOld == itag) {
        			tagsMatched = true;
        		}
        		itagOld = itag;
    		}
		}
		
		if (_printDebug3) {
    		System.out.println("	Rename CoilSide Bodies for SxS Windings: 2: coil maxtag = " + _maxtag);
    		System.out.println("	Rename CoilSide Bodies for SxS Windings: 2: tagsMatched = " + tagsMatched + "\n");
		}
		
		// For a model with symmetry 1 or -1 whose tags don't already match the slot count, the
		// sector tag range is scaled by 2π divided by the stator angular span. A span of π/2 gives
		// factor 4, so maxtag 6 becomes 24. With half-slot symmetry and no two-layer data, one is
		// subtracted first, so 7 also becomes 24.
		if ((_maxtag != _data.getNSlots() || !tagsMatched) && 
				(Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1)) {

			double pi = Math.acos(-1.0);			
			double scaleFactorDouble = 2.0*pi/(_data.getAngleMaxStator() - _data.getAngleMinStator());
			int scaleFactorInteger = (int)(Math.round(scaleFactorDouble));
			
			if (_data.getHasHalfSlotSymmetry()) {
				if (_data.hasTwoLayerWindingData()) { 
					_maxtag = _maxtag*(scaleFactorInteger);
		        } else {
		        	_maxtag = (_maxtag-1)*(scaleFactorInteger);
		        }
			} else {
				_maxtag = _maxtag*(scaleFactorInteger);
			}
			
    		if (_printDebug3) {
        		System.out.println("	Rename CoilSide Bodies for SxS Windings: 3: scaleFactorInteger = " + scaleFactorInteger + "\n");
    		}
		}
		
		if (_printDebug3) {
    		System.out.println("	Rename CoilSide Bodies for SxS Windings: 4: maxtag = " + _maxtag);
    		System.out.println("	Rename CoilSide Bodies for SxS Windings: 4: _data.getNSlots() = " + _data.getNSlots());
    		System.out.println("	Rename CoilSide Bodies for SxS Windings: 4: _data.getHasHalfSlotSymmetry() = " + _data.getHasHalfSlotSymmetry());
    		System.out.println("	Rename CoilSide Bodies for SxS Windings: 4: _data.hasTwoLayerWindingData() = " + _data.hasTwoLayerWindingData() + "\n");
		}
        		
        // With 24 slots, a maxtag of 24 selects method 1, 48 selects method 2, and any other value
        // selects 0.
        if (_maxtag == _data.getNSlots()) {
        	_CSModelCommentString = "Coilside tag numbers based on slot tag numbers";
        	_renameCoilSideMethod = 1;
        }  else if (_maxtag == 2*_data.getNSlots()) {
        	_CSModelCommentString = "Coilside tag numbers are independent of slot tag numbers and are in consecutive order";
        	_renameCoilSideMethod = 2;
        }  else {
        	_CSModelCommentString = "Coilside tag numbering method unknown";	
        	_renameCoilSideMethod = 0;
        }
        
		if (_printDebug3) {
			System.out.println("	Rename CoilSide Bodies for SxS Windings: 5: _renameCoilSideMethod = " + _renameCoilSideMethod + "\n");
		}
		
        // If no parsed tag is above zero, method 1 is forced, overriding the "unknown" choice.
        if (_maxtag == 0) {
        	_renameCoilSideMethod = 1;
        }
        
        // Publishes the chosen method on the shared data. The CS flag is raised only when a rename
        // pass will actually run.
        _data.setRenameCoilSideMethod(_renameCoilSideMethod);

        if (_hasCSname && _renameCoilSideMethod > 0) {
        	_data.setCSnameChanged(true);
        }
	}
	
	/**
	 * Treats the leading tag as the slot number and drops any second token. A two-token name gets
	 * B when its tag equals NSlots and A otherwise; a one-token name gets the reverse. With 24
	 * slots, "CS 24 1" becomes "CoilSideB 24", "CoilSide 5" becomes "CoilSideB 5", and "CoilSide
	 * 24" becomes "CoilSideA 24". checkABpositions may later swap these labels.
	 */
	private void renameMethod1() {
		
		for (Body b : _cadModel.getBodyManager().getObjects()) {
    		
			String 	bodyName 	= b.getPresentationName();       				
					
        	if (bodyName.contains("CoilSideA")) {
        		
        	} else if (bodyName.contains("CoilSideB")) {
        		
        	} else if (bodyName.contains("CoilSide") || bodyName.contains("CS")) {
            	
        		int is 			= bodyName.indexOf(" ");
        		String score 	= bodyName.substring(0,is);
        		String stag 	= bodyName.substring(is+1);

        		if (_printDebug2) {
            		System.out.println("	Rename CoilSide Bodies for SxS Windings: is = " + is + ", score = " + score + ", stag = " + stag + " for " + bodyName + "\n");
        		}
            		
        		is 				= stag.indexOf(" ");  
        		
        		score 			= "CoilSide";

        		if (is > 0) {
            		
        			String stag1   = stag.substring(0,is);
        			String stag2   = stag.substring(is+1);
        			if (_printDebug2) {
                		System.out.println("	Rename CoilSide Bodies for SxS Windings: is = " + is + ", score = " + score + ", stag1 = " + stag1 + ", stag2 = " + stag2 + " for " + bodyName + "\n");
        			}
        			if (Integer.parseInt(stag1) == _data.getNSlots()) {
        				b.setPresentationName(score + "B " + stag1);
        			} else {
        				if (stag1.equals("0")) 	stag1 = "0";
        						
        				b.setPresentationName(score + "A " + stag1);
        						
        			}

        		} else {
        			if (Integer.parseInt(stag) == _data.getNSlots()) {
        				b.setPresentationName(score + "A " + stag);
        			} else {
        				if (stag.equals("0")) 	stag = "0";
        						
        				b.setPresentationName(score + "B " + stag);
        						
        			}
        		}
        	}
		}
	}
	
	/**
	 * Maps consecutive tags onto slots. Odd tags above 1 become "CoilSideA (t-1)/2", tag 1 wraps
	 * to "CoilSideA NSlots", and even tags become "CoilSideB t/2". With 24 slots, tag 2 gives B 1,
	 * tag 3 gives A 1, tag 48 gives B 24, and tag 1 gives A 24.
	 */
	private void renameMethod2() {
		
		for (Body b : _cadModel.getBodyManager().getObjects()) {
    		
			String 	bodyName 	= b.getPresentationName();       				
					
        	if (bodyName.contains("CoilSideA")) {
        		
        	} else if (bodyName.contains("CoilSideB")) {
        		
        	} else if (bodyName.contains("CoilSide") || bodyName.contains("CS")) {
            	
        		int is 			= bodyName.indexOf(" ");
        		String score 	= bodyName.substring(0,is);
        		String stag 	= bodyName.substring(is+1);

        		if (_printDebug2) {
            		System.out.println("	Rename CoilSide Bodies for SxS Windings: is = " + is + ", score = " + score + ", stag = " + stag + " for " + bodyName + "\n");
        		}
            		
        		is 				= stag.indexOf(" ");  
        		
        		score 			= "CoilSide";

    			int itag 		= 0;
    			
        		if (is > 0) {
            		
        			String stag1   = stag.substring(0,is);
        			String stag2   = stag.substring(is+1);
        			itag = Integer.parseInt(stag1);
        			if (_printDebug2) {
                		System.out.println("	Rename CoilSide Bodies for SxS Windings: is = " + is + ", score = " + score + ", stag1 = " + stag1 + ", stag2 = " + stag2 + " for " + bodyName + "\n");
        			}
    			} else {
    				itag = Integer.parseInt(stag);
    			}
        			
    			// Any nonzero remainder counts as odd, including -1 from a negative odd tag.
    			double itagIsOddCheck = itag % 2;
    			boolean itagIsOdd = false;
    			if (itagIsOddCheck != 0.0) {
    				itagIsOdd = true;
    			}
    			
    			if (itag == 1) {
            		stag = Integer.toString(_data.getNSlots());
            		b.setPresentationName(score + "A " + stag);
    			} else if (itagIsOdd && itag != 0) {
            		int newItag = (itag-1)/2;
            		stag = Integer.toString(newItag);
            		b.setPresentationName(score + "A " + stag);
            		
    			} else {
            		int newItag = (itag)/2;
            		stag = Integer.toString(newItag);
            		b.setPresentationName(score + "B " + stag);
    			}
        	}
		}
	}
	
	/**
	 * Every key from 1 to NSlots is stored, with an empty vector when no body matches, so later
	 * get() calls on these keys never return null. The scan checks every slot against every body.
	 */
	private void createCoilSideBodiesToSlotHashMap() {
		
        for (int i = 1; i <= _data.getNSlots(); i++) {
        	
        	String is = Integer.toString(i);
        	Vector<Body> coilABBodies = new Vector<Body>();
    		
        	for (Body b : _cadModel.getBodyManager().getObjects()) {
        		
    			String 	bodyName 	= b.getPresentationName();       				
    					
            	if (bodyName.equals("CoilSideA " + is) || bodyName.equals("CoilSideB " + is)) {
            		
            		coilABBodies.add(b);
            		
            	}
        	}
        	
        	_coilsideABBodies.put(is,coilABBodies);
        	
        }
        
		if (_printDebug) {
			Iterator it = _coilsideABBodies.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				Vector<Body> coilABBodies = _coilsideABBodies.get(key);
				java.util.Iterator itv = coilABBodies.iterator();
				while(itv.hasNext()){
					Body b = (Body) itv.next();
					String s = b.getPresentationName();
					System.out.println("	Rename Coilside Bodies for SxS Windings: body: " + s + " found for slot: " + key);
				}
				System.out.println("");
			
			}
		}
	}
	
	/**
	 * Keeps only planar faces whose centre-of-gravity Z is within 1e-4 of _zplusStatorCoil and
	 * records the polar angle of that centroid in degrees. A centroid at (0, -1) gives -90, which
	 * is stored as 270.
	 */
	private void createCoilSideBodyAnglesToSlotHashMap() {
		
		double tolZ = 1.e-4;
		double tolA = 1.e-1;

		Iterator it = _coilsideABBodies.keySet().iterator();
		while(it.hasNext()){
			
        	Vector<Double> coilABBodyAngles = new Vector<Double>();
			
			String key = (String)it.next();
			Vector<Body> coilABBodies = _coilsideABBodies.get(key);
			java.util.Iterator itv = coilABBodies.iterator();
			while(itv.hasNext()){
				Body b = (Body) itv.next();
				String s = b.getPresentationName();
				
				int i = 0;
        		for (Face f: b.getFaceManager().getFaces()) {
        			i++;

            		if (f.isPlanar()) {
            			
            	 		DoubleVector  COG   = (DoubleVector)f.getStatistics().getDoubleVector("CenterOfGravity");
                    	double cgx     = ((Double)COG.elementAt(0)).doubleValue();
                    	double cgy     = ((Double)COG.elementAt(1)).doubleValue();
                    	double cgz     = ((Double)COG.elementAt(2)).doubleValue();
            			
                    	if (cgz > (_zplusStatorCoil-tolZ) && cgz < (_zplusStatorCoil+tolZ)) {
                    		double angle = (180./Math.acos(-1.0))*Math.atan2(cgy,cgx);
                    		
                    		// Snapping values within ±0.1° to zero stops a face at about -0.05°
                    		// from becoming 359.95 and flipping the comparison in
                    		// checkABpositions.
                    		if (angle > -1.0*tolA && angle < tolA) {
                    			angle = 0.0;
                    		}
                    		if (angle < 0.0) {
                    			angle += 360.0;
                    		}
                    		coilABBodyAngles.add(angle);
                    		if (_printDebug2) {
                    			System.out.println("	Rename Coilside Bodies for SxS Windings: body: " + s + " found at angle: " + angle + " for slot: " + key + " at Z = " + cgz);
                    		}
                    	}
            		}
        		}
			}

			_coilsideABBodyAngles.put(key,coilABBodyAngles);
			if (_printDebug2) {
				System.out.println("");
			}
		
		}
		
		if (_printDebug) {
			it = _coilsideABBodyAngles.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				Vector<Double> coilABBodyAngles = _coilsideABBodyAngles.get(key);
				java.util.Iterator itv = coilABBodyAngles.iterator();
				while(itv.hasNext()){
					Double angle = (Double) itv.next();
					System.out.println("	Rename Coilside Bodies for SxS Windings: angle: " + angle + " found for slot: " + key);
				}
				System.out.println("");
			
			}	
		}	
		
	}
	
	/**
	 * Acts only on slots with exactly two bodies and two angles, and pairs the nth angle with the
	 * nth body. If the angles differ by less than 180°, the larger angle is A. Otherwise the pair
	 * straddles 0° and the smaller angle is A. For example, 10° and 20° make the 20° body A, while
	 * 355° and 5° make the 5° body A.
	 */
	private void checkABpositions() {
		Iterator it = _coilsideABBodies.keySet().iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			Vector<Body> coilABBodies = _coilsideABBodies.get(key);
			Vector<Double> coilABBodyAngles = _coilsideABBodyAngles.get(key);
			if (coilABBodies.size() == 2 && coilABBodyAngles.size() == 2) {
				Body body1 = coilABBodies.firstElement();
				Body body2 = coilABBodies.lastElement();
				double angle1 = coilABBodyAngles.firstElement();
				double angle2 = coilABBodyAngles.lastElement();
				double angleTest = Math.abs(angle2 - angle1);
				if (angleTest < 180.0) {
					if (angle1 > angle2) {
						body1.setPresentationName("CoilSideA " + key);
						body2.setPresentationName("CoilSideB " + key);
					} else {
						body1.setPresentationName("CoilSideB " + key);
						body2.setPresentationName("CoilSideA " + key);
					}
				} else {
					if (angle1 < angle2) {
						body1.setPresentationName("CoilSideA " + key);
						body2.setPresentationName("CoilSideB " + key);
					} else {
						body1.setPresentationName("CoilSideB " + key);
						body2.setPresentationName("CoilSideA " + key);
					}
				}
				if (_printDebug) {
					System.out.println("	Rename Coilside Bodies for SxS Windings: bodyname1 = " + body1.getPresentationName() + " for slot: " + key);
					System.out.println("	Rename Coilside Bodies for SxS Windings: angle1 = " + angle1 + " for slot: " + key);
					System.out.println("	Rename Coilside Bodies for SxS Windings: bodyname2 = " + body2.getPresentationName() + " for slot: " + key);
					System.out.println("	Rename Coilside Bodies for SxS Windings: angle2 = " + angle2 + " for slot: " + key);
					System.out.println("	Rename Coilside Bodies for SxS Windings: angleTest = " + angleTest + " for slot: " + key + "\n");
				}
			}

		}
		
		
	}

	/**
	 * Cuts any A/B name with three or more space-separated tokens down to its first two, so
	 * "CoilSideA 3 2" becomes "CoilSideA 3". Names without a second space are left as they are.
	 */
	private void checkCoilSideBodyNamesForRepeats() {
		
		
		for (Body b : _cadModel.getBodyManager().getObjects()) {
			
			String bodyName = b.getPresentationName();
			if (bodyName.contains("CoilSideA") || bodyName.contains("CoilSideB")) {
				
    			int is 			= bodyName.indexOf(" ");
    			if (is > 0) {
    				String score 	= bodyName.substring(0,is);
    				String stag		= bodyName.substring(is+1);
            		int is2 		= stag.indexOf(" ");
            		if (is2 > 0) {
                		String stag2 	= stag.substring(0,is2);
                		b.setPresentationName(score + " " + stag2);
                		if (_printDebug) {
                			System.out.println("	Rename Coilside Bodies for SxS Windings: corrected bodyname = " + b.getPresentationName()+"\n");
                		}
           			}
    			}

			}
		}
	}
	
		/**
		 * Prints every body whose name contains "CoilSide", regardless of the debug flags, and
		 * adds a blank line only if something was printed.
		 */
		private void printForDebugList() {
			int count = 0;

			for (Body b : _cadModel.getBodyManager().getObjects()) {

				String bodyName = b.getPresentationName();
				if (bodyName.contains("CoilSide")) {
					count++;
					System.out.println("Rename Coilside Bodies for SxS Windings: final coilside body name is: " + bodyName);
				}
				
			}

			if (count > 0) {
				System.out.println("");
			}
		}
	
		/**
		 * Prints a summary regardless of the debug flags; maxtag is shown after any sector
		 * scaling.
		 */
		private void printForDebug() {
			
   	    System.out.println("Rename Coilside Bodies for SxS Windings: " + _CSModelCommentString);
   	    System.out.println("Rename Coilside Bodies for SxS Windings: nslots = " + _data.getNSlots());
   	    System.out.println("Rename Coilside Bodies for SxS Windings: maxtag = " + _maxtag);
   	    System.out.println("Rename Coilside Bodies for SxS Windings: renameCoilSideMethod = " + _renameCoilSideMethod);
   	    System.out.println("Rename Coilside Bodies for SxS Windings: CSnameChanged = " + _data.getCSnameChanged());
   	    System.out.println("Rename Coilside Bodies for SxS Windings: zplusStatorCoil = " + _zplusStatorCoil + "\n");
			
		}
	
}
