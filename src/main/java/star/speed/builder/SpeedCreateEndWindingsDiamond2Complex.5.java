package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.Face;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.ParasolidSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.WireSketchPrimitive;
import star.common.Units;

/**
 * This class builds the guide sketches for the diamond style end windings. It projects the
 * starting face of each coil onto a plane set at the coil centroid at height _zPlus, and keeps one
 * Go and one Return sketch.
 */
public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings 
{
	
	private CadModel _cadModel = null;
	
	private Units _units_m = null;	
	private Units _units_deg = null;
	
	/**
	 * These maps are keyed by coil name, and each must hold that coil's body and face before
	 * mapFaceSketchProjectMethod is called for that coil.
	 */
	private HashMap<String,Body> _windingStartingBodies = new HashMap<String,Body>();
	private HashMap<String,Face> _windingStartingBodyFaces = new HashMap<String,Face>();
	
	private Sketch _sketchGoNew = null;
	private Sketch _sketchRetNew = null;
	
	private double _zPlus;	
		
	private boolean _printDebugMapSketch = false;
	private boolean _printDebugProjectSketch = false;

	/*
	 * Projects the starting face of the given coil onto a new guide sketch placed on a
	 * transformed XY plane and stores the sketch as the "Go" or "Return" guide sketch.
	 */
	private void mapFaceSketchProjectMethod(
			double centroidRadius, double centroidAngle, String coilString, String idString
		) {
		
		// The centroid is given in polar form with the angle in degrees; for example radius 0.1
		// and angle 90 give dx of about 0 and dy 0.1, in metres.
		double dx = centroidRadius*Math.cos(centroidAngle*Math.PI /180.0);		
		double dy = centroidRadius*Math.sin(centroidAngle*Math.PI /180.0);
		
		// Only the "Go" sketch gets a 180 degree rotation about the second axis, which flips its
		// plane normal relative to the "Return" sketch.
		double beta = 0.0;
		if(idString.equals("Go")) {
			beta = 180.0;
		}		
		
		CanonicalSketchPlane canonicalSketchPlane = 
				(CanonicalSketchPlane)
					_cadModel.getFeatureManager().getObject("XY");
		
		TransformSketchPlane transformSketchPlane = 
				_cadModel.getFeatureManager().
					createTransformSketchPlane(canonicalSketchPlane);
		
		// _zPlus sets the axial height of the guide plane, and every guide sketch shares it.
		transformSketchPlane.getTranslationVector().setComponents(dx,dy,_zPlus);
		transformSketchPlane.getTranslationVector().setUnits(_units_m);
		
		// The third angle turns the plane by centroidAngle+180, so the sketch faces back toward
		// the axis; for example a centroid at 30 degrees gives 210.
		transformSketchPlane.getAngle().setComponents(0,beta,centroidAngle+180);
		transformSketchPlane.getAngle().setUnits(_units_deg);
		
		transformSketchPlane.setPresentationName("Winding_TransformSketchPlane_" + idString + " 0");		
		// The transformed plane must be executed before createSketch so the new sketch is built on
		// its final position.
		_cadModel.getFeatureManager().execute(transformSketchPlane);
		
		Sketch sketchNew = 
				_cadModel.getFeatureManager().createSketch(transformSketchPlane);
		
		sketchNew.setPresentationName("Winding_GuideSketch_" + idString + " 0");
		_cadModel.getFeatureManager().startSketchEdit(sketchNew);
		
		// Both maps must already hold an entry for coilString; a missing face is passed as null to
		// the projection, and with debug printing on, a missing body or face throws a
		// NullPointerException.
		Body startingBody = _windingStartingBodies.get(coilString);
		Face startingBodyFace = _windingStartingBodyFaces.get(coilString);

		if(_printDebugProjectSketch) {
			System.out.println("\tFace Sketch Projecting Statistics:\n");
			System.out.println("\t\tCreate Diamond Style End Windings 2: coilString = " + coilString);
			System.out.println("\t\tCreate Diamond Style End Windings 2: windingStartingBody = " + startingBody.getPresentationName());
			System.out.println("\t\tCreate Diamond Style End Windings 2: windingStartingBodyFace = " + startingBodyFace.getPresentationName() + "\n");
		}
       
		// Only the last argument is filled, so only the starting face is projected into the
		// sketch; the other four selections are left empty.
		sketchNew.getProjectedSketchPrimitives(
				new NeoObjectVector(new Object[]{}),
                new NeoObjectVector(new Object[]{}),
                new NeoObjectVector(new Object[]{}),
                new NeoObjectVector(new Object[]{}),
                new NeoObjectVector(new Object[] {startingBodyFace}));
       
     
        Vector<SketchPrimitive> newSketchPrimitives = new Vector<SketchPrimitive>();
        
        // Only wire primitives are kept. The subtype order matters: the Line, Circle and
        // CircularArc checks come before the general Parasolid check, so each primitive is added
        // once under the first type it matches.
        for(SketchPrimitive sp : 
        				sketchNew.getSketchPrimitiveManager().getObjects()) {
        	
        	if(sp instanceof WireSketchPrimitive) {        		
        		        		
        		if(sp instanceof LineSketchPrimitive) {        			
        			newSketchPrimitives.add(sp);  
        			
        			if(_printDebugProjectSketch) {
        				System.out.println("\t\tLine Sketch Primitive found: name = " + sp.getPresentationName()); 
        			}	
            	}
            	else if(sp instanceof CircleSketchPrimitive) {            		            		
            		newSketchPrimitives.add(sp);        
            		
            		if(_printDebugProjectSketch) {
            			System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
            		}
            	}
            	else if(sp instanceof CircularArcSketchPrimitive) {            		            		
            		newSketchPrimitives.add(sp);        
            		
            		if(_printDebugProjectSketch) {
            			System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
            		}
            	}
            	else if(sp instanceof ParasolidSketchPrimitive) {
            		newSketchPrimitives.add(sp);          
            		
            		// This branch and the fallback below print under the map-sketch debug flag,
            		// while the branches above use the project-sketch flag.
            		if(_printDebugMapSketch) {
            			System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
            		}
            	}
            	else {
            		if(_printDebugMapSketch) {
                		System.out.println("\t\tPrimitive Type not found: name = " + sp.getPresentationName());
                	}
            	}
            }            	
        }
        
        if(_printDebugMapSketch) {
	        System.out.println("\n\t\tList Sketch Primitives Vector:");
	        
	        Iterator<SketchPrimitive> it = newSketchPrimitives.iterator();
			while(it.hasNext()) {
				SketchPrimitive sp = it.next();
				
				System.out.println("\t\tSketch primitive after projection = " + sp.getPresentationName());
			}
			System.out.println("\t\tNo. of Sketch Primitives found = " + newSketchPrimitives.size() + "\n");		       	
        }
        
        // When the projection yields no line, circle, arc or Parasolid primitives, the sketch is
        // never converted and stopSketchEdit is not called here, so it stays in edit mode when it
        // is stored below.
        if(!newSketchPrimitives.isEmpty()) {
        	// The collected projected primitives are turned into regular sketch primitives. The
        	// edit is then closed and the model rolled forward, so later features can use the
        	// finished sketch.
        	sketchNew.convertToSketchPrimitives(newSketchPrimitives);
        	sketchNew.markFeatureForEdit();
        	_cadModel.getFeatureManager().stopSketchEdit(sketchNew, true);
        	_cadModel.getFeatureManager().rollForwardToEnd();
        }
        
        // Any idString other than "Return" is stored as the Go sketch, so a misspelled id silently
        // overwrites _sketchGoNew.
        if(idString.equals("Return"))
			_sketchRetNew = sketchNew;
		else
			_sketchGoNew = sketchNew;
				
        // caseNo is fixed at 0, so none of the numbered branches below runs; the sketch is
        // finalized only by the non-empty check above.
        int caseNo = 0;
        
        if(caseNo == 1) {
		     if(idString.equals("Return")) {
		    	 // These lookups depend on the default names the projection gives, such as "Line
		    	 // 1" and "ParasolidSketchPrimitive 2"; getting a different set or order of edges
		    	 // changes which objects are found or breaks the casts.
		    	 ParasolidSketchPrimitive ps1 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
		    	 LineSketchPrimitive l1 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 1");
		    	 ParasolidSketchPrimitive ps2 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 2");
		    	 LineSketchPrimitive l2 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 2");
		    				    			    	
		    	sketchNew.convertToSketchPrimitives(
		    						new NeoObjectVector(new Object[] {ps1,l1,ps2,l2}));
		    	sketchNew.markFeatureForEdit();
		    	_cadModel.getFeatureManager().stopSketchEdit(sketchNew, true);
		    	_cadModel.getFeatureManager().rollForwardToEnd();
		    	_sketchRetNew = sketchNew;
		     }
		     else {
		    	 CircularArcSketchPrimitive c = 
		    			 (CircularArcSketchPrimitive) 
		    			 	sketchNew.getSketchPrimitiveManager().getObject("CircularArc 1");
		    	 
		    	 LineSketchPrimitive l1 =  
		    			(LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 1");
		    	 
		    	 ParasolidSketchPrimitive ps1 = 
		    			 (ParasolidSketchPrimitive) 
		    			 	sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
		    			    			    			    	
		    	 LineSketchPrimitive l2 =  
		    			(LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 2");
		    	 
		    	sketchNew.convertToSketchPrimitives(
		    				new NeoObjectVector(new Object[] {c,l1,ps1,l2}));
		    	sketchNew.markFeatureForEdit();
		    	_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
		    	_cadModel.getFeatureManager().rollForwardToEnd();
		    	_sketchGoNew = sketchNew;
		     }
        }
        else if (caseNo == 2) {
        	if(idString.equals("Return")) {
        		ParasolidSketchPrimitive ps1 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
	 	    	ParasolidSketchPrimitive ps2 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 2");
	 	    	ParasolidSketchPrimitive ps3 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 3");
	 	    	ParasolidSketchPrimitive ps4 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 4");
	 	    				    	
        		// Both the Return and Go branches assume the projected face has exactly four
        		// Parasolid edges.
        		sketchNew.convertToSketchPrimitives(
        				new NeoObjectVector(new Object[]{ps1,ps2,ps3,ps4}));
        		sketchNew.markFeatureForEdit();
        		_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
        		_cadModel.getFeatureManager().rollForwardToEnd();
        		_sketchRetNew = sketchNew;
        	}
        	else {
        		ParasolidSketchPrimitive ps1 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
	 	    	ParasolidSketchPrimitive ps2 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 2");
	 	    	ParasolidSketchPrimitive ps3 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 3");
	 	    	ParasolidSketchPrimitive ps4 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 4");
	 	    				    	
        		sketchNew.convertToSketchPrimitives(
        				new NeoObjectVector(new Object[]{ps1,ps2,ps3,ps4}));
        		
        		sketchNew.markFeatureForEdit();
        		_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
        		_cadModel.getFeatureManager().rollForwardToEnd();
        		_sketchGoNew = sketchNew;
        	}
        }	
        else if (caseNo == 3) {
	       	if(idString.equals("Return")) {
	       		LineSketchPrimitive l1 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 1");
		    	LineSketchPrimitive l2 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 2");
		    	LineSketchPrimitive l3 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 3");
		    	LineSketchPrimitive l4 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 4");
		    				    	
        		// Both branches assume the projected face has four straight edges named Line 1 to
        		// Line 4.
        		sketchNew.convertToSketchPrimitives(
        				new NeoObjectVector(new Object[]{l1,l2,l3,l4}));
        		sketchNew.markFeatureForEdit();
        		_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
        		_cadModel.getFeatureManager().rollForwardToEnd();
        		_sketchRetNew = sketchNew;
        	}
        	else {
        		LineSketchPrimitive l1 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 1");
		    	LineSketchPrimitive l2 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 2");
		    	LineSketchPrimitive l3 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 3");
		    	LineSketchPrimitive l4 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 4");
		    				    	
        		sketchNew.convertToSketchPrimitives(
        				new NeoObjectVector(new Object[]{l1,l2,l3,l4}));
        		
        		sketchNew.markFeatureForEdit();
        		_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
        		_cadModel.getFeatureManager().rollForwardToEnd();
        		_sketchGoNew = sketchNew;
        	}
        }		
					
	}
	
}
