package star.speed.builder;

import java.util.HashMap;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.Sketch;
import star.cadmodeler.UserDesignParameter;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * Builder class for diamond-style end windings.
 */
public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings {

    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    private Units _units;
    private Units _units_m = null;
    private Units _units_mm = null;
    private Units _units_deg = null;

    private HashMap<String, Double> _crossSectionalAreas = null;
    private HashMap<String, Double> _crossSectionalPeris = null;
    private HashMap<String, Body> _windingStartingBodies = new HashMap<String, Body>();
    private HashMap<String, Face> _windingStartingBodyFaces = new HashMap<String, Face>();
    private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap<String, FaceSketch>();

    private SpeedSetWindingInput _sswi;

    private Sketch _sketchGo = null;
    private Sketch _sketchRet = null;

    private String _program;
    private String _phaseString, _coilString, _ewSetString, _goCoilString, _reCoilString, _goCoilLocString, _reCoilLocString;
    private int _numpointsGoRet, _numpointsKnuckle;
    private int _phase, _coil, _turns, _go, _goLoc, _return, _returnLoc, _span, _ewType, _ewSet, _throwCCW, _programid = 0;
    private int _motorType, _nslots, _ncoils, _skewMode, _skewSlices, _skewSections, _skewSymmetry;

    private double _unitsConversionFactor;
    private double _ewPropZlext, _ewPropZltot, _ewPropRk, _ewPropAl;
    private double _slotsPerPole, _pitchFactor, _zMinus, _zPlus, _skewAngle;
    private double _windingSkewAdjustmentFactorForSpan, _windingSkewAdjustmentFactorForRotate, _windingSkewAdjustmentFactorForReflect;
    private double _centroidRadiusGo, _centroidRadiusRet, _centroidAngleGo, _centroidAngleRet;
    private double _extension, _height, _knuckleRadius, _alpha, _zCenter, _dzSlot, _coilAngle, _coilSlotRatio;
    private double _LaBK, _RaBK, _Mz, _Mr, _Mt, _Az, _Ar, _At, _Lm, _alpha_rad, _alpha0_rad, _beta_rad, _alpha2_rad, _Lb;
    private double _Bz, _Br, _Bt, _gammaA_rad, _gammaB_rad;
    private double _alpha0, _beta, _alpha2, _gammaA, _gammaB;
    private double _spacingFactorGoRet, _spacingFactorKnuckle;
    private boolean _golfTee, _golfTeeSlot;
    private boolean _printDebug = false;
    private boolean _printDebugAreaCheck = false;
    private boolean _printDebugMt = false;
    private boolean _printDebugProjectSketch = false;
    private boolean _printDebugCalculatePositions = false;

    private boolean checkCoilShapes(final String goCoilString, final String reCoilString) {

        boolean continueCreating = true;

        // Both coil strings must already be in _windingStartingBodies, i.e.
        // createWindingFaceSketch has run for each. Otherwise the getPresentationName call throws
        // NullPointerException. The same applies to missing area or perimeter entries for the body
        // names.
        Body goCoilBody = _windingStartingBodies.get(goCoilString);
        Body reCoilBody = _windingStartingBodies.get(reCoilString);

        String goCoilBodyName = goCoilBody.getPresentationName();
        String reCoilBodyName = reCoilBody.getPresentationName();

        double goCoilBodyArea = _crossSectionalAreas.get(goCoilBodyName).doubleValue();
        double reCoilBodyArea = _crossSectionalAreas.get(reCoilBodyName).doubleValue();
        double goCoilBodyPeri = _crossSectionalPeris.get(goCoilBodyName).doubleValue();
        double reCoilBodyPeri = _crossSectionalPeris.get(reCoilBodyName).doubleValue();

        double difAreas = Math.abs(goCoilBodyArea - reCoilBodyArea);
        double difPeris = Math.abs(goCoilBodyPeri - reCoilBodyPeri);

        // Relative tolerances based on the Go face. A zero Go area or perimeter makes any
        // difference fail the check.
        double tolAreas = 0.001 * goCoilBodyArea; // 0.1% error allowed
        double tolPeris = 0.001 * goCoilBodyPeri; // 0.1% error allowed

        if(_printDebugAreaCheck == true) {
            System.out.println("\tCreate Diamond Style End Windings: Area Check: goCoilBody = "+goCoilBody.getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: Area Check: reCoilBody = "+reCoilBody.getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Area goCoilBody = "+goCoilBodyArea);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Area reCoilBody = "+reCoilBodyArea);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Perimeter goCoilBody = "+goCoilBodyPeri);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Perimeter reCoilBody = "+reCoilBodyPeri);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Area Tolerance = "+tolAreas);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Perimeter Tolerance  = "+tolPeris);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Area Difference  = "+difAreas);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Perimeter Difference  = "+difPeris +"\n");
        }

        // On a mismatch, the build-windings flag in the shared data is cleared in addition to
        // returning false, so later winding creation is also suppressed.
        if(difAreas > tolAreas || difPeris > tolPeris) {
            System.out.println("Create Diamond Style End Windings: Area Check: Note: Aborting winding creation due to unequal sized Go and Return coil faces \n");
            _sim.println("Note: Aborting winding creation due to unequal sized Go and Return coil faces");
            _data.setBuildWindings(false);
            continueCreating = false;
        }

        if(_printDebugAreaCheck == true) {
            System.out.println("\tCreate Diamond Style End Windings: continueCreating  = "+continueCreating +"\n");
        }

        return continueCreating;

    }

    private void setWindingInput() {

        _sswi = new SpeedSetWindingInput(_data, _units);

        // Set the input data
        _sswi.set();
        // Get winding data
        _motorType         = _sswi.getMotorType();
        _zMinus            = _sswi.getZminus();
        _zPlus             = _sswi.getZplus();
        _skewMode          = _sswi.getSkewMode();
        _skewAngle         = _sswi.getSkewAngle();
        _skewSlices        = _sswi.getSkewSlices();
        _skewSections      = _sswi.getSkewSections();
        _skewSymmetry      = _sswi.getSkewSymmetry();
        _nslots            = _data.getNSlots();
        _ncoils            = _data.getNCoils();
        _coilSlotRatio     = _data.getCoilSlotRatio();
        _golfTee           = _data.getGolfTee();
        _golfTeeSlot       = _data.getGolfTeeSlot();
        _data.setHasOutInWindings(false);

        _program           = _data.getProgram();
        _programid         = _data.getProgramId();

        // Each property is parsed with Integer.parseInt, so an absent or non-numeric value throws.
        // _phaseString and _coilString must be set before this method runs.
        _turns             = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
        _go                = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
        _goLoc             = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc"));
        _return            = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
        _returnLoc         = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc"));
        _span              = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));
        _ewType            = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWtype"));
        _ewSetString       = _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWset");

        if(_data.hasEndWindingParameters() == true) {
            if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("ext") != null) {
                _ewPropZlext  = _units.convertInput(Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("ext")));
            }
            else {
                _ewPropZlext = 0.0;
            }
            // "ext" takes precedence. "extension" is consulted only when "ext" is absent or zero.
            if(_ewPropZlext == 0.0) {
                if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension") != null) {
                    _ewPropZlext  = _units.convertInput(Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension")));
                }
                else {
                    _ewPropZlext = 0.0;
                }
            }
            if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height") != null) {
                _ewPropZltot  = _units.convertInput(Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height")));
            }
            else {
                _ewPropZltot = 0.0;
            }
            if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius") != null) {
                _ewPropRk     = _units.convertInput(Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius")));
            }
            else {
                _ewPropRk = 0.0;
            }
            // Alpha is stored in degrees and is not passed through the unit conversion, unlike the
            // length properties.
            if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha") != null) {
                _ewPropAl     = Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha"));
            }
            else {
                _ewPropAl = 0.0;
            }
        }
        else {
            _ewPropZlext  = 0.0;
            _ewPropZltot  = 0.0;
            _ewPropRk     = 0.0;
            _ewPropAl     = 0.0;
        }
        // With two-layer data, an unset location (0) is derived from the span sign. A positive
        // span puts Go in location 1 and Return in location 2, and a negative span swaps them.
        if(_data.hasTwoLayerWindingData() == true) {
            if(_goLoc == 0) {
                if(_span > 0) {
                    _goLoc = 1;
                }
                else {
                    _goLoc = 2;
                }
            }
            if(_returnLoc == 0) {
                if(_span > 0) {
                    _returnLoc = 2;
                }
                else {
                    _returnLoc = 1;
                }
            }
        }

        _phase              = Integer.parseInt(_phaseString);       // phase number
        _coil               = Integer.parseInt(_coilString);        // coil number
        _ewSet              = Integer.parseInt(_ewSetString);       // endwinding design set number
        _goCoilString       = Integer.toString(_go);                // slot number of Go coil
        _reCoilString       = Integer.toString(_return);            // slot number of Return coil
        _goCoilLocString    = Integer.toString(_goLoc);             // location in slot of Go coil
        _reCoilLocString    = Integer.toString(_returnLoc);         // location in slot of Return coil
        _slotsPerPole       = _data.getNSlotsPerPole();             // slots per pole
        // _span is an int, but the division is in double because _slotsPerPole is double.
        _pitchFactor        = _span/_slotsPerPole;
        _extension          = _ewPropZlext;                         // extension of the end-winding part of the coil beyond the slot ends of the lamination
        _height             = _ewPropZltot;                         // height of the end winding beyond the slot end
        _knuckleRadius      = _ewPropRk;                            // Radius of knuckle curvature
        _alpha              = _ewPropAl;                            // leg inclination angle in degrees
        _throwCCW           = 1;                                    // Go in CCW direction
        if(_span < 0) {
            _throwCCW       = -1;                                   // Go in CW direction
        }
        _zCenter            = (_zPlus + _zMinus) / 2.0;               // z coordinate of the axial center of the slot
        _dzSlot             = _zPlus - _zMinus;                       // z length of a slot
        // A zero slot count gives an infinite pitch.
        _coilAngle          = 360.0/_nslots;                        // angular pitch between slots in degrees

    }

    private void calculatePositions() {

        // Check input knuckle radius
        checkKnuckleRadius();

        // Check input extension
        checkExtension();

        // Check input height
        checkHeight();

        // Leg along BK centerline
        _alpha_rad = _alpha*Math.PI/180.0;
        // Axial length of the leg from the extension end to the knuckle centre plane, i.e. height
        // minus extension minus knuckle radius. With inclination alpha it yields the radial rise
        // _RaBK.
        _LaBK = _height - _extension - _knuckleRadius;
        _RaBK = _LaBK*Math.tan(_alpha*Math.PI/180.0);
        // M
        _Mz = _zPlus + _height - _knuckleRadius;
        // M is the knuckle centre. It sits knuckleRadius below the top of the end winding, and
        // radially outward from the Go centroid by the leg rise plus one knuckle radius.
        _Mr = _centroidRadiusGo + _RaBK + _knuckleRadius;
        _Mt = getMt();
        // A
        _Az = _Mz + _knuckleRadius*Math.sin(_alpha*Math.PI/180.0);
        _Ar = _Mr - _knuckleRadius*Math.cos(_alpha*Math.PI/180.0);
        // A and B are spread half a span either side of the centroids, so together they cover the
        // full span between Go and Return slots.
        _At = _centroidAngleGo + 0.5*_span*_coilAngle;
        // B
        _Lm = Math.sqrt(_LaBK*_LaBK + (_Mr-_centroidRadiusRet)*(_Mr-_centroidRadiusRet));
        // B is the tangent point from the Return leg start to the knuckle circle. _Lm is the
        // distance to the knuckle centre, beta the angle subtended by the radius, and _Lb =
        // Lm*cos(beta) the tangent length. asin fails with NaN if the knuckle radius exceeds _Lm,
        // and atan divides by _LaBK, so a zero leg length gives infinity.
        _alpha0_rad = Math.atan((_Mr-_centroidRadiusRet)/_LaBK);
        _beta_rad = Math.asin(_knuckleRadius/_Lm);
        _alpha2_rad = _alpha0_rad + _beta_rad;
        _Lb  = _Lm*Math.cos(_beta_rad);
        _Bz = _zPlus + _extension + _Lb*Math.cos(_alpha2_rad);
        _Br = _centroidRadiusRet + _Lb*Math.sin(_alpha2_rad);
        _Bt = _centroidAngleRet - 0.5*_span*_coilAngle;
        // Knuckle radians
        _gammaA_rad = Math.asin((_Az-_Mz)/_knuckleRadius);
        _gammaB_rad = Math.asin((_Mz-_Bz)/_knuckleRadius);
        // Degrees
        _alpha0 = (180.0/Math.PI)*_alpha0_rad;
        _beta   = (180.0/Math.PI)*_beta_rad;
        _alpha2 = (180.0/Math.PI)*_alpha2_rad;
        _gammaA = (180.0/Math.PI)*_gammaA_rad;
        _gammaB = (180.0/Math.PI)*_gammaB_rad;

        // Set number of points along the Go and Return legs
        setNumPointsGoRet();

        // Set number of points in knuckle segments
        setNumPointsKnuckle();

        if(_printDebugCalculatePositions == true) {
            printForDebugCalculatePositions();
        }

    }

    private void setNumPointsGoRet() {

        // Both the knee points and the clamp values of the ramp are in the same length units as
        // _height and _knuckleRadius, which are stored after _units.convertInput.
        double sfactor = getSFactor(0.03,0.75,0.10,0.25,"GoRet");
        _spacingFactorGoRet = sfactor;
        // The point count is the spacing factor times the straight leg length (height minus
        // knuckle radius), scaled by _unitsConversionFactor, plus one. The +1 keeps at least one
        // point even when the product floors to zero.
        _numpointsGoRet = (int) Math.floor(sfactor*(_height-_knuckleRadius)*_unitsConversionFactor) + 1;
    }

    private void setNumPointsKnuckle() {
        double sfactor = getSFactor(0.005,1.0,0.015,0.25,"Knuckle");
        _spacingFactorKnuckle = sfactor;
        // Spans the knuckle's 2*radius length. There is no +1 here, so a small enough radius or
        // factor yields zero points.
        _numpointsKnuckle = (int) Math.floor(sfactor*2.0*_knuckleRadius*_unitsConversionFactor);
    }

    private double getSFactor(double x1, double y1, double x2, double y2, String location) {

        // Linear ramp from (x1, y1) to (x2, y2), with x taken as the knuckle radius or as height
        // minus knuckle radius. Since y1 > y2 in both callers, the slope m is negative, so smaller
        // features get more points per unit length.
        double m = (y2-y1)/(x2-x1);
        double x = _knuckleRadius;
        if(location.equals("Knuckle") == false) {
            x = _height - _knuckleRadius;
        }
        double y = m*(x-x1) + y1;

        // Clamps y to [y2, y1], so x below x1 gives y1 and x above x2 gives y2. For GoRet with x =
        // 0.065: m = -0.5/0.07 ≈ -7.14, y = -7.14*(0.065-0.03)+0.75 = 0.5.
        if(y > y1) y = y1;
        if(y < y2) y = y2;

        if(_printDebug == true) {
            System.out.println("\n\tCalculate Number of Points for: "+location);
            System.out.println("\t\tx1 = "+x1 +", y1 = "+y1);
            System.out.println("\t\tx2 = "+x2 +", y2 = "+y2);
            System.out.println("\t\tm = "+m);
            System.out.println("\t\tx = "+x);
            System.out.println("\t\tsfactor = "+y +"\n");
        }

        return y;

    }

    private void createWindingDesignParameters() {

        _units_m   = _sim.getUnitsManager().getObject("m");
        _units_mm  = _sim.getUnitsManager().getObject("mm");
        _units_deg = _sim.getUnitsManager().getObject("deg");

        UserDesignParameter userDesignParameter_extension = (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_extension.getQuantity().setUnits(_units_m);
        // Set value
        userDesignParameter_extension.getQuantity().setValue(_extension);
        userDesignParameter_extension.setPresentationName("_Extension: Go = "+_goCoilString+", GoLoc = "+_goCoilLocString);
        // The return value is discarded, and the value just set stays in meters.
        userDesignParameter_extension.getQuantity().getValue();

        UserDesignParameter userDesignParameter_height = (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_height.getQuantity().setUnits(_units_m);
        // Set value
        userDesignParameter_height.getQuantity().setValue(_height);
        userDesignParameter_height.setPresentationName("_Height: Go = "+_goCoilString+", GoLoc = "+_goCoilLocString);
        userDesignParameter_height.getQuantity().getValue();

        UserDesignParameter userDesignParameter_knuckleRadius = (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_knuckleRadius.getQuantity().setUnits(_units_m);
        // Set value
        userDesignParameter_knuckleRadius.getQuantity().setValue(_knuckleRadius);
        userDesignParameter_knuckleRadius.setPresentationName("_KnuckleRadius: Go = "+_goCoilString+", GoLoc = "+_goCoilLocString);
        userDesignParameter_knuckleRadius.getQuantity().getValue();

        UserDesignParameter userDesignParameter_alpha = (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createAngleDesignParameter("Angle");
        userDesignParameter_alpha.getQuantity().setUnits(_units_deg);
        // Set value
        userDesignParameter_alpha.getQuantity().setValue(_alpha);
        userDesignParameter_alpha.setPresentationName("_Alpha: Go = "+_goCoilString+", GoLoc = "+_goCoilLocString);
        userDesignParameter_alpha.getQuantity().getValue();

    }

    private void getWindingSkewAdjustmentFactors() {

        SpeedGetWindingSkewAdjustmentFactors sgwsaf = new SpeedGetWindingSkewAdjustmentFactors(_data);
        sgwsaf.getFactors();
        _windingSkewAdjustmentFactorForSpan    = _data.getWindingSkewAdjustmentFactorForSpan();
        _windingSkewAdjustmentFactorForRotate  = _data.getWindingSkewAdjustmentFactorForRotate();
        _windingSkewAdjustmentFactorForReflect = _data.getWindingSkewAdjustmentFactorForReflect();

    }

    private double getMt() {

        // Half the span in degrees. _At and _Bt are offset by this same amount from the Go and
        // Return centroid angles.
        double range = 0.5*_span*_coilAngle;
        double centroidAngleGo = _centroidAngleGo;
        double centroidAngleRet = _centroidAngleRet;
        double Mt = (centroidAngleGo+centroidAngleRet)/2.0;

        // Handle crossover of zero degrees
        double testGo  = centroidAngleGo  + range;
        double testRet = centroidAngleRet - range;
        // When the Go and Return angles, each shifted by half the span toward the other, do not
        // meet, the coil is taken to straddle 0/360 degrees. Angles above 180 are then mapped to
        // negative values so the midpoint lies between them. For example, Go at 350, Return at 10,
        // and a span of 2 with a 10 degree pitch give testGo 360 and testRet 0. Go becomes -10 and
        // Mt becomes 0 instead of 180.
        if(testGo != testRet) {
            if(centroidAngleGo > 180.0) centroidAngleGo   = _centroidAngleGo  - 360.0;
            if(centroidAngleRet > 180.0) centroidAngleRet = _centroidAngleRet - 360.0;
            Mt = (centroidAngleGo+centroidAngleRet)/2.0;
        }
        if(_printDebugMt == true) {
            System.out.println("\trange = "+range);
            System.out.println("\tcentroidAngleGo = "+centroidAngleGo);
            System.out.println("\tcentroidAngleRet = "+centroidAngleRet);
            System.out.println("\tMt = "+Mt+"\n");
        }

        return Mt;

    }

    private void createWindingFaceSketch(String coilString, String coilLocString) {

        SpeedCreateWindingFaceSketches scwfs = new SpeedCreateWindingFaceSketches(_sim, _cadModel, _data, coilString, coilLocString);
        // The map is replaced by each call, not merged, so only the sketches from the latest coil
        // are kept. The body and face maps accumulate by coil string.
        _windingFaceSketches = scwfs.create();

        Body startingBody = scwfs.getWindingStartingBody();
        _windingStartingBodies.put(coilString, startingBody);

        Face startingBodyFace = scwfs.getWindingStartingBodyFace();
        _windingStartingBodyFaces.put(coilString, startingBodyFace);

        if(_printDebugProjectSketch == true) {
            System.out.println("\tCreate Diamond Style End Windings: coilString = "+coilString);
            System.out.println("\tCreate Diamond Style End Windings: windingFaceSketch = "+_windingFaceSketches.get(coilString).getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: windingStartingBody = "+_windingStartingBodies.get(coilString).getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: windingStartingBodyFace = "+_windingStartingBodyFaces.get(coilString).getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: sizeWindingFaceSketches = "+_windingFaceSketches.size());
            System.out.println("\tCreate Diamond Style End Windings: sizeWindingStartingBodies = "+_windingStartingBodies.size());
            System.out.println("\tCreate Diamond Style End Windings: sizeWindingStartingBodyFaces = "+_windingStartingBodyFaces.size() + "\n");
        }

    }

    private void setupForFaceSketch(String coilString, String idString) {

        FaceSketch faceSketch = getWindingFaceSketch(coilString, idString);

        // Any id other than exactly "Return" selects the Go sketch.
        if(idString.equals("Return")) {
            _sketchRet = faceSketch;
        }
        else {
            _sketchGo = faceSketch;
        }

    }

}
