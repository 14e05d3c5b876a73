package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.TransformSketchPlane;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings {

   
    private Simulation _sim = null; 
    private CadModel _cadModel = null;
    
    private GDFData _data;
    private Units _units;
    
    private Vector<DoubleVector> _pointsGo                    = new Vector<DoubleVector>();
    private Vector<DoubleVector> _focalPointsGo               = new Vector<DoubleVector>();
    private Vector<Sketch>       _sketchDuplicatesGo          = new Vector<Sketch>();   
    private Vector<TransformSketchPlane>       _transformSketchPlanesGo = new Vector<TransformSketchPlane>();

    private Vector<DoubleVector> _pointsRet                   = new Vector<DoubleVector>();
    private Vector<DoubleVector> _focalPointsRet              = new Vector<DoubleVector>();
    private Vector<Sketch>       _sketchDuplicatesRet         = new Vector<Sketch>();   
    private Vector<TransformSketchPlane>       _transformSketchPlanesRet = new Vector<TransformSketchPlane>();
    
    private Vector<DoubleVector> _pointsKnuckle                   = new Vector<DoubleVector>();
    private Vector<DoubleVector> _focalPointsKnuckle              = new Vector<DoubleVector>();
    private Vector<Sketch>       _sketchDuplicatesKnuckle         = new Vector<Sketch>();   
    private Vector<TransformSketchPlane>       _transformSketchPlanesKnuckle = new Vector<TransformSketchPlane>();

    private Vector<DoubleVector> _pointsAll = new Vector<DoubleVector>();

    private Vector<Sketch3D>   _3DSketches = new Vector<Sketch3D>();
    private Vector<Sketch3D>   _3DSketchesSingleCoil = new Vector<Sketch3D>();

    private Vector<Body> _basicStatorBodies; 

    private Vector<Body> _windingElementBodies = new Vector<Body>();
    private Vector<Body> _windingBodies = new Vector<Body>();

    private SpeedSetWindingInput _sswi;
   
    private Sketch3D _3DSketchSingleCoil = null;

    private String  _program; 
    private String  _phaseString;
    private String  _coilString;
    private String  _goCoilString;
    private String  _reCoilString;
    
    private int _numpointsGoRet;
    private int _numpointsKnuckle;
   
    private int _phase;
    private int _coil;
    private int _turns;
    private int _go;
    private int _goLoc;
    private int _return;
    private int _returnLoc;
    private int _span;

    private int _ewType;  
    private int _ewSet;  

    private int _coilCounter;
    private int _throwCCW;

    private int _programid = 0;

    private int _motorType;

    private int _nslots;     
    private int _ncoils;     
  
    private int _skewMode;
    private int _skewSections;
    private int _skewSymmetry;   
    
    private double _pitchFactor;
    private double _zMinus,     _zPlus;
    private double _skewAngle;

    private double _windingSkewAdjustmentFactorForSpan;

    private double _windingSkewAdjustmentFactorForRotate;

    private double _windingSkewAdjustmentFactorForReflect;

    private double _centroidRadiusGo, _centroidRadiusRet;
    private double _centroidAngleGo, _centroidAngleRet;

    private double _extension, _height;  
    private double _knuckleRadius;  
    private double _alpha;  
    
    private double _zCenter, _dzSlot;
    
    private double _coilAngle;  
   
    private double _drAlpha;
    private double _alphaRet;
    
    private double _coilSlotRatio;

    private double _LaBK;
    private double _RaBK;
    private double _Mz, _Mr, _Mt;

    private double _Az, _Ar, _At;
    private double _Lm;
    private double _alpha_rad;
    private double _Lb;
    private double _Bz, _Br, _Bt;
    private double _alpha0, _beta, _alpha2;
    private double _gammaA, _gammaB;
        
    private double _spacingFactorGoRet, _spacingFactorKnuckle;
    
    private boolean _golfTee;   
    private boolean _golfTeeSlot;
    
    private boolean _create3DsketchesForExcitationCoil = false;
    private boolean _smoothAtKnuckle = true;
    
    private boolean _coilSideBodiesFound = false;

    private boolean _omitSomeGuideSketches = true;

    
    /**
     * Mirrors the winding element bodies to the other end of the stator, using the skew settings
     * and _zCenter as the reflection reference.
     */
    private void reflectToOtherSide() {
        
        // The current _windingElementBodies reference is handed over at construction, so a later
        // duplicateWinding that replaces the field is not seen by this object.
        SpeedReflectWindingToOtherSide sros = new SpeedReflectWindingToOtherSide(_sim, _cadModel, _data, _windingElementBodies,
                                                _skewMode, _skewSections, _skewSymmetry, _skewAngle, _zCenter );
        sros.reflect();
    }
    
    
    private void uniteWinding() {
            
        SpeedUniteWinding sunw = new SpeedUniteWinding( _sim, _cadModel, _data, _windingElementBodies,
                _motorType, _skewMode, _golfTeeSlot,
                _goCoilString, _reCoilString, _phaseString, _coilString, _coilCounter, _span);
        
        // The argument 2 is passed through unchanged to SpeedUniteWinding.unite.
        sunw.unite(2);
        
        // The found flag is kept so that deleteCoils can pass it on; uniteWinding must therefore
        // run before deleteCoils or the flag stays false.
        _coilSideBodiesFound = sunw.getCoilSideBodiesFound();
    }
    
    
    private void duplicateWinding() {
        
        SpeedDuplicateWinding sdpw = new SpeedDuplicateWinding(_sim, _cadModel, _data, _windingElementBodies );
        
        // The duplicate call returns the vector that replaces the element list, so later steps
        // such as uniting and reflecting work on whatever it returns, not on the earlier contents.
        _windingElementBodies = sdpw.duplicate();
    }

    
    private void renameWindings() {
        
        SpeedRenameWindingsDiamond srew = new SpeedRenameWindingsDiamond(_cadModel, _data );
        
        // The rename result replaces _windingBodies; redoBasicStatorBodyVector copies from this
        // field, so renaming must come first or an empty or stale list is appended.
        _windingBodies = srew.rename();
    }
    
    
    /**
     * Removes coil bodies according to _programid and whether coil side bodies were found during
     * uniting.
     */
    private void deleteCoils() {
            
        SpeedDeleteCoils sdco = new SpeedDeleteCoils(_cadModel, _data, _basicStatorBodies);
        
        sdco.delete(_programid, _coilSideBodiesFound);
    }
    
    

    /**
     * Appends the renamed winding bodies to the caller's stator body vector in place;
     * _basicStatorBodies has no initializer here, so it must be assigned before this runs or a
     * NullPointerException follows, and running it twice adds the windings twice.
     */
    private void redoBasicStatorBodyVector() {
        
        _basicStatorBodies.addAll(_windingBodies);
    }
 
    
    /**
     * Builds the excitation coil 3D sketches from the collected points and the single coil sketch,
     * then replaces both sketch vectors with the builder's results.
     */
    private void create3DsketchesForExcitationCoil() {

        SpeedCreateExcitationCoil3DSketchesDiamond scec3dsd = new SpeedCreateExcitationCoil3DSketchesDiamond(
                _sim, _cadModel, _data, _units, _sswi, _3DSketchSingleCoil, _pointsAll );
        scec3dsd.build();
        // Both vectors are replaced, not appended to; printForDebug reports their sizes only when
        // _create3DsketchesForExcitationCoil is true.
        _3DSketches = scec3dsd.get3DSketches();
        _3DSketchesSingleCoil = scec3dsd.get3DSketchesSingleCoil();
    }
    
       
    /**
     * Lists the presentation name of each winding element body, then a blank line, even when the
     * list is empty.
     */
    private void printWindingElementBodiesVector()  {
        String s;        
        Iterator it = _windingElementBodies.iterator();
        while (it.hasNext() ) {
            Body b = (Body)it.next();            
            s =  b.getPresentationName();
            System.out.println("\tListing of windingElementBodies: winding body = " + s );
        }        
        System.out.println(""); //newline
    }
   
    
    /**
     * Lists the stator bodies; _basicStatorBodies must be non-null here.
     */
    private void printBasicStatorBodiesVector()  {
        String s;        
        Iterator it = _basicStatorBodies.iterator();
        while (it.hasNext() ) {
            Body b = (Body)it.next();            
            s =  b.getPresentationName();
            System.out.println("\tListing of basicStatorBodies: stator body = " + s );
        }        
        System.out.println(""); //newline
    }
    
    
    /**
     * Dumps the winding inputs and derived values; _data must be set, since isCoilSideABModel is
     * called on it.
     */
    private void printParameters() {
        
        System.out.println("Create Diamond Style End Windings: program = " + _program); 
        System.out.println("Create Diamond Style End Windings: programid = " + _programid); 
        System.out.println("Create Diamond Style End Windings: golfTee = " + _golfTee); 
        System.out.println("Create Diamond Style End Windings: golfTeeSlot = " + _golfTeeSlot);                 
        System.out.println("Create Diamond Style End Windings: nslots = " + _nslots);             
        System.out.println("Create Diamond Style End Windings: ncoils = " + _ncoils);     
        System.out.println("Create Diamond Style End Windings: coilSlotRatio = " + _coilSlotRatio);      
        System.out.println("Create Diamond Style End Windings: pitchFactor = " + _pitchFactor);     

        System.out.println("Create Diamond Style End Windings: coilCounter = " + _coilCounter);     

        System.out.println("Create Diamond Style End Windings: phase = " + _phase); 
        System.out.println("Create Diamond Style End Windings: coil = " + _coil); 
        System.out.println("Create Diamond Style End Windings: turns = " + _turns);
        System.out.println("Create Diamond Style End Windings: go = " + _go);
        System.out.println("Create Diamond Style End Windings: goLoc = " + _goLoc);
        System.out.println("Create Diamond Style End Windings: return = " + _return);
        System.out.println("Create Diamond Style End Windings: returnLoc = " + _returnLoc);          
        System.out.println("Create Diamond Style End Windings: span = " + _span);      
        System.out.println("Create Diamond Style End Windings: coilAngle = " + _coilAngle);      
        System.out.println("Create Diamond Style End Windings: throwCCW = " + _throwCCW);     
        System.out.println("Create Diamond Style End Windings: top-bottom slots = " + _data.isCoilSideABModel() );      
        System.out.println(""); //newline
       
        System.out.println("Create Diamond Style End Windings: ewType = " + _ewType);   
        System.out.println("Create Diamond Style End Windings: ewSet = " + _ewSet);   
        System.out.println("Create Diamond Style End Windings: extension = " + _extension);      
        System.out.println("Create Diamond Style End Windings: height = " + _height);  
        System.out.println("Create Diamond Style End Windings: knuckleRadius = " + _knuckleRadius);  
        System.out.println("Create Diamond Style End Windings: alpha = " + _alpha);   
        System.out.println(""); //newline
       
        System.out.println("Create Diamond Style End Windings: zCenter = " + _zCenter);  
        System.out.println("Create Diamond Style End Windings: dzSlot = " + _dzSlot);  
        System.out.println("Create Diamond Style End Windings: zMinus = " + _zMinus);  
        System.out.println("Create Diamond Style End Windings: zPlus = " + _zPlus);        
        System.out.println(""); //newline

        System.out.println("Create Tub Style End Windings: windingSkewAdjustmentFactorForSpan = " + _windingSkewAdjustmentFactorForSpan); 
        System.out.println("Create Tub Style End Windings: windingSkewAdjustmentFactorForRotate = " + _windingSkewAdjustmentFactorForRotate);  
        System.out.println("Create Tub Style End Windings: windingSkewAdjustmentFactorForReflect = " + _windingSkewAdjustmentFactorForReflect);         
        System.out.println(""); //newline

        System.out.println("Create Diamond Style End Windings: alphaRet = " + _alphaRet);       
        System.out.println("Create Diamond Style End Windings: drAlpha = " + _drAlpha + "\n");       
    }

    
    
    /**
     * Dumps the intermediate geometry values; the go and return z values both print _zPlus, as
     * both lines read the same field.
     */
    private void printForDebugCalculatePositions() {
        
        System.out.println("\tGz = " + _zPlus);            
        System.out.println("\tGr = " + _centroidRadiusGo );            
        System.out.println("\tGt = " + _centroidAngleGo );   
        System.out.println("\tRz = " + _zPlus);            
        System.out.println("\tRr = " + _centroidRadiusRet );            
        System.out.println("\tRt = " + _centroidAngleRet );
        
        System.out.println(""); //newline
        System.out.println("\theight = " + _height );                
        System.out.println("\textension = " + _extension );
        System.out.println("\tknuckleRadius = " + _knuckleRadius );
        System.out.println("\talpha = " + _alpha );  
        System.out.println(""); //newline
        System.out.println("\talpha_rad = " + _alpha_rad );                 
        System.out.println("\tLaBK = " + _LaBK );  
        System.out.println("\tRaBK = " + _RaBK );
        System.out.println("\tLm = " + _Lm );
        System.out.println("\talpha0 = " + _alpha0 );
        System.out.println("\tbeta = " + _beta );
        System.out.println("\talpha2 = " + _alpha2 );
        System.out.println("\tLb = " + _Lb );        
        System.out.println(""); //newline  
        System.out.println("\tBz = " + _Bz );
        System.out.println("\tBr = " + _Br );
        System.out.println("\tBt = " + _Bt ); 
        System.out.println("\tMz = " + _Mz );   
        System.out.println("\tMr = " + _Mr ); 
        System.out.println("\tMt = " + _Mt );         
        System.out.println("\tAz = " + _Az );  
        System.out.println("\tAr = " + _Ar );
        System.out.println("\tAt = " + _At );
        System.out.println(""); //newline
        System.out.println("\tgammaA(alpha) = " + _gammaA );                 
        System.out.println("\tgammaB (alpha2) = " + _gammaB );  
        System.out.println(""); //newline  
        System.out.println("\tnumpointsGoRet = " + _numpointsGoRet );
        System.out.println("\tnumpointsKnuckle = " + _numpointsKnuckle + "\n" );                
        
    }

    
    
    /**
     * Prints each point as index and x y z; every DoubleVector must hold at least three elements.
     */
    private void printForDebugPoints(Vector<DoubleVector> points, String idString) {    
        
        Iterator pointsIt = points.iterator();
        DoubleVector point;      

        int ii = 0;
        System.out.println("\t" + idString + " 3D Sketch Points:"); 
        while (pointsIt.hasNext()) {
            point = ((DoubleVector) pointsIt.next());
            System.out.println("\t\t" + ii++ + " " + point.elementAt(0) + " " + point.elementAt(1) + " " + point.elementAt(2));
        }
        if (!points.isEmpty()) {System.out.println("");}
        
    }
    
    
    
    private void printForDebugFocalPoints(Vector<DoubleVector> focalPoints, String idString) {    
        
        Iterator focalPointsIt = focalPoints.iterator();
        DoubleVector focalPoint;        

        int ii = 0;
        System.out.println("\t" + idString + " Focal Points:");   
        while (focalPointsIt.hasNext()) {
            focalPoint = ((DoubleVector) focalPointsIt.next());
            System.out.println("\t\t" + ii++ + " " + focalPoint.elementAt(0) + " " + focalPoint.elementAt(1) + " " + focalPoint.elementAt(2));
        }
        if (!focalPoints.isEmpty()) {System.out.println("");}
        
    }
    
    
    
    /**
     * Each entry is read as four values, three distance components followed by their magnitude, so
     * each vector needs at least four elements.
     */
    private void printForDebugDistanceComponentsPtToFp(Vector<DoubleVector> listOfDistanceComponentsPtToFp, String idString) {    
        
        Iterator listOfDistanceComponentsPtToFpIt = listOfDistanceComponentsPtToFp.iterator();
        DoubleVector distanceComponentsPtToFp;        

        int ii = 0;
        System.out.println("\t" + idString + " Distance Components and Magnitude - Pt to Fp:");   
        while (listOfDistanceComponentsPtToFpIt.hasNext()) {
            distanceComponentsPtToFp= ((DoubleVector) listOfDistanceComponentsPtToFpIt.next());
            System.out.println("\t\t" + ii++ + " " + distanceComponentsPtToFp.elementAt(0) + " " + distanceComponentsPtToFp.elementAt(1) + " " + distanceComponentsPtToFp.elementAt(2) + " " + distanceComponentsPtToFp.elementAt(3));
        }
        if (!listOfDistanceComponentsPtToFp.isEmpty()) {System.out.println("");}        
    }
    
    
    
    /**
     * Same layout as the point to focal point listing: three components then the magnitude, four
     * elements per entry.
     */
    private void printForDebugDistanceComponentsPlToPr(Vector<DoubleVector> listOfDistanceComponentsPlToPr, String idString) {    
        
        Iterator listOfDistanceComponentsPlToPrIt = listOfDistanceComponentsPlToPr.iterator();
        DoubleVector distanceComponentsPlToPr;        

        int ii = 0;
        System.out.println("\t" + idString + " Distance Components and Magnitude - Pl to Pr:");   
        while (listOfDistanceComponentsPlToPrIt.hasNext()) {
            distanceComponentsPlToPr= ((DoubleVector) listOfDistanceComponentsPlToPrIt.next());
            System.out.println("\t\t" + ii++ + " " + distanceComponentsPlToPr.elementAt(0) + " " + distanceComponentsPlToPr.elementAt(1) + " " + distanceComponentsPlToPr.elementAt(2) + " " + distanceComponentsPlToPr.elementAt(3));
        }
        if (!listOfDistanceComponentsPlToPr.isEmpty()) {System.out.println("");}        
    }
    
    
    
    /**
     * Prints three components per cross product; shorter vectors throw.
     */
    private void printForDebugCrossProducts(Vector<DoubleVector> listOfCrossProducts, String idString) {    
        
        Iterator listOfCrossProductsIt = listOfCrossProducts.iterator();
        DoubleVector crossProduct;        

        int ii = 0;
        System.out.println("\t" + idString + " Cross-Product Components:");   
        while (listOfCrossProductsIt.hasNext()) {
            crossProduct= ((DoubleVector) listOfCrossProductsIt.next());
            System.out.println("\t\t" + ii++ + " " + crossProduct.elementAt(0) + " " + crossProduct.elementAt(1) + " " + crossProduct.elementAt(2));
        }
        if (!listOfCrossProducts.isEmpty()) {System.out.println("");}        
    }
    
    
    
    /**
     * Each entry holds three rotation angle components for one TransformSketchPlane.
     */
    private void printForDebugTSPRotations(Vector<DoubleVector> listOfTSPRotations, String idString) {    
        
        Iterator listOfTSPRotationsIt = listOfTSPRotations.iterator();
        DoubleVector tspRotations;        

        int ii = 0;
        System.out.println("\t" + idString + " TransformSketchPlane Angle Rotation Components:");   
        while (listOfTSPRotationsIt.hasNext()) {
            tspRotations = ((DoubleVector) listOfTSPRotationsIt.next());
            System.out.println("\t\t" + ii++ + " " + tspRotations.elementAt(0) + " " + tspRotations.elementAt(1) + " " + tspRotations.elementAt(2));
        }
        if (!listOfTSPRotations.isEmpty()) {System.out.println("");}        
        
    } 

    
    
    private void printForDebugPointsToArray(DoubleVector[] pointsToArray, String idString) {  

        double x;
        double y;
        double z;
        // The Knuckle run prints _numpointsKnuckle entries and any other id prints
        // _numpointsGoRet; the array must hold at least that many points or the loop throws
        // ArrayIndexOutOfBoundsException.
        int numpoints = _numpointsGoRet;
        if (idString.equals("Knuckle")) {numpoints = _numpointsKnuckle;}

        System.out.println("\t" + idString + " 3D Sketch Points to Array:");
        for (int i = 0; i < numpoints; i++) {
            // The elements are cast to Double, so each DoubleVector must hold Double values, or a
            // ClassCastException is thrown.
            x = ((Double) pointsToArray[i].elementAt(0)).doubleValue();
            y = ((Double) pointsToArray[i].elementAt(1)).doubleValue();
            z = ((Double) pointsToArray[i].elementAt(2)).doubleValue();
            System.out.println("\t\t" + i + " " + x + " " + y + " " + z);
        }
        // The trailing blank line depends on _pointsGo being non-empty, not on the array passed
        // in, so a Ret or Knuckle dump still gets it only when Go points exist.
        if (!_pointsGo.isEmpty()) {System.out.println("");}
    }

    
    
    private void printForDebugTSPRotationsToArray(DoubleVector[] tspRotationsToArray, String idString) {   
        
        double rx;
        double ry;
        double rz;
        
        int numpoints = _numpointsGoRet ;
        // The Knuckle count is raised by one so that the loop below, which stops at numpoints - 1,
        // prints exactly _numpointsKnuckle rotations; other ids print _numpointsGoRet - 1, one
        // rotation for each gap between consecutive points.
        if (idString.equals("Knuckle")) {numpoints = _numpointsKnuckle + 1;}

        System.out.println("\t" + idString + " TransformSketchPlane Angle Rotation Components to Array:");
        for (int i = 0 ; i < numpoints - 1; i++) {
            rx = ((Double) tspRotationsToArray[i].elementAt(0)).doubleValue();
            ry = ((Double) tspRotationsToArray[i].elementAt(1)).doubleValue();
            rz = ((Double) tspRotationsToArray[i].elementAt(2)).doubleValue();
            System.out.println("\t\t" + i + " " + rx + " " + ry + " " + rz);
        }
        // As above, the blank line follows the state of _transformSketchPlanesGo whatever idString
        // is printed.
        if (!_transformSketchPlanesGo.isEmpty()) {System.out.println("");}

    }
    
    
    /**
     * Numbering starts at 1 because of the pre-increment, unlike the zero-based point listings.
     */
    private void printForDebugLoftGuideSketches(Vector<Sketch> vector, String string) {  
        
        System.out.println("\tGuide Sketch Vector for Lofting " + string);   
        Iterator it = vector.iterator();
        Sketch sketch;
        int ii = 0;
        while (it.hasNext() ) {
            sketch = (Sketch)it.next();                 
            System.out.println("\t\t" + ++ii + ", guide sketch = " + sketch.getPresentationName() );
        }
        if (!vector.isEmpty()) {System.out.println("");}
        
    }

    
    
    /**
     * Reports the flags and the size of every point, focal point, sketch and transform list, so
     * mismatched counts between Go, Ret and Knuckle show up side by side.
     */
    private void printForDebug() {
                
        System.out.println("Create Diamond Style End Windings: Winding type created = " + _data.getWindingTypeCreated());        
        System.out.println("Create Diamond Style End Windings: smoothAtKnuckle = " + _smoothAtKnuckle);
        System.out.println("Create Diamond Style End Windings: omitSomeGuideSketches = " + _omitSomeGuideSketches);
        System.out.println("Create Diamond Style End Windings: spacingFactorGoRet = " + _spacingFactorGoRet);
        System.out.println("Create Diamond Style End Windings: spacingFactorKnuckle = " + _spacingFactorKnuckle); 
        System.out.println("Create Diamond Style End Windings: sizePointsGo = " + _pointsGo.size()); 
        System.out.println("Create Diamond Style End Windings: sizeFocalPointsGo = " + _focalPointsGo.size()); 
        System.out.println("Create Diamond Style End Windings: sizeSketchDuplicatesGo = " + _sketchDuplicatesGo.size());
        System.out.println("Create Diamond Style End Windings: sizeTransformSketchPlanesGo = " + _transformSketchPlanesGo.size());

        System.out.println("Create Diamond Style End Windings: sizePointsRet = " + _pointsRet.size()); 
        System.out.println("Create Diamond Style End Windings: sizeFocalPointsRet = " + _focalPointsRet.size()); 
        System.out.println("Create Diamond Style End Windings: sizeSketchDuplicatesRet = " + _sketchDuplicatesRet.size());
        System.out.println("Create Diamond Style End Windings: sizeTransformSketchPlanesRet = " + _transformSketchPlanesRet.size());

        System.out.println("Create Diamond Style End Windings: sizePointsKnuckle = " + _pointsKnuckle.size()); 
        System.out.println("Create Diamond Style End Windings: sizeFocalPointsKnuckle = " + _focalPointsKnuckle.size()); 
        System.out.println("Create Diamond Style End Windings: sizeSketchDuplicatesKnuckle = " + _sketchDuplicatesKnuckle.size());
        System.out.println("Create Diamond Style End Windings: sizeTransformSketchPlanesKnuckle = " + _transformSketchPlanesKnuckle.size()); 
        
        System.out.println("Create Diamond Style End Windings: create3DsketchesForExcitationCoil = " + _create3DsketchesForExcitationCoil); 
        if (_create3DsketchesForExcitationCoil) {
            System.out.println("Create Diamond Style End Windings: size3DSketches = " + _3DSketches.size());  
            System.out.println("Create Diamond Style End Windings: size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() + "\n");  
        }

    }
    
    
}
