/*
 * Builds a thin electromagnetic slab model from the finished thermal CAD bodies. create() copies
 * the eligible thermal bodies, slices the copies between a back plane and a front plane near z =
 * 0, and sorts them into rotor and stator sets so exterior bodies can be grown around them. It
 * then slices those exteriors the same way and imprints the combined set. Intermediate body lists
 * live in _emagBodiesHashMap under fixed string keys, and later steps read earlier entries, so the
 * steps must run in the order create() calls them. Skew settings read in the constructor drive the
 * angle matching used when sliced windings and cages are renamed.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.ConvertSketchToSheet;
import star.cadmodeler.CopyBodiesFeature;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.ExtendSolidFeature;
import star.cadmodeler.Face;
import star.cadmodeler.Imprint;
import star.cadmodeler.Sketch;
import star.cadmodeler.SliceBodiesFeature;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.TransformSketchPlane;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * An instance is set up for one model by the constructor and driven by one create() call. Every
 * field below is filled once from the GDF data and the injected collaborators, except the skew
 * adjust values, which getSkewAdjustAngle overwrites while bodies are being renamed.
 */
public class SpeedCreate2DModel {

    private Simulation _sim = null;
    private CadModel _cadModel = null;
    /**
     * Parsed data that supplies the program id, cross-section references, skew settings, stator z
     * extents, outer radius, subdomain tables and GDF version; createExterior also writes the
     * thermal-exterior flag back into it.
     */
    private GDFData _data;
    private SpeedSetEccentricity _ssecc;
    private SpeedSetExterior _ssext;
    private Units _units;
    private Units _units_m;

    /**
     * Reference angle and radius per cross-section name. renameBodiesToPreSliceNames looks up both
     * maps with the same key, so each angle key needs a matching radius entry, or unboxing the
     * missing Double throws a NullPointerException.
     */
    private HashMap<String,Double> _crossSectionalAngles = null;
    private HashMap<String,Double> _crossSectionalRadii = null;
    
    /**
     * Stage name to body list: "Copied Bodies for EMAG", then "Sliced Bodies for EMAG", then
     * "Sliced Bodies with Exterior for EMAG"; only the last one is read back, by
     * imprintFinal2Dmodel and getFinalBodies.
     */
    private HashMap<String, Vector<Body>> _emagBodiesHashMap = new HashMap<>();
    
    /**
     * Seam sketches are not used here; they are handed unchanged to SpeedExteriorCreator in
     * createExterior.
     */
    private Vector<Sketch> _seamOuterSketches = null;
    private Vector<Sketch> _seamInnerSketches = null;
    private Vector<Sketch> _seamWindingSketches = null;
    private Vector<Sketch> _seamRotorFieldWindingSketches = null;
    /**
     * The thermal bodies are the source for copying, are renamed in place by
     * renameFinalThermalBodies, and are used to drop exterior bodies that already belong to the
     * thermal model.
     */
    private Vector<Body> _finalThermalBodies = null;
        
    private int _programid;
    
    private int _skewModeRotor;
    private int _skewModeStator;
    private int _skewSectionsRotor;
    private int _skewSectionsStator;
    private int _skewSymmetryRotor;
    private int _skewSymmetryStator;
    /**
     * Reciprocal of the conversion of the given units, so a conversion of 0.001 gives 1000.
     */
    private double _unitsConversionFactor; 
    private double _minCoilSideAngle = 0.0;
    private double _skewAngleRotor;
    private double _skewAngleStator;
    private double _skewFactorRotor;
    private double _skewFactorStator;
    private double _skewLengthRotor;
    private double _skewLengthStator;    
    /**
     * These start at zero and change only when renameBodiesToPreSliceNames matches winding or cage
     * bodies, so printForDebug reports zeros when renaming is off.
     */
    private double _skewAdjustAngleRotor = 0.0;
    private double _skewAdjustAngleStator = 0.0;    
    private double _skewAdjustAngleFactorRotor = 0.0;
    private double _skewAdjustAngleFactorStator = 0.0;    
    
    /**
     * Switches both slicing steps between slicing by a plane and slicing by a sheet body. The
     * thermal step creates the sheet body and the exterior step finds it by name and deletes it,
     * so both steps rely on this one flag.
     */
    private boolean _sliceBySheetBody = false;
    private boolean _modelIsSector = false;
    /**
     * When set, the back slice plane for the thermal copies moves from z = 0 to zsliceMinus.
     */
    private boolean _hasAxialSymmetry = false;
    private boolean _isSkewedMotor = false;
    private boolean _faceAttributes = false;

    /**
     * Renaming of duplicate thermal names is on; renaming sliced bodies back to cross-section
     * names is off.
     */
    private boolean _renameFinalThermalBodies = true;
    private boolean _renameBodiesToPreSliceNames = false;
    /**
     * The debug flags only gate console output and never change the geometry.
     */
    private boolean _printDebugRename = false;
    private boolean _printDebugCheckBodyNames = false;
    private boolean _printDebugSkewBodies = false;
    private boolean _printDebugCommutorBodies = false;
    private boolean _printDebugExterior = false;
    private boolean _printDebugSlice = false;    
    private boolean _printDebug = false;

    /**
     * Every skew and symmetry setting is copied from the data once here, so later changes to the
     * data object are not seen. Translations and offsets in this class are given in _units_m, the
     * "m" units from the units manager, whatever units are passed in.
     */
    public SpeedCreate2DModel(Simulation sim, CadModel cadModel, GDFData data, Units units, SpeedSetEccentricity ssecc, SpeedSetExterior ssext, Vector<Sketch> seamOuterSketches, Vector<Sketch> seamInnerSketches, Vector<Sketch> seamWindingSketches, Vector<Sketch> seamRotorFieldWindingSketches, Vector<Body> finalThermalBodies) {
        _sim = sim;
        _cadModel = cadModel;
               
        _data = data;
        
        _programid = _data.getProgramId();
        
        _crossSectionalAngles = _data.getCrossSectionalAngles();
        _crossSectionalRadii = _data.getCrossSectionalRadii();        
        
        _modelIsSector = _data.modelIsSector();
        _hasAxialSymmetry = _data.getZEqualsZeroPlaneSymmetrySim(); 
        _isSkewedMotor = _data.getSkewMotor();
        
        _skewModeRotor = _data.getSkewModeRotor();
        _skewModeStator = _data.getSkewModeStator();   
        _skewSectionsRotor = _data.getSkewSectionsRotor();
        _skewSectionsStator = _data.getSkewSectionsStator();        
        _skewSymmetryRotor = _data.getSkewSymmetryRotor();
        _skewSymmetryStator = _data.getSkewSymmetryStator();               
        _skewAngleRotor = _data.getSkewAngleRotor(); 
        _skewAngleStator = _data.getSkewAngleStator();
        _skewFactorRotor = _data.getSkewFactorRotor();
        _skewFactorStator = _data.getSkewFactorStator();
        _skewLengthRotor = _data.getSkewLengthRotor();
        _skewLengthStator = _data.getSkewLengthStator();   
        
        _ssecc = ssecc;
        _ssext = ssext;        
        
        _units = units;
        _units_m = _sim.getUnitsManager().getObject("m");
        _unitsConversionFactor = 1.0/units.getConversion();        
        
        _seamOuterSketches = seamOuterSketches;
        _seamInnerSketches = seamInnerSketches;
        _seamWindingSketches = seamWindingSketches;
        _seamRotorFieldWindingSketches = seamRotorFieldWindingSketches;
        _finalThermalBodies = finalThermalBodies;               
    }
    
