package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyCircularPatternMerge;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.MirrorBodyFeature;
import star.cadmodeler.RotateBodyFeature;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/*
 * Class SpeedCompleteRotorFieldWinding completes rotor field winding pieces and unites them into one body
 */
public class SpeedCompleteRotorFieldWinding {
    private Simulation _sim = null; // Simulation
    private CadModel _cadModel = null; // CAD Model
    private Vector<Body> _rotorFieldWindingElementBodies = null; // rotor field winding bodies vector
    /**
     * Held as a double even though the pattern copy count takes it directly; a fractional value
     * reaches the pattern feature unrounded.
     */
    private double _nfieldslots; // number of rotor field windings
    private int _span; // number of slot-pitches covered by a coil
    private int _skewmodeRotor; // skew mode for rotor, 0 = no skew
    private double _slotAngle; // slot angle
    private double _coilAngle; // coil angle
    /**
     * Becomes false permanently once completeBulk sees a skewed rotor, so a later call on the same
     * instance also unites pairwise even if skew is gone.
     */
    private boolean _uniteAllAtOnce = true; // do a single uniting at the end rather than iteratively unite as each torus part is generated
    private boolean _printDebug = false;
    private boolean _printBulkSwirlMethodDebug = false;

    /**
     * Constructor
     * @param sim reference to Simulation
     * @param cadModel reference to CadModel
     * @param data reference to GDFData
     * @param rotorFieldWindingElementBodies all the elementary bodies that make up one rotor winding element
     * @param nfieldslots number of rotor field windings
     * @param span number of slot-pitches covered by a coil
     * @param slotAngle slot angle
     * @param coilAngle coil angle
     */
    public SpeedCompleteRotorFieldWinding(Simulation sim, CadModel cadModel, GDFData data, Vector<Body> rotorFieldWindingElementBodies, double nfieldslots,
            int span, double slotAngle, double coilAngle) {
        _sim = sim;
        _cadModel = cadModel;
        _rotorFieldWindingElementBodies = rotorFieldWindingElementBodies;
        _nfieldslots = nfieldslots;
        _span = span;
        _slotAngle = slotAngle;
        _coilAngle = coilAngle;
        // if parsed skew mode is null, set skew mode to 0
        if(data.getSkew().getSkewRotor().getValue("mode") != null){
            _skewmodeRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("mode"));
        }else{
            _skewmodeRotor = 0;
        }
    }

    /**
     * complete() creates the rest of the rotor field winding pieces by mirroring the first rotor winding element in slot s = 0 about the first coil beginning to
     * get a rotor field winding element that ends in slot s = 0.5. 
     * Then, the mirrored rotor winding element bodies are rotated by (span * coilAngle) degrees to complete the rest of the rotor field winding element pieces.
     * Only the complete vector, rotorFieldWindingElementBodies, is derived from this method.
     * @return rotorFieldWindingElementBodies the vector of all the rotor field winding slot bodies
     */
    public Vector<Body> complete(){
        // degrees to radians
        double xcomp = -1.0 * Math.sin(0.017453292519943295 * _slotAngle);
        double ycomp = Math.cos(0.017453292519943295 * _slotAngle);
        Units m = _sim.getUnitsManager().getObject("m");

        MirrorBodyFeature mirrorBodyFeature = _cadModel.getFeatureManager().createMirrorBodyFeature();

        CadModelCoordinate mirrorAxis = mirrorBodyFeature.getAxis();
        mirrorAxis.setCoordinate(m, m, m, new DoubleVector(new double[] {xcomp, ycomp, 0.0}));
        CadModelCoordinate mirrorPosition = mirrorBodyFeature.getPosition();
        mirrorPosition.setCoordinate(m, m, m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
        // Copy mode leaves the original bodies in place, so after this feature the vector holds
        // originals plus mirrored copies.
        mirrorBodyFeature.setCopyOption(1); // 0 = HandleRadioButton::kMove, 1 = HandleRadioButton::kCopy
        mirrorBodyFeature.setBodies(_rotorFieldWindingElementBodies);
        mirrorBodyFeature.setPresentationName("Mirror for Rotor Field Winding 1: Elbow 1 and Half Span");
        _cadModel.getFeatureManager().execute(mirrorBodyFeature);
        // The shared vector passed in by the caller is modified in place and returned; the caller
        // sees the added bodies through its own reference.
        _rotorFieldWindingElementBodies.addAll(mirrorBodyFeature.getFeatureBodies());

        // Only the mirrored copies are rotated; the original element stays in slot 0.
        Vector<Body> rotorFieldWindingElementBodiesToRotate = new Vector<Body>();
        rotorFieldWindingElementBodiesToRotate.addAll(mirrorBodyFeature.getFeatureBodies());

        // A zero span or zero coil angle skips rotation, leaving the mirrored copies where the
        // mirror put them.
        if(_span * _coilAngle != 0){
            RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();
            rotateBodyFeature.getAngle().setValue(_span * _coilAngle);
            CadModelCoordinate rotateAxis = rotateBodyFeature.getAxis();
            rotateAxis.setCoordinate(m, m, m, new DoubleVector(new double[] {0.0, 0.0, 1.0}));
            CadModelCoordinate rotatePosition = rotateBodyFeature.getPosition();
            rotatePosition.setCoordinate(m, m, m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
            // Move mode rotates the mirrored copies in place, so the body objects already added to
            // the vector end up at their rotated positions without new bodies being added.
            rotateBodyFeature.setCopyOption(0); // 0 = HandleRadioButton::kMove, 1 = HandleRadioButton::kCopy
            rotateBodyFeature.setBodies(rotorFieldWindingElementBodiesToRotate);
            rotateBodyFeature.setPresentationName("Rotate for Rotor Field Winding 1: Elbow 1 and Half Span");
            _cadModel.getFeatureManager().execute(rotateBodyFeature);

            boolean completeDebug = false;
            if(completeDebug){
                System.out.println("Complete Rotor Field Winding: sizeRotorFieldWindingElementBodiesToRotate after completing winding = " +
                        rotorFieldWindingElementBodiesToRotate.size());
                System.out.println("Complete Rotor Field Winding: sizeRotorFieldWindingElemenBodies after completing winding = " +
                        _rotorFieldWindingElementBodies.size() + "\n");
            }
        }

        return _rotorFieldWindingElementBodies;    
    }

    /**
     * completeBulk() creates the rest of the rotor field winding pieces by circularly patterning the first rotor winding element in slot s = 0
     * around the machine. For type 2, the element bodies are united before patterning and the patterned pieces are united afterwards.
     * @param type winding style, 2 = swirl
     * @return rotorFieldWindingElementBodies the vector of all the rotor field winding slot bodies
     */
    public Vector<Body> completeBulk(int type) {
        Vector<Body> rotorFieldWindingUnitedElementBodies = new Vector<Body>();
        Vector<Body> rotorFieldWindingUnited2ElementBodies = new Vector<Body>();

        // Only type 2 unites first; any other type patterns the first element body alone and
        // leaves the rest of the vector as given.
        if(type == 2){
            // unite ALL the rotor field winding element bodies together at once
            UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
            uniteBodiesFeature.setBodies(_rotorFieldWindingElementBodies);
            uniteBodiesFeature.setPresentationName("_RFW_uniteElements");
            uniteBodiesFeature.setImprintOption(0);  // 0 = HandleComboBox::kDiscard (purge duplicate geometry), 1=HandleComboBox::kAprint (small incursions removed), 2=HandleComboBox::kCprint (intersection curves added)
            _cadModel.getFeatureManager().execute(uniteBodiesFeature);
            rotorFieldWindingUnitedElementBodies = uniteBodiesFeature.getFeatureBodies();

            if(_printBulkSwirlMethodDebug){
                System.out.println("	Complete Winding: sizeRotorFieldWindingElementBodies after uniting winding elements = " + _rotorFieldWindingElementBodies.size());
                System.out.println("	Complete Winding: sizeRotorFieldWindingUnitedElementBodies after uniting winding elements = " + rotorFieldWindingUnitedElementBodies.size() + "\n");
            }
        }

        Body body_firstFromRotorFieldWindingUnitedElementBodies = null;
        Body body_firstFromRotorFieldWindingElementBodies = null;
        Body body = null;

        // If the unite produced no bodies, or was skipped, patterning falls back to the first
        // element body; an empty input vector makes firstElement throw here.
        if(rotorFieldWindingUnitedElementBodies.size() > 0){
            body_firstFromRotorFieldWindingUnitedElementBodies = rotorFieldWindingUnitedElementBodies.firstElement();
            body = body_firstFromRotorFieldWindingUnitedElementBodies;
            if(_printDebug) {
                body_firstFromRotorFieldWindingUnitedElementBodies.setPresentationName("body_firstFromRotorFieldWindingUnitedElementBodies");
                System.out.println("	United vector was not empty\n");
            }
        }else{
            body_firstFromRotorFieldWindingElementBodies = _rotorFieldWindingElementBodies.firstElement();
            body = body_firstFromRotorFieldWindingElementBodies;
            if(_printDebug) {
                body_firstFromRotorFieldWindingElementBodies.setPresentationName("body_firstFromRotorFieldWindingElementBodies");
                System.out.println("	United vector was empty\n");
            }
        }

        // create the bulk piece by patterning the first body repeated that many remaining times
        BodyCircularPatternMerge bodyCircularPatternMerge = _cadModel.getFeatureManager().createBodyCircularPatternMerge(body);
        bodyCircularPatternMerge.setBody(body);
        // The pattern angle is twice span times coil angle; for span 3 and coil angle 10 the
        // pattern covers 60 degrees.
        bodyCircularPatternMerge.getAngle().setValue(2*_span * _coilAngle);
        bodyCircularPatternMerge.getNumberCopy().setValue(_nfieldslots);
        // Even spacing with nfieldslots copies lays the copies evenly over the angle above.
        bodyCircularPatternMerge.setIsEven(true);
        bodyCircularPatternMerge.setPostOption(0);  // 0 = HandleComboBox::kCopy, 1 = HandleComboBox::kMove
        _cadModel.getFeatureManager().execute(bodyCircularPatternMerge);

        // add the original body together with the patterned copies
        if(type == 2){
            _rotorFieldWindingElementBodies.clear();
        }
        _rotorFieldWindingElementBodies.add(body);
        _rotorFieldWindingElementBodies.addAll(bodyCircularPatternMerge.getFeatureBodies());

        if(_printDebug){
            System.out.println("	Complete Winding: sizeRotorFieldWindingElementBodies after completing winding = " + _rotorFieldWindingElementBodies.size());
            System.out.println("	Complete Winding: sizeRotorFieldWindingUnitedElementBodies after completing winding = " + rotorFieldWindingUnitedElementBodies.size() + "\n");
        }

        if(type == 2){
            // if there's a skew, don't unite all at once
            if(_skewmodeRotor > 0){
                _uniteAllAtOnce = false;
            }
            
            if(_uniteAllAtOnce){
                // unite ALL the rotor field winding element bodies together at once
                UniteBodiesFeature uniteBodiesFeature2 = _cadModel.getFeatureManager().createUniteBodies();
                uniteBodiesFeature2.setBodies(_rotorFieldWindingElementBodies);
                uniteBodiesFeature2.setPresentationName("Unite Rotor Field Winding Pieces");
                uniteBodiesFeature2.setImprintOption(0);  // 0 = HandleComboBox::kDiscard (purge duplicate geometry), 1=HandleComboBox::kAprint (small incursions removed), 2=HandleComboBox::kCprint (intersection curves added)
                _cadModel.getFeatureManager().execute(uniteBodiesFeature2);
                rotorFieldWindingUnited2ElementBodies = uniteBodiesFeature2.getFeatureBodies();

                if(_printBulkSwirlMethodDebug){
                    System.out.println("	Complete Winding: sizeRotorFieldWindingElementBodies after uniting winding elements again = " + _rotorFieldWindingElementBodies.size());
                    System.out.println("	Complete Winding: sizeRotorFieldWindingUnited2ElementBodies after uniting winding elements again = " + rotorFieldWindingUnited2ElementBodies.size() + "\n");
                }

                Body bodyToroid = null;
                // If the final unite yields nothing, the first patterned-set body stands in as the
                // result.
                if(rotorFieldWindingUnited2ElementBodies.size() > 0){
                    bodyToroid = rotorFieldWindingUnited2ElementBodies.firstElement();
                    if(_printBulkSwirlMethodDebug){
                        bodyToroid.setPresentationName("bodyToroid_firstFromRotorFieldWindingUnited2ElementBodies");
                        System.out.println("	United2 vector was not empty\n");
                    }
                }else{
                    bodyToroid = _rotorFieldWindingElementBodies.firstElement();
                    if(_printBulkSwirlMethodDebug){
                        bodyToroid.setPresentationName("bodyToroid_firstFromRotorFieldWindingElementBodies");
                        System.out.println("	United2 vector was empty\n");
                    }
                }

                // On exit of the type 2 path the vector holds exactly one body.
                _rotorFieldWindingElementBodies.clear();
                _rotorFieldWindingElementBodies.add(bodyToroid);
                if(_printBulkSwirlMethodDebug){
                    System.out.println("	Complete Winding: final sizeRotorFieldWindingElementBodies = " + _rotorFieldWindingElementBodies.size() + "\n");
                }
            }else{
                // unite only torus pieces 2 at a time
                Body body_firstFromRotorFieldWindingElementBodies2 = null;
                Body bodyToroidPart = null;
                // The master is the first body, the originally patterned body, and each later
                // pattern copy is united onto the running result in vector order.
                Body bodyMaster = _rotorFieldWindingElementBodies.firstElement();
                Vector<Body> rotorFieldWindingPatternBodies = new Vector<Body>();
                rotorFieldWindingPatternBodies.addAll(_rotorFieldWindingElementBodies);
                // Removing the master from the work list keeps it from being united with itself.
                rotorFieldWindingPatternBodies.remove(bodyMaster);
                Vector<Body> rotorFieldWindingUnitedElementBodyPairs = new Vector<Body>();
                rotorFieldWindingUnitedElementBodyPairs.add(bodyMaster);
                if(_printBulkSwirlMethodDebug){
                    String s = null;
                    for (Iterator<Body> it = rotorFieldWindingUnitedElementBodyPairs.iterator(); it.hasNext(); ){
                        Body b = it.next();
                        s = b.getPresentationName();
                        System.out.println("	Complete Winding: master body = " + s);
                    }
                    System.out.println("");
                    for (Iterator<Body> it = rotorFieldWindingPatternBodies.iterator(); it.hasNext(); ){
                        Body b = it.next();
                        s = b.getPresentationName();
                        System.out.println("	Complete Winding: pattern body = " + s);
                    }
                    System.out.println("");
                }

                Iterator<Body> it = rotorFieldWindingPatternBodies.iterator();
                while(it.hasNext()){
                    Body b = it.next();
                    rotorFieldWindingUnitedElementBodyPairs.add(b);
                    if(_printBulkSwirlMethodDebug){
                        System.out.println("	Complete Winding: pre-pair vector size = " + rotorFieldWindingUnitedElementBodyPairs.size());
                    }

                    // unite current master with a pattern body
                    UniteBodiesFeature uniteBodiesFeature2 = _cadModel.getFeatureManager().createUniteBodies();
                    uniteBodiesFeature2.setBodies(rotorFieldWindingUnitedElementBodyPairs);
                    uniteBodiesFeature2.setPresentationName("_RFW_uniteElementPairs");
                    uniteBodiesFeature2.setImprintOption(0);     /* 0 = HandleComboBox::kDiscard (purge duplicate geometry) */

                    /* DEFAULT tolerance */
                    uniteBodiesFeature2.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                    uniteBodiesFeature2.getTolerance().setValue(0.1E-3);

                    if(uniteBodiesFeature2.getImprintOption() > 0){
                        _sim.println("Note: Tolerant option used for uniting rotor field windings");
                        _sim.println("Note: Imprinting method = " + uniteBodiesFeature2.getImprintOption());
                        _sim.println("Note: Imprinting tolerance = " + uniteBodiesFeature2.getTolerance().getValue() + " m");
                    }

                    _cadModel.getFeatureManager().execute(uniteBodiesFeature2);
                    rotorFieldWindingUnited2ElementBodies = uniteBodiesFeature2.getFeatureBodies();

                    if(_printBulkSwirlMethodDebug){
                        System.out.println("	Complete Winding: sizeRotorFieldWindingElementBodyPairs after uniting winding elements again = " + rotorFieldWindingUnitedElementBodyPairs.size());
                        System.out.println("	Complete Winding: sizeRotorFieldWindingUnited2ElementBodies after uniting winding elements again = " + rotorFieldWindingUnited2ElementBodies.size());
                    }

                    Body bodyToroid2 = null;
                    if(rotorFieldWindingUnited2ElementBodies.size() > 0){
                        bodyToroid2 = rotorFieldWindingUnited2ElementBodies.firstElement();
                        bodyToroidPart = bodyToroid2;
                        if(_printBulkSwirlMethodDebug){
                            bodyToroidPart.setPresentationName("bodyToroidPart_firstFromRotorFieldWindingUnited2ElementBodies");
                            System.out.println("	Complete Winding: United2 vector was not empty");
                        }
                    }else{
                        body_firstFromRotorFieldWindingElementBodies2 = rotorFieldWindingUnitedElementBodyPairs.firstElement();
                        bodyToroidPart = body_firstFromRotorFieldWindingElementBodies2;
                        if(_printBulkSwirlMethodDebug){
                            bodyToroidPart.setPresentationName("bodyToroidPart_firstFromRotorFieldWindingUnitedElementBodyPairs");
                            System.out.println("	Complete Winding: United2 vector was empty");
                        }
                    }

                    // The pair list is reduced back to the single running result so the next
                    // iteration unites exactly two bodies.
                    rotorFieldWindingUnitedElementBodyPairs.clear();
                    rotorFieldWindingUnitedElementBodyPairs.add(bodyToroidPart);
                    if(_printBulkSwirlMethodDebug){
                        String s = bodyToroidPart.getPresentationName();
                        System.out.println("	Complete Winding: united torus part body = " + s);
                        System.out.println("	Complete Winding: post-pair vector size = " + rotorFieldWindingUnitedElementBodyPairs.size() + "\n");
                    }
                }

                // With no pattern copies the loop never runs and bodyToroidPart stays null, so the
                // vector ends up holding one null entry.
                _rotorFieldWindingElementBodies.clear();
                _rotorFieldWindingElementBodies.add(bodyToroidPart);
                if(_printBulkSwirlMethodDebug){
                    System.out.println("	Complete Winding: final sizeRotorFieldWindingElementBodies = " + _rotorFieldWindingElementBodies.size() + "\n");
                }
            }

            // Always true inside this branch, so the straight message is never printed.
            if(type == 2){
                System.out.println("Complete Winding: Swirl bulk tub style rotor field windings created");
            }else{
                System.out.println("Complete Winding: Straight bulk tub style rotor field windings created");
            }

            System.out.println("Complete Winding: Unite all torus bodies at once = " + _uniteAllAtOnce);
            System.out.println("Complete Winding: Rotor skew mode = " + _skewmodeRotor + "\n");
        }

        return _rotorFieldWindingElementBodies;
    }
}
