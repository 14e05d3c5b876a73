/*
 * Builds one winding body from the "Thermal Model" bodies held in the GDF data by selecting pieces
 * by name, uniting them with a CAD unite-bodies feature and renaming the result. The constructor
 * fixes the coil strings, motor type, skew mode and span, and unite(mode) uses them to pick
 * bodies, choose precise or tolerant imprinting, execute the feature and record the winding name
 * with a slot name in the data object. Bodies are appended to the caller's own
 * windingElementBodies vector, and the coil-side flag is never reset, so a second unite call on
 * the same instance starts from the earlier state. getWindingUnitedBodies is meaningful only after
 * unite has run.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedUniteWinding 
{

    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data = null;
    private Vector<Body> _windingElementBodies = null;
    /**
     * Replaced by the feature's output bodies once the unite feature executes, so the initial
     * empty vector only stands until then.
     */
    private Vector<Body> _windingUnitedBodies = new Vector<>();
    /**
     * Set to the first body the unite feature produces, or to the first collected element body if
     * it produces none; its name is then set according to the mode.
     */
    private Body _unitedBody = null;

    
    private String _phaseString;
    private String _coilString;
    private String _goCoilString;
    private String _reCoilString;

    private int _programid = 0;
    private int _motorType;
    private int _skewMode;
    private int _coilCounter;
    /**
     * In the coil-side model branch, a span below 1 pairs "CoilSideB" of the go coil with
     * "CoilSideA" of the return coil; any other span reverses the pairing.
     */
    private int _span;
    private int _isExterior;

    /**
     * Becomes true as soon as any coil or coil-side piece is matched and stays true, which blocks
     * every later slot-body fallback in this instance.
     */
    private boolean _coilSideBodiesFound = false;
    private boolean _golfTeeSlot;
    private boolean _printDebug = false;

    /** 
     * Constructor
     */
    public SpeedUniteWinding(Simulation sim,
                             CadModel cadModel,
                             GDFData data,
                             Vector<Body> windingElementBodies,
                             int motorType,
                             int skewMode,
                             boolean golfTeeSlot,
                             String goCoilString,
                             String reCoilString,
                             String phaseString,
                             String coilString,
                             int coilCounter,
                             int span) {

        _sim                       = sim;
        _cadModel                  = cadModel;
        _data                      = data;
        _windingElementBodies      = windingElementBodies;
        _motorType                 = motorType;
        _skewMode                  = skewMode;
        _golfTeeSlot               = golfTeeSlot;
        _goCoilString              = goCoilString;
        _reCoilString              = reCoilString;
        _phaseString               = phaseString;
        _coilString                = coilString;
        _coilCounter               = coilCounter;
        _span                      = span;
        _programid                 = data.getProgramId();
        // Integer.parseInt throws NumberFormatException when the "isexterior" value is not an
        // integer, so construction then fails.
        _isExterior                = Integer.parseInt(data.getExterior().getValue("isexterior"));
    }

    //---------------- Return vectors
    public Vector<Body> getWindingUnitedBodies()    { 
        // Builds a new one-element vector on each call; before unite has run, that element is
        // null.
        Vector<Body> windingUnitedBodies = new Vector<>();
        windingUnitedBodies.add(_unitedBody);
        return windingUnitedBodies;    
    }
    public boolean getCoilSideBodiesFound()         { 
        return _coilSideBodiesFound;   
    }

    /** 
     * This method unites each set of windings for the thermal models
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li> 1. int associated with mode
     *      mode == 0 -- all coil side or slot bodies are united into "Windings"
     *      mode == 1 -- the bodies of one coil are united into "Winding"
     *      mode == 2 -- the bodies of one coil are united into a winding named
     *      by coil counter, phase and coil
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. NONE
     *      </ul>
     * </ul>
     */
    public void unite(int mode) {
        // Copies the thermal model bodies into a local vector, so the loop never iterates the
        // collection held in the data object.
        Vector<Body> workingBodySet = new Vector<>();
        workingBodySet.addAll(_data.getFinalBodiesHashMap().get("Thermal Model"));

        Vector<Body> slotBodies = new Vector<>();
        Vector<Body> otherSlotBodies = new Vector<>();
        Iterator it = workingBodySet.iterator();
        while(it.hasNext()) {
            Body  b =  (Body)it.next(); 
            String bodyName = b.getPresentationName();

            // Any non-zero mode selects one coil's pieces by exact names built from the go and
            // return coil strings; mode 0 selects every winding piece by substring.
            if (mode != 0) {    
                // Without a coil-side model, coil pieces are matched by exact "Coil", "CS" or
                // "S-Coil" names. Slot bodies are used only if no coil piece is found.
                if ((!_data.getCoilSide()) && (!_data.isCoilSideModel()) && (!_data.isCoilSideABModel()) )
                {
                    if(_motorType == 6) {
                       if ((bodyName.equals("CS " + _goCoilString)) || 
                           (bodyName.equals("CS " + _reCoilString)) || 
                           (bodyName.equals("S-Coil " + _goCoilString)) || 
                           (bodyName.equals("S-Coil " + _reCoilString)) || 
                           (bodyName.equals("S-Coil " + _goCoilString)) || 
                           (bodyName.equals("S-Coil " + _reCoilString))) 
                        {
                            _windingElementBodies.add(b);
                            // This flag persists across bodies, and slot bodies are added after
                            // the loop only if it stays false.
                            _coilSideBodiesFound = true;
                        }
                    } else {
                        if ((bodyName.equals("Coil " + _goCoilString)) || 
                            (bodyName.equals("Coil " + _reCoilString)) || 
                            (bodyName.equals("CS " + _goCoilString)) || 
                            (bodyName.equals("CS " + _reCoilString))) 
                            {
                                _windingElementBodies.add(b);
                                _coilSideBodiesFound = true;
                            }
                    }
                    // Reset for each body, so it only keeps a body with an exact "Slot" name out
                    // of otherSlotBodies; the choice between the two slot lists is made after the
                    // loop.
                    boolean slotBodiesFound = false;
                    if ((!_coilSideBodiesFound) && 
                        ((bodyName.equals("Slot " + _goCoilString)) ||
                         (bodyName.equals("Slot " + _reCoilString)))) 
                    {
                        slotBodies.add(b);
                        slotBodiesFound = true;
                    }

                    // Other bodies whose name contains "Slot" are taken only if no exact slot
                    // body is found.
                    if ((!_coilSideBodiesFound) && (!slotBodiesFound) && (bodyName.contains("Slot"))) {
                        otherSlotBodies.add(b);
                    }
                } else {
                    // With go "X", return "Y" and span 0, this branch collects "CoilSide X",
                    // "CoilSide Y", "CoilSideB X" and "CoilSideA Y"; no slot fallback exists here.
                    if ((bodyName.equals("CoilSide " + _goCoilString)) ||
                        (bodyName.equals("CoilSide " + _reCoilString)))  
                    {
                        _windingElementBodies.add(b);
                        _coilSideBodiesFound = true;
                    }
                    if (_span < 1) {
                        if ((bodyName.equals("CoilSideB " + _goCoilString)) ||
                            (bodyName.equals("CoilSideA " + _reCoilString)))  
                        {
                            _windingElementBodies.add(b);
                            _coilSideBodiesFound = true;
                        }
                    } else {
                        if ((bodyName.equals("CoilSideA " + _goCoilString)) ||
                            (bodyName.equals("CoilSideB " + _reCoilString)))  
                        {
                            _windingElementBodies.add(b);
                            _coilSideBodiesFound = true;
                        }
                    }
                }
            } else {

                // Motor type 6 takes any name containing "CS", others also take names containing
                // "Coil"; slot bodies are gathered only while no coil piece has yet been seen.
                if(_motorType == 6) {
                    if (bodyName.contains("CS")) {
                        _windingElementBodies.add(b);
                        _coilSideBodiesFound = true;
                    }
                } else {
                    if ((bodyName.contains("CS")) || (bodyName.contains("Coil"))) {
                        _windingElementBodies.add(b);
                        _coilSideBodiesFound = true;
                    }
                }

                if ((!_coilSideBodiesFound) && (bodyName.contains("Slot"))) {
                    slotBodies.add(b);
                }
            }
        }

        // Slot bodies stored before the first coil piece was met are dropped here because the flag
        // is already true; for example, with no coil pieces, "Slot X" and "Slot Y" are used, and
        // only if neither exists are the other "Slot" bodies used.
        if (!_coilSideBodiesFound) {
            _windingElementBodies.addAll(slotBodies.isEmpty() ? otherSlotBodies : slotBodies);
        }

        // Names without "Body" are kept in collection order, and the first of them is recorded as
        // the slot name for this winding.
        Vector<String> slotBodyNames = new Vector<>();
        Iterator it2 = _windingElementBodies.iterator();
        while(it2.hasNext()) {
            Body b       = (Body) it2.next();
            String s     = b.getPresentationName();
            if (!s.contains("Body")) {
                slotBodyNames.add(s);
            }
            if (_printDebug) {
                System.out.println("\tUnite Winding: winding body to be united = " + s);
            }
        }
        
        if (_printDebug) {
            System.out.println("\tUnite Winding: sizeWindingElementBodies" 
                    + " after adding all element bodies = " + _windingElementBodies.size());
        }

        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();

        // Skew modes 1 and 3 set precise imprinting (option 0); every other skew mode sets
        // tolerant imprinting (option 1) before the overrides below.
        if ((_skewMode == 1) || (_skewMode == 3)) {
            if (Math.abs(_data.getSkewFactorStator()) < 0.1) {
                uniteBodiesFeature.setImprintOption(0);
            } else {
                uniteBodiesFeature.setImprintOption(0);
            }
        } else {
            uniteBodiesFeature.setImprintOption(1);
        }
        
        // Override for motor type 1: tolerant unless skewed
        if (_motorType == 1) {
            uniteBodiesFeature.setImprintOption(1);
            if ((_skewMode == 1) || (_skewMode == 3)) {
                uniteBodiesFeature.setImprintOption(0);
            }
        } 

        // Override and use precise for mode 0
        if (mode == 0) {
            uniteBodiesFeature.setImprintOption(0); 
        }

        // Traced example: motor type 1, skew mode 2 and mode 1 end at option 1, so a 0.00001 m
        // tolerance is used; the same inputs with mode 0 end at option 0 and precise imprinting.
        if (uniteBodiesFeature.getImprintOption() > 0) {
            uniteBodiesFeature.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
            uniteBodiesFeature.getTolerance().setValue(0.00001);
            _sim.println("Note: Tolerant option used for uniting winding bodies");
            _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
            _sim.println("Note: Imprinting tolerance = " + uniteBodiesFeature.getTolerance().getValue() + " m");
        } else {
            _sim.println("Note: Precise imprinting option used for uniting winding bodies");
            _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
        }
        
        uniteBodiesFeature.setBodies(_windingElementBodies);
        uniteBodiesFeature.setPresentationName("Unite Winding 1 Pieces");

        // This call is not wrapped in a try block, so a failure propagates to the caller after
        // bodies have already been appended to the shared element vector.
        _cadModel.getFeatureManager().execute(uniteBodiesFeature);
        _windingUnitedBodies = uniteBodiesFeature.getFeatureBodies();
        // Stores the imprint option that was actually used, after all overrides, in the data
        // object.
        _data.setWindingImprintOption(uniteBodiesFeature.getImprintOption());

        // If the feature reports no bodies, the first collected piece stands in;
        // Vector.firstElement throws NoSuchElementException when no piece was collected either.
        if (!_windingUnitedBodies.isEmpty()) {
            _unitedBody = _windingUnitedBodies.firstElement();
        } else {
            _unitedBody = _windingElementBodies.firstElement();
        }

        // Mode 2 with counter 3, phase "A" and coil "2" gives "Winding 3: Phase = A, Coil = 2";
        // mode 0 and any mode other than 1 or 2 give "Windings".
        if (mode == 2) {
            _unitedBody.setPresentationName("Winding " + _coilCounter + 
                ": Phase = " + _phaseString + 
                ", Coil = " + _coilString);
        } else if (mode == 1) {
            _unitedBody.setPresentationName("Winding");
        } else {
            _unitedBody.setPresentationName("Windings");
        }

        String wbn = _unitedBody.getPresentationName();
        String sbn = new String();
        if (!slotBodyNames.isEmpty()) {
            sbn = slotBodyNames.firstElement();
        }

        // Pairs the winding name with the slot name, which stays an empty string when every
        // collected name contains "Body".
        _data.addWindingSlotNames(wbn, sbn);

        if (_printDebug) {
            System.out.println("\tUnite Winding: coilSideBodiesFound = " + _coilSideBodiesFound);
            System.out.println("\tUnite Winding: sizeSlotBodyNames = " + slotBodyNames.size());
            System.out.println("\tUnite Winding: sizeWindingElementBodies" 
                    + " after uniting windings = " + _windingElementBodies.size());
            System.out.println("\tUnite Winding: sizeWindingUnitedBodies" 
                    + " after uniting windings = " + _windingUnitedBodies.size() + "\n");
        }

        System.out.println("Unite Winding: Winding = " + wbn + " created from " + sbn + "\n");
    }
}