    /**
     * Returns the list that createExterior stores; before create() has run, the key is absent and
     * HashMap.get returns null.
     */
    public Vector<Body> getFinalBodies() {
        return _emagBodiesHashMap.get("Sliced Bodies with Exterior for EMAG");
    }
    
    /**
     * Runs the whole build. Copying protects the thermal bodies, slicing trims the copies to a
     * thin slab, the name snapshot is taken before the exterior is built, and the imprint needs
     * the map entry that createExterior writes, so the order below must be kept.
     */
    public void create() {  
        
        setLastFeature();       
                
        if (_printDebug) {
            printForDebugVector("Final Thermal Bodies", _finalThermalBodies);
        }    
        
        // ensure all final thermal model body names are unique
        if (_renameFinalThermalBodies) {
            renameFinalThermalBodies();
        }        
        
        // All later geometry work acts on these copies, so the thermal model bodies keep their
        // full length.
        Vector<Body> copiedThermalBodiesForEmag = copyThermalBodies();  
        
        if (_printDebug) {
            printForDebugVector("Copied Thermal Bodies for EMAG", copiedThermalBodiesForEmag);
        }         
        
        Vector<Body> slicedThermalBodiesForEmag = sliceThermalBodies(copiedThermalBodiesForEmag);          
        
        if (_printDebug) {
            printForDebugVector("Sliced Thermal Bodies for EMAG", slicedThermalBodiesForEmag);
        }         

        // Renaming happens before storeBodyNames, so the snapshot taken next already holds the
        // cross-section names.
        if (_renameBodiesToPreSliceNames) {
            renameBodiesToPreSliceNames(slicedThermalBodiesForEmag);
            if (_printDebug) {
                printForDebugVector("Renamed Sliced Thermal Bodies for EMAG", slicedThermalBodiesForEmag);
            }
        }
        
        // Snapshot of every body in the CAD model by name, taken just before the exterior creator
        // can rename bodies.
        HashMap<String, Body> bodyNamesPreExteror = storeBodyNames();

        Vector<Body> slicedThermalBodiesWithExteriorForEmag = createExterior(slicedThermalBodiesForEmag);            
        
        if (_printDebug) {
            printForDebugVector("Sliced Thermal Bodies with Exterior for EMAG", slicedThermalBodiesWithExteriorForEmag);
        }         
        if (_printDebug) {
            printForDebugPartsHashMap("HashMap for EMAG Bodies", _emagBodiesHashMap); 
        }
        // Only prints old and new names when _printDebugCheckBodyNames is set; nothing is changed.
        checkBodyNamesAfterExterior(bodyNamesPreExteror);

        // The imprint reads "Sliced Bodies with Exterior for EMAG", so it must follow
        // createExterior.
        imprintFinal2Dmodel();
                
        createFeatureGroup();

        // Runs on every call, not only when _printDebug is set.
        printForDebug();

    }
    
    /**
     * Gives a body the suffix " 1" when another body carries its name plus " 2". For example, with
     * "Magnet" and "Magnet 2" present, "Magnet" becomes "Magnet 1" and "Magnet 2" keeps its name.
     * A body with no " 2" partner is left alone, and every pair is compared, so the cost grows
     * with the square of the body count.
     */
    private void renameFinalThermalBodies() {
        
        Iterator i1 = _finalThermalBodies.iterator();        
        while (i1.hasNext()) {
            Body body1 = (Body) i1.next();
            String bodyName1 = body1.getPresentationName();            
            
            Iterator i2 = _finalThermalBodies.iterator();
            while (i2.hasNext()) {
                Body body2 = (Body) i2.next();
                String bodyName2 = body2.getPresentationName();
                
                // Built from the name captured before the inner loop, so repeated matches set the
                // same new name; a body cannot match itself, because its own name never equals its
                // name plus " 2".
                String bodyName1Dup = bodyName1 + " 2";
                
                if (bodyName1Dup.equals(bodyName2)) {                                            
                    String newBodyName1 = bodyName1 + " 1";
                    body1.setPresentationName(newBodyName1);
                }
            }
        }
    }    
    
    /**
     * Chooses which thermal bodies go to the EMAG model and copies them with a single
     * CopyBodiesFeature. A body is kept when its name has neither "exterior" nor "endring" (any
     * case) and its z range reaches the slab near z = 0; bodies whose subdomain group is 8 or 9
     * are removed afterwards. The copies are stored under "Copied Bodies for EMAG" and returned.
     */
    private Vector<Body> copyThermalBodies() {
        
        Vector<Body> thermalBodiesToCopy = new Vector<>();        
        Iterator i = _finalThermalBodies.iterator();  
        
        while (i.hasNext()) {
            Body body = (Body) i.next();
            String bodyName = body.getPresentationName();            
            String bodyNameLowerCase = bodyName.toLowerCase();
            
            if ((!bodyNameLowerCase.contains("exterior")) && (!bodyNameLowerCase.contains("endring"))) { 
                
                Vector<TopologicalEntity> topologicalEntities = new Vector<TopologicalEntity>();
                ((Vector) topologicalEntities).add(body);

                // Elements 4 and 5 of the selected bounds are read as zmin and zmax; the bounds
                // are queried twice, once for each value.
                double zmin = (double)_cadModel.getSelectedBounds(topologicalEntities).get(4);
                double zmax = (double)_cadModel.getSelectedBounds(topologicalEntities).get(5);

                // A body is kept when it extends above 0.001 and starts below 0.01. For example, a
                // body spanning -0.05 to 0.05 is copied, while a skew section spanning 0.02 to
                // 0.06 is not.
                if ((zmax > 0.001) && (zmin < 0.01)) {
                    thermalBodiesToCopy.add(body); 
                } else if (_printDebugSkewBodies) { 
                      System.out.println("\tCreate 2D Model: skew body " + body.getPresentationName() + " not copied because zmax = " + zmax + "\n");
                } 
            }
                
            // do not add thermal bodies for EMAG analysis that are commutor elements
            HashMap<String,GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
            // This loop runs for every body, including ones skipped above; Vector.remove on a body
            // not in the list does nothing.
            Iterator itBSD = basicSubdomains.keySet().iterator();
            while (itBSD.hasNext()) {
                String key = (String) itBSD.next();
                // Strips one leading and one trailing double quote, so the key "\"Rotor\"" is
                // compared as Rotor.
                String keyNew = key.replaceAll("^\"|\"$", "");                
                GDFSubdomain sd = basicSubdomains.get(key);
                // When there is no regname property, the literal text "null" is used as the second
                // match string.
                String regname = "null";
                if (sd.getProperty("regname") != null) {
                    regname = sd.getProperty("regname"); 
                    regname = regname.replaceAll("^\"|\"$", "");                
                }
                // Substring match, so one key can match several bodies whose names contain it.
                if ((bodyName.contains(keyNew)) || (bodyName.contains(regname))) {
                    // Integer.parseInt throws NumberFormatException if the group property is
                    // missing or not numeric, which aborts the whole build.
                    int group = Integer.parseInt(sd.getProperty("group"));
                    if ((group == 8) || (group == 9)) {
                        thermalBodiesToCopy.remove(body);
                        if (_printDebugCommutorBodies) { 
                            System.out.println("\tCreate 2D Model: commutor body " + body.getPresentationName() + " not copied\n");
                        }              
                    }
                }
            }
        }      
        

        Vector<Body> copiedThermalBodies = new Vector<>();
        // One feature copies all selected bodies. It is marked so that dependents are not up to
        // date, and part changes are allowed before it executes.
        CopyBodiesFeature copyBodiesFeature = _cadModel.getFeatureManager().createCopyBodies() ;
        copyBodiesFeature.setBodies(thermalBodiesToCopy);
        copyBodiesFeature.setPresentationName("Copy Thermal Model");
        _cadModel.getFeatureManager().markDependentNotUptodate(copyBodiesFeature);
        _cadModel.allowMakingPartDirty(true);   
        
        _cadModel.getFeatureManager().execute(copyBodiesFeature);           
        // The copies are read from the feature's bodies after execution, not from
        // thermalBodiesToCopy, which still holds the originals.
        copiedThermalBodies.addAll(copyBodiesFeature.getFeatureBodies());
        
        _emagBodiesHashMap.put("Copied Bodies for EMAG", copiedThermalBodies);
        
        return copiedThermalBodies;
    }
    
