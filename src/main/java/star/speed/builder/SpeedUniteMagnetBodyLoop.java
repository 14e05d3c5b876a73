/*
 * Unites magnet bodies that share a tag, trims the magnets with a circular extrusion cut, and
 * re-sorts the model's bodies into rotor, stator and imprint lists. unite() runs the steps in a
 * fixed order: uniting, renaming so every magnet name carries a tag, the cut, and then the re-sort
 * only if some unite succeeded. Magnet bodies are found by matching body names against the magnet
 * keys from GDFData. The shared _targetMagnetBodies list serves as the work queue for uniting and
 * as the cut-body list. The three body vectors are the caller's own objects and are cleared and
 * refilled in place.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.base.neo.NeoProperty;
import star.cadmodeler.Body;
import star.cadmodeler.BodyNameRefManager;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.Edge;
import star.cadmodeler.EdgeManager;
import star.cadmodeler.ExtrusionCut;
import star.cadmodeler.Face;
import star.cadmodeler.Sketch;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.UniteBodiesFeature;
import star.cadmodeler.Vertex;
import star.cadmodeler.VertexManager;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedUniteMagnetBodyLoop
{
	// **** VARIABLES
	
	private CadModel _cadModel = null; 
	private GDFData _data;
	private HashMap<String, GDFSubdomain> _basicSubdomains = null;
	/**
	 * Shared work list: getTargetMagnetBodies appends to it, uniteMagnetBodies drains it, and
	 * uniteTheseMagnetBodies swaps each united pair for its result.
	 */
	private Vector<Body> _targetMagnetBodies = new Vector<Body>();
	private Vector<Body> _basicRotorBodies;
	private Vector<Body> _basicStatorBodies;
	private Vector<Body> _basicBodiesToImprint;
	private Vector<String> _magnetKeys = null;
	private String _magnetKey = "A&0#Z";
	private double _magnetRadius = 0.;
	/**
	 * Added to the smallest vertex radius found in getMagnetRadius to give the radius of the
	 * cutting circle.
	 */
	private double _cuttingTol = 2e-4;
	
	/**
	 * When false, unite() skips getMagnetRadius and the cut, and _magnetRadius stays 0 in the
	 * debug output.
	 */
	private boolean _extrudeCutMagnets = true;
	
	/**
	 * Set when any unite feature executes with a true status; it decides whether the body vectors
	 * are re-sorted at the end of unite().
	 */
	private boolean _bodiesWereUnited = false;
	private boolean _printDebug = false;
	private boolean _printDebugRadius = false;
	private boolean _printDebugTrimRadius = false;
	
	// **** CONSTRUCTOR
	
	public SpeedUniteMagnetBodyLoop(CadModel cadModel, GDFData data, Vector<Body> basicRotorBodies,
	     Vector<Body> basicStatorBodies, Vector<Body> basicBodiesToImprint) {
		_cadModel = cadModel;
		_data = data;
		_basicRotorBodies = basicRotorBodies;
		_basicStatorBodies = basicStatorBodies;
		_basicBodiesToImprint = basicBodiesToImprint;
		_magnetKeys = data.getMagnetKeys();
	}
	
	// **** PUBLIC UNITE METHOD
	
	public void unite() {
		if(_printDebug) {
			printForDebugBasicRotorBodies();
			printForDebugBasicStatorBodies();
		}
		uniteMagnetBodies();
		// Runs after uniting, so bodies produced by a unite, which carry their target's name, are
		// included in the rename.
		renameMagnetBodies();
		if(_extrudeCutMagnets) { extrudeCutMagnets(); }
		if(_bodiesWereUnited) { this.redoBasicBodyVectors(); }
		if(_printDebug) {
			printForDebugBasicRotorBodies();
			printForDebugBasicStatorBodies();
		}
		this.printForDebug();
	}
	
	// *** GET METHODS FOR VECTORS ***
	
	public Vector<Body> getBasicRotorBodies() {
		return _basicRotorBodies;
	}
	public Vector<Body> getBasicStatorBodies() {
		return _basicStatorBodies;
	}
	public Vector<Body> getBasicBodiesToImprint() {
		return _basicBodiesToImprint;
	}
	
	// *** PRIVATE UNITE METHODS ***
	
	private Vector<Body> getTargetMagnetBodies() {
		// Appends to the field without clearing it, so the result also keeps anything the field
		// already held. Matching uses contains, so any body name holding a key as a substring
		// counts, and a name holding two keys is added twice.
		Iterator it = _magnetKeys.iterator();
		while (it.hasNext()) {
			String magnetKey = (String) it.next();
			for (Body body : _cadModel.getBodyManager().getObjects()) {
			    String bodyName = body.getPresentationName();
			    if (bodyName.contains(magnetKey)) {
					_targetMagnetBodies.add(body);
				}
			}
		}
		return _targetMagnetBodies;
	}

	private void uniteMagnetBodies() {
		// Each outer pass shrinks the list by one: a successful unite removes two bodies and adds
		// one, otherwise the target alone is removed. For "Magnet 1", "Magnet 1 2" and "Magnet 2",
		// the first two unite into a body named "Magnet 1" at the end of the list, and the loop
		// finishes after three passes.
		_targetMagnetBodies = getTargetMagnetBodies();
		// Each pass removes its target from the list; a united body rejoins the list so it can
		// take further same-tag partners, and the loop ends once no partners remain.
		while (!_targetMagnetBodies.isEmpty()) {
			// Pick a targetBody
			if (_printDebug) {
				printBodyVector("Target Magnet Bodies", _targetMagnetBodies);
			}
			Body targetBody = _targetMagnetBodies.firstElement();
			String tagTarg = getMagnetTag(targetBody);
		    // Get toolBodies from remaining list of targetBodies
			Vector<Body> toolMagnetBodies = new Vector<Body>(_targetMagnetBodies);
			// The search iterates this copy, so uniteTheseMagnetBodies can edit
			// _targetMagnetBodies without disturbing the iteration.
			toolMagnetBodies.remove(targetBody);
			// Look for toolBody with same tag that can be united
   			Iterator ittool = toolMagnetBodies.iterator();
   			// The contains test ends the search once a successful unite has consumed the target;
   			// after a failed unite the next candidate with the same tag is tried.
   			while (ittool.hasNext() && _targetMagnetBodies.contains(targetBody)) {
	           Body toolBody = (Body) ittool.next();
	    	   String tagTool = getMagnetTag(toolBody);
   			   if (tagTool.equals(tagTarg)) {
   				   uniteTheseMagnetBodies(targetBody, toolBody);
   			   }
   			}
			_targetMagnetBodies.remove(targetBody);
		}
	}
	
	/**
	 * Returns the first space-separated word after the first space, or "1" when no space appears
	 * after index 0: "Magnet 1 2" gives "1", "Magnet 4" gives "4", and "Magnet" gives "1".
	 */
	private String getMagnetTag(Body body) {
		String bodyName = body.getPresentationName();
		String tag = "1";
		// Remove any trailing characters beyond a space following the tag, if present
		int is = bodyName.indexOf(" ");
		if(is>0) {
			tag = bodyName.substring(is+1);
		}
		is = tag.indexOf(" ");
		if(is>0) {
			tag = tag.substring(0,is);
		}
		return tag;
	}

	/**
	 * Any exception from executing the feature is caught and leaves _bodiesWereUnited unchanged;
	 * whether the pair is replaced is then decided only from getFeatureBodies().
	 */
	private void uniteTheseMagnetBodies(Body targetBody, Body toolBody) {
		String targetBodyName = targetBody.getPresentationName();
		String toolBodyName = toolBody.getPresentationName();
	    Vector<Body> uniteBodies = new Vector<Body>();
	    uniteBodies.add(targetBody);
		uniteBodies.add(toolBody);
	    if (_printDebug) {
		    printBodyVector("	UniteBodies", uniteBodies);
		}
		UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
		uniteBodiesFeature.setBodies(uniteBodies);
		uniteBodiesFeature.setImprintOption(0);
		uniteBodiesFeature.getTolerance().setValue(1e-6);
		uniteBodiesFeature.setPresentationName("Unite " + targetBodyName + " with " + toolBodyName);
		try {
			if (_printDebug) {
				 System.out.println("		tool, target = " + targetBodyName + ", " + toolBodyName);
			}
		    boolean status = _cadModel.getFeatureManager().execute(uniteBodiesFeature);
		    if(status) { _bodiesWereUnited = true; }
		} catch (Exception e) {
			if (_printDebug) {
				System.out.println("		Exception: tool, target = " + targetBodyName + ", " + toolBodyName);
			}
        }   
		Vector<Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
		Body unitedBody = null;
		// The united body takes the target's name so later tag lookups still find it, and both
		// inputs leave the pending list only on success, with the united body joining it.
		if (!unitedBodies.isEmpty()) { 
			unitedBody =  unitedBodies.firstElement();
			unitedBody.setPresentationName(targetBodyName);
			_targetMagnetBodies.remove(targetBody);
			_targetMagnetBodies.remove(toolBody);			
			_targetMagnetBodies.add(unitedBody);
		}
		if (_printDebug) {
			System.out.println("			size targetMagnetBodies = " + _targetMagnetBodies.size());
			System.out.println("			size uniteBodies = " + uniteBodies.size());
			System.out.println("			size unitedBodies = " + unitedBodies.size() + "\n");
		}
	}
	
	/**
	 * A magnet name gets " 1" appended when nothing follows its tag, so "Magnet 3" becomes "Magnet
	 * 3 1", "Magnet 3 2" stays as it is, and "Magnet" becomes "Magnet 1". bodyName is read once,
	 * so a body matching two keys is given the same new name twice.
	 */
	private void renameMagnetBodies() {
		for (Body b : _cadModel.getBodyManager().getObjects()) {
			String bodyName = b.getPresentationName();
			Iterator it = _magnetKeys.iterator();
			while (it.hasNext()) {
				String magnetKey = (String) it.next();
			 	if (bodyName.contains(magnetKey)) {
			 		String tag = "1";
			 		// Remove any trailing characters beyond a space following the tag, if present
					int is = bodyName.indexOf(" ");
					if(is>0) {
						tag = bodyName.substring(is+1);
						
					}
					is = tag.indexOf(" ");
					if(is>0) {
						tag = tag.substring(0,is);
					} else {
						// Rename, append " 1"
						b.setPresentationName(bodyName + " 1");
					}
				}
			 }
			}
		}
	
	private void extrudeCutMagnets() {
		_magnetRadius = this.getMagnetRadius();
		
		// getMagnetRadius starts its minimum at 1e6, so when no vertex position is found the
		// radius is 1e6 plus the tolerance and this check still passes.
		if(_magnetRadius > 0.) {
			_targetMagnetBodies = getTargetMagnetBodies();
			// Create sketch of circle for use in ExtrudeCut feature
			CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeature("XY");
			Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
			_cadModel.getFeatureManager().startSketchEdit(sketch);
			// The circle is centred on the origin of the XY plane, matching getMagnetRadius, which
			// measures vertex distance from the origin using X and Y only.
			sketch.createCircle(new DoubleVector(new double[]{0., 0.}),_magnetRadius);
			sketch.markFeatureForEdit();
			_cadModel.getFeatureManager().stopSketchEdit(sketch, true);
			sketch.setIsUptoDate(true);
			sketch.setPresentationName("Sketch for ExtrudeCut Magnets");
			_cadModel.getFeatureManager().rollForwardToEnd();
			// Create the ExtrudeCut feature and trim magnets
			ExtrusionCut extrusionCut = _cadModel.getFeatureManager().createExtrusionCut(sketch);
			extrusionCut.setDirectionOption(1);
			extrusionCut.setDistanceOption(1);
			extrusionCut.setSketch(sketch);
			extrusionCut.setExtrusionOption(1);
			BodyNameRefManager bodyNameRefManager = extrusionCut.getCutBodies();
			bodyNameRefManager.setBodies(_targetMagnetBodies);
			extrusionCut.setSubtractingSelectedCutBodies(true);
			extrusionCut.markFeatureForEdit();
			extrusionCut.setPresentationName("ExtrudeCut Magnets");
			_cadModel.getFeatureManager().execute(extrusionCut);
	    }
	}
	
	/**
	 * Names each edge of each magnet face "Edge i" and each of its vertices "Vertex j of <edge
	 * name>", then takes the smallest XY distance of any vertex from the origin. A nearest vertex
	 * at (0.03, 0.04) gives 0.05, so 0.05 + 2e-4 = 0.0502 is stored and returned.
	 */
	private double getMagnetRadius() {
		double radMin = 1e6;
		Vector<TopologicalEntity> evFace = new Vector<TopologicalEntity>();
    	Vector<Face> magnetFaces = new Vector<Face>();
   		Vector<Edge> magnetEdges = new Vector<Edge>();
   		Vector<Vertex> magnetVertices = new Vector<Vertex>();
   		// Find magnet bodies
   		_targetMagnetBodies = getTargetMagnetBodies();
		Iterator it = _targetMagnetBodies.iterator();
		while (it.hasNext()) {
		   Body body = (Body) it.next();
		   String bodyName = body.getPresentationName();
		   // Collect the edges and vertices of each face of the body
		   int i = 0;
		   for(Face f : body.getFaceManager().getFaces()) {
			   ((Vector) evFace).add(f);
			   magnetFaces.add(f);
		       Body  b = f.getBody();
		       EdgeManager em = b.getEdgeManager();
		       i = 0;
		       for(Edge e : em.getEdges()) {
		       	// Edges come from the face's body and are kept only if hasEdge is true for this
		       	// face; vertices are filtered the same way with hasVertex.
		       	if(f.hasEdge(e)) {
		       		i = i + 1;
	       			magnetEdges.add(e);
	       			e.setNameAttribute("Edge " + Integer.toString(i));
	       			if (_printDebugRadius) {
		       			System.out.println("		i = " + i + ", b = " + b.getPresentationName() + ", f = " + f.getPresentationName()  + ", e = " + e.getPresentationName());
	       			}
				    VertexManager vm = body.getVertexManager();
				    int j = 0;
			   	    for (Vertex v : vm.getVertices()) {
			   		    if (e.hasVertex(v)) {
			   		    	j = j + 1;
			   		    	magnetVertices.add(v);
			   		    	v.setNameAttribute("Vertex " + Integer.toString(j) + " of " + e.getPresentationName());
			   		    	if (_printDebugRadius) {
					   		    System.out.println("		v = " + v.getPresentationName());
			   		    	}
				   		}
			   	    }
		       	}
		       }
		   }
		   if (_printDebugRadius) {
				System.out.println("		Final vector sizes: evFace, magnetFaces, magnetEdges, magnetVertices = " + evFace.size() + ", " + magnetFaces.size() + ", " + magnetEdges.size() + ", " + magnetVertices.size() + "\n");
		   }

		   // Get vertex positions and keep the smallest distance from the origin in the XY plane
		   String strPositionKey = "Position";
		   // magnetVertices is not reset between bodies, so each body's pass revisits vertices
		   // gathered for earlier bodies, and a vertex shared by several edges appears more than
		   // once; repeats do not change the minimum.
		   for(Vertex vertex: magnetVertices) {
	          String vertexName = vertex.getPresentationName();
	          String key = Integer.toString(vertex.getEntityId());
	          NeoProperty vertexProp = body.getVertexManager().getVertexProperties(new NeoObjectVector(new Object[]{vertex}));
	          // Properties are keyed by the vertex entity id as a string and hold a "Position"
	          // vector; a vertex lacking either entry is skipped.
	          if (vertexProp.containsKey(key)) {
		          NeoProperty vertexProperties = vertexProp.getNeoProperty(key);
		          if (null != vertexProperties && vertexProperties.containsKey(strPositionKey)) {
	 		          DoubleVector position = vertexProperties.getDoubleVector(strPositionKey);
		              double X = (double) position.elementAt(0);
		              double Y = (double) position.elementAt(1);
		              // Z is ignored, so the value is the radial distance from the Z axis.
		              double radius = Math.sqrt(X*X + Y*Y);
		              if (radius < radMin) { radMin = radius; }
		          		if (_printDebugRadius) {
		              System.out.println("		Body = " + bodyName + ", Vertex = " + vertexName + ", Radius = " + radius);
		          		}
		          }
	          }
		   }
		}
		_magnetRadius = radMin + _cuttingTol;
		return _magnetRadius;
	}
	
	/**
	 * There is no duplicate check here, so a body whose name contains several subdomain keys is
	 * added once per match, and a body matching no key goes only into _basicBodiesToImprint.
	 */
	private void redoBasicBodyVectors() {
		_basicRotorBodies.clear();
		_basicStatorBodies.clear();
		_basicBodiesToImprint.clear();
		_basicSubdomains = _data.getBasicSubdomains();
		if(_printDebug) { System.out.println(""); }
		// Sort bodies into stator and rotor bodies by subdomain group
		for (Body b : _cadModel.getBodyManager().getObjects()) {
			String bodyName = b.getPresentationName();	
			Iterator bsIt = _basicSubdomains.keySet().iterator();
 			while (bsIt.hasNext()) {
				String key = (String) bsIt.next();
				String keyNew = key.replaceAll("^\"|\"$", ""); // Remove quotes
				GDFSubdomain sd = _basicSubdomains.get(key);
    			if (bodyName.contains(keyNew)) {
    				// The group property must parse as an integer or parseInt throws
    				// NumberFormatException; groups 0, 5, 7, 8, 10, 11 and 12 send the body to the
    				// rotor list, and any other group sends it to the stator list.
    				int group = Integer.parseInt(sd.getProperty("group"));
    				if (group != 0 && group != 5 && group != 7 && group != 8 && group != 10 && group != 11 && group != 12) {
    					_basicStatorBodies.add(b);
    				} else {
    					_basicRotorBodies.add(b);
    				}
    			}
			}
			_basicBodiesToImprint.add(b);
		}
	}

	// *** HELPER METHODS ***
	
	private void printForDebugBasicRotorBodies() {
		Iterator brbit = _basicRotorBodies.iterator();
		while (brbit.hasNext()) {
		    Body b = (Body) brbit.next();
		    String s = b.getPresentationName();
			System.out.println("	Unite Magnet Body Loop: basic rotor body = " + s);
		}
		System.out.println("\n	Unite Magnet Body Loop: sizeBasicRotorBodies = = " + _basicRotorBodies.size() + "\n");	
	}
	
	private void printForDebugBasicStatorBodies() {
		Iterator bsbit = _basicStatorBodies.iterator();
	    while (bsbit.hasNext()) {
		    Body b = (Body) bsbit.next();
		    String s = b.getPresentationName();
	 	    System.out.println("	Unite Magnet Bodies: basic stator body = " + s);
	    }
		System.out.println("\n	Unite Magnet Body Loop: sizeBasicStatorBodies = = " + _basicStatorBodies.size() + "\n");	
	}
	
	/**
	 * Prints the label and one line per body, with a blank line only after a non-empty list.
	 */
	private void printBodyVector(String string, Vector<Body> vector) {
		System.out.println(string);
		Iterator it = vector.iterator();
		while (it.hasNext()) {
           Body body = (Body) it.next();
	       String bodyName = body.getPresentationName();
           System.out.println("	Body = " + bodyName);
	    }
		if (!vector.isEmpty()) { System.out.println(""); }
	}
		
	/**
	 * Prints on every unite() call, independent of _printDebug.
	 */
	private void printForDebug() {
		Iterator it = _magnetKeys.iterator();
		while (it.hasNext()) {
			String  magnetKey = (String) it.next();
			System.out.println("Unite Magnet Body Loop: magnet key = " + magnetKey);
		}
		System.out.println("Unite Magnet Body Loop: Magnet trimming radius = " + _magnetRadius);
		System.out.println("Unite Magnet Body Loop: Magnet cutting tolerannce = " + _cuttingTol);
		System.out.println("Unite Magnet Body Loop: bodiesWereUnited = " + _bodiesWereUnited);
		System.out.println("Unite Magnet Body Loop: sizeBasicRotorBodies = " + _basicRotorBodies.size());
		System.out.println("Unite Magnet Body Loop: sizeBasicStatorBodies = " + _basicStatorBodies.size());
		System.out.println("Unite Magnet Body Loop: sizeBasicBodiesToImprint = " + _basicBodiesToImprint.size() + "\n");	
	}
}
