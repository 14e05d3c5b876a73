/*
 * Builds the skewed rotor and stator bodies of a motor CAD model from its unskewed bodies, and can
 * add seam sketches for the skewed region. The constructor reads geometry, skew and eccentricity
 * settings from GDFData. skew() then runs a fixed sequence: it stores skew parameters per
 * subdomain in maps keyed by subdomain name, and takes a face sketch from each matching body. It
 * deletes the unskewed bodies, then sweeps or extrudes each sketch, rotates it by skew mode
 * (linear, stepped, V-linear or V-stepped), copies it over further axial sections and unites
 * winding pieces. It then rebuilds the body lists, imprints, and draws seam sketches from the
 * recorded rotation angles. Most working values sit in shared fields that each stage overwrites
 * for the body it handles, so the private methods depend on the call order skew() uses.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.IntVector;
import star.base.neo.NeoObjectVector;
import star.base.neo.StringVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyLinearPatternMerge;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.MirrorBodyFeature;
import star.cadmodeler.MoveBodyFeature;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.RotateBodyFeature;
import star.cadmodeler.Sketch;
import star.cadmodeler.SweepMerge;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UniteBodiesFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Holds the CAD model, the parsed data and every intermediate value of one skew run. The seam
 * lists and the face-sketch maps are created with the instance and are only ever appended to;
 * setupSkew() replaces most of the per-subdomain maps at the start of each run.
 */