    /**
     * Cuts the copied bodies down to a slab between a back plane and a front plane. Bodies whose
     * bottom sits at z = 0 first get their lowest planar face extended by 1 mm. The back slice
     * keeps one side, then the front slice on the result keeps the other. The result is stored
     * under "Sliced Bodies for EMAG".
     */
    private Vector<Body> sliceThermalBodies(Vector<Body> copiedThermalBodies) {
        
        // The default back plane is 5 mm below zero; if the stator does not reach that far, the
        // plane moves to 90% of the stator's negative extent. Example: zminusStator = -0.004 gives
        // 0.99 * -0.004 = -0.00396, -0.005 is smaller, so zsliceMinus = -0.0036.
        double zsliceMinus = -0.005;
        
        if (zsliceMinus < (0.99 * _data.getZminusStator())) { 
            zsliceMinus = (0.9 * _data.getZminusStator());
        }
        
        // The same rule applies on the front: zplusStator = 0.004 gives 0.00396, 0.005 is larger,
        // so zslicePlus = 0.0036 and the plane stays inside the stator.
        double zslicePlus = 0.005;
        
        if (zslicePlus > (0.99 * _data.getZplusStator())) { 
            zslicePlus = (0.9 * _data.getZplusStator());
        }  

        if (_printDebugSlice) { 
            System.out.println("\tCreate 2D Model: zsliceMinus = " + zsliceMinus );
            System.out.println("\tCreate 2D Model: zslicePlus = " + zslicePlus + "\n");
        }
        
        // The canonical XY plane is fetched by its feature name; the cast fails if that feature is
        // not a CanonicalSketchPlane.
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeature("XY");
                
        TransformSketchPlane transformSketchPlaneBack = _cadModel.getFeatureManager().createPlaneByTransformation(canonicalSketchPlane);
        transformSketchPlaneBack.setRefSketchPlane(canonicalSketchPlane);        
        // With axial symmetry the back plane is offset to zsliceMinus; otherwise it lies on z = 0.
        if (_hasAxialSymmetry) {            
            transformSketchPlaneBack.getTranslationVector().setComponents(0.0 , 0.0, zsliceMinus);          
        } else {
            transformSketchPlaneBack.getTranslationVector().setComponents(0.0, 0.0, 0.0);
        }
        // The translation values above are in metres through _units_m.
        transformSketchPlaneBack.getTranslationVector().setUnits(_units_m);
        transformSketchPlaneBack.setPresentationName("Slice Plane, Emag Bodies, Back");
        _cadModel.getFeatureManager().execute(transformSketchPlaneBack);
        
        TransformSketchPlane transformSketchPlaneFront = _cadModel.getFeatureManager().createPlaneByTransformation(canonicalSketchPlane);
        transformSketchPlaneFront.setRefSketchPlane(canonicalSketchPlane);
        transformSketchPlaneFront.getTranslationVector().setComponents(0.0, 0.0, zslicePlus);
        transformSketchPlaneFront.getTranslationVector().setUnits(_units_m);
        transformSketchPlaneFront.setPresentationName("Slice Plane, Emag Bodies, Front");
        _cadModel.getFeatureManager().execute(transformSketchPlaneFront);
        
        Vector<Body>  slicedThermalBodiesBack = new Vector<>();
                
        if (_hasAxialSymmetry && !_hasAxialSymmetry) {
            slicedThermalBodiesBack.addAll(copiedThermalBodies);
        } else {
            
            // The skewed-bottom bodies are extended before the back slice is set up, so the slice
            // acts on the extended geometry.
            Vector<Body>  addToSlicedThermalBodiesBack = getAddToSlicedThermalBodiesBack(copiedThermalBodies);
            if (_printDebug) {
                printForDebugVector("Added to Sliced Thermal Bodies Back", addToSlicedThermalBodiesBack);
            }            

            Body sheetBodySliceThermalBack = null;
            
            // The sheet body is a square sketched on the back plane and converted to a sheet;
            // createExterior later finds it by its presentation name, so that name must not
            // change.
            if (_sliceBySheetBody) {
                Sketch sketchSlicedThermalBodiesBack = _cadModel.getFeatureManager().createSketch(transformSketchPlaneBack);
                // Part changes are blocked during the sketch edit and allowed again just before
                // stopSketchEdit commits the sketch.
                _cadModel.allowMakingPartDirty(false);        
                _cadModel.getFeatureManager().startSketchEdit(sketchSlicedThermalBodiesBack);
                
                // Half-width is twice the outer radius, so for an outer radius of 0.1 the square
                // spans -0.2 to 0.2 and covers the whole cross-section.
                double l = 2.0 * _data.getRadOuter();
                
                sketchSlicedThermalBodiesBack.createRectangle(new DoubleVector(new double[]{-1.0 * l, -1.0 * l}), new DoubleVector(new double[]{l, l}));
                sketchSlicedThermalBodiesBack.setIsUptoDate(true); 
                sketchSlicedThermalBodiesBack.markFeatureForEdit();                
                _cadModel.allowMakingPartDirty(true);        
                _cadModel.getFeatureManager().stopSketchEdit(sketchSlicedThermalBodiesBack, true);   
                _cadModel.getFeatureManager().updateModelAfterFeatureEdited(sketchSlicedThermalBodiesBack, null);                
                sketchSlicedThermalBodiesBack.setPresentationName("Sketch for Slice Thermal Model Sheet Body, Back");
                        
                ConvertSketchToSheet convertSketchToSheetThermalBodiesBack = _cadModel.getFeatureManager().createConvertSketchToSheet(sketchSlicedThermalBodiesBack);
                convertSketchToSheetThermalBodiesBack.setPresentationName("Convert Sketch to Sheet Body, Thermal Back");
                convertSketchToSheetThermalBodiesBack.setSketch(sketchSlicedThermalBodiesBack);        
                _cadModel.getFeatureManager().execute(convertSketchToSheetThermalBodiesBack);
        
                Vector<Body>  sheetSliceThermalBodiesBack = convertSketchToSheetThermalBodiesBack.getFeatureBodies();
                // The sheet is taken as the last body the conversion produced; an empty result
                // would make lastElement throw NoSuchElementException.
                sheetBodySliceThermalBack = sheetSliceThermalBodiesBack.lastElement();
                sheetBodySliceThermalBack.setPresentationName("Sheet Body for Slicing Thermal Bodies, Back");                
            }
            
            SliceBodiesFeature sliceBodiesFeatureBack = _cadModel.getFeatureManager().createSliceBodies();
            sliceBodiesFeatureBack.setBodies(copiedThermalBodies);
            
            if (_sliceBySheetBody) {
                // Slice option 1 cuts with the sheet body and clears the sketch plane; option 0
                // cuts with the back plane. Side options here and in createExterior are paired the
                // same way, so change them together.
                sliceBodiesFeatureBack.setSliceOption(1);
                sliceBodiesFeatureBack.setSideOption(2);
                sliceBodiesFeatureBack.setSketchPlane(null);
                sliceBodiesFeatureBack.setSliceBodies(new NeoObjectVector(new Object[]{sheetBodySliceThermalBack}));
            } else {
                sliceBodiesFeatureBack.setSliceOption(0);
                sliceBodiesFeatureBack.setSideOption(1);
                sliceBodiesFeatureBack.setSketchPlane(transformSketchPlaneBack);
            }
            
            sliceBodiesFeatureBack.setPresentationName("Slice Thermal Model, Back");
            _cadModel.getFeatureManager().execute(sliceBodiesFeatureBack);         

            // The back slice output is combined with the extended bodies so both go through the
            // front slice.
            slicedThermalBodiesBack.addAll(sliceBodiesFeatureBack.getFeatureBodies());
            slicedThermalBodiesBack.addAll(addToSlicedThermalBodiesBack);
        }
        
        // The front slice keeps side option 2, the opposite of the back plane slice's side option
        // 1.
        SliceBodiesFeature sliceBodiesFeatureFront = _cadModel.getFeatureManager().createSliceBodies();
        sliceBodiesFeatureFront.setBodies(slicedThermalBodiesBack);
        sliceBodiesFeatureFront.setSliceOption(0);
        sliceBodiesFeatureFront.setSketchPlane(transformSketchPlaneFront);
        sliceBodiesFeatureFront.setSideOption(2);
        sliceBodiesFeatureFront.setPresentationName("Slice Thermal Model, Front");
        _cadModel.getFeatureManager().execute(sliceBodiesFeatureFront);      

        Vector<Body> slicedThermalBodiesBackAndFront = new Vector<>();               
        slicedThermalBodiesBackAndFront.addAll(sliceBodiesFeatureFront.getFeatureBodies());      

        // Only the bodies from the front slice are kept as the sliced set.
        _emagBodiesHashMap.put("Sliced Bodies for EMAG", slicedThermalBodiesBackAndFront);        
        
        return slicedThermalBodiesBackAndFront;
     
    }       
    
