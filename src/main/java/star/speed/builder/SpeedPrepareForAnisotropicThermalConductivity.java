/*
 * Measures the end-winding geometry of a stator winding using a throwaway copy. makeDummyBody
 * copies the first winding body and slices the copy with the ZX plane turned by the slice angle,
 * keeping the heaviest piece. getParameters reads the planar faces lying at that angle to get
 * radii, axial positions and areas at the Z- and Z+ ends, then combines them with slot data read
 * from GDFData in the constructor. saveParameters stores nine derived values in a fixed order,
 * both in a local vector and back in GDFData. prepare runs the whole sequence and deletes the copy
 * afterwards; inside getParameters, _Zend and _Zblend must be assigned before getZfactor reads
 * them.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.CopyBodiesFeature;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.Face;
import star.cadmodeler.SliceBodiesFeature;
import star.cadmodeler.TransformSketchPlane;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * Computes the stator winding end-region parameters used by the anisotropic thermal conductivity
 * from a temporary sliced copy of a winding body
 */
public class SpeedPrepareForAnisotropicThermalConductivity 
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    private Units _units;
    private Units _units_m = null;
    private Units _units_deg = null; 

     
	/**
	 * _coilCentroidRadii is averaged by getSlotCentroidRadius and _coilDepths is summed by
	 * getSlotDepth; both come from GDFData in the constructor.
	 */
	private Vector<Double> _coilCentroidRadii = null;
	private Vector<Double> _coilDepths = null;
	/**
	 * Starts empty and is filled only by saveParameters, so the getter returns an empty vector
	 * until prepare has found a winding body; each such prepare call appends nine more values.
	 */
	private Vector<Double> _anisotropicKParameters = new Vector<Double>();
    private String   _program = new String();
    /**
     * Overwritten in the constructor; getZBlendFactor matches substrings of it to choose the blend
     * multiplier.
     */
    private String   _CSModelString = "Single Layer";

	private int    _programid = 0;   
	private int    _nslots;  
	private double _coilAngle;
	private double _coilCentroidRadius;   
	private double _coilWidth;   
	private double _slotAngle;   
	private double _slotDepth;   
	private double _centroidAngle;   
	private double _sliceAngle;   
	private double _ZblendFactor;   
	private double _throw;   
	/**
	 * _Rend through _Aend are the outputs of getParameters, declared in the same order
	 * saveParameters stores them; they stay 0 when no winding body is found, and printForDebug
	 * still prints them.
	 */
	private double _Rend;   
	private double _Rslot;   
	private double _rend;   
	private double _Zend;   
	private double _Zmid;   
	private double _Zblend;   
	private double _pitch;   
	private double _Zfactor;   
	private double _Aend;   
	private double _zminusStatorCoil;   
	private double _zplusStatorCoil;   
	private double _skewAngleStator;   

	private boolean _golfTeeSlot = false;
	private boolean _faceAttributes = false;
	private boolean _deleteDummyBody = true;    // delete dummy body at the end of this script
	/**
	 * This flag is on, so getParameters prints the raw Z- and Z+ measurements on every run; the
	 * two flags below gate extra output only.
	 */
	private boolean _printDebugKeyParameters = true;
	private boolean _printDebugDummyBody = false;
	private boolean _printDebug = false;


    public SpeedPrepareForAnisotropicThermalConductivity(Simulation sim, CadModel cadModel, GDFData data) 
    {
    	_sim        		      	= sim;
    	_cadModel   		      	= cadModel;
    	_data                    	= data;

    	// Fetched once here so that makeDummyBody can set the slice plane's translation in metres
    	// and its angle in degrees.
    	_units_m                    = _sim.getUnitsManager().getObject("m");
    	_units_deg                  = _sim.getUnitsManager().getObject("deg");

        _coilAngle               = data.getCoilAngle();
        _slotAngle               = data.getSlotAngle();
        _centroidAngle           = data.getCentroidAngle();
        // In degrees; getParameters compares face angles against it and may add 360 to it.
        _sliceAngle              = data.getSliceAngleAniK();
		_nslots                  = data.getNSlots();
        _coilCentroidRadii       = data.getCoilCentroidRadii();
        _coilDepths              = data.getCoilDepths();
        _coilWidth               = data.getCoilWidth();
        _zminusStatorCoil        = data.getZminusStatorCoil();
        _zplusStatorCoil         = data.getZplusStatorCoil();
        _skewAngleStator         = data.getSkewAngleStator();
        _CSModelString           = data.getCSModelString();
        _program                 = data.getProgram();
        _programid               = data.getProgramId();
        _golfTeeSlot             = data.getGolfTeeSlot();
    }


	public Vector<Double> getAnisotropicKParameters() { return _anisotropicKParameters; }


    /** 
     * Main public method called to initiate the preparation for anisotropic thermal conductivity 
     *
     */
    public void prepare() 
    {
	    // Passes a group name before any feature below is created; createFeatureGroup receives the
	    // same string at the end.
	    setLastFeature();
    	Body slicedCopiedWindingBody = makeDummyBody();
	    // Without a winding body there is nothing to measure, and no parameters are stored.
	    if(slicedCopiedWindingBody != null)
	    {
	        getParameters(slicedCopiedWindingBody);
	        saveParameters();
	        if(_deleteDummyBody) deleteDummyBody(slicedCopiedWindingBody);
	    }
	    // Runs even when no winding body was found.
	    createFeatureGroup();
	    printForDebug();
    }   


    /** 
     * Create temporary slice body to query for copied winding data 
     *
     */
	private Body makeDummyBody() 
	{
		// The slice plane is the canonical ZX plane turned by _sliceAngle through the first angle
		// component, with zero translation, so it still passes through the origin.
		CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("ZX");

		TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
		transformSketchPlane.getTranslationVector().setUnits(_units_m);
		transformSketchPlane.getTranslationVector().setComponents(0.0,0.0,0.0);
		transformSketchPlane.getAngle().setUnits(_units_deg);
		transformSketchPlane.getAngle().setComponents(_sliceAngle, 0.0, 0.0);
		transformSketchPlane.setPresentationName("Slice Plane, Stator Windings, Ani-K Geometry Data");
		_cadModel.getFeatureManager().execute(transformSketchPlane);

		Body slicedCopiedWindingBody = null;
	    Vector<Body> workingBodies   = new Vector<Body>();
	    Vector<Body> windingBodies   = new Vector<Body>();
		for (Body body: _cadModel.getBodyManager().getObjects())
		{
			workingBodies.add(body);
		}

		//   remove all EMAG bodies to make a subset of possible stator winding bodies
		//   distinguish general stator windings from stator winding 1, 2, 3 etc...
		Vector<Body> bodiesToRemove = _data.getFinalBodiesHashMap().get("EMAG Parts");
		// Bodies listed under "EMAG Parts" in GDFData are dropped, so only the remaining bodies
		// can be picked as the winding.
		workingBodies.removeAll(bodiesToRemove);
		
	    for (Iterator itwb = workingBodies.iterator(); itwb.hasNext();)
		{
			Body body      = (Body)itwb.next();
			String bodyName = body.getPresentationName();
			// Matches a body named exactly "Windings" or any name containing "Winding 1", which
			// also includes e.g. "Winding 10"; only the first match in body-manager order is used.
			if(bodyName.equals("Windings") || bodyName.contains("Winding 1")) windingBodies.add(body);
		}

		// Proceed only if we have a winding body
		if(!windingBodies.isEmpty())
		{
	        // When no winding body is found, the method returns null and prepare skips the
	        // measurement.
	        Body windingBody = windingBodies.firstElement();

			//   Make a copy of a winding body
			CopyBodiesFeature copyWindingBody = _cadModel.getFeatureManager().createCopyBodies();
		    // The slice and the deletes below act only on this copy, leaving the winding body
		    // itself unchanged.
		    copyWindingBody.setBodies(new NeoObjectVector(new Object[] { windingBody }));
		    copyWindingBody.setPresentationName("Copied Stator Windings");
			_cadModel.getFeatureManager().execute(copyWindingBody);

			// extract the copied winding body
		    Body copiedWindingBody = (Body)copyWindingBody.getFeatureBodies().lastElement();
			copiedWindingBody.setPresentationName("Copy of Windings");

			//   Slice copied winding body at the slice angle
			SliceBodiesFeature sliceBodiesFeature = _cadModel.getFeatureManager().createSliceBodies();
			sliceBodiesFeature.setPresentationName("Slice Stator Winding Bodies for Ani-K Geometry Data");
		    sliceBodiesFeature.setBodies(new NeoObjectVector(new Object[] { copiedWindingBody }));
		    sliceBodiesFeature.setSliceOption(0);
		    sliceBodiesFeature.setSketchPlane(transformSketchPlane);
		    sliceBodiesFeature.setSliceFaces(new NeoObjectVector(new Object[] {}));
		    sliceBodiesFeature.setSliceBodies(new NeoObjectVector(new Object[] {}));
		    sliceBodiesFeature.setSideOption(2);
		    sliceBodiesFeature.markFeatureForEdit();
		    _cadModel.getFeatureManager().execute(sliceBodiesFeature);
			Vector<Body> slicedCopiedWindingBodies = sliceBodiesFeature.getFeatureBodies();

			//   slicedCopiedWindingBodies may hold the main body plus sliver bodies,
			//       or only 1 body if there is no sliver cut
			if(!slicedCopiedWindingBodies.isEmpty()) 
			{
				int size               = slicedCopiedWindingBodies.size();
				if(_printDebugDummyBody){System.out.println("\tSliced Copied Winding Bodies size = " + size + "\n"); }

				// With one piece the cut produced no sliver, so that piece is the body to measure.
				if(size == 1)
				{
					slicedCopiedWindingBody = slicedCopiedWindingBodies.lastElement();
	    		}
			    else
			    {
					//   determine the main sliced & copied winding body by comparing the body masses
					//   the main body is taken to be the one with the largest mass
					double largestBodySize = 0.0;
					// Keeps the body with the strictly largest Mass statistic, and on equal masses
					// the first one seen stays; e.g. masses 2.1, 0.03 and 0.02 keep the 2.1 body,
					// and the other two become slivers.
					for (Iterator it = slicedCopiedWindingBodies.iterator(); it.hasNext();)
					{
						Body body = (Body)it.next();
						double bodySize = body.getStatistics().getDouble("Mass");
						if(_printDebugDummyBody){System.out.println("\t\tbody, size = " + body.getPresentationName() + ", " + bodySize); }
						if(bodySize > largestBodySize)
						{
							slicedCopiedWindingBody = body;
							largestBodySize         = bodySize;
					   }
					}
					if(_printDebugDummyBody){System.out.println("\n\tFinal Sliced Copied Winding Body Name = " + slicedCopiedWindingBody.getPresentationName());}

					//   make a vector of the sliver bodies
					Vector<Body> sliverBodies = new Vector<Body>();
					sliverBodies.addAll(slicedCopiedWindingBodies);
					// Removes only the chosen main body, so every other piece goes to
					// deleteSliverBodies and one body remains from the slice.
					sliverBodies.remove(slicedCopiedWindingBody);
					if(_printDebugDummyBody)
					{
				        System.out.println("\tSliver Bodies size = " + sliverBodies.size());
				        System.out.println("\tFinal Sliver Body Name = " + sliverBodies.lastElement() + "\n");
					}
				    deleteSliverBodies(sliverBodies);
	   		    }
			}
			else
			{
				// If the slice feature reports no bodies, the unsliced copy is measured instead.
				slicedCopiedWindingBody = copiedWindingBody;
			}
			// Both branches end here with the same name, replacing the name set on the copy above.
			slicedCopiedWindingBody.setPresentationName("Sliced Copy of Windings");

			printForDebugSlice();
		}
		return slicedCopiedWindingBody;
    }

 
    /**
     *  Read the end-winding face data of the sliced body and derive the Ani-K parameters
     *
     */
	private void getParameters(Body b)  
	{
		// Counts every face, not only planar ones, so "Face i" gives the face's position in the
		// face manager's list.
		int i = 0;
		// Tolerance in degrees for the angle tests below.
		double tol = 0.1;
		double cgx, cgy, cgz, cgr, cga;
		double area, rend, perimeter;
		double rendMinus, rendPlus, RendMinus, RendPlus, ZendMinus, ZendPlus, AendMinus, AendPlus;
		DoubleVector COG;
		Face windingFaceZm = null;
		Face windingFaceZp = null;

	    rendMinus = 0.0; rendPlus = 0.0; RendMinus = 0.0; RendPlus = 0.0; 
	    ZendMinus = 0.0; ZendPlus = 0.0; AendMinus = 0.0; AendPlus = 0.0; 

		for (Face f: b.getFaceManager().getFaces())
		{
			i++;
			if(f.isPlanar())
			{
				//     get coordinates of a point near a face center of gravity (i.e., the COG)
				COG       = f.getStatistics().getDoubleVector("CenterOfGravity");
				cgx       = COG.elementAt(0);
				cgy       = COG.elementAt(1);
				cgz       = COG.elementAt(2);
			
				//     get the cylindrical coordinates
				cgr       = Math.sqrt(cgx * cgx + cgy * cgy);
				// atan2 returns -180 to 180 degrees; e.g. a COG at (0, -1, z) gives -90.
				cga       = 180.0/Math.PI * Math.atan2(cgy, cgx);
			
				area      = 0.0;
				perimeter = 0.0;
				rend      = 0.0;

				// Angles within 0.1 degree of zero are snapped to 0, so a face on the positive X
				// axis is not split between about 0 and about 360; other negative angles move into
				// 0 to 360, e.g. -90 becomes 270.
				if( (cga > -1.0 * tol) && (cga < tol) ) cga = 0.0;
				if( cga < 0.0 )
				{
					cga += 360.0;
					// Shifts the field itself into the same range so the comparison below still
					// holds, e.g. -30 becomes 330 and matches a face at 330; this happens only
					// once a face with a negative angle is seen.
					if( _sliceAngle < 0.0 ) _sliceAngle += 360.0;  // unlikely, but just in case...
				}

			
				//     use the sliceAngle to find the winding on one side...
				if(Math.abs(cga - _sliceAngle) < tol)
				{
					if(_faceAttributes)
					{
						f.setNameAttribute("Face " + i);
					}

					if(_printDebug)
					{
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: body = " + b.getPresentationName() + ", COG = " + COG);
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: body = " + b.getPresentationName() + ", facename = " + f.getPresentationName() + ", cga = " + cga + "\n");
					}
					// The Z- face is taken only without skew, since with skew it is mirrored from
					// the Z+ face after the loop; a matching face that is neither below 0 here nor
					// above _zplusStatorCoil sets nothing.
					if(cgz < 0.0 && _skewAngleStator == 0.0)
					{
						windingFaceZm = f;
						f.setNameAttribute("Z- BulkWinding Face");
			        	area       = f.getStatistics().getDouble("Amount");             //  Area
			        	perimeter  = f.getStatistics().getDouble("Periphery");          //  Perimeter
						// 2*area/perimeter equals the radius of a circular section: radius 0.005
						// gives area 7.854e-5 and perimeter 0.03142, and 2*7.854e-5/0.03142 =
						// 0.005.
						rend       = 2.0 * area / perimeter;
						rendMinus  = rend;
						RendMinus  = cgr;
						ZendMinus  = cgz;
						AendMinus  = area;
					}
				    else if(cgz > _zplusStatorCoil)
					{
						windingFaceZp = f;
						f.setNameAttribute("Z+ BulkWinding Face");
			        	area       = f.getStatistics().getDouble("Amount");             //  Area
			        	perimeter  = f.getStatistics().getDouble("Periphery");          //  Perimeter
						rend       = 2.0 * area / perimeter;
						rendPlus   = rend;
						RendPlus   = cgr;
						ZendPlus   = cgz;
						AendPlus   = area;
					}
					if(_printDebug)
					{
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: final facename = " + f.getPresentationName());
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: cgx = " + cgx);
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: cgy = " + cgy);
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: cgz = " + cgz);
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: cgr = " + cgr);
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: cga = " + cga);
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: area = " + area);
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: perimeter = " + perimeter);
						System.out.println("\tPrepare for Anisotropic Thermal Conductivity: radius = " + rend + "\n");
					}
				}
			}
		}

		// if using skew, can assume both z-faces are the same (e.g., assumed one layer)
		if(_skewAngleStator != 0.0)
		{
			// With skew the Z- end copies the Z+ radii and area and mirrors its axial position;
			// e.g. ZendPlus 0.12 gives ZendMinus -0.12, so _Zmid becomes 0.
			rendMinus  = rendPlus;
			RendMinus  = RendPlus;
			ZendMinus  = -ZendPlus;
			AendMinus  = AendPlus;
		}

		_Rend     = (RendMinus + RendPlus) / 2.0;     
		_Rslot    = getSlotCentroidRadius();
		_rend     = (rendMinus + rendPlus) / 2.0;     
		// _Zend is half the axial distance between the end faces and _Zmid is their midpoint; e.g.
		// ZendMinus -0.10 and ZendPlus 0.12 give _Zmid 0.01 and _Zend 0.11.
		_Zend     = ZendPlus - (ZendMinus + ZendPlus) / 2.0;   
		_Zmid     = (ZendMinus + ZendPlus) / 2.0;   
		_slotDepth= getSlotDepth();
		// Half the coil width scaled by the blend factor; e.g. width 0.01 and factor 3.75 give
		// 0.01875.
		_Zblend   = 0.5 * getZBlendFactor() * _coilWidth;
		// Average span over slot count in double arithmetic; e.g. span 5 over 36 slots gives about
		// 0.139.
		_pitch    = getThrow()/_nslots;
		// getZfactor reads _Zend and _Zblend, so this line must follow the lines that assign them.
		_Zfactor  = getZfactor();
		_Aend     = (AendMinus + AendPlus) / 2.0;     

		if(_printDebugKeyParameters)
		{
			printForDebugParameters(RendMinus, RendPlus, rendMinus, rendPlus, ZendMinus, ZendPlus, AendMinus, AendPlus);
		}
	}


    /**
     *  Save the Ani-K parameters
     *
     */
    private void saveParameters()  
    {
		//  these are the parameters necessary for the anisotropic thermal conductivity dependent variable 
		_anisotropicKParameters.add(_Rend);
        _anisotropicKParameters.add(_Rslot);
        _anisotropicKParameters.add(_rend);
        _anisotropicKParameters.add(_Zend);
        _anisotropicKParameters.add(_Zmid);
        _anisotropicKParameters.add(_Zblend);
        _anisotropicKParameters.add(_pitch);
        _anisotropicKParameters.add(_Zfactor);
        _anisotropicKParameters.add(_Aend);

		// The vector holds Rend, Rslot, rend, Zend, Zmid, Zblend, pitch, Zfactor and Aend in that
		// order, so anything reading it by index depends on the order of the adds above.
		_data.setAnisotropicKParameters(_anisotropicKParameters);

		if(_printDebug)
		{			
			printForDebugFinalParameterVector();
		}
    }

     
    /**
     *  NOTE: this is not from the slice method above, but the individual slot (one single-body) approach
     *
     */
	private double getSlotCentroidRadius() 
	{
		// Arithmetic mean of the coil centroid radii, also kept in _coilCentroidRadius for the
		// debug print; e.g. 0.08 and 0.09 give 0.085. An empty list divides 0 by 0 and gives NaN.
		Iterator it;
		int numRadii = 0;
		double sumCoilCentroidRadius = 0.0;
	    _coilCentroidRadius = 0.00;
	    
	    for(it = _coilCentroidRadii.iterator(); it.hasNext();) 
	    {
	    	double coilCentroidRadius = ((Double)it.next()).doubleValue();
	    	sumCoilCentroidRadius += coilCentroidRadius;
	    	numRadii++;
			if(_printDebug) System.out.println("\t\tPrepare for Anisotropic Thermal Conductivity: i = " + numRadii + ", coilCentroidRadius = " + coilCentroidRadius + ", sumCoilCentroidRadius = " + sumCoilCentroidRadius);     	
	    }
	    if(_printDebug && !_coilCentroidRadii.isEmpty()) System.out.println("");
	    _coilCentroidRadius = sumCoilCentroidRadius/(double)numRadii++;
	    return _coilCentroidRadius; 
	}	  
	     
     
	/**
	 * Returns the sum, not the mean, of the coil depths; e.g. depths 0.012 and 0.010 give 0.022,
	 * and an empty list gives 0.
	 */
	private double getSlotDepth() 
	{
		_slotDepth = 0.0; 
		Iterator it;
		double sumCoilDepths = 0.0;
		int numDepths = 0;
	    for(it = _coilDepths.iterator(); it.hasNext();) 
	    {
	    	double coilDepth = ((Double)it.next()).doubleValue();
	    	sumCoilDepths += coilDepth; 
	    	numDepths++;
			if(_printDebug) System.out.println("\t\tPrepare for Anisotropic Thermal Conductivity: i = " + numDepths + ", coilDepth = " + coilDepth + ", sumCoilDepths = " + sumCoilDepths);     	
	    }
	    if(_printDebug && !_coilDepths.isEmpty()) System.out.println("");
	    _slotDepth =  sumCoilDepths;
	    return _slotDepth;
	}
   
     
	/**
	 * Starts from half the maximum span, raised to at least 1, then multiplies by 1.0 or 1.5
	 * chosen from the layer model string; e.g. maximum span 5 with "Top-Bottom" gives 2.5 * 1.5 =
	 * 3.75, and any maximum span up to 2 gives a base of 1.
	 */
	private double getZBlendFactor() 
	{
		double factor;

    	_ZblendFactor = _data.getSpanMax()/2.0;   
    	if(_ZblendFactor < 1.) _ZblendFactor = 1.0;   

    	factor = 1.5;
		// Branches are tried in order: Side-by-Side strings containing "Full" and the exact string
		// "Single Layer" get 1.0, and every other string, including unmatched ones, gets 1.5.
		if(     _CSModelString.contains("Top-Bottom"       )) 
		{                                factor = 1.5;
		}		                                        
		else if(_CSModelString.contains("Side-by-Side"    ) && 
			    !_CSModelString.contains("Full"            )) 
		{                                factor = 1.5;
		}                                                       
		else if(_CSModelString.contains("Side-by-Side"    ) &&
				_CSModelString.contains("Full"            ))
		{                                factor = 1.0;
		}                                                       
		else if(_CSModelString.equals(  "Single Layer"    )) 
		{                                factor = 1.0;
		}                                                       
		else                                   
		{                                factor = 1.5;
		}                                                       
		// Program id 1 or a golf-tee slot forces 1.0 whatever the model string says.
		if(_programid == 1 || _golfTeeSlot) factor = 1.0;

		_ZblendFactor = factor*_ZblendFactor;   	
        return _ZblendFactor;
    }

	/**
	 * The average span from GDFData is used unchanged as the throw, and is also kept in _throw for
	 * the debug print.
	 */
	private double getThrow() 
	{
		_throw = _data.getSpanAvg();
		return _throw;
	}

	private double getZfactor() 
	{
		// The fraction of the half-length _Zend left after the blend zone; e.g. _Zend 0.11 and
		// _Zblend 0.01875 give about 0.83. A _Zend of 0 makes this double division infinite or
		// NaN.
		_Zfactor  = (_Zend - _Zblend)/_Zend;   
		return _Zfactor;
	}     


    /**
     *  Delete the temporary dummy slice body
     *
     */
    private void deleteDummyBody(Body slicedCopiedWindingBody) 
    {
		// Adds a delete-body feature to the CAD model; prepare calls this only when
		// _deleteDummyBody is set.
		DeleteBodyFeature deleteBodyFeature = _cadModel.getFeatureManager().createDeleteBody();
	    deleteBodyFeature.setBodies(new NeoObjectVector(new Object[] { slicedCopiedWindingBody }));
	    deleteBodyFeature.setPresentationName("Delete Sliced Copied Winding Body");
	    _cadModel.getFeatureManager().execute(deleteBodyFeature);
    }

    
    /**
     *  Delete the temporary dummy sliver bodies
     *
     */
	private void deleteSliverBodies(Vector<Body> slicedSliverBodies) 
	{
		// All sliver pieces are removed by a single delete-body feature.
		DeleteBodyFeature deleteBodyFeature = _cadModel.getFeatureManager().createDeleteBody();
	    deleteBodyFeature.setBodies(slicedSliverBodies);
	    deleteBodyFeature.setPresentationName("Delete Sliced Sliver Bodies");
	    _cadModel.getFeatureManager().execute(deleteBodyFeature);
	}
	

	private void setLastFeature() 
	{
        // A new helper is made for each call; only the group name string ties this call to
        // createFeatureGroup.
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Stator Winding Anisotropic Thermal Conductivity Estimation");
	}
	     

	private void createFeatureGroup() 
	{
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Stator Winding Anisotropic Thermal Conductivity Estimation");
	}
	     

    /**
     *  For Debugging 
     *
     */
	private void printForDebugSlice()
    {
        // Printed on every run that finds a winding body, whatever the debug flags.
        System.out.println("Prepare for Anisotropic Thermal Conductivity: coilAngle = " + _coilAngle);
        System.out.println("Prepare for Anisotropic Thermal Conductivity: slotAngle = " + _slotAngle);
        System.out.println("Prepare for Anisotropic Thermal Conductivity: centroidAngle = " + _centroidAngle);
        System.out.println("Prepare for Anisotropic Thermal Conductivity: sliceAngle = " + _sliceAngle);
        System.out.println("Prepare for Anisotropic Thermal Conductivity: skewAngleStator = " + _skewAngleStator + "\n");
    }

    
	private void printForDebugParameters(double RendMinus, double RendPlus, double rendMinus, double rendPlus, double ZendMinus, double ZendPlus, double AendMinus, double AendPlus)
    {
        // Some of these lines read fields set inside getParameters (slot radius, blend factor,
        // slot depth, throw), so this must run after those assignments.
        System.out.println("Prepare for Anisotropic Thermal Conductivity: RendMinus = " + RendMinus);
        System.out.println("Prepare for Anisotropic Thermal Conductivity: RendPlus = " + RendPlus);
        System.out.println("Prepare for Anisotropic Thermal Conductivity: Slot Cr = " + _coilCentroidRadius);
    	System.out.println("Prepare for Anisotropic Thermal Conductivity: rendMinus = " + rendMinus);
    	System.out.println("Prepare for Anisotropic Thermal Conductivity: rendPlus = " + rendPlus);
		System.out.println("Prepare for Anisotropic Thermal Conductivity: ZendMinus = " + ZendMinus);
		System.out.println("Prepare for Anisotropic Thermal Conductivity: ZendPlus = " + ZendPlus);
		System.out.println("Prepare for Anisotropic Thermal Conductivity: AendMinus = " + AendMinus);
		System.out.println("Prepare for Anisotropic Thermal Conductivity: AendPlus = " + AendPlus);
		System.out.println("Prepare for Anisotropic Thermal Conductivity: Z Blend Factor = " + _ZblendFactor);
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: Avg Span = " + _data.getSpanAvg());
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: Max Span = " + _data.getSpanMax());
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: Slot Width = " + _coilWidth);
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: Slot Depth = " + _slotDepth);
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: Average Throw = " + _throw);
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: No of Slots = " + _nslots);
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: program = " + _program);
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: programid = " + _programid);
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: golfTeeSlot = " + _golfTeeSlot);
	    System.out.println("Prepare for Anisotropic Thermal Conductivity: CSModelString = " + _CSModelString + "\n");
    }
    
    
	private void printForDebugFinalParameterVector()
    {
		// Called only when _printDebug is set; prints each stored parameter in saved order.
		for(Iterator it = _anisotropicKParameters.iterator(); it.hasNext();) 
	    {
	    	double parameter = ((Double)it.next()).doubleValue();
			System.out.println("\tPrepare for Anisotropic Thermal Conductivity: final anisotropic K parameter = " + parameter);
	    }
	    if(_printDebug && !_anisotropicKParameters.isEmpty()) System.out.println("");        	
	}

    
	private void printForDebug()
    {
        // Printed unconditionally at the end of prepare, so the values show as 0 when no winding
        // body was found.
        System.out.println("Prepare for Anisotropic Thermal Conductivity: Rend = " + _Rend + ", Rslot = " + _Rslot + ", rend = " + _rend);
        System.out.println("Prepare for Anisotropic Thermal Conductivity: Zend = " + _Zend + ", Zmid = " + _Zmid + ", Zblend = " + _Zblend);
        System.out.println("Prepare for Anisotropic Thermal Conductivity: pitch = " + _pitch + ", Zfactor = " + _Zfactor + ", Aend = " + _Aend + "\n");
    }


}
