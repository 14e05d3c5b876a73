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
import star.cadmodeler.Vertex;
import star.cadmodeler.VertexManager;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

                /** The <code>SpeedTrimMagnets</code> class is used for Speed model building
                 * classes.
                 * <br>
                 * The {@code SpeedTrimMagnets} class is used to trim Magnet slot objects and 
                 * associated magnet bodies so that they do not physically touch at the same point
                 * around the axis of the system.
                 * 
                 * 
                 */

public class SpeedTrimMagnets
{
    private CadModel _cadModel = null;
    private GDFData _data;

    private HashMap<String, GDFSubdomain> _basicSubdomains = null;

    private HashMap <String, Vector<Body>> _magnetBodySets = new HashMap<>();
    private Vector<String> _magnetKeys = null;
    /**
     * Never read by the shown code; magnet bodies are matched against the keys in _magnetKeys
     * instead.
     */
    private String _magnetKey = "A&0#Z";
    private double _magnetRadius = 0.0;
    /**
     * Added to the smallest vertex radius so the circle cut reaches slightly past the innermost
     * magnet vertex, in model length units.
     */
    private double _cuttingTol = 0.0002;

    private boolean _printDebug = false;
    private boolean _printDebugRadius = false;

    /**
     * Constructor
     */
    public SpeedTrimMagnets(CadModel cadModel, GDFData data)
    {
        _cadModel = cadModel;
        _data = data;
        // One body set is built per key, so a body whose name contains two keys lands in both
        // sets.
        _magnetKeys = data.getMagnetKeys();
    }

    /**
     * The {@code trim()} method is used to call the methods to extrusion cut
     * Magnets, which cuts physically touching magnet bodies for an entire 360
     * degrees around the system.
     */
    public void trim()
    {
        // Order matters: the body sets are gathered before the cut, and the cut itself then
        // recollects its targets by name.
        collectMagnetBodies();
        extrudeCutMagnets();
    }

    /**
     * The {@code collectMagnetBodies()} method is used to collect the
     * CAD magnet bodies for STAR-CCM+ CADModeler Boolean trimming operations.
     * The magnet bodies are collected by the magnet keys contained within
     * their names.
     */
    private void collectMagnetBodies()
    {
        Iterator it = _magnetKeys.iterator();
        while (it.hasNext())
        {
            String key = (String) it.next();
            Vector<Body> magnetBodies = new Vector<>();

            // Matching is by substring, so a key that is part of another key also picks up that
            // key's bodies.
            for (Body body : _cadModel.getBodyManager().getObjects())
            {
                String bodyName = body.getPresentationName();
                if (bodyName.contains(key))
                {
                    magnetBodies.add(body);
                }
            }
            // A key with no matching body still gets an entry, holding an empty vector.
            _magnetBodySets.put(key, magnetBodies);
        }

        // Print out magnet body names
        if(_printDebug)printForDebugMagnetBodiesHashMap();
    }

    /**
     * The {@code getTargetTrimmedMagnetBodies()} method is used to collect the
     * CAD magnet bodies for STAR-CCM+ CADModeler Boolean trimming
     * operations. The magnet bodies are collected by the magnet keys
     * contained within their names.
     */
    private Vector<Body> getTargetTrimmedMagnetBodies()
    {
        // A body matching several keys is added once per key, so the returned vector can hold
        // duplicates.
        Vector<Body> targetTrimmedMagnetBodies = new Vector<>();
        Iterator it = _magnetKeys.iterator();
        while(it.hasNext())
        {
            String magnetKey = (String) it.next();
            for(Body body : _cadModel.getBodyManager().getObjects())
            {
                String bodyName = body.getPresentationName();

                if (bodyName.contains(magnetKey))
                {
                    targetTrimmedMagnetBodies.add(body);
                }
            }
        }
        return targetTrimmedMagnetBodies;
    }

    /**
     * The {@code extrudeCutMagnets()} method is used to execute a cylindrical 
     * extruded cut operation on all magnet bodies. The radius is found from 
     * the method, getMagnetRadius(). Only one extruded sketch is created at
     * the origin and linked to the uniform cylindrical cut that will work
     * for all magnet bodies. The cut is done to avoid bodies touching.
     */
    private void extrudeCutMagnets()
    {
        // Determine the minimum radial vertex in the XY-plane, then set the
        // radius for an opening that will not impact any of the Magnet bodies.
        _magnetRadius = getMagnetRadius();

        // The radius is never zero or negative after adding the positive tolerance, so the cut
        // always runs; with no magnet vertices it uses 1.e6 plus the tolerance.
        if (_magnetRadius > 0.0)
        {
            // Make master Extrusion Sketch
            CanonicalSketchPlane canonicalSketchPlane
                    = (CanonicalSketchPlane) _cadModel.getFeature("XY");  // "ZX" is Symmetry Plane, "XY" is plane of the basis
            Sketch sketch = _cadModel.getFeatureManager()
                    .createSketch(canonicalSketchPlane);

            _cadModel.getFeatureManager().startSketchEdit(sketch);
            // One circle centred on the origin serves every magnet body, so the cut is a single
            // cylinder about the Z axis.
            sketch.createCircle(new DoubleVector(new double[]{0.0, 0.0}), _magnetRadius);
            sketch.markFeatureForEdit();
            _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
            sketch.setIsUptoDate(true);
            sketch.setPresentationName("Sketch for Removing Point Contacts between Magnets");
            // The sketch is finished and the feature tree rolled to its end before the cut is
            // created from it.
            _cadModel.getFeatureManager().rollForwardToEnd();


            // Extruded Cut Magnet Point Contact Features
            ExtrusionCut extrusionCut
                    = _cadModel.getFeatureManager().createExtrusionCut(sketch);

            extrusionCut.setDirectionOption(1);
            extrusionCut.setDistanceOption(1);

            extrusionCut.setSketch(sketch);
            extrusionCut.setExtrusionOption(1);
            BodyNameRefManager bodyNameRefManager
                    = extrusionCut.getCutBodies();
            // The cut applies only to the magnet bodies listed here; other bodies inside the
            // circle are left alone.
            bodyNameRefManager.setBodies(getTargetTrimmedMagnetBodies());

            // Only the selected bodies are trimmed rather than everything the cylinder crosses.
            extrusionCut.setSubtractingSelectedCutBodies(true);
            extrusionCut.markFeatureForEdit();
            extrusionCut.setPresentationName("Extrusion Cut to Remove Point Contacts between Magnets");
            _cadModel.getFeatureManager().execute(extrusionCut);
        }

    }