    /**
     * Finds bodies whose bottom lies at z = 0 within 1 mm and extends each one's lowest planar
     * face outward by 1 mm, so a later slice at that plane cuts through material instead of
     * meeting a face. The extended bodies, which are the same objects, are returned.
     */
    private Vector<Body> getAddToSlicedThermalBodiesBack(Vector<Body> bodies) {
        
        Vector<Body> returnVector = new Vector<>(); 
        Iterator i = bodies.iterator();  
        
        while (i.hasNext()) { 
            Body body = (Body) i.next();
            String bodyName = body.getPresentationName();
            
            Vector<TopologicalEntity> topologicalEntities = new Vector<TopologicalEntity>();
            ((Vector) topologicalEntities).add(body);

            double zmin = (double)_cadModel.getSelectedBounds(topologicalEntities).get(4);
            double zmax = (double)_cadModel.getSelectedBounds(topologicalEntities).get(5);
                
            if (_printDebugSkewBodies) { 
                System.out.println("\tCreate 2D Model: body, zmin, zmax = " + bodyName + ", " + zmin + ", " + zmax + "\n");
            }
            
            double skewErrTol = 1.0E-3; // +/- 1 mm
            // Example: zmin = 0.0004 is inside ±0.001 and the body is extended; zmin = -0.002 is
            // outside and the body is skipped.
            if ((zmin > -skewErrTol) && (zmin < skewErrTol)) {  //only want body with skewed bottom
                
                if (_printDebugSkewBodies) { 
                    System.out.println("\t\tCreate 2D Model: skew body found, zmin, zmax = " + bodyName + ", " + zmin + ", " + zmax + "\n");
                }                 
                
                // Searches for the planar face with the lowest centre-of-gravity z; cgzMin starts
                // at 1.0E6, so the first planar face always replaces it, and ties keep the earlier
                // face.
                double cgzMin = 1.0E6;
                int idmax = 0;
                int i1 = 0;

                // i1 counts every face, planar or not, so idmax is the 1-based position of the
                // chosen face in getFaces order.
                for (Face f : body.getFaceManager().getFaces()) {
                    i1++;
                    if (f.isPlanar()) {                 
                        DoubleVector COG = f.getStatistics().getDoubleVector ("CenterOfGravity");
                        double cgz = (double)(COG.elementAt(2));
                        if (cgz < cgzMin) {
                            cgzMin = cgz;
                            idmax = i1;
                        }
                    } 
                }     

                // The position is reused on the getObjects array, which relies on both listing
                // faces in the same order. If no face is planar, idmax stays 0 and f[-1] throws
                // ArrayIndexOutOfBoundsException.
                Face[] f = body.getFaceManager().getObjects().toArray(new Face[1]);       
                Face faceCgzMin = f[idmax-1];

                // get bounding box of face with minimum cgz
                Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
                ((Vector) ev).add(faceCgzMin);
                if (!ev.isEmpty()) {
                    // The face bounds only feed the debug print.
                    double cgzminusMin = (double)_cadModel.getSelectedBounds(ev).get(4);
                    double cgzminusMax = (double)_cadModel.getSelectedBounds(ev).get(5);
                    
                    if (_printDebugSkewBodies) { 
                        System.out.println("\t\tCreate 2D Model: skew body face found, cgzminusMin,  cgzminusMax = " + bodyName + ", " + cgzminusMin + ", " + cgzminusMax + "\n");
                    }                     
                    
                    // The face gets a name attribute only when _faceAttributes is set.
                    if (_faceAttributes) {
                        faceCgzMin.setNameAttribute("Top (pre-slice)");
                    }
                }

                // The offset is skewErrTol in metres, so the face moves out by 1 mm, matching the
                // tolerance used to select the body.
                ExtendSolidFeature extendSolidFeature = _cadModel.getFeatureManager().createExtendSolidFeature();
                extendSolidFeature.setPresentationName("Extend Zminus Face for " + bodyName);
                extendSolidFeature.getOffset().setValue(skewErrTol);   // 1 mm offset                
                extendSolidFeature.getOffset().setUnits(_units_m);               
                extendSolidFeature.setFaces(new NeoObjectVector(new Object[]{faceCgzMin}));
                extendSolidFeature.setExtendDirection(0);
                extendSolidFeature.setDirectionOption(0);
                _cadModel.getFeatureManager().execute(extendSolidFeature);    
                
                returnVector.add(body);
            }
            
        }

        return returnVector;
    }      
    