public class SpeedSkewMotor
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    /**
     * _units converts raw GDF input with convertInput. _units_m and _units_deg are looked up by
     * name in the constructor and tag the translation and angle components of every seam sketch
     * plane.
     */
    private Units _units;
    private Units _units_m = null; 
    private Units _units_deg = null; 
    /**
     * The lab coordinate system is the reference for every move feature that translates or copies
     * bodies along z.
     */
    private LabCoordinateSystem _labCoordinateSystem = null;
    
    /**
     * Every body the skew routines produce is appended here. createBodies() gives it a fresh
     * vector at the start of each build.
     */
    private Vector<Body> _skewedBodies;
    /**
     * These three lists start as the caller's unskewed bodies. redoBasicBodyVectors() replaces
     * them with the lists rebuilt after skewing, and the getters return whichever lists are
     * current.
     */
    private Vector<Body> _basicBodiesToImprint;
    private Vector<Body> _basicRotorBodies;
    private Vector<Body> _basicStatorBodies;
    /**
     * For a V-skew with symmetry 1 and several sections, this holds the first-section bodies. The
     * odd-section builder then appends the second-section bodies, and
     * duplicateVskewSymmetrySections() splits the list at its midpoint.
     */
    private Vector<Body> _symmetrySectionBodies;
   
    /**
     * The skew routines record axial limits and rotation angles here, per body, slice or section.
     * With _isExterior 0, stator bodies go to the outer lists and rotor bodies to the inner lists;
     * any other value swaps the two. A body whose name has neither word is not recorded. The seam
     * builders read only the first outer angle.
     */
    private Vector<Double> _z1sOuter = new Vector<Double>();
    private Vector<Double> _z2sOuter = new Vector<Double>();
    private Vector<Double> _angleRotsOuter = new Vector<Double>();
    private Vector<Double> _z1sInner = new Vector<Double>();
    private Vector<Double> _z2sInner = new Vector<Double>();
    private Vector<Double> _angleRotsInner = new Vector<Double>();
    /**
     * Seam sketches made at the end of skew(), exposed through the two getters.
     */
    private Vector<Sketch> _seamOuterSketches = new Vector<Sketch>();
    private Vector<Sketch> _seamInnerSketches = new Vector<Sketch>();
    /**
     * Final transform planes of the stepped seam sketches, kept alongside the sketches drawn on
     * them.
     */
    private Vector<TransformSketchPlane> _seamTransformSketchPlanes = new Vector<TransformSketchPlane>();
    
    /**
     * _basicSubdomains serves GDF versions below 2.0, with one subdomain per key. _modelSubdomains
     * serves later versions, with a vector of subdomains per key. Both are re-read from _data
     * wherever a loop needs them.
     */
    private HashMap<String, GDFSubdomain> _basicSubdomains = null;
    private HashMap<String, Vector<GDFSubdomain>> _modelSubdomains = null;
    /**
     * Face sketches keyed by body presentation name. The first map feeds the skew routines. The
     * other two hold the end-face sketches made by makeExtensionsExtrude().
     */
    private HashMap<String, FaceSketch> _faceSketchesForSkew = new HashMap<String, FaceSketch>();
    private HashMap<String, FaceSketch> _faceSketchesForSkewZextM = new HashMap<String, FaceSketch>();
    private HashMap<String, FaceSketch> _faceSketchesForSkewZextP = new HashMap<String, FaceSketch>();
    /**
     * Skew parameters per subdomain, keyed by the subdomain name with a surrounding pair of double
     * quotes removed. setupContinue() fills them, and later stages read them back after stripping
     * keys the same way.
     */
    private HashMap<String, Double> _basicZminus = new HashMap<String, Double>();
    private HashMap<String, Double> _basicZplus = new HashMap<String, Double>();
    private HashMap<String, Double> _basicZext = new HashMap<String, Double>();
    private HashMap<String, Double> _basicSkewAngles = new HashMap<String, Double>();
    private HashMap<String, Integer> _basicSkewMode = new HashMap<String, Integer>();
    private HashMap<String, Integer> _basicSkewSlices = new HashMap<String, Integer>();
    private HashMap<String, Integer> _basicSkewSections = new HashMap<String, Integer>();
    private HashMap<String, Integer> _basicSkewSymmetry = new HashMap<String, Integer>();
    private HashMap<String, Integer> _basicMaterial = new HashMap<String, Integer>();
    private HashMap<String, Integer> _basicGroup = new HashMap<String, Integer>();
    
    /**
     * Scratch copies of one subdomain's parameters. setupContinue(), makeFaceSketchesForSkew(),
     * createBodiesContinue() and the seam builders each load them before use, so at any moment
     * they belong to whichever subdomain or body was handled last.
     */
    private int _material;
    private int _group;
    private int _skewmode;
    private int _skewslices;
    private int _skewsections;
    private int _skewsymmetry;
    /**
     * _isExterior is the integer flag from the exterior settings. A value of 0 zeroes the
     * eccentricity in the constructor, and the flag also decides which part counts as outer for
     * the seam lists and sketches.
     */
    private int _isExterior;
    private int _skewmodeStator;
    private int _skewmodeRotor;
    
    /**
     * The reciprocal of the units conversion. Its only use is the divisor in the skew-factor
     * formula of createBodiesContinue().
     */
    private double _unitsConversionFactor;
    private double _zminus;
    private double _zminusRotor;
    private double _zminusStator;
    private double _zminusRotorCoil;
    private double _zminusStatorCoil;
    private double _zplus;
    private double _zplusRotor;
    private double _zplusStator;
    private double _zplusRotorCoil;
    private double _zplusStatorCoil;
    private double _zlengthRotor;
    private double _zlengthStator;
    /**
     * _zext is the offset of a subdomain's zminus from the rotor or stator zminus.
     * makeExtensions() uses it as the extension length.
     */
    private double _zext;
    /**
     * _zspan is the full axial span. _zend ends the first axial section, _zmidspan is that
     * section's midpoint and _zaverage is the midpoint of the whole span. createBodiesContinue()
     * sets them, and the skew routines recompute some of them.
     */
    private double _zspan;
    private double _zmidspan;
    private double _zaverage;
    private double _zend;
    private double _skewangle;
    private double _skewfactor;
    private double _skewfactorRotor;
    private double _skewfactorStator;
    private double _skewlength;
    private double _skewlengthRotor;
    private double _skewlengthStator;
    /**
     * _skewWt is the weight that turns the skew angle into _da, the rotation every built body
     * receives after sweeping or patterning.
     */
    private double _skewWt;
    private double _da;
    private double _radOuter;
    private double _radGapInner;
    private double _radGapOuter;
    /**
     * Both margins are added straight to seam sketch coordinates. _tol widens the rectangles at
     * each end, and _extn sets how far the outer seam band reaches past its base radius. With
     * these defaults the outer linear band is 0.004 wide.
     */
    private double _tol = 0.001;
    private double _extn = 0.003;
    
    /**
     * Eccentricity offsets and tilt angles that place the seam sketch planes. The constructor
     * zeroes all five when _isExterior is 0.
     */
    private double  _dx;
    private double  _dy;
    private double  _dz;
    private double  _dthx;
    private double  _dthy;
    
    /**
     * setupContinue() sets these when any rotor-group or stator-group subdomain has a positive
     * skew mode. deleteBodies() uses them to choose which unskewed bodies to delete.
     */
    private boolean _isSkewedRotor = false;
    private boolean _isSkewedStator = false;
    /**
     * This class never reassigns these switches. _imprintForSkew and _makeSeams gate steps in
     * skew(), and _makeExtensions gates makeExtensions(). _extendStatorCoils makes material-1
     * bodies use the stator coil limits, and _uniteBodiesOverride unites every skewed piece.
     * _faceAttributes names faces, and the debug flags only add console output.
     */
    private boolean _golfTeeSlot = false;
    private boolean _faceAttributes = false;
    private boolean _uniteBodiesOverride = false;
    private boolean _imprintForSkew = true;
    private boolean _extendStatorCoils = false;
    private boolean _makeExtensions = false;
    private boolean _makeSeams = false;
    private boolean _printDebug = false;
    private boolean _printDebugFaceSketchHashMap = false;
    private boolean _printDebugBodyVectors = false;
    /**
     * Set by createBodiesContinue() after it builds a body, and cleared by createBodies() before
     * each new body, so only one subdomain builds each body.
     */
    private boolean _doneOnce = false;
    
    /**
     * Reads every fixed setting from data at construction, so the exterior, skew and eccentricity
     * values must already be parsed. The string values go through Integer.parseInt and
     * Double.parseDouble, which throw when a value is missing or malformed. The skew mode of both
     * rotor and stator is therefore required here, even though setupContinue() tolerates a missing
     * mode.
     */
    public SpeedSkewMotor(
			Simulation sim, 
			CadModel cadModel, 
			GDFData data, 
			Units units,
			Vector<Body> basicRotorBodies, 
			Vector<Body> basicStatorBodies,
			Vector<Body> basicBodiesToImprint)
    {   
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        _units_m = _sim.getUnitsManager().getObject("m");
        _units_deg = _sim.getUnitsManager().getObject("deg");
        // Stored as the reciprocal of the conversion, so a conversion of 1 gives a factor of 1 and
        // the skew-factor formula divides by it.
        _unitsConversionFactor = 1.0/units.getConversion();      
        _labCoordinateSystem = sim.getCoordinateSystemManager().getLabCoordinateSystem();
        
        _basicBodiesToImprint = basicBodiesToImprint;
        _basicRotorBodies = basicRotorBodies;
        _basicStatorBodies = basicStatorBodies;

        _radOuter = data.getRadOuter();
        // The air-gap radii go through convertInput. _radOuter above is used exactly as data
        // returns it.
        _radGapInner = units.convertInput(Double.parseDouble(data.getExterior().getValue("radgapinner")));
        _radGapOuter = units.convertInput(Double.parseDouble(data.getExterior().getValue("radgapouter")));
        _isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
    
        _zminusRotor = data.getZminusRotor();
        _zminusStator = data.getZminusStator();
        _zminusRotorCoil = data.getZminusRotorCoil();
        _zminusStatorCoil = data.getZminusStatorCoil();
        _zplusRotor = data.getZplusRotor();
        _zplusStator = data.getZplusStator();
        _zplusRotorCoil = data.getZplusRotorCoil();
        _zplusStatorCoil = data.getZplusStatorCoil();
        _zlengthRotor = data.getZlengthRotor();
        _zlengthStator = data.getZlengthStator();
        _skewfactorRotor = data.getSkewFactorRotor();    
        _skewfactorStator = data.getSkewFactorStator();;
        _skewlengthRotor = data.getSkewLengthRotor();
        _skewlengthStator = data.getSkewLengthStator();
        _skewmodeRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("mode"));    
        _skewmodeStator = Integer.parseInt(data.getSkew().getSkewStator().getValue("mode")); 

        _dx = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dx")));
        _dy = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dy")));
        _dz = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dz")));
        
        // The tilt angles are not converted. The seam builders apply them with degree units.
        _dthx = Double.parseDouble(data.getEccentricity().getValue("dthx"));
        _dthy = Double.parseDouble(data.getEccentricity().getValue("dthy"));

        // A non-exterior model gets no eccentricity, so every seam plane stays on the canonical
        // axes.
        if (_isExterior == 0)
        {
        	_dthy = 0.0;
            _dthx = 0.0;
            _dz = 0.0;
            _dy = 0.0;
            _dx = 0.0;
        }
    }
	
    /**
     * The three body getters return the live lists. Before skew() they are the caller's lists, and
     * afterwards they are the lists rebuilt by redoBasicBodyVectors().
     */
    public Vector<Body> getBasicBodiesToImprint()
    {
        return _basicBodiesToImprint;
    }
    
    public Vector<Body> getBasicRotorBodies()
    {
        return _basicRotorBodies;
    }
    
    public Vector<Body> getBasicStatorBodies()
    {
        return _basicStatorBodies;
    }
    
    /**
     * True once setupContinue() has seen a rotor-group subdomain with a positive skew mode; the
     * stator getter below works the same way for group 1.
     */
    public boolean getSkewRotor()
    {
        return _isSkewedRotor;
    }
    
    public boolean getSkewStator()
    {
        return _isSkewedStator;
    }
    
    public boolean isGolfTeeSlot()
    {
        return _golfTeeSlot;
    }
    
    /**
     * The seam sketch getters return the live vectors. makeOuterSeamSketches() and
     * makeInnerSeamSketches() fill them during skew().
     */
    public Vector<Sketch> getOuterSeamSketches()
    {
        return _seamOuterSketches;
    }
    
    public Vector<Sketch> getInnerSeamSketches()
    {
        return _seamInnerSketches;
    }
    
    /**
     * Runs the skew in a fixed order. setupSkew() must come before makeFaceSketchesForSkew() and
     * createBodies(), because both read the per-subdomain maps it fills. Face sketches are taken
     * from bodies in the imprint list before deleteBodies() removes the unskewed rotor and stator
     * bodies. createBodies() records the angles the seam builders later read with get(0).
     * redoBasicBodyVectors() swaps in the rebuilt lists that bodyNameCleanup() walks.
     */
    public void skew()
	{		
    	// Registers the feature-group label at the start. createFeatureGroup() uses the same label
    	// after the last skew feature.
    	setLastFeature();    	
        setupSkew();
        makeFaceSketchesForSkew();     	
        deleteBodies();
        createBodies();	           		
    	// Extensions are built from the imprint list as it stood before skewing, so this step must
    	// run before redoBasicBodyVectors() replaces that list.
    	if (_makeExtensions)
    	{
            makeExtensions();        		
    	}
    	redoBasicBodyVectors();	
		if (_imprintForSkew)
		{
	    	imprint();
		}
		// Seams need both the exterior build and _makeSeams. With _isExterior 1 the rotor seam is
		// the outer sketch and the stator seam the inner one; otherwise the roles swap. This
		// follows the way the skew routines sorted angles into the outer and inner lists.
		if (_data.getBuildExterior() && _makeSeams)
		{
	    	if (_isExterior == 1)
	    	{
	    	    if (_data.getMakeSeamsRotor())
		    	{
		            makeOuterSeamSketches();
		    	}
	    	    if (_data.getMakeSeamsStator())
		    	{
		            makeInnerSeamSketches();
		    	}
	    	}
	    	else
	    	{
	    	    if (_data.getMakeSeamsStator())
		    	{
		            makeOuterSeamSketches();
		    	}
	    	    if (_data.getMakeSeamsRotor())
		    	{
		            makeInnerSeamSketches();
		    	}
	    	}   		
		}
		bodyNameCleanup();
		createFeatureGroup();		
		// Despite its name, this summary prints on every run, not only when a debug flag is set.
		printForDebug();
	}
    
	/**
	 * Rebuilds the per-subdomain maps from the GDF data. Versions below 2.0 have one subdomain per
	 * key. Later versions hold a vector per key, and each entry under one key writes to the same
	 * map slot, so the last subdomain with a positive material wins. Subdomains with material 0 or
	 * less are skipped and get no entries.
	 */
	private void setupSkew()
	{
        _basicZminus = new HashMap<String, Double>();
        _basicZplus = new HashMap<String, Double>();
        _basicZext = new HashMap<String, Double>();
        _basicSkewMode = new HashMap<String, Integer>();
        _basicSkewAngles = new HashMap<String, Double>();
        _basicSkewSlices = new HashMap<String, Integer>();
        _basicSkewSections = new HashMap<String, Integer>();
        _basicSkewSymmetry = new HashMap<String, Integer>();
        _basicMaterial = new HashMap<String, Integer>(); 
        
		// The GDF version decides which subdomain container is read. The same split recurs in
		// makeFaceSketchesForSkew() and createBodies().
		if (_data.getGDFVersion() < 2.0)
		{		    
	        _basicSubdomains = _data.getBasicSubdomains();
	        
	        Iterator it1 = _basicSubdomains.keySet().iterator();
	        
	        while (it1.hasNext())
	        {
	            String key = (String)it1.next();
	            GDFSubdomain sd = _basicSubdomains.get(key);
	            _material = Integer.parseInt(sd.getProperty("material"));
	              
	            // Only positive material codes get skew parameters. The z limits are converted
	            // with convertInput before setupContinue() compares them with the rotor and stator
	            // limits.
	            if (_material > 0)
	            {    	    
	                _zminus =_units.convertInput(Double.parseDouble(sd.getProperty("zminus")));
	                _zplus = _units.convertInput(Double.parseDouble(sd.getProperty("zplus")));
	                _group = Integer.parseInt(sd.getProperty("group")); 
	                
	                setupContinue(key);
	            }    	
	        }
		}
		else	
		{
            _modelSubdomains = _data.getModelSubdomains();
                
            Iterator mIt1= _modelSubdomains.keySet().iterator();
            while(mIt1.hasNext())
            {
                String key = (String)mIt1.next(); 
                               
                Vector<GDFSubdomain> v_sd = _modelSubdomains.get(key);    

                Iterator vIt2 = v_sd.iterator();
                while(vIt2.hasNext())
                {    
                	GDFSubdomain sd = (GDFSubdomain) vIt2.next();
	                _material = Integer.parseInt(sd.getProperty("material"));
	                  
	                if (_material > 0)
	                {    	    
	                    _zminus =_units.convertInput(Double.parseDouble(sd.getProperty("zminus")));
	                    _zplus = _units.convertInput(Double.parseDouble(sd.getProperty("zplus")));
	                    _group = Integer.parseInt(sd.getProperty("group")); 
	                    
	                    // Under version 2 and later the outer key is shared by every subdomain in
	                    // the vector, so setupContinue() overwrites that key's entries each time.
	                    setupContinue(key);
	                }
            	}
            }
		}
	}
	
	/**
	 * Works out the skew parameters for the subdomain now held in the _material, _group, _zminus
	 * and _zplus fields, then stores them under the key. Groups 0, 5, 7, 8, 10, 11 and 12 read the
	 * rotor skew settings; group 1 reads the stator settings. Any other group stores a zero
	 * _zext and no skew.
	 */
	private void setupContinue(String key)
	{		
        // Both callers pass only positive materials, so this test holds for every call from them.
        // The defaults describe an unskewed subdomain: mode 0, angle 0, one slice and one section.
        if (_material != 0)
        {
            _zext = 0.0;
            _skewmode = 0;
            _skewangle = 0.0;
            _skewslices = 1;
            _skewsections = 1;
            _skewsymmetry = 0;
            if (_group == 0 || _group == 5 || _group == 7 || _group == 8 || _group == 10 || _group == 11 || _group == 12)
            {
                if (_data.getSkew().getSkewRotor().getValue("mode") != null)
                {
                    // The rotor offset is signed and is taken before the coil clamp below changes
                    // _zminus. A subdomain starting at -0.06 with the rotor at -0.05 gives _zext =
                    // -0.01.
                    _zext = (_zminus - _zminusRotor);
                    _skewmode = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("mode"));
                
                    // A positive mode marks the rotor as skewed and reads angle, slices, sections
                    // and symmetry. Any of them missing or malformed makes the parse throw.
                    if (_skewmode > 0)
                    {
                        _isSkewedRotor = true;
                        _skewangle = Double.parseDouble(_data.getSkew().getSkewRotor().getValue("angle"));
                        _skewslices = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("slices"));
                        _skewsections = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("sections"));
                        _skewsymmetry = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("symmetry"));                        							

                        if (_skewmode > 0)
                        {
                            // A coil subdomain whose end equals the coil end, where the coil end
                            // differs from the core end, is trimmed to the core end. Example:
                            // rotor -0.05, rotor coil -0.06, subdomain -0.06 becomes -0.05.
                            if (_zminus == _zminusRotorCoil && _zminusRotorCoil != _zminusRotor)
                            {
                                _zminus = _zminusRotor;
                            }
                            if (_zplus == _zplusRotorCoil && _zplusRotorCoil != _zplusRotor)
                            { 
                                _zplus = _zplusRotor; 
                            }
                        }
                        
                        // skewStepped() divides the angle by slices minus one, so mode 2 is given
                        // at least two slices and that divisor is never zero.
                        if (_skewmode == 2 && _skewslices < 2)
                        {
                            _skewslices = 2;
                        }
                    }

                    else
                    {
                        // A mode of zero or below resets the subdomain to one unskewed slice and
                        // section.
                        _skewangle = 0.0;
                        _skewslices = 1;
                        _skewsections = 1; 
                        _skewsymmetry = 0;
                    }
                }
            }

            else if (_group == 1)
            {
                if (_data.getSkew().getSkewStator().getValue("mode") != null)
                {
                    // Unlike the signed rotor offset, the stator offset is absolute. A stator
                    // subdomain 0.01 below or 0.01 above the stator zminus gives 0.01 either way.
                    _zext = Math.abs(_zminus - _zminusStator);
                    _skewmode = Integer.parseInt(_data.getSkew().getSkewStator().getValue("mode"));

                    if (_skewmode > 0)
                    {
                        _isSkewedStator = true;
                        _skewangle = Double.parseDouble(_data.getSkew().getSkewStator().getValue("angle"));
                        _skewslices = Integer.parseInt(_data.getSkew().getSkewStator().getValue("slices"));
                        _skewsections = Integer.parseInt(_data.getSkew().getSkewStator().getValue("sections"));
                        _skewsymmetry = Integer.parseInt(_data.getSkew().getSkewStator().getValue("symmetry"));
                         
                        if (_skewmode > 0)
                        {
                            // Same trimming as for the rotor: a stator coil end that differs from
                            // the stator core end is pulled back to the core end.
                            if (_zminus == _zminusStatorCoil && _zminusStatorCoil != _zminusStator)
                            {
                                _zminus = _zminusStator;
                            }
                            if (_zplus == _zplusStatorCoil && _zplusStatorCoil != _zplusStator)
                            { 
                                _zplus = _zplusStator; 
                            }
                        }
                        
                        // Stepped stator skew gets the same minimum of two slices as the rotor.
                        if (_skewmode == 2 && _skewslices < 2)
                        {
                            _skewslices = 2;
                        }
                    }
                    
                    else
                    {
                        _skewangle = 0.0;
                        _skewslices = 1;
                        _skewsections = 1; 
                        _skewsymmetry = 0;
                    }
                   
                }
            } 
            
    		// Removes one leading and one trailing double quote, so a name written in quotes is
    		// stored bare. makeFaceSketchesForSkew() and createBodiesContinue() strip keys the
    		// same way before their lookups.
    		String keyNew = key.replaceAll("^\"|\"$", "");
            _basicZminus.put(keyNew, _zminus);
            _basicZplus.put(keyNew, _zplus);
            _basicZext.put(keyNew, _zext);
            _basicSkewMode.put(keyNew, _skewmode);
            _basicSkewAngles.put(keyNew, _skewangle);
            _basicSkewSlices.put(keyNew, _skewslices);
            _basicSkewSections.put(keyNew, _skewsections);
            _basicSkewSymmetry.put(keyNew, _skewsymmetry);
            _basicMaterial.put(keyNew, _material);
            _basicGroup.put(keyNew, _group);
            
            // The stored values are printed after trimming, so the zminus shown may differ from
            // the one _zext was measured from.
            System.out.println("Skew Motor: subdomain = " + keyNew + ", zminus = " + _zminus + ", zplus = " + _zplus + ", zext = " + _zext +", material no. = " + _material + ", group no. = " + _group);
            System.out.println("Skew Motor: subdomain = " + keyNew + ", skewmode = " + _skewmode + ", skewangle = " + _skewangle + ", skewslices = " + _skewslices + ", skewsections = " + _skewsections + ", skewsymmetry = " + _skewsymmetry);
        }
        
        System.out.println("");
	}
	
	/**
	 * Takes one face of each skewable body and converts it into the FaceSketch that the skew
	 * routines sweep or extrude. For each imprint-list body, every subdomain whose stripped name
	 * the body name contains loads its parameters into the scratch fields, and the last match
	 * wins. A body matching no subdomain keeps the values of the previous body. The chosen face is
	 * the one with the smallest bounds entry at index 5, and its sketch is stored under the body
	 * name for createBodies() to iterate.
	 */
	private void makeFaceSketchesForSkew()
    {        	
        int j = 0;              
        // One reused single-element selection, so that getSelectedBounds() measures one face at a
        // time.
        Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
         
        Iterator itBodies = _basicBodiesToImprint.iterator();
        while (itBodies.hasNext())
        {
            Body b = (Body) itBodies.next();  
            String bodyName = b.getPresentationName();

            Iterator it = null;
            if (_data.getGDFVersion() < 2.0)
            {
                // for basic model
                _basicSubdomains = _data.getBasicSubdomains();
                it = _basicSubdomains.keySet().iterator();
            }
            else
            {
                // for model
                _modelSubdomains = _data.getModelSubdomains();
                it = _modelSubdomains.keySet().iterator();
            }
            while (it.hasNext())
            {
                String key = (String)it.next();
                                                  
                String keyNew = key.replaceAll("^\"|\"$", "");
                if (bodyName.contains(keyNew))
                {
                    // The values are unboxed from the maps that setupSkew() filled from the same
                    // subdomain container.
                    _group = _basicGroup.get(keyNew);
                    _material = _basicMaterial.get(keyNew);
                    _zext = _basicZext.get(keyNew);
                    _skewmode = _basicSkewMode.get(keyNew);
                    _skewangle = _basicSkewAngles.get(keyNew);
                    _skewslices = _basicSkewSlices.get(keyNew);
                    _skewsections = _basicSkewSections.get(keyNew);
                    _skewsymmetry = _basicSkewSymmetry.get(keyNew);
                }
            }
            // Since 0 and 4 already fail the first comparison, only material codes 18 through 21
            // satisfy the excluded test. Those bodies, and bodies whose loaded skew mode is not
            // positive, get no sketch and are not rebuilt by createBodies().
            if (!(_material >= 18 && (_material <= 21 || _material == 0 || _material == 4)) && _skewmode > 0)
            {
                // The search starts at 1e6, so the first face below that value replaces it. i
                // counts faces from 1, so idmax is a 1-based position.
                double zMin = 1e6;
                int idmax = 0;
                int i = 0;
                for (Face f: b.getFaceManager().getObjects())
                {
                    i++;  
                    // With _faceAttributes set, each face is named by its 1-based position, which
                    // makes the chosen idmax easy to find in the model.
                    if (_faceAttributes)
                    {
                        f.setNameAttribute("Face " + i);
                    }

                    ev.clear();
                    ev.add(f);
                    // Element 5 of the returned bounds is cast straight to Double and compared
                    // across faces.
                    double zmin = (Double)_cadModel.getSelectedBounds(ev).get(5);
                    if (zmin < zMin)
                    {
                        zMin = zmin;
                        idmax = i;
                    }
                }
                if (_printDebug)
                {
                    System.out.println("\tSkew Motor: Face ID = " + idmax + " for " + bodyName + "\n");
                }

                // toArray keeps the face order of the loop above, so idmax - 1 is the 0-based
                // index of the chosen face.
                Face[] f = (Face[])b.getFaceManager().getObjects().toArray(new Face[1]);
                     
                FaceSketch sketch = null;                    
                sketch = _cadModel.getFeatureManager().convertToSketch(f[idmax-1]);
                // Opening and closing the sketch edit and then rolling forward commits the
                // converted sketch before it is named and used as a feature input.
                _cadModel.getFeatureManager().startSketchEdit(sketch);
                _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
                _cadModel.getFeatureManager().rollForwardToEnd();         
                sketch.setPresentationName("Sketch for Skew on Face of Part " + bodyName);
                // Keyed by the body name, so two bodies with the same presentation name share one
                // entry and the later sketch replaces the earlier.
                _faceSketchesForSkew.put(bodyName, sketch);
            }
        }

        if (_printDebugFaceSketchHashMap)
        {
            printFaceSketchesForSkewHashMap();
        }
    }
	
	/**
	 * Deletes the unskewed bodies that createBodies() replaces: rotor bodies when only the rotor
	 * is skewed, stator bodies when only the stator is, and both lists when both are. Bodies named
	 * for parts that stay unskewed are left in place. The feature runs only when it received
	 * bodies, so with neither side skewed the model is untouched.
	 */
	private void deleteBodies()
	{
        DeleteBodyFeature dbf = _cadModel.getFeatureManager().createDeleteBody();   
        Vector<Body> bodiesToDelete = new Vector<Body>();
    	if (_isSkewedRotor && !_isSkewedStator)
    	{           		
            bodiesToDelete = getRotorBodiesToDelete();
    		dbf.setBodies(bodiesToDelete);	      
    	}
    	else if (_isSkewedStator && !_isSkewedRotor)
    	{
            bodiesToDelete = getStatorBodiesToDelete();
    		dbf.setBodies(bodiesToDelete);	      	 
    	}
    	else if (_isSkewedRotor && _isSkewedStator)
    	{           		      
            bodiesToDelete.addAll(getRotorBodiesToDelete());
            bodiesToDelete.addAll(getStatorBodiesToDelete());
    		dbf.setBodies(bodiesToDelete); 
    	}
        if (_printDebugBodyVectors)
        {   
	        printBodyVector("Bodies to delete for Skew", bodiesToDelete);  
        }
        
    	// An empty body list means nothing is skewed on either side, and executing the feature is
    	// skipped.
    	if (!dbf.getBodies().isEmpty())
    	{
	        dbf.setPresentationName("Delete Starting Unskewed Bodies");
	        _cadModel.getFeatureManager().execute(dbf);
    	}	
	}
	
	/**
	 * Keeps rotor bodies whose lowercase name contains commbar, commbody, mica or shaft, and
	 * returns every other rotor body. A name matching two of these words is added twice to the
	 * kept list, and removeAll removes every occurrence in any case.
	 */
	private Vector<Body> getRotorBodiesToDelete()
	{
		StringVector noSkewBodyNames = new StringVector(new String[] {"commbar", "commbody", "mica", "shaft"});
		Vector<Body> noSkewBodies = new Vector<Body>();
        Iterator it = _basicRotorBodies.iterator();
        while (it.hasNext())
        {
        	Body body = (Body)it.next();
        	String bodyName = body.getPresentationName();
        	String bodyNameToLowerCase = bodyName.toLowerCase();
        	Iterator itnosk = noSkewBodyNames.iterator();
        	while (itnosk.hasNext())
        	{
        		String noSkewBodyName = (String)itnosk.next();
        		if (bodyNameToLowerCase.contains(noSkewBodyName))
        		{
        			noSkewBodies.add(body);
        		}
        	}
        }
        Vector<Body> bodiesToDelete = new Vector<Body>();
        // The returned list is a copy, so removeAll never alters _basicRotorBodies itself.
        bodiesToDelete.addAll(_basicRotorBodies);
        bodiesToDelete.removeAll(noSkewBodies);
        
        if (_printDebugBodyVectors)
        {   
	        printBodyVector("Rotor Bodies not to Delete for Skew", noSkewBodies);
        }
        
        return bodiesToDelete;
	}
	
	/**
	 * Same filter for stator bodies: names containing brush, in any case, are kept, and all others
	 * are returned for deletion.
	 */
	private Vector<Body> getStatorBodiesToDelete()
	{
		StringVector noSkewBodyNames = new StringVector(new String[] {"brush"});
		Vector<Body> noSkewBodies = new Vector<Body>();
        Iterator it = _basicStatorBodies.iterator();
        while (it.hasNext())
        {
        	Body body = (Body)it.next();
        	String bodyName = body.getPresentationName();
        	String bodyNameToLowerCase = bodyName.toLowerCase();
        	Iterator itnosk = noSkewBodyNames.iterator();
        	while (itnosk.hasNext())
        	{
        		String noSkewBodyName = (String)itnosk.next();
        		if (bodyNameToLowerCase.contains(noSkewBodyName))
        		{
        			noSkewBodies.add(body);
        		}
        	}
        }
        Vector<Body> bodiesToDelete = new Vector<Body>();
        // The returned list is a copy, so _basicStatorBodies is left unchanged.
        bodiesToDelete.addAll(_basicStatorBodies);
        bodiesToDelete.removeAll(noSkewBodies);
        
        if (_printDebugBodyVectors)
        {   
	        printBodyVector("Stator Bodies not to Delete for Skew", noSkewBodies);
        } 
        
        return bodiesToDelete;
	}
	
    /**
     * Builds the skewed bodies one body name at a time from the stored face sketches. For each
     * name it offers every subdomain, in map iteration order, to createBodiesContinue(). That
     * method builds the body from the first subdomain that matches and ignores the rest.
     * _skewedBodies is emptied first, so it holds only this run's bodies.
     */
    private void createBodies()
	{   
        _skewedBodies = new Vector<Body>();
        
        Iterator it = _faceSketchesForSkew.keySet().iterator();
	    
	    while (it.hasNext())
	    {
	        String bodyName = (String)it.next();
            // The callee records in _doneOnce that this body was extruded, so later matching
            // subdomains skip it.
            boolean doneOnce = false;
            // Cleared for each body, so a build of an earlier body does not stop this one.
            _doneOnce = false;

            // Versions below 2.0 keep one subdomain per key. Later versions may keep several under
            // one key, and each is offered in turn with the shared key.
            if (_data.getGDFVersion() < 2.0)
            { 
                // for basic model
                _basicSubdomains = _data.getBasicSubdomains();
                
                Iterator it1 = _basicSubdomains.keySet().iterator();
                while (it1.hasNext())
                {
                    String key = (String)it1.next();
                    GDFSubdomain sd = _basicSubdomains.get(key);
                    
                    createBodiesContinue(bodyName, key, sd, doneOnce);
                
                }
            }
            else
            { 
                // for model 
                _modelSubdomains = _data.getModelSubdomains();
                
                Iterator mIt1= _modelSubdomains.keySet().iterator();
                while(mIt1.hasNext())
                {
                    String key = (String)mIt1.next(); 
                                   
                    Vector<GDFSubdomain> v_sd = _modelSubdomains.get(key);    
    
                    Iterator vIt2 = v_sd.iterator();
                    while(vIt2.hasNext())
                    {    
                    	GDFSubdomain sd = (GDFSubdomain) vIt2.next();
                        
                        createBodiesContinue(bodyName, key, sd, doneOnce);
                    }
                }

            }
        }
    }
    
	
	/**
	 * Decides whether this subdomain builds the given body. If it does, it loads the stored
	 * parameters, derives the section geometry and rotation offset, and dispatches on skew mode.
	 * The doneOnce argument is combined with _doneOnce, and _doneOnce is set after any build, so
	 * at most one subdomain builds each body per createBodies() pass.
	 */
	private void createBodiesContinue(String bodyName, String key, GDFSubdomain sd, boolean doneOnce)
    {
		String bodyNameLowerCase = bodyName.toLowerCase();
    
		String keyNew = key.replaceAll("^\"|\"$", "");        	
        // The material is parsed from the subdomain itself, not from _basicMaterial, so excluded
        // materials are caught even if no map entry exists.
        int material = Integer.parseInt(sd.getProperty("material"));

        boolean procedeToExtrude = false;
        doneOnce = doneOnce || _doneOnce;
        
        // Versions below 2.0 match a body by substring. Version 2 and later need the exact name,
        // or the name followed by a space and 1.
        if (_data.getGDFVersion() < 2.0)
        { 
            if (bodyName.contains(keyNew))
            {
                // A body whose name contains S-Coil only matches a subdomain whose name also
                // contains S-Coil, so a shorter subdomain name inside it cannot claim the body.
                if (bodyName.contains("S-Coil"))
                {
                    if (keyNew.contains("S-Coil"))
                    {
                        if (!doneOnce)
                        {
                            procedeToExtrude = true;
                        }
                        else
                        {
                            procedeToExtrude = false;
                        }
                    }
                    else
                    {
                        procedeToExtrude = false;
                    }
                }
                else
                {
                    if (!doneOnce)
                    {
                        procedeToExtrude = true;
                    }
                    else
                    {
                        procedeToExtrude = false;
                    }
                }
            }
            else if (bodyNameLowerCase.contains("coil") && keyNew.equals("Slot") && !_data.isCoilSideModel() && !_data.isCoilSideABModel())
            {
                if (!doneOnce)
                {
                    procedeToExtrude = true;
                }
                else
                {
                    procedeToExtrude = false;
                } 	     
            }
        }
        else //for version 2
        {
            if (bodyName.equals(keyNew))
            {            
                if (!doneOnce)
                {
                    procedeToExtrude = true;
                }
                else
                {
                    procedeToExtrude = false;
                }
            } 
            else if (bodyName.equals(keyNew + " 1"))
            {
                // for multiple part windings
                if (!doneOnce)
                {
                    procedeToExtrude = true;
                }
                else
                {
                    procedeToExtrude = false;
                }                   
            } 
            else if (bodyNameLowerCase.contains("coil") && keyNew.equals("Slot") && !_data.isCoilSideModel() && !_data.isCoilSideABModel())
            {
                if (!doneOnce)
                {
                    procedeToExtrude = true;
                }
                else
                {
                    procedeToExtrude = false;
                }
            }
        }
        
        // Materials 18 to 21 and material 4 are never built here, whatever the name match.
        if ((material > 17 && material < 22) || material == 4)
        {
            procedeToExtrude = false;
        }                    
        
        if (procedeToExtrude)
        {
            // The parameters come from the maps, not from sd, so they carry the coil trimming that
            // setupContinue() applied.
            FaceSketch fs = _faceSketchesForSkew.get(bodyName);
            _group = _basicGroup.get(keyNew);
            _zminus = _basicZminus.get(keyNew);
            _zplus = _basicZplus.get(keyNew);
            _zext = _basicZext.get(keyNew);                   
            _skewmode = _basicSkewMode.get(keyNew);
            _skewangle = _basicSkewAngles.get(keyNew);
            _skewslices = _basicSkewSlices.get(keyNew);
            _skewsections = _basicSkewSections.get(keyNew);   
            _skewsymmetry = _basicSkewSymmetry.get(keyNew);
            
            // With _extendStatorCoils set, material-1 bodies span the full stator coil limits
            // instead of the stored, possibly trimmed, limits.
            if (material == 1 && _extendStatorCoils)
            {
            	_zminus = _zminusStatorCoil;
            	_zplus = _zplusStatorCoil;
            }
            
            // Example: zminus 0, zplus 0.1, two sections, angle 10 and a conversion factor of 1.
            // This gives _zend 0.05, _zmidspan 0.025, _zaverage 0.05 and _zspan 0.1. Then
            // _skewfactor = 10 / 0.1 / 1 * 2 = 200 and _skewlength = 10 * 0.1 / 2 = 0.5.
            _zend = _zminus + (_zplus - _zminus)/_skewsections;
            _zmidspan = (_zend + _zminus)/2.0;
            _zaverage = (_zplus + _zminus)/2.0;
            _zspan = (_zplus - _zminus);                         
            _skewfactor = _skewangle/_zspan/_unitsConversionFactor*_skewsections;                    
            _skewlength = _skewangle*_zspan/_skewsections;
            if (_printDebug)
            {                
                System.out.println("\tSkew Motor: key = " + key + " for " + bodyName);
                System.out.println("\tSkew Motor: _zminus = " + _zminus + " for " + bodyName);
                System.out.println("\tSkew Motor: _zplus = " + _zplus + " for " + bodyName);
                System.out.println("\tSkew Motor: _zend = " + _zend + " for " + bodyName);
                System.out.println("\tSkew Motor: _zmidspan = " + _zmidspan + " for " + bodyName);
                System.out.println("\tSkew Motor: _zaverage = " + _zaverage + " for " + bodyName);
                System.out.println("\tSkew Motor: _zspan = " + _zspan + " for " + bodyName);
                System.out.println("\tSkew Motor: _skewfactor = " + _skewfactor + " for " + bodyName);
                System.out.println("\tSkew Motor: _skewlength = " + _skewlength + " for " + bodyName + "\n");
            }
            // The V routines twist over half of each section, so the factor doubles and the length
            // halves: 400 and 0.25 in the example above.
            if (_skewmode == 3 || _skewmode == 4)
            {
                _skewfactor = 2.0*_skewfactor;
                _skewlength = 0.5*_skewlength;
            }
                    
            // _skewWt is the fraction of the angle used as the offset rotation. For a linear or
            // stepped single section from -0.05 to 0.05 it is -0.05 / 0.1 = -0.5. For a V mode
            // over the same span _zmidspan is 0, so it is -0.05 / (0.05 + 0) = -1.
            if (_skewsections == 1)
            {
                if (_skewmode == 3 || _skewmode == 4)
                {
                    _skewWt = _zminus/(Math.abs(_zminus) + Math.abs(_zmidspan));
                }
                else
                {
                    _skewWt = _zminus/(_zplus - _zminus);
                } 
            }
            else if (_skewsections > 1)
            {
                // With several sections, the V modes weigh against the midpoint of the whole span
                // instead of the first section's midpoint.
                if (_skewmode == 3 || _skewmode == 4)
                {
                    _skewWt = _zminus/(Math.abs(_zminus) + Math.abs(_zaverage));
                }
                else
                {
                    _skewWt = _zminus/(_zplus - _zminus);
                } 
            }
            // Modes 1 and 3 rescale the angle by the rotor or stator skew factor over _skewfactor.
            // For mode 1 this reduces to factor * _zspan * _unitsConversionFactor / _skewsections.
            // With the example above and a rotor factor of 50, the angle becomes 10 * 50 / 200 =
            // 2.5.
            if (_group == 0 || _group == 5 || _group == 7 || 
            		_group == 8 || _group == 10 || _group == 11 || _group == 12)
            {
                if (_skewmode == 1 || _skewmode == 3)
                {  
                    _skewangle = _skewangle*_skewfactorRotor/_skewfactor;
                }
            }
            else if (_group == 1)
            {
                if (_skewmode == 1 || _skewmode == 3)
                {
                    _skewangle = _skewangle*_skewfactorStator/_skewfactor;
                }
            }
            if (_printDebug)
            {    
            	System.out.println("\tSkew Motor: _skewangle = " + _skewangle + " for " + bodyName);
            	System.out.println("\tSkew Motor: _skewfactorStator = " + _skewfactorStator + " for " + bodyName);
            	System.out.println("\tSkew Motor: _skewfactor = " + _skewfactor + " for " + bodyName + "\n");
            }
            // _da must use the rescaled angle, so it is computed only after the rescaling. With
            // _skewWt -0.5 and an angle of 10, the built body is rotated by -5.
            _da = _skewWt*_skewangle;
            
            // A mode outside 1 to 4 builds nothing, but the body is still marked done below.
            switch (_skewmode)
            {
                case 1:
                    skewLinear(bodyName, keyNew, fs);  
                    break;
                    
                case 2:  
                    skewStepped(bodyName, keyNew, fs);
                    break;
                    
                case 3: 
                    skewVLinear(bodyName, keyNew, fs);
                    break;
                    
                case 4:
                    skewVStepped(bodyName, keyNew, fs);
                    break;
            }
            doneOnce = true;
            _doneOnce = true;
            
            System.out.println("Skew Motor: body = " + bodyName + ", subdomain = " + keyNew + ", skewmode = " + _skewmode + ", skewangle = " + _skewangle + ", skewslices = " + _skewslices + ", skewsections = " + _skewsections + ", skewsymmetry = " + _skewsymmetry);
            System.out.println("Skew Motor: body = " + bodyName + ", subdomain = " + keyNew + ", zminus = " + _zminus + ", zplus = " + _zplus + ", zend = " + _zend + ", _zmidspan = " + _zmidspan + ", zaverage = " + _zaverage + ", zspan = " + _zspan);
            System.out.println("Skew Motor: body = " + bodyName + ", subdomain = " + keyNew + ", skewWt = " + _skewWt + ", skewfactor = " + _skewfactor + ", skewlength = " + _skewlength + ", skewangle = " + _skewangle + ", da = " + _da +"\n"); 
        }
    }
	
    
    /**
     * Builds a linearly twisted body for the first section. It sweeps the face sketch along a
     * straight axis from _zminus to _zend with the full skew angle as twist, then rotates the
     * result by _da. It records one seam entry with the negated angle, and duplicateSections()
     * copies the body into any further sections.
     */
    private void skewLinear(String bodyName, String keyNew, FaceSketch fs)
    {
		Vector<Body> skewBodies = new Vector<Body>();

        // The ZX canonical plane is looked up by name. The axis line's first coordinate carries
        // the z values.
        CanonicalSketchPlane canonicalSketchPlaneAorR = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("ZX");
        Sketch sketchAoR = _cadModel.getFeatureManager().createSketch(canonicalSketchPlaneAorR);
        _cadModel.getFeatureManager().startSketchEdit(sketchAoR);
        
        // Recomputed with the same formula as the caller, so the sweep covers exactly one section.
        _zend = _zminus + (_zplus - _zminus)/_skewsections;                            
        sketchAoR.createLine(new DoubleVector(new double[] {_zminus, 0.0}), 
                             new DoubleVector(new double[] {_zend, 0.0}));
        sketchAoR.setPresentationName("Sketch for Axis of Rotation, Linear Skew for " + bodyName);         
        _cadModel.getFeatureManager().stopSketchEdit(sketchAoR, true);
        _cadModel.getFeatureManager().rollForwardToEnd();
                                         
        // The same two sketches are given to the constructor and to setSketches: the face profile
        // first, then the path.
        SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {fs, sketchAoR}));
        sweepMerge.setSketches(new NeoObjectVector(new Object[] {fs, sketchAoR}));
        sweepMerge.getTwistAngle().setValue(1.0*_skewangle);
        sweepMerge.setPostOption(0);                                   
        sweepMerge.setPresentationName("Sweep Extrusion, Linear Skew for " + bodyName);                
        _cadModel.getFeatureManager().execute(sweepMerge);             
        skewBodies.addAll(sweepMerge.getFeatureBodies());
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 1 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        // The newest sweep body takes the original body name, so the body keeps its identity
        // through later matching.
        Body b = skewBodies.lastElement(); 
        b.setPresentationName(bodyName);
                              
        // Every sweep body is rotated together by _da, the offset worked out in
        // createBodiesContinue().
        RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();  
        rotateBodyFeature.setBodies(skewBodies);
        rotateBodyFeature.getAngle().setValue(1.0*_da);
        rotateBodyFeature.setPresentationName("Rotate, Linear Skew for Repositioning for " + bodyName);
        _cadModel.getFeatureManager().execute(rotateBodyFeature); 
        
        // The seam entry spans the section widened by 0.01 at each end. With more than one section
        // the upper end is not widened, so it stops at _zend. The stored angle is the negated skew
        // angle.
        double angleRot = -1.0*_skewangle;
        double zext1 = 0.01;
        double zext2 = 0.01;
        if (_skewsections > 1)
        {
        	zext2 = 0.0;
        }
        double z1 = _zminus - zext1;
        double z2 = _zend + zext2;
        // With _isExterior 0, stator bodies feed the outer lists and rotor bodies the inner lists;
        // otherwise the two swap.
        if (_isExterior == 0)
        {
        	if (bodyName.contains("Stator"))
        	{
		        _z1sOuter.add(z1);
		        _z2sOuter.add(z2);
		        _angleRotsOuter.add(angleRot);
        	}
        	else if (bodyName.contains("Rotor"))
        	{
		        _z1sInner.add(z1);
		        _z2sInner.add(z2);
		        _angleRotsInner.add(angleRot);
        	}
        }
        else
        {
        	if (bodyName.contains("Rotor"))
        	{
		        _z1sOuter.add(z1);
		        _z2sOuter.add(z2);
		        _angleRotsOuter.add(angleRot);
        	}
        	else if (bodyName.contains("Stator"))
        	{
		        _z1sInner.add(z1);
		        _z2sInner.add(z2);
		        _angleRotsInner.add(angleRot);
        	}
        }
        if (_printDebug)
        {  
            printForDebugSeamSketch();
        }
        _skewedBodies.addAll(skewBodies);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 2 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        // Only further sections need copies. A single section is complete once the swept body is
        // recorded.
        if (_skewsections > 1)
        {
            duplicateSections(bodyName, skewBodies);
        }
    }
    
    /**
     * Builds a stepped skew for the first section. One thin extrusion of the face sketch is
     * patterned along z into _skewslices pieces, and each piece is rotated by its own multiple of
     * the step angle plus _da. Winding and cage bodies are then united into one body that carries
     * the original name. duplicateSections() fills any further sections.
     */
    private void skewStepped(String bodyName, String keyNew, FaceSketch fs)
    {       
		Vector<Body> skewBodies = new Vector<Body>();
		Vector<Body> extrudedBodies = new Vector<Body>();
		Vector<Body> uniteTheseSkewBodies = new Vector<Body>();
		Vector<Body> unitedSkewBodies  = new Vector<Body>();

        // Example: zminus 0, zplus 0.1, one section, 5 slices and angle 8 give zcoor 0.02 and a
        // step of 8 / 4 = 2. setupContinue() keeps mode 2 at two or more slices, so the divisor is
        // at least 1.
        double zend = _zminus + (_zplus - _zminus)/_skewsections;                            
        double zcoor = (zend - _zminus)/_skewslices;
        double angle = _skewangle/(_skewslices - 1);
        
        ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(fs);
        extrusionMerge.setSketch(fs);
        extrusionMerge.setDirectionOption(1);
        extrusionMerge.setDistanceOption(0);
        extrusionMerge.setPostOption(0); 
        extrusionMerge.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionMerge.getDistance().setValue(zcoor);
        extrusionMerge.setPresentationName("Extrusion, Stepped Skew for " + bodyName);
        _cadModel.getFeatureManager().execute(extrusionMerge); 
        extrudedBodies.addAll(extrusionMerge.getFeatureBodies());
        // The newest extrusion body takes the original name before it is patterned.
        Body b = extrudedBodies.lastElement();
        b.setPresentationName(bodyName);
        skewBodies.add(b);       
                
        // The pattern places _skewslices copies along z, spaced by zcoor. The first direction has
        // one copy at zero distance, so it adds no offset.
        BodyLinearPatternMerge bodyLinearPatternMerge = _cadModel.getFeatureManager().createBodyLinearPatternMerge(b);  
        bodyLinearPatternMerge.setBody(b);
        bodyLinearPatternMerge.getDistance1().setUnits(_sim.getUnitsManager().getObject("m"));
        bodyLinearPatternMerge.getDistance1().setValue(0.0);
        bodyLinearPatternMerge.getDistance2().setUnits(_sim.getUnitsManager().getObject("m"));
        bodyLinearPatternMerge.getDistance2().setValue(zcoor);
        bodyLinearPatternMerge.getNumberCopy1().setValue(1.0);
        bodyLinearPatternMerge.getNumberCopy2().setValue(_skewslices); 
        bodyLinearPatternMerge.setSkipPositions(new IntVector(new int[] {}));
        
        CadModelCoordinate cadModelCoordinate1 = bodyLinearPatternMerge.getDirection1();
        cadModelCoordinate1.setInternalVector(new DoubleVector(new double[] {1.0, 0.0, 0.0}));
        
        CadModelCoordinate cadModelCoordinate2 = bodyLinearPatternMerge.getDirection2();
        cadModelCoordinate2.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, 1.0}));
        
        bodyLinearPatternMerge.setPostOption(0);
        bodyLinearPatternMerge.setPresentationName("Linear Pattern, Stepped Skew for " + bodyName);
        
        _cadModel.getFeatureManager().execute(bodyLinearPatternMerge);
        skewBodies.addAll(bodyLinearPatternMerge.getFeatureBodies());
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 1 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        // i counts bodies in list order, starting with the extruded one. Piece i is rotated by i *
        // angle + _da and covers _zminus + i * zcoor to _zminus + (i + 1) * zcoor. With a step of
        // 2 and _da 0, the angles run 0, 2, 4 and so on.
        int i = 0;
        Iterator sbit = skewBodies.iterator();
        while (sbit.hasNext())
        {
        	double angleRot = 1.0*i*angle + 1.0*_da;
        	double z1 = _zminus + zcoor*i;
        	double z2 = _zminus + zcoor*(i+1);

        	Body sb = (Body) sbit.next();
	        RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();  
	        rotateBodyFeature.setBodies(new NeoObjectVector(new Object[] {sb}));
	        rotateBodyFeature.getAngle().setValue(angleRot);
	        rotateBodyFeature.setPresentationName("Rotate, Stepped Skew Piece for " + sb.getPresentationName());
	        _cadModel.getFeatureManager().execute(rotateBodyFeature);
        	
	        System.out.println("Skew Motor: body = " + bodyName + ", subdomain = " + keyNew + ", slice " + i + ", z1 = " + z1 + ", z2 = " + z2 + ", angleRot = " + angleRot);
	        // Each slice is recorded in the outer or inner lists by the same rule as in
	        // skewLinear(), without the 0.01 widening.
	        if (_isExterior == 0)
	        {
	        	if (bodyName.contains("Stator"))
	        	{
			        _z1sOuter.add(z1);
			        _z2sOuter.add(z2);
			        _angleRotsOuter.add(angleRot);
	        	}
	        	else if (bodyName.contains("Rotor"))
	        	{
			        _z1sInner.add(z1);
			        _z2sInner.add(z2);
			        _angleRotsInner.add(angleRot);
	        	}
	        }
	        else
	        {
	        	if (bodyName.contains("Rotor"))
	        	{
			        _z1sOuter.add(z1);
			        _z2sOuter.add(z2);
			        _angleRotsOuter.add(angleRot);
	        	}
	        	else if (bodyName.contains("Stator"))
	        	{
			        _z1sInner.add(z1);
			        _z2sInner.add(z2);
			        _angleRotsInner.add(angleRot);
	        	}
	        }
        	i++;
        }

        if (_printDebug)
        {  
            printForDebugSeamSketch();
        }

        // Each piece is renamed with a 1-based suffix. Whether to unite depends only on the
        // original body name or the override, so either every piece is united or none is.
        i = 0;
        Iterator it = skewBodies.iterator();
        boolean uniteTheseBodies = false;
        while (it.hasNext())
        {
            b = (Body) it.next();
            i++;
            String newBodyName = bodyName + " " + Integer.toString(i);
            b.setPresentationName(newBodyName);
            if (bodyName.contains("Coil") || bodyName.contains("Slot") || bodyName.contains("CS") || bodyName.contains("Cage") 
                || bodyName.contains("Field Coil") || bodyName.contains("Field coil") || bodyName.contains("S-Coil") || _uniteBodiesOverride)
            {           
                uniteTheseBodies = true;
                uniteTheseSkewBodies.add(b);
                if (_printDebug)
                {  
                    System.out.println("\tSkew Motor: body b found for uniting = " + b.getPresentationName() + "\n");
                }
            }
        }

        if (uniteTheseBodies)
        {
	        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
	        uniteBodiesFeature.setBodies(uniteTheseSkewBodies);
	        uniteBodiesFeature.setImprintOption(0);
	        uniteBodiesFeature.setPresentationName("Unite Stepped Skewed, Winding or Cage Pieces");
	        _cadModel.getFeatureManager().execute(uniteBodiesFeature);
	
	        unitedSkewBodies = uniteBodiesFeature.getFeatureBodies();
            if (_printDebug)
            {  
                System.out.println("\tSkew Motor: sizeUnitedSkewBodies = " + unitedSkewBodies.size() + "\n");
            }
        
	        // If the unite feature reports no body, the first piece takes the original name.
	        // Either way skewBodies is cut down to that one body before it is recorded.
	        b = null;
	        if (unitedSkewBodies.size() > 0)
	        {
	            b = unitedSkewBodies.firstElement(); 
	        }
	        else
	        {
	            b = skewBodies.firstElement(); 
	        }
	        b.setPresentationName(bodyName);
	        skewBodies.clear();
	        skewBodies.add(b);
        }
        _skewedBodies.addAll(skewBodies);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 2 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        // Further sections are copied from the united body, or from every piece when nothing was
        // united.
        if (_skewsections > 1)
        {
        	duplicateSections(bodyName, skewBodies);
        }
    } 
    
    /**
     * Builds a V-shaped linear skew. The lower half of the section, from _zminus to _zmidspan, is
     * swept with the full twist and mirrored across z = _zmidspan to form the upper half. Both
     * halves are then rotated together by _da, and the seam entry covers the whole section. With
     * several sections, symmetry 1 hands over to skewVLinearSymOdd(), which builds the second
     * section; any other symmetry hands over to duplicateSections().
     */
    private void skewVLinear(String bodyName, String keyNew, FaceSketch fs)
    {
		Vector<Body> skewBodies = new Vector<Body>();
		Vector<Body> skewedZminusBodies = new Vector<Body>();
		Vector<Body> skewedZplusBodies = new Vector<Body>();
		Vector<Body> uniteTheseSkewBodies = new Vector<Body>();
		Vector<Body> unitedSkewBodies  = new Vector<Body>();

        CanonicalSketchPlane canonicalSketchPlaneAorR = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("ZX");
        Sketch sketchAoR = _cadModel.getFeatureManager().createSketch(canonicalSketchPlaneAorR);
        _cadModel.getFeatureManager().startSketchEdit(sketchAoR);
        
        // _zend and _zmidspan are recomputed from the same limits, so the half-sweep ends at the
        // first section's midpoint.
        _zend = _zminus + (_zplus - _zminus)/_skewsections;                            
        _zmidspan = (_zend + _zminus)/2.0;
        sketchAoR.createLine(new DoubleVector(new double[] {_zminus, 0.0}), 
                             new DoubleVector(new double[] {_zmidspan, 0.0}));
        sketchAoR.setPresentationName("Sketch for Axis of Rotation, V-Linear Skew for " + bodyName);
        _cadModel.getFeatureManager().stopSketchEdit(sketchAoR, true);
        _cadModel.getFeatureManager().rollForwardToEnd();
                                  
        SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {fs, sketchAoR}));
        sweepMerge.setSketches(new NeoObjectVector(new Object[] {fs, sketchAoR}));
        sweepMerge.getTwistAngle().setValue(1.0*_skewangle);
        sweepMerge.setPostOption(0);  
        sweepMerge.setPresentationName("Sweep Extrusion, V-Linear Skew for " + bodyName);
        
        _cadModel.getFeatureManager().execute(sweepMerge);
        skewedZminusBodies.addAll(sweepMerge.getFeatureBodies());
        Body bzminus = skewedZminusBodies.lastElement();
        bzminus.setPresentationName(bodyName);
              
        // The mirror plane passes through (0, 0, _zmidspan) with its axis along z, so the copy
        // fills _zmidspan to _zend.
        MirrorBodyFeature mirrorBodyFeature = _cadModel.getFeatureManager().createMirrorBodyFeature();
        mirrorBodyFeature.setBodies(skewedZminusBodies);
        CadModelCoordinate cadModelCoordinatePosition = mirrorBodyFeature.getPosition();
        cadModelCoordinatePosition.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, _zmidspan}));
        CadModelCoordinate cadModelCoordinateAxis = mirrorBodyFeature.getAxis();
        cadModelCoordinateAxis.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, 1.0}));
        mirrorBodyFeature.setCopyOption(1);
        mirrorBodyFeature.setPresentationName("Mirror, V-Linear Skew for " + bodyName); 
        
        _cadModel.getFeatureManager().execute(mirrorBodyFeature);
        skewedZplusBodies = mirrorBodyFeature.getFeatureBodies();
        Body bzplus = skewedZplusBodies.lastElement();
        bzplus.setPresentationName(bodyName);
              
        skewBodies.add(bzminus);
        skewBodies.add(bzplus);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 1 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        // Both halves turn together, which keeps the V's two halves joined at the midspan plane.
        RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();  
        rotateBodyFeature.setBodies(skewBodies);
        rotateBodyFeature.getAngle().setValue(1.0*_da);
        rotateBodyFeature.setPresentationName("Rotate, V-Linear Skew for Repositioning for " + bodyName);
        _cadModel.getFeatureManager().execute(rotateBodyFeature);
        
        // Same seam entry as the linear skew: the negated angle, and limits widened by 0.01 except
        // at the upper end when there are several sections.
        double angleRot = -1.0*_skewangle;
        double zext1 = 0.01;
        double zext2 = 0.01;
        if (_skewsections > 1)
        {
        	zext2 = 0.0;
        }
        double z1 = _zminus - zext1;
        double z2 = _zend + zext2;
        if (_isExterior == 0)
        {
        	if (bodyName.contains("Stator"))
        	{
		        _z1sOuter.add(z1);
		        _z2sOuter.add(z2);
		        _angleRotsOuter.add(angleRot);
        	}
        	else if (bodyName.contains("Rotor"))
        	{
		        _z1sInner.add(z1);
		        _z2sInner.add(z2);
		        _angleRotsInner.add(angleRot);
        	}
        }
        else
        {
        	if (bodyName.contains("Rotor"))
        	{
		        _z1sOuter.add(z1);
		        _z2sOuter.add(z2);
		        _angleRotsOuter.add(angleRot);
        	}
        	else if (bodyName.contains("Stator"))
        	{
		        _z1sInner.add(z1);
		        _z2sInner.add(z2);
		        _angleRotsInner.add(angleRot);
        	}
        }
        if (_printDebug)
        {  
            printForDebugSeamSketch();
        }
        
        // Both halves are renamed with 1 and 2 and are united only for winding or cage names or
        // the override.
        int i = 0;
        Iterator it = skewBodies.iterator();
        boolean uniteTheseBodies = false;
        while (it.hasNext())
        {
            Body b = (Body) it.next();
            i++;
            String newBodyName = bodyName + " " + Integer.toString(i);
            b.setPresentationName(newBodyName);
            if (bodyName.contains("Coil") || bodyName.contains("Slot") || bodyName.contains("CS") || bodyName.contains("Cage") 
                || bodyName.contains("Field Coil") || bodyName.contains("Field coil") || bodyName.contains("S-Coil") || _uniteBodiesOverride)
            {           
                uniteTheseBodies = true;
                uniteTheseSkewBodies.add(b);
                if (_printDebug)
                {  
                    System.out.println("\tSkew Motor: body b found for uniting = " + b.getPresentationName() + "\n");
                }
            }
        }

        if (uniteTheseBodies)
        {
	        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
	        uniteBodiesFeature.setBodies(uniteTheseSkewBodies);
	        uniteBodiesFeature.setImprintOption(0);
	        uniteBodiesFeature.setPresentationName("Unite V-Linear Skewed, Winding or Cage Pieces");
	        _cadModel.getFeatureManager().execute(uniteBodiesFeature);
	        
	        unitedSkewBodies = uniteBodiesFeature.getFeatureBodies();
            if (_printDebug)
            {  
                System.out.println("\tSkew Motor: sizeUnitedSkewBodies = " + unitedSkewBodies.size() + "\n");
            }
        
	        Body b = null;
	        if (unitedSkewBodies.size() > 0)
	        {
	            b = unitedSkewBodies.firstElement(); 
	        }
	        else
	        {
	            b = skewBodies.firstElement(); 
	        }
	        b.setPresentationName(bodyName);
	        skewBodies.clear();
	        skewBodies.add(b);
        }
        _skewedBodies.addAll(skewBodies);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 2 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        if (_skewsections > 1)
        {
            // Symmetry 1 stores this section in _symmetrySectionBodies first, because the
            // odd-section builder appends to that list and then duplicates it.
            if (_skewsymmetry == 1)
            {
            	_symmetrySectionBodies = new Vector<Body>();
            	_symmetrySectionBodies.addAll(skewBodies);
                skewVLinearSymOdd(bodyName, keyNew, fs);
            }
            else
            {
	            duplicateSections(bodyName, skewBodies);
            }
        }
    }
    
    /**
     * Builds a V-stepped skew for the first section. Slices are extruded and patterned along z as
     * in skewStepped(), but the rotation rises to the full angle at the middle slice and falls
     * back, giving a V. Slices are recorded for seams, united when they are winding or cage
     * pieces, and then passed to skewVSteppedSymOdd() or duplicateSections() for further sections.
     */
    private void skewVStepped(String bodyName, String keyNew, FaceSketch fs)
    {
		Vector<Body> skewBodies = new Vector<Body>();
		Vector<Body> extrudedBodies = new Vector<Body>();
		Vector<Body> uniteTheseSkewBodies = new Vector<Body>();
		Vector<Body> unitedSkewBodies  = new Vector<Body>();

        double zend = _zminus + (_zplus - _zminus)/_skewsections;                            
        // Fewer than three slices are raised to three before the slice thickness is computed, so
        // zcoor matches the pattern count set below.
        if (_skewslices < 3)
        {
            _skewslices = 3;
        }
        double zcoor = (zend - _zminus)/_skewslices;

        double angle = 0.0;
        boolean skewslicesIsEven = false;
        if (_skewslices < 3)
        {
        	_skewslices = 3;
        }
        // The step is chosen so the peak slice reaches the full angle A. With 4 slices the step is
        // 2A / 2 = A at peak k 1; with 5 slices it is 2A / 4 = A / 2 at peak k 2.
        if (_skewslices >= 3)
        {
        	if (_skewslices%2 == 0)
        	{
        		angle = 2*_skewangle/(_skewslices-2); 
        		skewslicesIsEven = true;
        	}
        	else
        	{
        		angle = 2*_skewangle/(_skewslices-1);
        		skewslicesIsEven = false;
        	}
        }
        
        ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(fs);
        extrusionMerge.setSketch(fs);
        extrusionMerge.setDirectionOption(1);
        extrusionMerge.setDistanceOption(0);
        extrusionMerge.setPostOption(0); 
        extrusionMerge.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionMerge.getDistance().setValue(zcoor);
        extrusionMerge.setPresentationName("Extrusion, V-Stepped Skew for " + bodyName);
        _cadModel.getFeatureManager().execute(extrusionMerge); 

        extrudedBodies.addAll(extrusionMerge.getFeatureBodies());
        Body b = extrudedBodies.lastElement();
        b.setPresentationName(bodyName);
        skewBodies.add(b);
                
        BodyLinearPatternMerge bodyLinearPatternMerge = _cadModel.getFeatureManager().createBodyLinearPatternMerge(b);  
        bodyLinearPatternMerge.setBody(b);
        bodyLinearPatternMerge.getDistance1().setUnits(_sim.getUnitsManager().getObject("m"));
        bodyLinearPatternMerge.getDistance1().setValue(0.0);
        bodyLinearPatternMerge.getDistance2().setUnits(_sim.getUnitsManager().getObject("m"));
        bodyLinearPatternMerge.getDistance2().setValue(zcoor);
        bodyLinearPatternMerge.getNumberCopy1().setValue(1.0);
        bodyLinearPatternMerge.getNumberCopy2().setValue(_skewslices);
        bodyLinearPatternMerge.setSkipPositions(new IntVector(new int[] {}));
        
        CadModelCoordinate cadModelCoordinate1 = bodyLinearPatternMerge.getDirection1();
        cadModelCoordinate1.setInternalVector(new DoubleVector(new double[] {1.0, 0.0, 0.0}));
        
        CadModelCoordinate cadModelCoordinate2 = bodyLinearPatternMerge.getDirection2();
        cadModelCoordinate2.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, 1.0}));
        
        bodyLinearPatternMerge.setPostOption(0);
        bodyLinearPatternMerge.setPresentationName("Linear Pattern, V-Stepped Skew for " + bodyName);
        _cadModel.getFeatureManager().execute(bodyLinearPatternMerge);
        skewBodies.addAll(bodyLinearPatternMerge.getFeatureBodies());   
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 1 = " + skewBodies.size() + " for " + bodyName + "\n");
        }               
 
        // k is the slice's height on the V, computed as i - j. With an even count, k rises up to
        // half the count, repeats once at the middle and then falls, so 4 slices give 0, 1, 1, 0.
        // With an odd count it rises to the middle and falls, so 5 slices give 0, 1, 2, 1, 0.
        int i = 0;
        int j = 0;
        int k = 0;
        Iterator sbit = skewBodies.iterator();
        while (sbit.hasNext())
        {
        	if (skewslicesIsEven)
            {
        		int condition = _skewslices/2;
            	if (i < condition)
            	{
            		j = 0;
            	}
            	else if (i == condition)
            	{
            		j = 1;
            	}
            	else
            	{
            		j = j + 2;
            	}
            }
            else
            {
           		double condition = _skewslices/2.0;
                if (i < condition)
            	{
            		j = 0;
            	}
            	else
            	{
            		j = j + 2;
            	}
            }
            k = i-j;
            if (_printDebug)
            {  
              System.out.println("\tskewslicesIsEven = " + skewslicesIsEven + ", i = " + i + ", j = " + j + ", k = " + k + "\n");
            }  
            // Each slice is rotated by k steps plus the shared offset _da. Its z limits follow the
            // slice index i, not k.
            double angleRot = 1.0*k*angle + 1.0*_da;
        	double z1 = _zminus + zcoor*i;
        	double z2 = _zminus + zcoor*(i+1);

           	Body sb = (Body) sbit.next();
	        RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();  
	        rotateBodyFeature.setBodies(new NeoObjectVector(new Object[] {sb}));
	        rotateBodyFeature.getAngle().setValue(angleRot);
	        rotateBodyFeature.setPresentationName("Rotate, V-Stepped Skew Piece for " + sb.getPresentationName());
	        _cadModel.getFeatureManager().execute(rotateBodyFeature); 
	        	        
	        System.out.println("Skew Motor: body = " + bodyName + ", subdomain = " + keyNew + ", slice " + i + ", z1 = " + z1 + ", z2 = " + z2 + ", angleRot = " + angleRot);
	        if (_isExterior == 0)
	        {
	        	if (bodyName.contains("Stator"))
	        	{
			        _z1sOuter.add(z1);
			        _z2sOuter.add(z2);
			        _angleRotsOuter.add(angleRot);
	        	}
	        	else if (bodyName.contains("Rotor"))
	        	{
			        _z1sInner.add(z1);
			        _z2sInner.add(z2);
			        _angleRotsInner.add(angleRot);
	        	}
	        }
	        else
	        {
	        	if (bodyName.contains("Rotor"))
	        	{
			        _z1sOuter.add(z1);
			        _z2sOuter.add(z2);
			        _angleRotsOuter.add(angleRot);
	        	}
	        	else if (bodyName.contains("Stator"))
	        	{
			        _z1sInner.add(z1);
			        _z2sInner.add(z2);
			        _angleRotsInner.add(angleRot);
	        	}
	        }
        	i++;
        }
        if (_printDebug)
        {  
            printForDebugSeamSketch();
        }

        // Renaming and uniting follow the same rule as the other skew routines: the decision rests
        // on the original body name or the override.
        i = 0;
        Iterator it = skewBodies.iterator();
        boolean uniteTheseBodies = false;
        while (it.hasNext())
        {
            b = (Body) it.next();
            i++;
            String newBodyName = bodyName + " " + Integer.toString(i);
            b.setPresentationName(newBodyName);
            if (bodyName.contains("Coil") || bodyName.contains("Slot") || bodyName.contains("CS") || bodyName.contains("Cage") 
                || bodyName.contains("Field Coil") || bodyName.contains("Field coil") || bodyName.contains("S-Coil") || _uniteBodiesOverride)
            {           
                uniteTheseBodies = true;
                uniteTheseSkewBodies.add(b);
                if (_printDebug)
                {  
                    System.out.println("\tSkew Motor: body d found for uniting = " + b.getPresentationName() + "\n");
                }
            }
        }

        if (uniteTheseBodies)
        {
	        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
	        uniteBodiesFeature.setBodies(uniteTheseSkewBodies);
	        uniteBodiesFeature.setImprintOption(0);
	        uniteBodiesFeature.setPresentationName("Unite V-Stepped Skewed, Winding or Cage Pieces");
	        _cadModel.getFeatureManager().execute(uniteBodiesFeature);
	        
	        unitedSkewBodies = uniteBodiesFeature.getFeatureBodies();
            if (_printDebug)
            {  
                System.out.println("\tSkew Motor: sizeUnitedSkewBodies = " + unitedSkewBodies.size() + "\n");
            }
        
	        b = null;
	        if (unitedSkewBodies.size() > 0)
	        {
	            b = unitedSkewBodies.firstElement(); 
	        }
	        else
	        {
	            b = skewBodies.firstElement(); 
	        }
	        b.setPresentationName(bodyName);
	        skewBodies.clear();
	        skewBodies.add(b);
        } 
        
        _skewedBodies.addAll(skewBodies);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 2 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        // Symmetry 1 stores this section in _symmetrySectionBodies before skewVSteppedSymOdd()
        // appends the second section.
        if (_skewsections > 1)
        {
            if (_skewsymmetry == 1)
            {
            	_symmetrySectionBodies = new Vector<Body>();
            	_symmetrySectionBodies.addAll(skewBodies);
                skewVSteppedSymOdd(bodyName, keyNew, fs);
            }
            else
            {
            	duplicateSections(bodyName, skewBodies);
            }
        }
    }
    
    /**
     * Builds the second axial section of a V-linear skew with symmetry 1. It repeats the
     * half-sweep and mirror of skewVLinear() with the twist negated, rotates by _da, and then
     * shifts the bodies up by one section length. The result joins the first-section bodies in
     * _symmetrySectionBodies, which skewVLinear() must have created.
     * duplicateVskewSymmetrySections() then copies both sections over the rest.
     */
    private void skewVLinearSymOdd(String bodyName, String keyNew, FaceSketch fs)
    {
    	Vector<Body> skewBodies = new Vector<Body>();
		Vector<Body> skewedZminusBodies = new Vector<Body>();
		Vector<Body> skewedZplusBodies= new Vector<Body>();
		Vector<Body> uniteTheseSkewBodies = new Vector<Body>();
		Vector<Body> unitedSkewBodies  = new Vector<Body>();
    		
        CanonicalSketchPlane canonicalSketchPlaneAorR = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("ZX");
        Sketch sketchAoR = _cadModel.getFeatureManager().createSketch(canonicalSketchPlaneAorR);
        _cadModel.getFeatureManager().startSketchEdit(sketchAoR);
        
        _zend = _zminus + (_zplus - _zminus)/_skewsections;                            
        _zmidspan = (_zend + _zminus)/2.0;
        // One section length. With _zminus 0, _zplus 0.1 and two sections, this is 0.05.
        double moveDistance = _zend - _zminus;
        sketchAoR.createLine(new DoubleVector(new double[] {_zminus, 0.0}), 
                             new DoubleVector(new double[] {_zmidspan, 0.0}));
        sketchAoR.setPresentationName("Sketch for Axis of Rotation, V-Linear Skew, Odd No. Sections for " + bodyName);
        _cadModel.getFeatureManager().stopSketchEdit(sketchAoR, true);
        _cadModel.getFeatureManager().rollForwardToEnd();
                                 
        SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {fs, sketchAoR}));
        sweepMerge.setSketches(new NeoObjectVector(new Object[] {fs, sketchAoR}));
        // The twist is negated so this section runs opposite to the first, and the V reverses at
        // the section boundary.
        sweepMerge.getTwistAngle().setValue(-1.0*_skewangle);
        sweepMerge.setPostOption(0);  
        sweepMerge.setPresentationName("Sweep Extrusion 2, V-Linear Skew, Odd No. Sections for " + bodyName);
        
        _cadModel.getFeatureManager().execute(sweepMerge);
      
        skewedZminusBodies.addAll(sweepMerge.getFeatureBodies());
        Body bzminus = skewedZminusBodies.lastElement();
        bzminus.setPresentationName(bodyName);        
        
        MirrorBodyFeature mirrorBodyFeature = _cadModel.getFeatureManager().createMirrorBodyFeature();
        mirrorBodyFeature.setBodies(skewedZminusBodies);
        CadModelCoordinate cadModelCoordinatePosition = mirrorBodyFeature.getPosition();
        cadModelCoordinatePosition.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, _zmidspan}));
        CadModelCoordinate cadModelCoordinateAxis = mirrorBodyFeature.getAxis();
        cadModelCoordinateAxis.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, 1.0}));
        mirrorBodyFeature.setCopyOption(1);
        mirrorBodyFeature.setPresentationName("Mirror, V-Linear Skew, Odd No. Sections for " + bodyName);           
    
        _cadModel.getFeatureManager().execute(mirrorBodyFeature);
        skewedZplusBodies = mirrorBodyFeature.getFeatureBodies();
        Body bzplus = skewedZplusBodies.lastElement();
        bzplus.setPresentationName(bodyName);  
        
        skewBodies.add(bzminus);
        skewBodies.add(bzplus);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 1 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();  
        rotateBodyFeature.setBodies(skewBodies);
        rotateBodyFeature.getAngle().setValue(1.0*_da);
        rotateBodyFeature.setPresentationName("Rotate, V-Linear Skew, Odd No. Sections for Repositioning for " + bodyName);
        _cadModel.getFeatureManager().execute(rotateBodyFeature);
        
        // Shifts the bodies just built by one section length along z, so they sit directly above
        // the first section.
        MoveBodyFeature moveBodyFeature = _cadModel.getFeatureManager().createMoveBodyFeature();   
        moveBodyFeature.setPresentationName("Move Bodies for Skew, V-Linear, Odd Sections");      
        moveBodyFeature.setCoordinateSystem(_labCoordinateSystem);    
        moveBodyFeature.setCoordinateSystemSourceOption(0);                
        moveBodyFeature.setCopyOption(0); 
        CadModelCoordinate cadModelCoordinate = moveBodyFeature.getTranslationVector();
        cadModelCoordinate.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, moveDistance}));         
        moveBodyFeature.setBodies(skewBodies);
        moveBodyFeature.setPresentationName("Move, V-Linear Skew, Odd No. Sections for Repositioning for " + bodyName);
        _cadModel.getFeatureManager().execute(moveBodyFeature);
        
        int i = 0;
        Iterator it = skewBodies.iterator();
        boolean uniteTheseBodies = false;
        while (it.hasNext())
        {
            Body b = (Body) it.next();
            i++;
            String newBodyName = bodyName + " " + Integer.toString(i);
            b.setPresentationName(newBodyName);
            if (bodyName.contains("Coil") || bodyName.contains("Slot") || bodyName.contains("CS") || bodyName.contains("Cage") 
                || bodyName.contains("Field Coil") || bodyName.contains("Field coil") || bodyName.contains("S-Coil") || _uniteBodiesOverride)
            {           
                uniteTheseBodies = true;
                uniteTheseSkewBodies.add(b);
                if (_printDebug)
                {  
                    System.out.println("\tSkew Motor: body b found for uniting = " + b.getPresentationName() + "\n");
                }
            }
        }

        if (uniteTheseBodies)
        {
	        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
	        uniteBodiesFeature.setBodies(uniteTheseSkewBodies);
	        uniteBodiesFeature.setPresentationName("Unite V-Linear Skewed, Winding or Cage Sections");
	        _cadModel.getFeatureManager().execute(uniteBodiesFeature);       
	        unitedSkewBodies = uniteBodiesFeature.getFeatureBodies();
        
	        Body b = null;
	        if (unitedSkewBodies.size() > 0)
	        {
	            b = unitedSkewBodies.firstElement(); 
	        }
	        else
	        {
	            b = skewBodies.firstElement(); 
	        }
	        b.setPresentationName(bodyName);
	        skewBodies.clear();
	        skewBodies.add(b);
        }
        
        _skewedBodies.addAll(skewBodies);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 2 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        // This section's bodies come after the first section's, and
        // duplicateVskewSymmetrySections() splits the list in half by that order.
        _symmetrySectionBodies.addAll(skewBodies);
        duplicateVskewSymmetrySections(bodyName, _symmetrySectionBodies);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSymmetrySectionBodies = " + _symmetrySectionBodies.size() + " for " + bodyName + "\n");
        }
	}
    
    /**
     * Builds the second section of a V-stepped skew with symmetry 1. Slices are extruded and
     * patterned as in skewVStepped(), rotated by -k * angle + _da to mirror the V, then shifted up
     * one section length and united if they are winding or cage pieces. The slice limits are
     * printed with the shift included but are not added to the seam lists. The bodies are appended
     * to _symmetrySectionBodies for duplicateVskewSymmetrySections().
     */
    private void skewVSteppedSymOdd(String bodyName, String keyNew, FaceSketch fs)
    {
		Vector<Body> skewBodies = new Vector<Body>();
		Vector<Body> extrudedBodies = new Vector<Body>();
		Vector<Body> uniteTheseSkewBodies = new Vector<Body>();
		Vector<Body> unitedSkewBodies  = new Vector<Body>();

		_zend = _zminus + (_zplus - _zminus)/_skewsections;                            
        double moveDistance = _zend - _zminus;
        double zend = _zminus + (_zplus - _zminus)/_skewsections;                            
        // The only caller, skewVStepped(), has already raised _skewslices to at least three, so
        // this zcoor matches the pattern count below.
        double zcoor = (zend - _zminus)/_skewslices;
        double angle = 0.0;
        boolean skewslicesIsEven = false;
        if (_skewslices < 3)
        {
        	_skewslices = 3;
        }
        if (_skewslices >= 3)
        {
        	if (_skewslices%2 == 0)
        	{
        		angle = 2*_skewangle/(_skewslices-2); 
        		skewslicesIsEven = true;
        	}
        	else
        	{
        		angle = 2*_skewangle/(_skewslices-1);
        		skewslicesIsEven = false;
        	}
        }
        
        ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(fs);
        extrusionMerge.setSketch(fs);
        extrusionMerge.setDirectionOption(1);
        extrusionMerge.setDistanceOption(0);
        extrusionMerge.setPostOption(0); 
        extrusionMerge.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionMerge.getDistance().setValue(zcoor);
        extrusionMerge.setPresentationName("Extrusion, V-Stepped Skew, Odd No. Sections for " + bodyName);
        _cadModel.getFeatureManager().execute(extrusionMerge); 
       
        extrudedBodies.addAll(extrusionMerge.getFeatureBodies());
        Body b = extrudedBodies.lastElement();
        skewBodies.add(b);
                
        BodyLinearPatternMerge bodyLinearPatternMerge = _cadModel.getFeatureManager().createBodyLinearPatternMerge(b);  
        bodyLinearPatternMerge.setBody(b);
        bodyLinearPatternMerge.getDistance1().setUnits(_sim.getUnitsManager().getObject("m"));
        bodyLinearPatternMerge.getDistance1().setValue(0.0);
        bodyLinearPatternMerge.getDistance2().setUnits(_sim.getUnitsManager().getObject("m"));
        bodyLinearPatternMerge.getDistance2().setValue(zcoor);
        bodyLinearPatternMerge.getNumberCopy1().setValue(1.0);
        bodyLinearPatternMerge.getNumberCopy2().setValue(_skewslices);
        bodyLinearPatternMerge.setSkipPositions(new IntVector(new int[] {}));
        
        CadModelCoordinate cadModelCoordinate1 = bodyLinearPatternMerge.getDirection1();
        cadModelCoordinate1.setInternalVector(new DoubleVector(new double[] {1.0, 0.0, 0.0}));
        
        CadModelCoordinate cadModelCoordinate2 = bodyLinearPatternMerge.getDirection2();
        cadModelCoordinate2.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, 1.0}));
        
        bodyLinearPatternMerge.setPostOption(0);
        bodyLinearPatternMerge.setPresentationName("Linear Pattern, V-Stepped Skew, Odd No. Sections for " + bodyName);
        _cadModel.getFeatureManager().execute(bodyLinearPatternMerge);
        skewBodies.addAll(bodyLinearPatternMerge.getFeatureBodies());   
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 1 = " + skewBodies.size() + " for " + bodyName + "\n");
        }               
 
        // Same k sequence as skewVStepped(), with the step negated. With 5 slices and step s, the
        // rotations are _da, _da - s, _da - 2s, _da - s, _da.
        int i = 0;
        int j = 0;
        int k = 0;
        Iterator sbit = skewBodies.iterator();
        while (sbit.hasNext())
        {
        	if (skewslicesIsEven)
            {
        		int condition = _skewslices/2;
            	if (i < condition)
            	{
            		j = 0;
            	}
            	else if (i == condition)
            	{
            		j = 1;
            	}
            	else
            	{
            		j = j + 2;
            	}
            }
            else
            {
           		double condition = _skewslices/2.0;
                if (i < condition)
            	{
            		j = 0;
            	}
            	else
            	{
            		j = j + 2;
            	}
            }
            k = i-j;
            if (_printDebug)
            {  
              System.out.println("\tSkew Motor: skewslicesIsEven = " + skewslicesIsEven + ", i = " + i + ", j = " + j + ", k = " + k + "\n");
            }              
            double angleRot = -1.0*k*angle + 1.0*_da;
        	double z1 = _zminus + zcoor*i + moveDistance;
        	double z2 = _zminus + zcoor*(i+1) + moveDistance;

           	Body sb = (Body) sbit.next();
	        RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();  
	        rotateBodyFeature.setBodies(new NeoObjectVector(new Object[] {sb}));
	        rotateBodyFeature.getAngle().setValue(angleRot);
	        rotateBodyFeature.setPresentationName("Rotate, V-Stepped Skew Piece, Odd No. Sections for " + sb.getPresentationName());
	        _cadModel.getFeatureManager().execute(rotateBodyFeature);	        
	        System.out.println("Skew Motor: body = " + bodyName + ", subdomain = " + keyNew + ", slice " + i + ", z1 = " + z1 + ", z2 = " + z2 + ", angleRot = " + angleRot);
        	i++;
        }
        
        // All slices are shifted together after their rotations, so each rotation uses the
        // unshifted slice.
        MoveBodyFeature moveBodyFeature = _cadModel.getFeatureManager().createMoveBodyFeature();      
        moveBodyFeature.setCoordinateSystem(_labCoordinateSystem);    
        moveBodyFeature.setCoordinateSystemSourceOption(0);                
        moveBodyFeature.setCopyOption(0); 
        CadModelCoordinate cadModelCoordinate = moveBodyFeature.getTranslationVector();
        cadModelCoordinate.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, moveDistance})); 
        moveBodyFeature.setBodies(skewBodies);      
        moveBodyFeature.setPresentationName("Move, V-Step Skew, Odd No. Sections for Repositioning for " + bodyName);
        _cadModel.getFeatureManager().execute(moveBodyFeature);
        
        i = 0;
        Iterator it = skewBodies.iterator();
        boolean uniteTheseBodies = false;
        while (it.hasNext())
        {
            b = (Body) it.next();
            i++;
            String newBodyName = bodyName + " " + Integer.toString(i);
            b.setPresentationName(newBodyName);
            if (bodyName.contains("Coil") || bodyName.contains("Slot") || bodyName.contains("CS") || bodyName.contains("Cage") 
                || bodyName.contains("Field Coil") || bodyName.contains("Field coil") || bodyName.contains("S-Coil") || _uniteBodiesOverride)
            {           
                uniteTheseBodies = true;
                uniteTheseSkewBodies.add(b);
                if (_printDebug)
                {  
                    System.out.println("\tSkew Motor: body b found for uniting = " + b.getPresentationName() + "\n");
                }
            }
        }

        if (uniteTheseBodies)
        {
	        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
	        uniteBodiesFeature.setBodies(uniteTheseSkewBodies);
	        uniteBodiesFeature.setImprintOption(0);
	        uniteBodiesFeature.setPresentationName("Unite V-Stepped Skewed, Winding or Cage Sections");
	        _cadModel.getFeatureManager().execute(uniteBodiesFeature);
	        
	        unitedSkewBodies = uniteBodiesFeature.getFeatureBodies();
            if (_printDebug)
            {  
                System.out.println("\tSkew Motor: sizeUnitedSkewBodies = " + unitedSkewBodies.size() + "\n");
            }
        
	        b = null;
	        if (unitedSkewBodies.size() > 0)
	        {
	            b = unitedSkewBodies.firstElement(); 
	        }
	        else
	        {
	            b = skewBodies.firstElement(); 
	        }
	        b.setPresentationName(bodyName);
	        skewBodies.clear();
	        skewBodies.add(b);
        } 
        
        _skewedBodies.addAll(skewBodies);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSkewBodies 2 = " + skewBodies.size() + " for " + bodyName + "\n");
        }
        
        // The second-section bodies are appended after the first-section ones, as the midpoint
        // split in duplicateVskewSymmetrySections() expects.
        _symmetrySectionBodies.addAll(skewBodies);
        duplicateVskewSymmetrySections(bodyName, _symmetrySectionBodies);
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeSymmetrySectionBodies = " + _symmetrySectionBodies.size() + " for " + bodyName + "\n");
        }           
    }
    
    /**
     * Copies the first-section bodies into sections 2 through _skewsections, then unites the
     * results when they are winding or cage pieces. With symmetry 1, even-numbered copies are
     * plain translations and odd-numbered ones are mirrored across z = _zend and then shifted, so
     * adjacent sections alternate in direction. Otherwise every copy is a translation. Copies are
     * named after the original body with a section number and, except in mode 1, a slice number.
     */
    private void duplicateSections(String bodyName, Vector<Body> skewBodies)
    {
    	Vector<Body> duplicatedBody = new Vector<Body>();
        Vector<Body> duplicatedBodies = new Vector<Body>();
        // The originals come first in this list. The renaming pass below depends on that order.
        duplicatedBodies.addAll(skewBodies);
        Vector<Body> unitedSectionBodies  = new Vector<Body>();
        
        String sbName = new String();
        int islice = 1;
        Iterator sbit = skewBodies.iterator();
        while (sbit.hasNext())
        {
        	Body sb = (Body) sbit.next(); 
            sbName = sb.getPresentationName();
            
            double moveDistance = 0.0;
           
            Body lastDuplicatedBody = null;            

            if (_skewsymmetry == 1)
            {                                    	
		        // isection counts sections after the first, so copy isection lands isection
		        // section lengths above it. With section length L and four sections: isection 1 is
		        // a mirror across _zend, 2 a translation by 2L, and 3 a mirror then a move by 2L.
		        for (int isection=1; isection < _skewsections; isection++)
		        {
		        	if (isection%2 == 0)
		        	{
				        moveDistance = (_zend - _zminus)*isection;
				        if (_printDebug)
				        {  
				            System.out.println("\tSkew Motor: duplicating body = " + sbName + ", moveDistance = " + moveDistance + "\n");
				        }
				        MoveBodyFeature moveBodyFeature = _cadModel.getFeatureManager().createMoveBodyFeature();  
				        moveBodyFeature.setCoordinateSystem(_labCoordinateSystem);    
				        moveBodyFeature.setCoordinateSystemSourceOption(0);       
				        moveBodyFeature.setCopyOption(1); 
				        CadModelCoordinate cadModelCoordinate = moveBodyFeature.getTranslationVector();
				        cadModelCoordinate.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, moveDistance}));
				        moveBodyFeature.setBodies(new NeoObjectVector(new Object[] {sb}));
				        moveBodyFeature.setPresentationName("Move, Duplicate Sections, Symmetry = 1, Even Section for " + sbName);
				        _cadModel.getFeatureManager().execute(moveBodyFeature);		        
				        		
				        duplicatedBody = moveBodyFeature.getFeatureBodies();
				        lastDuplicatedBody = duplicatedBody.lastElement();
				        int iisection = isection + 1;
		                if (_skewmode == 1)
		                {
				            lastDuplicatedBody.setPresentationName(bodyName + " " + iisection);
		                }
		                else
		                {
				            lastDuplicatedBody.setPresentationName(bodyName + " " + islice + " " + iisection);
		                }
				        duplicatedBodies.add(lastDuplicatedBody); 		        	
		        	}
		        	else
		        	{
		        		// Only modes 1 and 2 get mirrored copies. For any other mode, odd sections
		        		// add nothing in this branch.
		        		if (_skewmode == 1 || _skewmode == 2)
		        		{		        	
					        double mirrorZcoord = _zend;
					        if (_printDebug)
					        {  
					            System.out.println("\tSkew Motor: duplicating body " + sbName + ", mirrorZcoord = " + mirrorZcoord + "\n");
					        }
					        MirrorBodyFeature mirrorBodyFeature = _cadModel.getFeatureManager().createMirrorBodyFeature();
					        mirrorBodyFeature.setCopyOption(1);
					        CadModelCoordinate cadModelCoordinatePosition = mirrorBodyFeature.getPosition();
					        cadModelCoordinatePosition.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, mirrorZcoord}));
					        CadModelCoordinate cadModelCoordinateAxis = mirrorBodyFeature.getAxis();
					        cadModelCoordinateAxis.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, 1.0}));
					        mirrorBodyFeature.setBodies(new NeoObjectVector(new Object[] {sb}));
					        mirrorBodyFeature.setPresentationName("Mirror, Duplicate Sections, Symmetry = 1, Odd Section for " + sbName);
		                
					        _cadModel.getFeatureManager().execute(mirrorBodyFeature);
					        duplicatedBody = mirrorBodyFeature.getFeatureBodies();
					        lastDuplicatedBody = duplicatedBody.lastElement();
					        int iisection = isection + 1;
			                if (_skewmode == 1)
			                {
						        lastDuplicatedBody.setPresentationName(bodyName + " " + iisection);
			                }
			                else
			                {
			                    lastDuplicatedBody.setPresentationName(bodyName + " " + islice + " " + iisection);	
			                }
			                
			                // The mirror already places the copy in the second section, so it
			                // moves by isection - 1 lengths. For isection 1 that distance is 0,
			                // and the move is skipped.
			                moveDistance = (_zend - _zminus)*(isection - 1);
			                if (moveDistance > 0.0)
			                {
						        if (_printDebug)
						        {  
						            System.out.println("\tSkew Motor: duplicating body = " + sbName + ", moveDistance = " + moveDistance + "\n");
						        }
						        MoveBodyFeature moveBodyFeature = _cadModel.getFeatureManager().createMoveBodyFeature();  
						        moveBodyFeature.setCoordinateSystem(_labCoordinateSystem);    
						        moveBodyFeature.setCoordinateSystemSourceOption(0);       
						        moveBodyFeature.setCopyOption(0); 
						        CadModelCoordinate cadModelCoordinate = moveBodyFeature.getTranslationVector();
						        cadModelCoordinate.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, moveDistance}));
						        moveBodyFeature.setBodies(new NeoObjectVector(new Object[] {lastDuplicatedBody}));
						        moveBodyFeature.setPresentationName("Move, Duplicate Sections, Symmetry = 1, Odd Section for " + sbName);
						        _cadModel.getFeatureManager().execute(moveBodyFeature);   
							}	
			                
			                duplicatedBodies.add(lastDuplicatedBody);
		        		}
		        	}
			        if (_printDebug)
			        {  
			            printForDebugDuplicate(bodyName, sbName, moveDistance, lastDuplicatedBody, duplicatedBodies, islice, isection);
			        }
		        }
            }
            else
            {
		        // Without symmetry, copy isection is a straight translation of isection section
		        // lengths. With length L and three sections, the copies land at L and 2L.
		        for (int isection=1; isection < _skewsections; isection++)
		        {
			        moveDistance = (_zend - _zminus)*isection;
			        
			        MoveBodyFeature moveBodyFeature = _cadModel.getFeatureManager().createMoveBodyFeature();  
			        moveBodyFeature.setCoordinateSystem(_labCoordinateSystem);    
			        moveBodyFeature.setCoordinateSystemSourceOption(0);       
			        moveBodyFeature.setCopyOption(1); 
			        CadModelCoordinate cadModelCoordinate = moveBodyFeature.getTranslationVector();
			        cadModelCoordinate.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, moveDistance}));
			        moveBodyFeature.setBodies(new NeoObjectVector(new Object[] {sb}));
			        moveBodyFeature.setPresentationName("Move, Duplicate Sections, Symmetry = 0 for " + sbName);
			        _cadModel.getFeatureManager().execute(moveBodyFeature);		        
			        		
			        duplicatedBody = moveBodyFeature.getFeatureBodies();
			        lastDuplicatedBody = duplicatedBody.lastElement();
			        // iisection is the 1-based section number. Mode 1 names carry only this
			        // number; other modes also carry the slice number, so slice 3 of section 2 is
			        // named bodyName 3 2.
			        int iisection = isection + 1;
	                if (_skewmode == 1)
	                {
			            lastDuplicatedBody.setPresentationName(bodyName + " " + iisection);
	                }
	                else
	                {
			            lastDuplicatedBody.setPresentationName(bodyName + " " + islice + " " + iisection);
	                }
			        duplicatedBodies.add(lastDuplicatedBody); 
			        if (_printDebug)
			        {  
			            printForDebugDuplicate(bodyName, sbName, moveDistance, lastDuplicatedBody, duplicatedBodies, islice, isection);
			        }
		        }        	
            }
	        // islice counts the original bodies in list order, giving each original's copies the
	        // same slice number.
	        islice++;
        }
        
        // Once any name calls for uniting, the flag stays set for the rest of the loop. Until
        // then, the first size / _skewsections bodies, which are the originals, get a 1 suffix for
        // section 1. Example: three slices over two sections give six bodies, so the first three
        // are renamed.
        boolean uniteTheseBodies = false;
        Iterator dbit = duplicatedBodies.iterator();
        int i = 0;
        while (dbit.hasNext())
        {
            Body db = (Body) dbit.next();
            if (db.getPresentationName().contains("Coil") || db.getPresentationName().contains("Slot") || db.getPresentationName().contains("CS") || db.getPresentationName().contains("Cage") 
                || db.getPresentationName().contains("Field Coil") || db.getPresentationName().contains("Field coil") || 
                db.getPresentationName().contains("S-Coil") || _uniteBodiesOverride)
            {           
                uniteTheseBodies = true;
                if (_printDebug)
                {  
                    System.out.println("\tSkew Motor: body db found for uniting = " + db.getPresentationName() + "\n");
                }
            }
            if (i++ < duplicatedBodies.size()/_skewsections && !uniteTheseBodies)
            {
                db.setPresentationName(db.getPresentationName() + " 1");
            }
        }

        // The originals and every copy are united into one body that carries the original name. If
        // the unite reports nothing, the first listed body takes that name.
        if (uniteTheseBodies)
        {
	        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
	        uniteBodiesFeature.setBodies(duplicatedBodies);
	        uniteBodiesFeature.setImprintOption(0);
	        uniteBodiesFeature.setPresentationName("Unite Duplicate Sections, Winding or Cage Sections");
	        _cadModel.getFeatureManager().execute(uniteBodiesFeature);
	        
	        unitedSectionBodies = uniteBodiesFeature.getFeatureBodies();
        
	        Body body = null;
	        if (unitedSectionBodies.size() > 0)
	        {
	            body = unitedSectionBodies.firstElement(); 
	        }
	        else
	        {
	            body = duplicatedBodies.firstElement(); 
	        }
	        body.setPresentationName(bodyName);
        }  
    }
    
    /**
     * Fills sections 3 through _skewsections of a symmetric V-skew from the two sections already
     * built. The list is split at its midpoint, first half as section one and second half as
     * section two. Even isection copies the first half up by isection section lengths. Odd
     * isection copies the second half, already one length up, by isection - 1 lengths. With four
     * sections of length L, isection 2 puts a first-section copy at 2L and isection 3 a
     * second-section copy at 3L.
     */
    private void duplicateVskewSymmetrySections(String bodyName, Vector<Body> skewBodies)
    {
    	Vector<Body> skewBodies1 = new Vector<Body>();
    	Vector<Body> skewBodies2 = new Vector<Body>();
    	Vector<Body> duplicatedBody = new Vector<Body>();
        Vector<Body> duplicatedBodies = new Vector<Body>();
        duplicatedBodies.addAll(skewBodies);
        Vector<Body> unitedSectionBodies  = new Vector<Body>();
        
        int isize = 0;
        Iterator sbit = skewBodies.iterator();
        while (sbit.hasNext())
        {
        	Body sb = (Body) sbit.next(); 
            // Integer division, so for an odd count the extra body goes to the second half.
            if (isize < skewBodies.size()/2)
            {
                skewBodies1.add(sb);
            }
            else
            {
                skewBodies2.add(sb);	
            }
            isize++;
        }
        
        // Starts at 2 because the first two sections already exist. With _skewsections 2 the loop
        // does nothing, and only the renaming and uniting below run.
        for (int isection=2; isection < _skewsections; isection++)
        {
        	if (isection%2 == 0)
        	{
        		double moveDistance = (_zend - _zminus)*isection;
                int islice = 1;
                Iterator sbit1 = skewBodies1.iterator();
                while (sbit1.hasNext())
                {
                	Body sb = (Body) sbit1.next(); 
                    String sbName = sb.getPresentationName();

			        if (_printDebug)
			        {  
			            System.out.println("\tSkew Motor: duplicating body = " + sbName + ", moveDistance = " + moveDistance + "\n");
			        }
			        MoveBodyFeature moveBodyFeature = _cadModel.getFeatureManager().createMoveBodyFeature();  
			        moveBodyFeature.setCoordinateSystem(_labCoordinateSystem);    
			        moveBodyFeature.setCoordinateSystemSourceOption(0);       
			        moveBodyFeature.setCopyOption(1); 
			        CadModelCoordinate cadModelCoordinate = moveBodyFeature.getTranslationVector();
			        cadModelCoordinate.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, moveDistance}));
			        moveBodyFeature.setBodies(new NeoObjectVector(new Object[] {sb}));

			        moveBodyFeature.setPresentationName("Move, Duplicate Sections for V-Skew, Even Section for " + sbName);
			        
			        _cadModel.getFeatureManager().execute(moveBodyFeature);		        
			        		
			        duplicatedBody = moveBodyFeature.getFeatureBodies();
			        Body lastDuplicatedBody = duplicatedBody.lastElement();
			        int iisection = isection + 1;
		            // Copies are named with the body name, the slice position within their half,
		            // and the 1-based section number.
		            lastDuplicatedBody.setPresentationName(bodyName + " " + islice + " " + iisection);
			        duplicatedBodies.add(lastDuplicatedBody); 
			        if (_printDebug)
			        {  
			            printForDebugDuplicate(bodyName, sbName, moveDistance, lastDuplicatedBody, duplicatedBodies, islice, isection);
			        }		       
		            islice++;
                }        		
        	}
        	else
        	{
        		double moveDistance = (_zend - _zminus)*(isection - 1);
                int islice = 1;
                Iterator sbit2 = skewBodies2.iterator();
                while (sbit2.hasNext())
                {
                    Body sb = (Body) sbit2.next(); 
                    String sbName = sb.getPresentationName();

			        if (_printDebug)
			        {  
			            System.out.println("\tSkew Motor: duplicating body = " + sbName + ", moveDistance = " + moveDistance + "\n");
			        }
			        MoveBodyFeature moveBodyFeature = _cadModel.getFeatureManager().createMoveBodyFeature();  
			        moveBodyFeature.setCoordinateSystem(_labCoordinateSystem);    
			        moveBodyFeature.setCoordinateSystemSourceOption(0);       
			        moveBodyFeature.setCopyOption(1); 
			        CadModelCoordinate cadModelCoordinate = moveBodyFeature.getTranslationVector();
			        cadModelCoordinate.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, moveDistance}));
			        moveBodyFeature.setBodies(new NeoObjectVector(new Object[] {sb}));
			        moveBodyFeature.setPresentationName("Move, Duplicate Sections for V-Skew, Odd Section for " + sbName);
			        
			        _cadModel.getFeatureManager().execute(moveBodyFeature);		        
			        		
			        duplicatedBody = moveBodyFeature.getFeatureBodies();
			        Body lastDuplicatedBody = duplicatedBody.lastElement();
			        int iisection = isection + 1;
		            lastDuplicatedBody.setPresentationName(bodyName + " " + islice + " " + iisection);
			        duplicatedBodies.add(lastDuplicatedBody); 
			        if (_printDebug)
			        {  
			            printForDebugDuplicate(bodyName, sbName, moveDistance, lastDuplicatedBody, duplicatedBodies, islice, isection);
			        }
		            islice++;		            
                }        		
        	}          
        }
        // Same rule as in duplicateSections(): the bodies before size / _skewsections get a 1
        // suffix until a winding or cage name sets the sticky unite flag.
        boolean uniteTheseBodies = false;
        Iterator dbit = duplicatedBodies.iterator();
        int i = 0;
        while (dbit.hasNext())
        {
            Body db = (Body) dbit.next();
            if (db.getPresentationName().contains("Coil") || db.getPresentationName().contains("Slot") || db.getPresentationName().contains("CS") || db.getPresentationName().contains("Cage") 
                || db.getPresentationName().contains("Field Coil") || db.getPresentationName().contains("Field coil") || 
                db.getPresentationName().contains("S-Coil") || _uniteBodiesOverride)
            {           
                uniteTheseBodies = true;
                if (_printDebug)
                {  
                    System.out.println("\tSkew Motor: body db found for uniting = " + db.getPresentationName() + "\n");
                }
            }
            if (i++ < duplicatedBodies.size()/_skewsections && !uniteTheseBodies)
            {
                db.setPresentationName(db.getPresentationName() + " 1");
            }
        }

        if (uniteTheseBodies)
        {
	        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
	        uniteBodiesFeature.setBodies(duplicatedBodies);
	        uniteBodiesFeature.setImprintOption(0);
	        uniteBodiesFeature.setPresentationName("Unite Duplicate Sections for V-Skew, Winding or Cage Sections");
	        _cadModel.getFeatureManager().execute(uniteBodiesFeature);
	        
	        unitedSectionBodies = uniteBodiesFeature.getFeatureBodies();
        
	        Body body = null;
	        if (unitedSectionBodies.size() > 0)
	        {
	            body = unitedSectionBodies.firstElement(); 
	        }
	        else
	        {
	            body = duplicatedBodies.firstElement(); 
	        }
	        body.setPresentationName(bodyName);
        }     	
    }

    
    /**
     * Adds axial extensions to skewed stator winding bodies. For each stored subdomain with a
     * positive _zext and a positive skew mode, rotor groups only print debug output. For group 1,
     * every imprint-list body whose name contains Coil, CS, Slot or S-Coil, but not SlotCen,
     * SlotInner or SlotOuter, is extended by that subdomain's _zext. It reads
     * _basicBodiesToImprint before redoBasicBodyVectors() replaces it.
     */
    private void makeExtensions()
    {
        Iterator it = _basicZext.keySet().iterator();
        while (it.hasNext())
        {
            String key = (String)it.next();
            double zext = _basicZext.get(key);
            int group = _basicGroup.get(key);
            int skewmode = _basicSkewMode.get(key);
            
            // Rotor offsets are signed, so only rotor subdomains whose zminus lies above the rotor
            // zminus pass this test. Stator offsets are absolute and pass whenever they are
            // nonzero.
            if (zext > 0.0 && skewmode > 0)
            {
                if (group == 0 || group == 5 || group == 7 || group == 8 || 
                		group == 10 || group == 11 || group == 12)
                {
                    Iterator itBodies = _basicBodiesToImprint.iterator();
                    while (itBodies.hasNext())
                    {
                        Body b = (Body) itBodies.next();  
                        String bodyName = b.getPresentationName();

                        if (_printDebug)
	                    {                    		
                        	if (bodyName.contains("Cage") || bodyName.contains("Field Coil") || bodyName.contains("Field coil") || bodyName.contains("Coil"))
	                        {
	                        	System.out.println("\tSkew Motor: bodyName = " + bodyName + ", zext = " + zext + "\n");
	                        }
	                    }
                    }
                }
                else if (group == 1)
                {
                    Iterator itBodies = _basicBodiesToImprint.iterator();
                    while (itBodies.hasNext())
                    {
                        Body b = (Body) itBodies.next();  
                        String bodyName = b.getPresentationName();

                        boolean makeExtensions = false;
                        if (bodyName.contains("Coil") || bodyName.contains("CS") || 
                        	bodyName.contains("Slot") || bodyName.contains("S-Coil"))
                        {
                            makeExtensions = true;
                        }  
                        // The exclusion is tested after the inclusion, so a name such as SlotInner
                        // is left out even though it contains Slot.
                        if (bodyName.contains("SlotCen") || bodyName.contains("SlotInner") 
                        || bodyName.contains("SlotOuter"))
                        {
                            makeExtensions = false;
                        } 
                            
                        if (makeExtensions)
                        {
                            makeExtensionsExtrude(b, bodyName, zext);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Extrudes both end faces of a body by zext and unites the pieces with it. The first search
     * picks the face with the smallest bounds entry at index 5, and the second the face with the
     * largest entry at index 4. Each chosen face is converted into a sketch, stored under the body
     * name, and extruded by zext with direction option 0. The united body takes the original name;
     * if the unite reports nothing, the original body does.
     */
    private void makeExtensionsExtrude(Body b, String bodyName, double zext)
    {
        Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>(); 
        Vector<Body> unitedSkewExtBodies = new Vector<Body>();
        Vector<Body> zextBodies = new Vector<Body>();
        zextBodies.add(b);
        
        // The search starts at 1e6, so the first face below it replaces it. idmax is a 1-based
        // face position, matched to the array with idmax - 1.
        double zMax = 1e6;
        int idmax = 0;
        int i = 0;
        for (Face fm: b.getFaceManager().getObjects())
        {
            i++;
            if (_faceAttributes)
            {
                fm.setNameAttribute("Face " + i);
            }
            if (_faceAttributes)
            {
                fm.setPresentationName("Face " + i);
            }
            ev.clear();
            ev.add(fm);
            double zmax = (Double)_cadModel.getSelectedBounds(ev).get(5);
            if (zmax < zMax)
            {
                zMax = zmax;
                idmax = i;
            }
        }
        if (_printDebug)
        {
            System.out.println("\tSkew Motor: Face ID = " + idmax + " for " + bodyName + "\n");
        }
        
        Face[] fm = (Face[])b.getFaceManager().getObjects().toArray(new Face[1]);
             
        FaceSketch sketchm = null;
        sketchm = _cadModel.getFeatureManager().convertToSketch(fm[idmax-1]);
        _cadModel.getFeatureManager().startSketchEdit(sketchm);
        _cadModel.getFeatureManager().stopSketchEdit(sketchm, true);
        _cadModel.getFeatureManager().rollForwardToEnd();
        sketchm.setPresentationName("Sketch for Skew on Zminus Face of Extension Part " + bodyName);
        // Keyed by body name, so a body extended for two subdomains keeps only its latest sketch
        // here.
        _faceSketchesForSkewZextM.put(bodyName, sketchm);
        
        ExtrusionMerge extrusionMergeZm = _cadModel.getFeatureManager().createExtrusionMerge(sketchm);
        extrusionMergeZm.setSketch(sketchm);
        extrusionMergeZm.setDirectionOption(0);
        extrusionMergeZm.setDistanceOption(0);
        extrusionMergeZm.setPostOption(0); 
        extrusionMergeZm.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionMergeZm.getDistance().setValue(zext);
        extrusionMergeZm.setPresentationName("Extrude Zminus Skew Extension for " + bodyName);
        _cadModel.getFeatureManager().execute(extrusionMergeZm);         
        zextBodies.addAll(extrusionMergeZm.getFeatureBodies());
             
        // The second search starts at -1e6 and keeps the face whose index-4 bound is largest.
        double zMin = -1e6;
        idmax = 0;
        i = 0;
        for (Face fp: b.getFaceManager().getObjects())
        {
            i++;  
            
            if (_faceAttributes)
            {
                fp.setNameAttribute("Face " + i);
            }

            if (_faceAttributes)
            {
                fp.setPresentationName("Face " + i);
            }
            ev.clear();
            ev.add(fp);
            double zmin = (Double)_cadModel.getSelectedBounds(ev).get(4);
            if (zmin > zMin)
            {
                zMin = zmin;
                idmax = i;
            }
        }
        if (_printDebug)
        {
            System.out.println("\tSkew Motor: Face ID = " + idmax + " for " + bodyName + "\n");
        }

        // The faces are listed again after the first extrusion, in the same order the second
        // search loop used.
        Face[] fp = (Face[])b.getFaceManager().getObjects().toArray(new Face[1]);
        
        FaceSketch sketchp = null;                    
        sketchp = _cadModel.getFeatureManager().convertToSketch(fp[idmax-1]);
        _cadModel.getFeatureManager().startSketchEdit(sketchp);
        _cadModel.getFeatureManager().stopSketchEdit(sketchp, true);
        _cadModel.getFeatureManager().rollForwardToEnd();            
        sketchp.setPresentationName("Sketch for Skew on Zplus Face of Extension Part " + bodyName);
        _faceSketchesForSkewZextP.put(bodyName, sketchp);
                
        ExtrusionMerge extrusionMergeZp = _cadModel.getFeatureManager().createExtrusionMerge(sketchp);
        extrusionMergeZp.setSketch(sketchp);
        extrusionMergeZp.setDirectionOption(0);
        extrusionMergeZp.setDistanceOption(0);
        extrusionMergeZp.setPostOption(0);   
        extrusionMergeZp.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionMergeZp.getDistance().setValue(zext);
        extrusionMergeZp.setPresentationName("Extrude Zplus Skew Extension for " + bodyName);      
        _cadModel.getFeatureManager().execute(extrusionMergeZp);  
        zextBodies.addAll(extrusionMergeZp.getFeatureBodies());
        
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeZextBodies = " + zextBodies.size() + "\n");
            System.out.println("\tSkew Motor: bodyName = " + bodyName + ", zext = " + zext + "\n");
        }
        // The body and both extrusions are united, so the extensions become part of the skewed
        // body instead of separate bodies.
        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
        uniteBodiesFeature.setBodies(zextBodies);
        uniteBodiesFeature.setImprintOption(0);
        uniteBodiesFeature.setPresentationName("Unite Extension and Skewed Pieces");
        _cadModel.getFeatureManager().execute(uniteBodiesFeature);
        
        unitedSkewExtBodies = uniteBodiesFeature.getFeatureBodies();
        if (_printDebug)
        {  
            System.out.println("\tSkew Motor: sizeUnitedSkewExtBodies = " + unitedSkewExtBodies.size() + "\n");
        }
        
        b = null;
        if (unitedSkewExtBodies.size() > 0)
        {
            b = unitedSkewExtBodies.firstElement(); 
        }
        else
        {
            b = zextBodies.firstElement(); 
        }
        b.setPresentationName(bodyName);
    }
    
    /**
     * Refreshes the body bookkeeping after skewing. Every body now in the CAD model that is not in
     * the EMAG Parts list becomes the Thermal Model entry of the final bodies map.
     * SpeedRedoAllBodyVectors then rebuilds the rotor, stator and imprint lists, which replace
     * this object's lists and are added to the data's skewed lists.
     */
    private void redoBasicBodyVectors()
    {
        HashMap<String, Vector<Body>> hashmap = _data.getFinalBodiesHashMap();
        
        Vector<Body> emagPartsBodies = hashmap.get("EMAG Parts");
        Vector<Body> originalThermalModelBodies = hashmap.get("Thermal Model");

        // Collected fresh from the body manager, so the list includes the bodies the skew steps
        // created.
        Vector<Body> allBodies = new Vector<Body>();
        for (Body b: _cadModel.getBodyManager().getObjects())
        {
        	allBodies.add(b);
        }    
        
        Vector<Body> thermalBodiesAfterSkew = new Vector<Body>();
        thermalBodiesAfterSkew.addAll(allBodies);
        // The EMAG Parts list was fetched before the thermal list was replaced, so it is
        // subtracted as the data held it on entry.
        thermalBodiesAfterSkew.removeAll(emagPartsBodies);
  
        if (_printDebugBodyVectors)
        {
	        printBodyVector("EMAG Parts Bodies", emagPartsBodies); 
	        printBodyVector("Original Thermal Model Bodies", originalThermalModelBodies);
	        printBodyVector("All Bodies", allBodies);
	        printBodyVector("Thermal Bodies after Skew", thermalBodiesAfterSkew);  
        }
        
    	HashMap<String, Vector<Body>> finalBodiesHashMap = _data.getFinalBodiesHashMap();
        finalBodiesHashMap.put("Thermal Model", thermalBodiesAfterSkew);
        _data.setFinalBodiesHashMap(finalBodiesHashMap);
    	
    	SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel, _data); 
    	// Rebuilds the lists from the CAD model and _data, which is why the Thermal Model entry is
    	// stored first.
    	srabv.create(1, _data.getGDFVersion()); 
    	_basicRotorBodies = srabv.getBasicRotorBodies();
        _basicStatorBodies = srabv.getBasicStatorBodies();
        _basicBodiesToImprint = srabv.getBasicBodiesToImprint();
        // The rebuilt lists are appended to the data's skewed-body lists, where later stages can
        // reach them through _data.
        _data.addBasicSkewedRotorBodies(_basicRotorBodies);
        _data.addBasicSkewedStatorBodies(_basicStatorBodies);
        _data.addBasicSkewedBodiesToImprint(_basicBodiesToImprint);
		
        if (_printDebugBodyVectors)
        {
	        printBodyVector("Basic Rotor Bodies", _data.getBasicSkewedRotorBodies());  
	        printBodyVector("Basic Stator Bodies", _data.getBasicSkewedStatorBodies());
	        printBodyVector("Basic Bodies to Imprint", _data.getBasicSkewedBodiesToImprint());
        }
    }
           
	/**
	 * Imprints through SpeedImprintBodies under the label Skewed Motor. It runs after
	 * redoBasicBodyVectors() has stored the skewed lists in _data.
	 */
	private void imprint()
	{
	    SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
		sib.imprint("Skewed Motor", 2);
	}
    
    /**
     * Picks the skew mode and z limits of the outer part: the stator when _isExterior is 0, the
     * rotor otherwise. These overwrite the shared _skewmode, _zminus and _zplus fields. Modes 1
     * and 3 get a band in the axial plane, and modes 2 and 4 a band on a plane set out at
     * _radOuter. Both extra-seam flags are false as set here, so one sketch is made for each call.
     */
    private void makeOuterSeamSketches()
    {
        boolean doubleOuterSeam = false;
        boolean tripleOuterSeam = false;
        
        if (_isExterior == 0)
        {
        	_skewmode = _skewmodeStator;
        	_zminus = _zminusStator;
        	_zplus = _zplusStator;
        }
        else
        {
        	_skewmode = _skewmodeRotor;
        	_zminus = _zminusRotor;
        	_zplus = _zplusRotor;
        }

        switch (_skewmode)
        {
            case 1:              
                makeOuterSeamSketchesLinearSimple();
                if (doubleOuterSeam)
                {
                    makeOuterSeamSketchesLinearSimple2();
                }
                if (doubleOuterSeam && tripleOuterSeam)
                {
                    makeOuterSeamSketchesLinearSimple3();
                }
                break;
                
            case 2:
                
                makeOuterSeamSketchesSteppedSimple();
                break;
                
            case 3:
            
                makeOuterSeamSketchesLinearSimple();
                if (doubleOuterSeam)
                {
                    makeOuterSeamSketchesLinearSimple2();
                }
                if (doubleOuterSeam && tripleOuterSeam)
                {
                    makeOuterSeamSketchesLinearSimple3();
                }
                break;
                
            case 4:
                               
                makeOuterSeamSketchesSteppedSimple();
                break;
        }
    }
    
    /**
     * Picks the inner part's mode and limits, the rotor when _isExterior is 0 and the stator
     * otherwise, and draws one inner seam for the linear or stepped family.
     */
    private void makeInnerSeamSketches()
    {
        if (_isExterior == 0)
        {
        	_skewmode = _skewmodeRotor;
        	_zminus = _zminusRotor;
        	_zplus = _zplusRotor;
        }
        else
        {
        	_skewmode = _skewmodeStator;
        	_zminus = _zminusStator;
        	_zplus = _zplusStator;
        }

        switch (_skewmode)
        {
            case 1:              
                makeInnerSeamSketchesLinearSimple();
                break;
                
            case 2:                
                makeInnerSeamSketchesSteppedSimple();
                break;
                
            case 3:            
                makeInnerSeamSketchesLinearSimple();
                break;
                
            case 4:                               
                makeInnerSeamSketchesSteppedSimple();
                break;
        }
    }
    
    /**
     * Draws the outer seam band for linear skews. The ZX plane is offset and tilted by the
     * eccentricity, then rotated by the first recorded outer angle, so at least one outer entry
     * must exist or get(0) throws. The rectangle spans _zminus - _tol to _zplus + _tol in the
     * first coordinate and _radOuter - _tol to _radOuter + _extn in the second.
     */
    private void makeOuterSeamSketchesLinearSimple()
    {        
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("ZX");
        
        TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);      
        transformSketchPlane1.getTranslationVector().setUnits(_units_m);
        // All five eccentricity values are zero when _isExterior is 0, which leaves this plane on
        // the canonical one.
        transformSketchPlane1.getTranslationVector().setComponents(_dz, _dx, _dy);    
        transformSketchPlane1.getAngle().setUnits(_units_deg);
        transformSketchPlane1.getAngle().setComponents(0.0, _dthx, _dthy);    
        transformSketchPlane1.setPresentationName("Sketch Plane 1 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane1);
        
        TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);      
        transformSketchPlane2.getTranslationVector().setUnits(_units_m);
        transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);    
        transformSketchPlane2.getAngle().setUnits(_units_deg);
        transformSketchPlane2.getAngle().setComponents(0.0, _angleRotsOuter.get(0), 0.0);
        transformSketchPlane2.setPresentationName("Sketch Plane 2 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane2);
               
        Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane2);
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        
        PointSketchPrimitive psp1 = null;
        PointSketchPrimitive psp2 = null;
        PointSketchPrimitive psp3 = null;
        PointSketchPrimitive psp4 = null;

        // With this switch false, the narrow band at _radOuter is drawn instead of the band
        // running from just inside the outer gap radius out past _radOuter.
        boolean acrossEntireStatorMethod = false;
        if (acrossEntireStatorMethod)
        {
    
            psp1 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, _radOuter + _tol}));
            psp2 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, _radOuter + _tol})); 
            psp3 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, _radGapOuter - _tol})); 
            psp4 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, _radGapOuter - _tol}));
        }
        else
        {
            psp1 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, _radOuter - _tol}));
            psp2 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, _radOuter - _tol})); 
            psp3 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, _radOuter + _extn})); 
            psp4 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, _radOuter + _extn}));          
        }
        
        sketch.createLine(psp1, psp2);
        sketch.createLine(psp2, psp3); 
        sketch.createLine(psp3, psp4);
        sketch.createLine(psp4, psp1);
  
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        
        sketch.setPresentationName("Sketch for Skew Seam: Outer Domain");
        _seamOuterSketches.add(sketch);
    }
    
    /**
     * A second outer band on the gap radius. Its sketch sits on the first transform plane, turned
     * by half the coil angle, and runs from 0.01 * _tol inside _radGapOuter to _tol outside it.
     */
    private void makeOuterSeamSketchesLinearSimple2()
    {        
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("ZX");
        
        TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);      
        transformSketchPlane1.getTranslationVector().setUnits(_units_m);
        transformSketchPlane1.getTranslationVector().setComponents(_dz, _dx, _dy);    
        transformSketchPlane1.getAngle().setUnits(_units_deg);
        transformSketchPlane1.getAngle().setComponents(0.5*_data.getCoilAngle(), _dthx, _dthy);    
        transformSketchPlane1.setPresentationName("Sketch Plane 1 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane1);
        
        TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);      
        transformSketchPlane2.getTranslationVector().setUnits(_units_m);
        transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);    
        transformSketchPlane2.getAngle().setUnits(_units_deg);
        transformSketchPlane2.getAngle().setComponents(0.0, _angleRotsOuter.get(0), 0.0);
        transformSketchPlane2.setPresentationName("Sketch Plane 2 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane2);
               
        Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane1);
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        
        PointSketchPrimitive psp1 = null;
        PointSketchPrimitive psp2 = null;
        PointSketchPrimitive psp3 = null;
        PointSketchPrimitive psp4 = null;

        psp1 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, _radGapOuter - 0.01*_tol}));
        psp2 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, _radGapOuter - 0.01*_tol})); 
        psp3 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, _radGapOuter + _tol})); 
        psp4 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, _radGapOuter + _tol}));
      
        sketch.createLine(psp1, psp2);
        sketch.createLine(psp2, psp3); 
        sketch.createLine(psp3, psp4);
        sketch.createLine(psp4, psp1);
  
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        
        sketch.setPresentationName("Sketch for Skew Seam: Outer Domain");
        _seamOuterSketches.add(sketch);
    }

    /**
     * Same as the second band, but on the negative side of the sketch axis: from 0.01 * _tol
     * inside -_radGapOuter to _tol beyond it.
     */
    private void makeOuterSeamSketchesLinearSimple3()
    {        
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("ZX");
        
        TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);      
        transformSketchPlane1.getTranslationVector().setUnits(_units_m);
        transformSketchPlane1.getTranslationVector().setComponents(_dz, _dx, _dy);    
        transformSketchPlane1.getAngle().setUnits(_units_deg);
        transformSketchPlane1.getAngle().setComponents(0.5*_data.getCoilAngle(), _dthx, _dthy);    
        transformSketchPlane1.setPresentationName("Sketch Plane 1 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane1);
        
        TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);      
        transformSketchPlane2.getTranslationVector().setUnits(_units_m);
        transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);    
        transformSketchPlane2.getAngle().setUnits(_units_deg);
        transformSketchPlane2.getAngle().setComponents(0.0, _angleRotsOuter.get(0), 0.0);
        transformSketchPlane2.setPresentationName("Sketch Plane 2 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane2);
               
        Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane1);
        _cadModel.getFeatureManager().startSketchEdit(sketch);

        PointSketchPrimitive psp1 = null;
        PointSketchPrimitive psp2 = null;
        PointSketchPrimitive psp3 = null;
        PointSketchPrimitive psp4 = null;

        psp1 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, -_radGapOuter + 0.01*_tol}));
        psp2 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, -_radGapOuter + 0.01*_tol})); 
        psp3 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, -_radGapOuter - _tol})); 
        psp4 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, -_radGapOuter - _tol}));
     
        sketch.createLine(psp1, psp2);
        sketch.createLine(psp2, psp3); 
        sketch.createLine(psp3, psp4);
        sketch.createLine(psp4, psp1);
   
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        
        sketch.setPresentationName("Sketch for Skew Seam: Outer Domain");
        _seamOuterSketches.add(sketch);
    }
    
    /**
     * For stepped skews the seam plane is built from XY in three steps. The first applies the
     * eccentricity offset and tilt, the second turns by 180 plus the first outer angle about the
     * third axis, and the third shifts by _radOuter along the first axis and turns by (0, -90,
     * -90). The rectangle runs from _zminus - _tol to _zplus + _tol in the first coordinate and
     * from -_tol to _extn in the second.
     */
    private void makeOuterSeamSketchesSteppedSimple()
    {       
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("XY");
        
        TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);      
        transformSketchPlane1.getTranslationVector().setUnits(_units_m);
        transformSketchPlane1.getTranslationVector().setComponents(_dx, _dy, _dz);    
        transformSketchPlane1.getAngle().setUnits(_units_deg);
        transformSketchPlane1.getAngle().setComponents(_dthx, _dthy, 0.0);    
        transformSketchPlane1.setPresentationName("Sketch Plane 1 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane1);
        
        TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);      
        transformSketchPlane2.getTranslationVector().setUnits(_units_m);
        transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);    
        transformSketchPlane2.getAngle().setUnits(_units_deg);
        transformSketchPlane2.getAngle().setComponents(0.0, 0.0, 180.0 + _angleRotsOuter.get(0));
        transformSketchPlane2.setPresentationName("Sketch Plane 2 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane2);
        
        TransformSketchPlane transformSketchPlane3 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane2);      
        transformSketchPlane3.getTranslationVector().setUnits(_units_m);
        transformSketchPlane3.getTranslationVector().setComponents(_radOuter, 0.0, 0.0);    
        transformSketchPlane3.getAngle().setUnits(_units_deg);
        transformSketchPlane3.getAngle().setComponents(0.0, -90.0, -90.0);
        transformSketchPlane3.setPresentationName("Sketch Plane 3 for Skew Seam: Outer Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane3);
        
        // The final plane is kept with the sketch, so both can be found after skew() returns.
        _seamTransformSketchPlanes.add(transformSketchPlane3);
               
        Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane3);
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        
        PointSketchPrimitive psp1 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, -1.0*_tol}));
        PointSketchPrimitive psp2 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, -1.0*_tol})); 
        PointSketchPrimitive psp3 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, _extn})); 
        PointSketchPrimitive psp4 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, _extn}));
        
        sketch.createLine(psp1, psp2);
        sketch.createLine(psp2, psp3); 
        sketch.createLine(psp3, psp4);
        sketch.createLine(psp4, psp1);

        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        
        sketch.setPresentationName("Sketch for Skew Seam: Outer Domain");
        _seamOuterSketches.add(sketch);
    }
    
    /**
     * Inner seam for linear skews. The plane carries only the eccentricity, since the second
     * transform adds no rotation. The rectangle runs from the axis out to half of _radGapInner,
     * widened by _tol at each axial end.
     */
    private void makeInnerSeamSketchesLinearSimple()
    {  
    	CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("ZX");
        
        TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);      
        transformSketchPlane1.getTranslationVector().setUnits(_units_m);
        transformSketchPlane1.getTranslationVector().setComponents(_dz, _dx, _dy);    
        transformSketchPlane1.getAngle().setUnits(_units_deg);
        transformSketchPlane1.getAngle().setComponents(0.0, _dthx, _dthy);    
        transformSketchPlane1.setPresentationName("Sketch Plane 1 for Skew Seam: Inner Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane1);
        
        TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);      
        transformSketchPlane2.getTranslationVector().setUnits(_units_m);
        transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);    
        transformSketchPlane2.getAngle().setUnits(_units_deg);
        transformSketchPlane2.getAngle().setComponents(0.0, 0.0, 0.0);
        transformSketchPlane2.setPresentationName("Sketch Plane 2 for Skew Seam: Inner Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane2);
               
        Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane2);
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        
        PointSketchPrimitive psp1 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, 0.0}));
        PointSketchPrimitive psp2 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, 0.0})); 
        PointSketchPrimitive psp3 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, 0.5*_radGapInner})); 
        PointSketchPrimitive psp4 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, 0.5*_radGapInner}));
        
        sketch.createLine(psp1, psp2);
        sketch.createLine(psp2, psp3); 
        sketch.createLine(psp3, psp4);
        sketch.createLine(psp4, psp1);      
        
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
            
        sketch.setPresentationName("Sketch for Skew Seam: Inner Domain");
        _seamInnerSketches.add(sketch);
    }
    

    /**
     * Inner seam for stepped skews. It uses the same three-step plane as the outer one but without
     * rotation or radial shift, and the band runs from 0 to half of _radGapInner.
     */
    private void makeInnerSeamSketchesSteppedSimple()
    {
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)(Object)_cadModel.getFeatureManager().getObject("XY");
        
        TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);      
        transformSketchPlane1.getTranslationVector().setUnits(_units_m);
        transformSketchPlane1.getTranslationVector().setComponents(_dx, _dy, _dz);    
        transformSketchPlane1.getAngle().setUnits(_units_deg);
        transformSketchPlane1.getAngle().setComponents(_dthx, _dthy, 0.0);    
        transformSketchPlane1.setPresentationName("Sketch Plane 1 for Skew Seam: Inner Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane1);
        
        TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);      
        transformSketchPlane2.getTranslationVector().setUnits(_units_m);
        transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);    
        transformSketchPlane2.getAngle().setUnits(_units_deg);
        transformSketchPlane2.getAngle().setComponents(0.0, 0.0, 0.0);
        transformSketchPlane2.setPresentationName("Sketch Plane 2 for Skew Seam: Inner Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane2);
        
        TransformSketchPlane transformSketchPlane3 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane2);      
        transformSketchPlane3.getTranslationVector().setUnits(_units_m);
        transformSketchPlane3.getTranslationVector().setComponents(0.0, 0.0, 0.0);    
        transformSketchPlane3.getAngle().setUnits(_units_deg);
        transformSketchPlane3.getAngle().setComponents(0.0, -90.0, -90.0);
        transformSketchPlane3.setPresentationName("Sketch Plane 3 for Skew Seam: Inner Domain");
        _cadModel.getFeatureManager().execute(transformSketchPlane3);
        
        _seamTransformSketchPlanes.add(transformSketchPlane3);
               
        Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane3);
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        
        PointSketchPrimitive psp1 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, 0.0}));
        PointSketchPrimitive psp2 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, 0.0})); 
        PointSketchPrimitive psp3 = sketch.createPoint(new DoubleVector(new double[] { _zplus + _tol, 0.5*_radGapInner})); 
        PointSketchPrimitive psp4 = sketch.createPoint(new DoubleVector(new double[] {_zminus - _tol, 0.5*_radGapInner}));
        
        sketch.createLine(psp1, psp2);
        sketch.createLine(psp2, psp3); 
        sketch.createLine(psp3, psp4);
        sketch.createLine(psp4, psp1);
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        
        sketch.setPresentationName("Sketch for Skew Seam: Inner Domain");
        _seamInnerSketches.add(sketch);
    }

    /**
     * Shortens coil-side body names to their first two space-separated words, so CoilSideA 3 1
     * becomes CoilSideA 3. Names with fewer than two spaces, or whose first space is at the start,
     * are left as they are. It walks the imprint list rebuilt by redoBasicBodyVectors().
     */
    private void bodyNameCleanup()
    {
        Iterator itBodies = _basicBodiesToImprint.iterator();
        while (itBodies.hasNext())
        {
            Body b = (Body) itBodies.next(); 
            
            String bodyName = b.getPresentationName();
            if (bodyName.contains("CoilSideA") || bodyName.contains("CoilSideB"))
            {     
                String score = new String();
                String stag = new String();
                int is = bodyName.indexOf(" ");
                if (is > 0)
                {
                    score = bodyName.substring(0, is);  
                    stag = bodyName.substring(is+1);
                }
                is = stag.indexOf(" ");
                if (is > 0)
                {
                    String stag1 = stag.substring(0, is);
                    String newBodyName = score + " " + stag1;
                    b.setPresentationName(newBodyName);
                    System.out.println("Skew Motor: Note: body name changed from " + bodyName + " to " + newBodyName + "\n");
                }
            }
        }
    }
    
    /**
     * Registers the label Create Skew Model before any skew feature exists. createFeatureGroup()
     * uses the same label after the last one.
     */
    private void setLastFeature()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Create Skew Model");
    }
    
    private void createFeatureGroup()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Create Skew Model");
    }
    
	/**
	 * Prints the rotor and stator limits, factors, switches and collection sizes. skew() calls it
	 * on every run.
	 */
	private void printForDebug()
	{
        System.out.println("Skew Motor: zminusRotor = " + _zminusRotor);
        System.out.println("Skew Motor: zplusRotor = " + _zplusRotor);
        System.out.println("Skew Motor: zlengthRotor = " + _zlengthRotor);
        System.out.println("Skew Motor: zminusStator = " + _zminusStator);
        System.out.println("Skew Motor: zplusStator = " + _zplusStator);
        System.out.println("Skew Motor: zlengthStator = " + _zlengthStator);
        System.out.println("Skew Motor: skewfactorRotor = " + _skewfactorRotor);
        System.out.println("Skew Motor: skewfactorStator = " + _skewfactorStator);
        System.out.println("Skew Motor: skewlengthRotor = " + _skewlengthRotor);
        System.out.println("Skew Motor: skewlengthStator = " + _skewlengthStator + "\n"); 
        System.out.println("Skew Motor: extendStatorCoils = " + _extendStatorCoils);
        System.out.println("Skew Motor: makeExtensions = " + _makeExtensions);
        System.out.println("Skew Motor: uniteBodiesOverride = " + _uniteBodiesOverride);
        System.out.println("Skew Motor: sizeFaceSketchesForSkew = " + _faceSketchesForSkew.size());
        System.out.println("Skew Motor: sizeFaceSketchesForSkewZextM = " + _faceSketchesForSkewZextM.size());
        System.out.println("Skew Motor: sizeFaceSketchesForSkewZextP = " + _faceSketchesForSkewZextP.size());
        System.out.println("Skew Motor: sizeBasicRotorBodies = " + _basicRotorBodies.size());
        System.out.println("Skew Motor: sizeBasicStatorBodies = " + _basicStatorBodies.size());
        System.out.println("Skew Motor: sizeBasicBodiesToImprint = " + _basicBodiesToImprint.size());
        System.out.println("Skew Motor: sizeSeamOuterSketches = " + _seamOuterSketches.size());
        System.out.println("Skew Motor: sizeSeamInnerSketches = " + _seamInnerSketches.size() + "\n");
	}
	
    /**
     * Prints one duplication step with the running count of duplicated bodies.
     */
    private void printForDebugDuplicate(String bodyName, String sbName, double moveDistance, Body lastDuplicatedBody, Vector<Body> duplicatedBodies, int islice, int isection)
    {        
        System.out.println("Skew Motor: islice = " + islice + ", isection = " + isection);
        System.out.println("Skew Motor: duplicating body = " + sbName + ", moveDistance = " + moveDistance);
        System.out.println("Skew Motor: lastBodyName = " + lastDuplicatedBody.getPresentationName() + " for " + bodyName);
        System.out.println("Skew Motor: sizeDuplicatedBodies = " + duplicatedBodies.size() + " for " + bodyName);
        System.out.println("");
    }

	/**
	 * Prints every recorded seam limit and angle, outer lists first and then inner, followed by
	 * the three radii. The z labels do not say which list a value came from.
	 */
	private void printForDebugSeamSketch()
	{
		Iterator itSeam = _z1sOuter.iterator();
        while (itSeam.hasNext())
        {
            System.out.println("\tSkew Motor: z1 = " + (Double)itSeam.next());
        }
        itSeam = _z2sOuter.iterator();
        while (itSeam.hasNext())
        {
            System.out.println("\tSkew Motor: z2 = " + (Double)itSeam.next());
        }
        itSeam = _angleRotsOuter.iterator();
        while (itSeam.hasNext())
        {
            System.out.println("\tSkew Motor: angleRotOuter = " + (Double)itSeam.next());
        }
        itSeam = _z1sInner.iterator();
        while (itSeam.hasNext())
        {
            System.out.println("\tSkew Motor: z1 = " + (Double)itSeam.next());
        }
        itSeam = _z2sInner.iterator();
        while (itSeam.hasNext())
        {
            System.out.println("\tSkew Motor: z2 = " + (Double)itSeam.next());
        }
        itSeam = _angleRotsInner.iterator();
        while (itSeam.hasNext())
        {
            System.out.println("\tSkew Motor: angleRotInner = " + (Double)itSeam.next());
        }
        System.out.println("\tSkew Motor: radOuter = " + _radOuter);
        System.out.println("\tSkew Motor: radGapInner = " + _radGapInner);
        System.out.println("\tSkew Motor: radGapOuter = " + _radGapOuter);
        System.out.println("");
    }

    /**
     * Prints each body name with the name of its skew face sketch, and adds a blank line only when
     * there was at least one.
     */
    private void printFaceSketchesForSkewHashMap()
    {
    	Iterator it = _faceSketchesForSkew.keySet().iterator();  
    	while (it.hasNext())
    	{
            String bodyName = (String)it.next();
            FaceSketch faceSketch = _faceSketchesForSkew.get(bodyName);
            System.out.println("\tSkew Motor: body name = " + bodyName + ", faceSketchName = " + faceSketch.getPresentationName());
    	}
        if (!_faceSketchesForSkew.isEmpty())
        {
            System.out.println("");
        }
    }
    
	/**
	 * Prints each body's name under the given label, then the list size.
	 */
	private void printBodyVector(String string, Vector<Body> vector)
	{
        Iterator it = vector.iterator();
        while (it.hasNext())
        {
        	Body b = (Body)it.next();
        	System.out.println("\tSkew Motor: " + string + ", body name = " + b.getPresentationName());
        }
        System.out.println("\n\tSkew Motor: " + string + ", vector size = " + vector.size() + "\n");
	}

}