    /**
     * The {@code getMagnetRadius()} method is used to find the minimum radius
     * in the XY-plane of the vertices of the magnet bodies, and returns it
     * increased by the cutting tolerance.
     */
    private double getMagnetRadius()
    {
        // Starting value for the minimum search; any vertex closer than 1.e6 to the Z axis
        // replaces it.
        double radMin = 1.e6;
        Vector<TopologicalEntity> evFace = new Vector<>();
        Vector<Face> magnetFaces = new Vector<>();
        Vector<Edge> magnetEdges = new Vector<>();
        Vector<Vertex> magnetVertices = new Vector<>();

        Iterator it = getTargetTrimmedMagnetBodies().iterator();
        while (it.hasNext())
        {
            Body body = (Body) it.next();
            String bodyName = body.getPresentationName();

            // Each face is paired with every edge of its body and each edge with every vertex, so
            // vertices shared by several edges or faces are gathered more than once; that only
            // repeats the minimum test.
            for (Face f : body.getFaceManager().getFaces())
            {
                ((Vector) evFace).add(f);
                magnetFaces.add(f);
                Body b = f.getBody();
                EdgeManager em = b.getEdgeManager();

                int i = 0;
                for (Edge e : em.getEdges())
                {
                    if (f.hasEdge(e))
                    {
                        i++;

                        magnetEdges.add(e);
                        // Renames the edge as a side effect, numbering from 1 in each face; an
                        // edge on two faces takes the number of the last face visited.
                        e.setNameAttribute("Edge " + Integer.toString(i));

                        if(_printDebugRadius) System.out.println("\t\ti = " + i + ", b = " + b.getPresentationName() + ", f = " + f.getPresentationName() + ", e = " + e.getPresentationName());


                        VertexManager vm = body.getVertexManager();

                        int j = 0;
                        for (Vertex v : vm.getVertices())
                        {
                            if (e.hasVertex(v))
                            {
                                j++;

                                magnetVertices.add(v);
                                // Renames the vertex as a side effect; the name includes the
                                // edge's presentation name.
                                v.setNameAttribute("Vertex "
                                        + Integer.toString(j) + " of " + e.getPresentationName());


                                        if(_printDebugRadius) System.out.println("\t\tv = " + v.getPresentationName());
                            }
                        }
                    }
                }
            }
            if(_printDebugRadius)
                System.out.println("\t\tFinal vector sizes: evFace, magnetFaces, magnetEdges, magnetVertices = "
                        + evFace.size() + ", " + magnetFaces.size() + ", " + magnetEdges.size() + ", " + magnetVertices.size() + "\n");

            String strPositionKey = "Position";
            // magnetVertices is never cleared between bodies, so vertices of earlier bodies are
            // looked up again through the current body's vertex manager.
            for(Vertex vertex : magnetVertices)
            {
                String vertexName = vertex.getPresentationName();
                String key = Integer.toString(vertex.getEntityId());

                NeoProperty vertexProp = body.getVertexManager().getVertexProperties(new NeoObjectVector(new Object[] {vertex}));
                NeoProperty vertexProperties;
                // The returned properties are keyed by the vertex entity id as a string; a vertex
                // without an entry is skipped.
                if (vertexProp.containsKey(key))
                {
                    vertexProperties
                        = vertexProp.getNeoProperty(key);
                }
                else
                {
                    continue;
                }

                if(null != vertexProperties && vertexProperties.containsKey(strPositionKey))
                {
                    DoubleVector position
                            = vertexProperties.getDoubleVector(strPositionKey);

                    double X = position.elementAt(0);
                    double Y = position.elementAt(1);

                    // Calculate the radius in the XY plane and compare
                    double radius = Math.sqrt(X*X + Y*Y);
                    if(radius < radMin)radMin = radius;

                    if(_printDebugRadius)
                    {
                        System.out.println("\t\tBody = " + bodyName + ", Vertex = " + vertexName + ", Radius = " + radius);
                    }
                }
             }
        }

        // For a minimum of 0.05 the cut radius is 0.05 + 0.0002 = 0.0502.
        _magnetRadius = radMin + _cuttingTol;

        return _magnetRadius;
    }

    private void printForDebugMagnetBodiesHashMap()
    {
        Iterator it = _magnetBodySets.keySet().iterator();
        while (it.hasNext()) // for all keys
        {
            String key = (String) it.next(); // grab the next key
            Vector<Body> v_b = _magnetBodySets.get(key);
            Iterator vIt = v_b.iterator();
            while(vIt.hasNext()) // for all elements in current vector
            {
                Body b = (Body)vIt.next();
                System.out.println("\tTrim Magnets: HashMap: key = " + key + ", bodyName = " + b.getPresentationName());
            }
        }
        if(!_magnetBodySets.isEmpty())System.out.println("");
    }
}