    /**
     * For each sliced body whose name has "winding" or "cage" (any case), finds its lowest planar
     * face and converts that face's centre of gravity to an angle and radius. It then renames the
     * body to the cross-section key whose reference angle, shifted by the skew adjust angle, is
     * within 0.5 degrees and whose radius is within 0.005. Bodies with no match keep their names.
     */
    private void renameBodiesToPreSliceNames(Vector<Body> slicedThermalBodies) {
        
        int icount = 0;
        double tola = 0.5;  // angular tolerance in degrees for finding body matches      
        double tolr = 0.005;  // radial tolerance in m for finding body matches
        double minCoilSideAngle = 1.0E6;
                
        Iterator i = slicedThermalBodies.iterator();  
        
        while (i.hasNext()) {
            Body body = (Body) i.next();
            String bodyName = body.getPresentationName();            
            String bodyNameLowerCase = bodyName.toLowerCase();            

            if ((bodyNameLowerCase.contains("winding")) || (bodyNameLowerCase.contains("cage"))) {
                // anything extruded will have the front and back planes with the lowest cgz values.
                // just want one of them.  we don't care which one.     
                double cgzMin = 1.0E6;
                int idmax = 0;
                int i1 = 0;

                for (Face f : body.getFaceManager().getFaces()) {
                    i1++;
                    if (f.isPlanar()) {                 
                        DoubleVector COG = f.getStatistics().getDoubleVector ("CenterOfGravity");
                        double cgz = (double)(COG.elementAt(2));
                        if (cgz < cgzMin) {
                            cgzMin = cgz;
                            idmax = i1;
                        }
                    } 
                }     

                // Same index mapping as in getAddToSlicedThermalBodiesBack: the position from
                // getFaces is reused on getObjects, and a body with no planar face gives index -1.
                Face[] f = body.getFaceManager().getObjects().toArray(new Face[1]);
                double angle = 0.0;
                double radius = 0.0;

                DoubleVector COG = f[idmax-1].getStatistics().getDoubleVector ("CenterOfGravity");
                // Radius is the distance from the z axis, so x = 0.03, y = 0.04 gives 0.05.
                radius = Math.sqrt( (double)(COG.elementAt(0))*(double)(COG.elementAt(0)) 
                    + (double)(COG.elementAt(1))*(double)(COG.elementAt(1)) );
                // atan2 gives -180 to 180 degrees; negatives are shifted up, so a centre at (0.05,
                // -0.05) gives -45 and then 315.
                angle = (180.0/Math.PI)*Math.atan2(COG.elementAt(1), COG.elementAt(0));
                if (angle < 0.0) { angle = angle + 360.0; } 

                if (_printDebugRename) {
                    System.out.println("\tCreate 2D Model: rename: " + bodyName + " with angle " + angle + " deg and radius " + radius + " m");
                }                                
                
                // Every key is tried; if more than one matches, the last one checked wins, in
                // HashMap order. The skew adjust angle depends only on the body name, so it is the
                // same for every key of one body.
                Iterator ita = _crossSectionalAngles.keySet().iterator();
                while (ita.hasNext()) {
                    String key = (String) ita.next();
                    String newBodyName = key + " (Emag)";
                    
                    double skewAdjustAngle = getSkewAdjustAngle(bodyNameLowerCase);
                    double referenceAngle = _crossSectionalAngles.get(key) + skewAdjustAngle;
                    double da = Math.abs(angle - referenceAngle);
                    
                    if (da < tola) {
                        double referenceRadius =  _crossSectionalRadii.get(key);
                        double dr = Math.abs(radius - referenceRadius);

                        if (dr < tolr) {
                            // The body takes the bare key as its name.
                            body.setPresentationName(key);
                            
                            icount++;
                            // Printed on every match, whether or not a debug flag is set.
                            System.out.println("Create 2D Model: body: " + bodyName + " matches reference angle " + referenceAngle + " deg and matches reference radius " + referenceRadius + " m so renamed to " + newBodyName);
                        } 
                    }
                }                
            }
        }
        
        // A blank line separates the rename messages from later output only when at least one body
        // was renamed.
        if (icount > 0) {
            System.out.println("");
        }
        
    }
    
    /**
     * Returns skewAngle times a factor chosen from symmetry, mode and parity of the section count,
     * using rotor settings for names with "cage" and stator settings otherwise. Symmetry 0: modes
     * 1 and 2 give 0.5 (odd) or 1.0 (even), modes 3 and 4 give 1.0 (odd) or 0.0 (even). Symmetry 1
     * is the same except modes 3 and 4 with odd counts give -1.0. Any other symmetry or mode gives
     * 0.
     */
    private double getSkewAdjustAngle(String bodyNameLowerCase) {
        
        // get the angle by which the reference slot angles are shifted to match the skewed bodies.

        int skewMode = _skewModeStator;
        int skewSections = _skewSectionsStator;
        int skewSymmetry = _skewSymmetryStator;
        double skewAngle = _skewAngleStator;
        boolean skewSectionsIsOdd = true;
        double skewAdjustAngle = 0.0;
        double skewAdjustAngleFactor = 0.0;
        
        if (bodyNameLowerCase.contains("cage")) {
            skewMode = _skewModeRotor;
            skewSections = _skewSectionsRotor;
            skewSymmetry = _skewSymmetryRotor;
            skewAngle = _skewAngleRotor; 
        }
    
        // Java's remainder keeps the sign, so -3 % 2 is -1, not 0, and a negative odd count still
        // counts as odd.
        double skewSectionsIsOddCheck = skewSections % 2;
        if (skewSectionsIsOddCheck == 0) {
            skewSectionsIsOdd = false;
        }
                      
        if (skewSymmetry == 0) { // symmetric skew about mid-plane
        
            if (((skewMode == 1) || (skewMode == 2))) { // stagger, continuous
                if (skewSectionsIsOdd) {
                    skewAdjustAngleFactor = 0.5;
                } else { 
                    skewAdjustAngleFactor = 1.0;
                }
            } else if (((skewMode == 3) || (skewMode == 4))) { // discrete, transpose
                if (skewSectionsIsOdd) {
                    skewAdjustAngleFactor = 1.0;
                } else { 
                    skewAdjustAngleFactor = 0.0;
                }            
            } 
 
        } else if (skewSymmetry == 1) { // asymmetric skew about mid-plane
        
            if (((skewMode == 1) || (skewMode == 2))) { // stagger, continuous
                if (skewSectionsIsOdd) {
                    skewAdjustAngleFactor = 0.5;
                } else { 
                    skewAdjustAngleFactor = 1.0;
                }
            } else if (((skewMode == 3) || (skewMode == 4))) { // discrete, transpose
                if (skewSectionsIsOdd) {
                    skewAdjustAngleFactor = -1.0;
                } else { 
                    skewAdjustAngleFactor = 0.0;
                }            
            }  
            
        }
        
        // Example: stator skew angle 10, symmetry 0, mode 1, 3 sections gives factor 0.5 and an
        // adjust of 5 degrees; with 4 sections it gives 10.
        skewAdjustAngle = skewAngle * skewAdjustAngleFactor;
        
        // Side effect: the last computed values are kept per side for printForDebug; names with
        // neither word leave the fields unchanged.
        if (bodyNameLowerCase.contains("cage")) {
            _skewAdjustAngleRotor = skewAdjustAngle;
            _skewAdjustAngleFactorRotor = skewAdjustAngleFactor;
        } else if (bodyNameLowerCase.contains("winding")) {
            _skewAdjustAngleStator = skewAdjustAngle;
            _skewAdjustAngleFactorStator = skewAdjustAngleFactor;
        }
        
        return skewAdjustAngle;
    }        

    /**
     * Sorts the sliced bodies into rotor and stator sets, asks SpeedExteriorCreator to build
     * exterior bodies around them, and drops any result that is already a final thermal body. It
     * then slices the exteriors between z = 0 and z = 0.01 with the same back and front steps as
     * the thermal copies. The sliced input plus the sliced exteriors become the final EMAG set.
     */
    private Vector<Body> createExterior(Vector<Body> bodies) {
        
        if (_printDebugExterior) {
            printForDebugVector("Basic Bodies to Create Exterior Domain", bodies);
        }

        Vector<Body> basicRotorBodies = new Vector<>();
        Vector<Body> basicStatorBodies = new Vector<>();    
        
        // GDF data below version 2.0 has one subdomain per key; later versions have a list of
        // subdomains per key. The sorting rules are the same in both branches.
        if (_data.getGDFVersion() < 2.0) {        
            
            Iterator i = bodies.iterator();
            while (i.hasNext()) {

                Body body = (Body) i.next();
                String bodyName = body.getPresentationName();

                // sort bodies into rotor and stator sides
                HashMap<String,GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
                Iterator itBSD = basicSubdomains.keySet().iterator();
                while (itBSD.hasNext()) {
                    String key = (String) itBSD.next();
                    String keyNew = key.replaceAll("^\"|\"$", "");                
                    GDFSubdomain sd = basicSubdomains.get(key);
                    String regname = "null";
                    if (sd.getProperty("regname") != null) {
                        regname = sd.getProperty("regname");
                        regname = regname.replaceAll("^\"|\"$", "");
                    }

                    // The name keywords are checked inside the subdomain loop, so they run once
                    // per subdomain and are guarded against duplicates; with an empty subdomain
                    // table they never run.
                    String bodyNameLowerCase = bodyName.toLowerCase();
                    if ((bodyNameLowerCase.contains("coilside")) && (!basicStatorBodies.contains(body))) {
                        basicStatorBodies.add(body);
                    }   
                    if ((bodyNameLowerCase.contains("stator")) && (!basicStatorBodies.contains(body))) {
                        basicStatorBodies.add(body);
                    }
                    if ((bodyNameLowerCase.contains("rotor")) && (!basicRotorBodies.contains(body))) {
                        basicRotorBodies.add(body);
                    }                  

                    // A body can match a subdomain through its key or its regname, and can end up
                    // in both lists if a keyword and a group send it to different sides.
                    if ((bodyName.contains(keyNew)) || (bodyName.contains(regname))) {

                        // For program id 64, bodies named with "coil" are split by name alone:
                        // "s-coil" goes to the stator and any other coil goes to the rotor. Other
                        // bodies fall back to the group rule.
                        if (_programid == 64) {
                            if (bodyNameLowerCase.contains("coil")) {
                                if (bodyNameLowerCase.contains("s-coil")) {
                                    if (!basicStatorBodies.contains(body)) {
                                        basicStatorBodies.add(body);
                                    } 
                                } else {
                                    if (!basicRotorBodies.contains(body)) {
                                        basicRotorBodies.add(body);
                                    }                             
                                }
                            } else {  
                                int group = Integer.parseInt(sd.getProperty("group"));    
                                // Groups 0, 5, 7, 8, 10, 11 and 12 go to the rotor and every other
                                // group to the stator. As in copyThermalBodies, a missing group
                                // property throws NumberFormatException.
                                if ((group == 0) || (group == 5) || (group == 7) || (group == 8) || (group == 10) || (group == 11) || (group == 12)) {
                                    if (!basicRotorBodies.contains(body)) {
                                        basicRotorBodies.add(body);
                                    } 
                                } else {  
                                    if (!basicStatorBodies.contains(body)) {
                                        basicStatorBodies.add(body);
                                    }                             
                                }
                            }
                        } else {
                            int group = Integer.parseInt(sd.getProperty("group"));    
                            if ((group == 0) || (group == 5) || (group == 7) || (group == 8) || (group == 10) || (group == 11) || (group == 12)) {
                                if (!basicRotorBodies.contains(body)) {
                                    basicRotorBodies.add(body);
                                } 
                            } else {  
                                if (!basicStatorBodies.contains(body)) {
                                    basicStatorBodies.add(body);
                                }                             
                            }                        
                        }
                    }
                }
                
            }
        } else {          
            Iterator i = bodies.iterator();
            while (i.hasNext()) {

                Body body = (Body) i.next();
                String bodyName = body.getPresentationName();

                // sort bodies into rotor and stator sides
                HashMap<String,Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
                Iterator mIt = modelSubdomains.keySet().iterator();
                while (mIt.hasNext()) {
                    String key = (String) mIt.next();
                    String keyNew = key.replaceAll("^\"|\"$", "");                
                    Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
                    Iterator vIt = v_sd.iterator();
                    
                    while (vIt.hasNext()) {
                        GDFSubdomain sd = (GDFSubdomain) vIt.next();
                        String regname = "null";
                        if (sd.getProperty("regname") != null) {
                            regname = sd.getProperty("regname");
                            regname = regname.replaceAll("^\"|\"$", "");
                        }

                        String bodyNameLowerCase = bodyName.toLowerCase();
                        if ((bodyNameLowerCase.contains("coilside")) && (!basicStatorBodies.contains(body))) {
                            basicStatorBodies.add(body);
                        }   
                        if ((bodyNameLowerCase.contains("stator")) && (!basicStatorBodies.contains(body))) {
                            basicStatorBodies.add(body);
                        }
                        if ((bodyNameLowerCase.contains("rotor")) && (!basicRotorBodies.contains(body))) {
                            basicRotorBodies.add(body);
                        }                  

                        if ((bodyName.contains(keyNew)) || (bodyName.contains(regname))) {

                            if (_programid == 64) {
                                if (bodyNameLowerCase.contains("coil")) {
                                    if (bodyNameLowerCase.contains("s-coil")) {
                                        if (!basicStatorBodies.contains(body)) {
                                            basicStatorBodies.add(body);
                                        } 
                                    } else {
                                        if (!basicRotorBodies.contains(body)) {
                                            basicRotorBodies.add(body);
                                        }                             
                                    }
                                } else {
                                    int group = Integer.parseInt(sd.getProperty("group"));    
                                    if ((group == 0) || (group == 5) || (group == 7) || (group == 8) || (group == 10) || (group == 11) || (group == 12)) {
                                        if (!basicRotorBodies.contains(body)) {
                                            basicRotorBodies.add(body);
                                        } 
                                    } else {  
                                        if (!basicStatorBodies.contains(body)) {
                                            basicStatorBodies.add(body);
                                        }                             
                                    }
                                }
                            } else {
                                int group = Integer.parseInt(sd.getProperty("group"));    
                                if ((group == 0) || (group == 5) || (group == 7) || (group == 8) || (group == 10) || (group == 11) || (group == 12)) {
                                    if (!basicRotorBodies.contains(body)) {
                                        basicRotorBodies.add(body);
                                    } 
                                } else {  
                                    if (!basicStatorBodies.contains(body)) {
                                        basicStatorBodies.add(body);
                                    }                             
                                }                        
                            }
                        }
                    }
                }
            }   
        }

        // Winding bodies are added without a contains check, so a body already sorted above can
        // appear twice. "Rotor Field Winding" goes to the rotor and any other "Winding" goes to
        // the stator; this match is case-sensitive.
        Iterator itW = bodies.iterator();
        while (itW.hasNext()) {
            Body body = (Body) itW.next();
            String bodyName = body.getPresentationName();
            
            if (bodyName.contains("Rotor Field Winding")) {
                basicRotorBodies.add(body);
            }
            if ((bodyName.contains("Winding")) && (!bodyName.contains("Rotor Field Winding"))) {
                basicStatorBodies.add(body);
            }                  
        }   
        
        Iterator i1 = bodies.iterator();   
        while (i1.hasNext()) {
            Body body = (Body) i1.next();
            String bodyName = body.getPresentationName();            
            String bodyNameLowerCase = bodyName.toLowerCase();
            
            // Any name with "slot" (any case) is added to the stator set, again without a
            // duplicate check.
            if (bodyNameLowerCase.contains("slot")) {
                basicStatorBodies.add(body);
            }
        }
                    
        if (_printDebugExterior) {
            printForDebugVector("Basic Rotor Bodies for Create Exterior Domain", basicRotorBodies);
            printForDebugVector("Basic Stator Bodies for Create Exterior Domain", basicStatorBodies);
        }
       
        // The flag on the shared data object is set to false before the exterior creator is built
        // and run.
        _data.setThermalExterior(false);
        
        SpeedExteriorCreator sextc = new SpeedExteriorCreator(_sim, _cadModel, _data, _units, _ssecc, _ssext, _seamOuterSketches, _seamInnerSketches, _seamWindingSketches, _seamRotorFieldWindingSketches);  
        
        // The creator receives the same simulation, model, data and seam sketches given to this
        // class, plus the two sorted sets.
        Vector<Body> autoExtBodies = sextc.build(basicRotorBodies, basicStatorBodies);
        
        if (_printDebug) {
            printForDebugVector("autoExtBodies (1)", autoExtBodies);
        }         
        
        // Matches are collected first and removed after the loop, so the list is not changed while
        // it is being iterated.
        Vector<Body> autoExtBodiesToRemove = new Vector<>();
        Iterator itext = autoExtBodies.iterator();   
        
        while (itext.hasNext()) {
            Body body = (Body) itext.next();
                                
            // remove exteriors that belong to the final thermal bodies from the list
            if (_finalThermalBodies.contains(body)) {
                autoExtBodiesToRemove.add(body);
            }
        }        
        
        autoExtBodies.removeAll(autoExtBodiesToRemove);
        
        if (_printDebug) {
            printForDebugVector("autoExtBodies (2)", autoExtBodies);
        }               

        // Unlike the thermal copies, the exterior slice planes are fixed at z = 0 and z = 0.01 m,
        // whatever the axial symmetry or stator extents.
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeature("XY");
                
        TransformSketchPlane transformSketchPlaneBack = _cadModel.getFeatureManager().createPlaneByTransformation(canonicalSketchPlane);
        transformSketchPlaneBack.setRefSketchPlane(canonicalSketchPlane);        
        transformSketchPlaneBack.getTranslationVector().setComponents(0.0, 0.0, 0.0);        
        transformSketchPlaneBack.getTranslationVector().setUnits(_units_m);
        transformSketchPlaneBack.setPresentationName("Slice Plane, Emag Exterior Bodies, Back");
        _cadModel.getFeatureManager().execute(transformSketchPlaneBack);
        
        TransformSketchPlane transformSketchPlaneFront = _cadModel.getFeatureManager().createPlaneByTransformation(canonicalSketchPlane);
        transformSketchPlaneFront.setRefSketchPlane(canonicalSketchPlane);
        transformSketchPlaneFront.getTranslationVector().setComponents(0.0, 0.0, 0.01);
        transformSketchPlaneFront.getTranslationVector().setUnits(_units_m);
        transformSketchPlaneFront.setPresentationName("Slice Plane, Emag Exterior Bodies, Front");
        _cadModel.getFeatureManager().execute(transformSketchPlaneFront);           
        
        SliceBodiesFeature sliceBodiesFeatureBack = _cadModel.getFeatureManager().createSliceBodies();
        sliceBodiesFeatureBack.setBodies(autoExtBodies);
        
        Body sheetBodySliceThermalBack = null;
        
        if (_sliceBySheetBody) {
            sliceBodiesFeatureBack.setSliceOption(1);
            sliceBodiesFeatureBack.setSideOption(2);
            sliceBodiesFeatureBack.setSketchPlane(null);
            // Finds the sheet body that sliceThermalBodies created, by the presentation name it
            // set there.
            sheetBodySliceThermalBack = _cadModel.getBody("Sheet Body for Slicing Thermal Bodies, Back");
            sliceBodiesFeatureBack.setSliceBodies(new NeoObjectVector(new Object[]{sheetBodySliceThermalBack}));
        } else {
            sliceBodiesFeatureBack.setSliceOption(0);
            sliceBodiesFeatureBack.setSideOption(1);
            sliceBodiesFeatureBack.setSketchPlane(transformSketchPlaneBack);
        }
        
        sliceBodiesFeatureBack.setPresentationName("Slice Emag Model Exterior, Back");
        _cadModel.getFeatureManager().execute(sliceBodiesFeatureBack);              
        
        // The sheet body is deleted once the exterior back slice has used it, so it does not stay
        // in the final model.
        if (_sliceBySheetBody) {
            DeleteBodyFeature deleteBodyFeatureSheetBodySliceThermalBack  = _cadModel.getFeatureManager().createDeleteBody();
            deleteBodyFeatureSheetBodySliceThermalBack.setDeleteBodyFeatureType(1);
            deleteBodyFeatureSheetBodySliceThermalBack.setBodies(new NeoObjectVector(new Object[]{sheetBodySliceThermalBack}));
            deleteBodyFeatureSheetBodySliceThermalBack.setPresentationName("Delete Sheet Body for Slicing Thermal Bodies, Back");
            _cadModel.getFeatureManager().execute(deleteBodyFeatureSheetBodySliceThermalBack);    
        }
             
        Vector<Body> slicedEmagExteriorBodiesBack = new Vector<>();               
        slicedEmagExteriorBodiesBack.addAll(sliceBodiesFeatureBack.getFeatureBodies()); 
        
        SliceBodiesFeature sliceBodiesFeatureFront = _cadModel.getFeatureManager().createSliceBodies();
        // The front slice acts only on the back slice output, keeping side option 2 as for the
        // thermal copies.
        sliceBodiesFeatureFront.setBodies(slicedEmagExteriorBodiesBack);
        sliceBodiesFeatureFront.setSliceOption(0);
        sliceBodiesFeatureFront.setSketchPlane(transformSketchPlaneFront);
        sliceBodiesFeatureFront.setSideOption(2);
        sliceBodiesFeatureFront.setPresentationName("Slice Emag Model Exterior, Front");
        _cadModel.getFeatureManager().execute(sliceBodiesFeatureFront);        
  
        Vector<Body> slicedEmagExteriorBodiesBackAndFront = new Vector<>();               
        slicedEmagExteriorBodiesBackAndFront.addAll(sliceBodiesFeatureFront.getFeatureBodies());   
        
        // The final EMAG set is the sliced bodies passed in plus the sliced exterior bodies.
        // Imprint and getFinalBodies both read this entry.
        Vector<Body> finalEmagBodies = new Vector<>();
        finalEmagBodies.addAll(bodies);
        finalEmagBodies.addAll(slicedEmagExteriorBodiesBackAndFront);
        _emagBodiesHashMap.put("Sliced Bodies with Exterior for EMAG", finalEmagBodies);
        return finalEmagBodies;
    } 
    
    /**
     * Imprints every body of the final EMAG set against the others in one feature with imprint
     * option 0. It needs the map entry from createExterior; without it, the imprint is given null
     * bodies.
     */
    private void imprintFinal2Dmodel() {
        
        Vector<Body> bodiesToImprint = _emagBodiesHashMap.get("Sliced Bodies with Exterior for EMAG");
                
        Imprint imprint = _cadModel.getFeatureManager().createImprint();  
        imprint.setBodies(bodiesToImprint);
        imprint.setImprintOption(0);
        imprint.setPresentationName("Imprint Final 2D model");
        _cadModel.getFeatureManager().execute(imprint);        
    }
    
    /**
     * Maps each body name in the whole CAD model to its body; when two bodies share a name, the
     * later one overwrites the earlier one in the map.
     */
    private HashMap<String, Body> storeBodyNames() {

        HashMap<String, Body> bodyNames = new  HashMap<String, Body>();
               
        for (Body body : _cadModel.getBodyManager().getObjects()) {
            String bodyName = body.getPresentationName();   
            bodyNames.put(bodyName, body);
        }  
        
        return bodyNames;
    }  
    
    /**
     * Sets the last feature under the same label that createFeatureGroup later uses; create()
     * calls this first, before any feature is added.
     */
    private void setLastFeature() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);     
        String lastFeatureName = "Create 2D Electromagnetic Model";
        scfg.setLastFeature(lastFeatureName);
    }    
    
    /**
     * Creates the feature group named by the label that setLastFeature registered at the start of
     * create().
     */
    private void createFeatureGroup() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        String featureGroupName = "Create 2D Electromagnetic Model";
        scfg.createFeatureGroup(featureGroupName);
    }      
    
    /**
     * Reads the current name of each body in the snapshot; nothing is compared or changed, and
     * output appears only when _printDebugCheckBodyNames is set.
     */
    private void checkBodyNamesAfterExterior(HashMap<String, Body> bodyNames) {
        
        Iterator it = bodyNames.keySet().iterator();
    
        while (it.hasNext()){       
            String bodyNamePreExterior = (String)it.next(); // old name before exteriors

            Body body = bodyNames.get(bodyNamePreExterior);           
            String bodyNamePostExterior = body.getPresentationName();  // new name after exteriors       

            if (_printDebugCheckBodyNames) {
                System.out.println("\tCreate 2D Model: oldName, newName = " + bodyNamePreExterior + ", " + bodyNamePostExterior); 
            }
        }
    }     
    
    /**
     * Prints the label, each body name and the count; a null vector throws NullPointerException.
     */
    private void printForDebugVector(String label, Vector<Body> bodies) {
        System.out.println("\tCreate 2D Model: " + label);
        Iterator i = bodies.iterator();
        while (i.hasNext()) {
            Body body = (Body) i.next();
            String bodyName = body.getPresentationName(); 
            System.out.println("\tCreate 2D Model: " + label + ", bodyName = " + bodyName); 
        }
        System.out.println("\tCreate 2D Model: size = " + bodies.size() + "\n"); 
    }

    /**
     * Prints each stage key with the names of its bodies, with a blank line after each stage and
     * one at the end.
     */
    private void printForDebugPartsHashMap(String label, HashMap<String, Vector<Body>> bodyMap) {
        Iterator it = bodyMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Vector<Body> bodies = bodyMap.get(key); 
            Iterator vIt = bodies.iterator();
            while (vIt.hasNext()) {
                Body body = (Body) vIt.next();  
                String bodyName = body.getPresentationName();             
                System.out.println("\tCreate 2D Model: key = " + key + ", bodyName = " + bodyName); 
            }
            System.out.println("");
        }
        System.out.println("");
    }        
    
    /**
     * Prints the sector, symmetry and skew settings read in the constructor, plus the adjust
     * values last written by getSkewAdjustAngle.
     */
    private void printForDebug() {
        System.out.println("Create 2D Model: is sector model = " + _modelIsSector);
        System.out.println("Create 2D Model: has axial symmetry = " + _hasAxialSymmetry);
        System.out.println("Create 2D Model: is motor skewed = " + _isSkewedMotor);        
        System.out.println("Create 2D Model: skew mode, rotor = " + _skewModeRotor);
        System.out.println("Create 2D Model: skew mode, stator = " + _skewModeStator);
        System.out.println("Create 2D Model: skew sections, rotor = " + _skewSectionsRotor);
        System.out.println("Create 2D Model: skew sections ,stator = " + _skewSectionsStator);        
        System.out.println("Create 2D Model: skew symmetry, rotor = " + _skewSymmetryRotor);
        System.out.println("Create 2D Model: skew symmetry, stator = " + _skewSymmetryStator);        
        System.out.println("Create 2D Model: skew angle, rotor = " + _skewAngleRotor);
        System.out.println("Create 2D Model: skew angle, stator = " + _skewAngleStator);
        System.out.println("Create 2D Model: skew factor, rotor = " + _skewFactorRotor);
        System.out.println("Create 2D Model: skew factor, stator = " + _skewFactorStator);
        System.out.println("Create 2D Model: skew length, rotor = " + _skewLengthRotor);
        System.out.println("Create 2D Model: skew length, stator = " + _skewLengthStator);
        System.out.println("Create 2D Model: skew adjust angle, rotor = " + _skewAdjustAngleRotor);
        System.out.println("Create 2D Model: skew adjust angle, stator = " + _skewAdjustAngleStator);
        System.out.println("Create 2D Model: skew adjust angle factor, rotor = " + _skewAdjustAngleFactorRotor);
        System.out.println("Create 2D Model: skew adjust angle factor, stator = " + _skewAdjustAngleFactorStator + "\n");        
    } 

}
