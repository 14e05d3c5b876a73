/*
 * Builds the stator winding bodies of a motor CAD model from parsed GDF data and then labels their
 * end faces. build() first clears the data's build-windings flag for cases it cannot handle, then
 * picks the end-winding type and runs the chosen SpeedCreateEndWindings builder. It collects that
 * builder's bodies, seam sketches and single-coil 3D sketches, and renames or trims those sketches
 * when requested. It then names the winding end faces by their z and radial position, and finally
 * groups the new features. The helpers read the stator z limits cached at construction and the GDF
 * data shared with the other builders.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedWindingBuilder
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;

    private GDFData _data;
    private Units _units;
    private Vector<Body> _basicStatorBodies = null;
    
    /**
     * Starts empty and is replaced only by a successful build, so the getter returns an empty
     * vector when no windings were made.
     */
    private Vector<Sketch> _seamWindingSketches = new Vector<Sketch>();
    
    /**
     * Filled from the end-winding builder and replaced by the trimmed list when the model is a
     * sector.
     */
    private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();

    /**
     * Supplied by the caller but overwritten in build() when the end-winding type is 0 or 10; any
     * other type keeps this instance.
     */
    private SpeedCreateEndWindings _scew;
    
    private SpeedGetCoilOrSlotDepth _sgcd;

    private int _programid;
    
    /**
     * Stator and stator-coil axial limits, copied from the data once here, so later changes to the
     * data do not reach the face-naming helpers.
     */
    private double _zminusStator;
    private double _zplusStator;
    private double _zminusStatorCoil;
    private double _zplusStatorCoil;
    
    /**
     * Part2 only runs when Part1 is also enabled, because Part2 works on the faces Part1 left
     * unrenamed.
     */
    private boolean _splitEndFacesForSingleToothPart1 = true;
    private boolean _splitEndFacesForSingleToothPart2 = true;
    private boolean _deleteDiamondWindingsForSymmetry = false;
    /**
     * While false, build() skips the chamfer step entirely.
     */
    private boolean _makeChamfers = false;

    private boolean _printDebug = false;


    public SpeedWindingBuilder(
            Simulation sim, CadModel cadModel, 
            GDFData data, 
            Units units, 
            Vector<Body> basicStatorBodies, 
            SpeedCreateEndWindings scew, 
            SpeedGetCoilOrSlotDepth sgcd) 
    {
        _sim = sim;
        _cadModel = cadModel;

        _data = data;
        _units = units;
        _basicStatorBodies = basicStatorBodies;
        _scew = scew;
        _sgcd = sgcd;

        _zminusStator = data.getZminusStator();
        _zplusStator = data.getZplusStator();
        _zminusStatorCoil = data.getZminusStatorCoil();
        _zplusStatorCoil = data.getZplusStatorCoil();
        _programid = _data.getProgramId();

    }


    public Vector<Sketch> getSeamWindingSketches()
    {
        return _seamWindingSketches;
    }


    /**
     * Each check below only clears the build-windings flag and does not return, so several notes
     * can print; the guard further down then skips all geometry work.
     */
    public void build() 
    {
        if(_data.hasWireBodies())
        {
            _data.setBuildWindings(false);
            _sim.println("Note: Cannot create stator windings for EMAG simulation because\n      motor contains detailed conducting wires.\n");
            System.out.println("Speed Winding Builder: Note: Cannot create stator windings for EMAG simulation because\n                           motor contains detailed conducting wires.\n");
        }

        // A program id of 0 means the motor type was not recognised, as the message states.
        if (_data.getProgramId() == 0) {
            _data.setBuildWindings(false);
            _sim.println("Note: Stator windings not available since motor type was not found: " + _data.getProgram() + "\n");
            System.out.println("Note: Stator windings not yet available since motor type was not found: " + _data.getProgram() + "\n");
        }

        if (_data.getProgramId() == 4) {
            _data.setBuildWindings(false);
            _sim.println("Note: Stator windings not available for DCM motor type: " + _data.getProgram() + "\n");
            System.out.println("Note: Stator windings not yet available for DCM motor type: " + _data.getProgram() + "\n");
        }

        if (_data.getProgramId() == 1024) {
            _data.setBuildWindings(false);
            _sim.println("Note: Stator windings not available for Axial motor type: " + _data.getProgram() + "\n");
            System.out.println("Note: Stator windings not yet available for Axial motor type: " + _data.getProgram() + "\n");
        }

        if (_printDebug) {
            System.out.println("\tBuildWindings = " + _data.getBuildWindings() );
            System.out.println("\tNslots = " + _data.getNSlots() );
            System.out.println("\tHasAdjacentWindings = " + _data.hasAdjacentWindings() );
            System.out.println("\tWireBodies = " + _data.hasWireBodies() );
            System.out.println("\tProgramId = " + _data.getProgramId() );
            System.out.println("\tEndWindingType = " + _data.getEndWindingType() + "\n" );
        }

        // Windings are built only if no earlier check cleared the flag and the data reports at
        // least one slot.
        if( (_data.getBuildWindings()) && (_data.getNSlots() > 0) )
        {
            if(_makeChamfers) {
                SpeedCreateWindingChamfers scwc = new SpeedCreateWindingChamfers(
                    _sim, _cadModel, _data
                );
                scwc.create();
            }
            
            // Runs before any winding feature is created; createFeatureGroup at the end uses the
            // same label, so the two strings must stay in step.
            setLastFeature();
            
            if (_data.getGDFVersion() < 2.0) {
                SpeedSetCoilSide sscs = new SpeedSetCoilSide(
                        _cadModel, _data);
                sscs.set();
            }

            Vector<Body> windingBodies = new Vector<Body>();
            Vector<String> windingBodyNames = new Vector<String>();
            
            
    
            // Older GDF files force single-tooth (type 0) windings for program ids 1 and 64 or any
            // adjacent-winding model; newer files need adjacent windings together with a coil-side
            // AB model.
            if (_data.getGDFVersion() < 2.0) {

                if ((_data.getProgramId() == 1) || (_data.getProgramId() == 64)
                        || _data.hasAdjacentWindings()) {
                    if (_data.getEndWindingType() != 0) {
                        _data.setEndWindingType(0);
                    }
                    _sim.println("Note: Create single-tooth type windings\n");
                    System.out.println("Speed Winding Builder: Note: Create single-tooth type windings\n"); 
                }
            } else {

                if ((_data.getProgramId() == 1) || (_data.getProgramId() == 64)) {
                    if (_data.getEndWindingType() != 0) {
                        _data.setEndWindingType(0);
                    }
                    _sim.println("Note: Create single-tooth type windings\n");
                    System.out.println("Speed Winding Builder: Note: Create single-tooth type windings\n"); 

                } else if (_data.hasAdjacentWindings() && _data.isCoilSideABModel()) {
                    if (_data.getEndWindingType() != 0) {
                        _data.setEndWindingType(0);
                    }
                    _sim.println("Note: Create single-tooth type windings\n");
                    System.out.println("Speed Winding Builder: Note: Create single-tooth type windings\n"); 

                }

                // Checked after the single-tooth override, so a Motorsolve file ends up with bulk
                // type 10 even if it was just set to 0.
                if (_data.getProgram().equals("motorsolve")) {
                    _data.setEndWindingType(10);
                    _sim.println("Note: Create bulk type windings for Motorsolve xgdf file\n");
                    System.out.println("Speed Winding Builder: Note: Create bulk type windings for Motorsolve xgdf file\n");
                }
            }

            if (_printDebug) {
                System.out.println("\tEndWindingType = " + _data.getEndWindingType() + "\n" );
            }

            // Type 0 builds tub windings, which also need the basic stator bodies and the
            // coil-depth helper; type 10 builds bulk windings.
            switch (_data.getEndWindingType()) {
                case 0:  // tub style windings
                    _scew = new SpeedCreateEndWindingsTub(
                            _sim, _cadModel, _data, _units, _basicStatorBodies, _sgcd);
                    break;
               case 10: // bulk windings
                _scew = new SpeedCreateEndWindingsBulk(_sim, _cadModel, _data, _units);
                break;
            }

            
            // Must run before the getters below, which return what this call produced.
            _scew.build();
            
            windingBodies = _scew.getWindingBodies();
            windingBodyNames = _scew.getWindingBodyNames();
            
            _seamWindingSketches = _scew.getWindingSeamSketches();

            _3DSketchesSingleCoil = _scew.get3DSketchesSingleCoil();
            if(_data.getCreate3DsketchesForExcitationCoil()) {
                
                // Renaming uses the winding body names, so it runs before trimming, which works on
                // the same sketch list.
                SpeedRenameCoil3DSketches src3ds = new SpeedRenameCoil3DSketches(
                        windingBodyNames, _3DSketchesSingleCoil);
                src3ds.rename();
                
                if(_data.modelIsSector()) {
                    SpeedTrimCoil3DSketches stc3ds = new SpeedTrimCoil3DSketches(
                            _cadModel, windingBodies, _3DSketchesSingleCoil);
                    
                    stc3ds.trim();
                    
                    // Trimming hands back a new list, which replaces the untrimmed sketches.
                    _3DSketchesSingleCoil = stc3ds.get3DSketchesSingleCoil();
                    
                }
            }

            
            // Needs the winding bodies in the body manager, so it comes after the end-winding
            // builder has run.
            findFrontBackWindingFaces();


            createFeatureGroup();

        }
    }


    /**
     * Scans every body whose name contains "Winding", leaving out the rotor field winding. Each
     * face whose centre of gravity lies within 1 mm of the stator front or back plane, or beyond
     * it, is named. Example: with _zminusStator = 0.0, a face at z = 0.0005 counts as front, since
     * 0.0005 < 0.001. Tub windings get WindingOuter on both ends and are gathered for later
     * splitting; other winding types get EndFront or EndBack.
     */
    private void findFrontBackWindingFaces() {    
        
        Vector<Body> windingBodies = new Vector<Body>();
        Vector<Face> outerFaces = new Vector<Face>();

        int i=0;
        double tol = 0.001;
        double Cr = 0.0;


        if (_printDebug) {
            System.out.println("\n\tEndwinding Type, Cr = " + _data.getEndWindingType() + ", " + Cr);
            System.out.println("\tEndwinding Type, Cr = " + _data.getWindingTypeCreated() + ", " + Cr + "\n");
        }

        for (Body b : _cadModel.getBodyManager().getObjects()) 
        {
            String bodyName = b.getPresentationName();

            if(bodyName.contains("Winding") && !bodyName.contains("Rotor Field Winding")) {
                windingBodies.add(b);
            }
        }
        Iterator<Body> it = windingBodies.iterator();
        while(it.hasNext()) 
        {
            Body b = it.next();

            for (Face f: b.getFaceManager().getFaces()) {
                i++;

                DoubleVector COG = (DoubleVector)f.getStatistics().getDoubleVector("CenterOfGravity");
                double cgz = ((Double)COG.elementAt(2)).doubleValue();

                // The radius here only feeds the debug output; the z test alone decides the name.
                double cgr = getFaceCGR(f,"EndFront");

                // find EndFront and EndBack faces
                if(cgz < _zminusStator+tol) {
                    if (_printDebug) {
                        System.out.println("\tNote: EndFront face found for face: " + f + " with R, Z = " + cgr + ", " + cgz + "\n");
                    }

                    if (_data.getWindingTypeCreated().equals("Tub")) {
                        f.setNameAttribute("WindingOuter");
                        outerFaces.add(f);
                    } else {
                        f.setNameAttribute("EndFront");
                    }

                } else if(cgz > _zplusStator-tol) {
                    if (_printDebug) {
                        System.out.println("\tNote: EndBack face found for face: " + f + " with R, Z = " + cgr + ", " + cgz + "\n");
                    }

                    if (_data.getWindingTypeCreated().equals("Tub")) {
                        f.setNameAttribute("WindingOuter");
                        outerFaces.add(f);
                    } else {
                        f.setNameAttribute("EndBack");
                    }

                }
            }
        }


        if (_data.getWindingTypeCreated().equals("Tub")) {

            if (_splitEndFacesForSingleToothPart1) {
                splitOuterWindingFacesForSingleToothPart1(outerFaces);
            }

            if ((_splitEndFacesForSingleToothPart1) && (_splitEndFacesForSingleToothPart2)) {
                splitOuterWindingFacesForSingleToothPart2(outerFaces);
            }

        }

    } // end findFrontBackWindingFaces method



    /**
     * Renames WindingOuter faces by centroid radius around the data's centroid radius Cr, using a
     * 2 mm dead band. Example: with Cr = 0.050 the band is 0.048 to 0.052; a face at 0.055 becomes
     * WindingTopSurface, one at 0.045 becomes WindingBottomSurface, and one at 0.049 keeps
     * WindingOuter.
     */
    private void splitOuterWindingFacesForSingleToothPart1(Vector<Face> outerFaces) {


        double Cr = _data.getCentroidRadius();
        double tol = 0.002;

        Iterator<Face> it = outerFaces.iterator();
        while(it.hasNext()) 
        {
            Face f = it.next();

            double cgr = getFaceCGR(f,"WindingOuter");

            if(cgr > (Cr+tol))
                f.setNameAttribute("WindingTopSurface");
            else if (cgr < (Cr-tol))
                f.setNameAttribute("WindingBottomSurface");

        }

        if (_printDebug) {
            System.out.println("\tEndwinding Type, Cr = " + _data.getWindingTypeCreated() + ", " + Cr + "\n");
        }

    }


    /**
     * Acts only on faces whose presentation name still contains WindingOuter, which are those
     * Part1 left inside its band. Such a face becomes WindingInner when its z lies strictly within
     * the first elbow radius of the stator front or back plane. Example: with _zminusStator = 0.0
     * and elbow radius 0.01, a face at z = -0.004 is renamed, and one at z = -0.012 is not.
     */
    private void splitOuterWindingFacesForSingleToothPart2(Vector<Face> outerFaces) {

        // Cr is read but unused by the naming logic below, which depends on z alone.
        double Cr = _data.getCentroidRadius();
        double tol = _data.getElbow1Radius();

        Iterator<Face> it = outerFaces.iterator();
        while(it.hasNext()) 
        {
            Face f = it.next();

            if (f.getPresentationName().contains("WindingOuter")) {

                DoubleVector COG = (DoubleVector)f.getStatistics().getDoubleVector("CenterOfGravity");
                double cgz = ((Double)COG.elementAt(2)).doubleValue();


                if (_printDebug) {
                    System.out.println("\tWinding Builder:splitOuterWindingFacesForSingleToothPart2: face: " + f.getPresentationName());
                    System.out.println("\tWinding Builder:splitOuterWindingFacesForSingleToothPart2: cgz = " + cgz);
                    System.out.println("\tWinding Builder:splitOuterWindingFacesForSingleToothPart2: tol = " + tol);
                    System.out.println("\tWinding Builder:splitOuterWindingFacesForSingleToothPart2: _zminusStatorCoil = " + _zminusStatorCoil);
                    System.out.println("\tWinding Builder:splitOuterWindingFacesForSingleToothPart2: _zplusStatorCoil = " + _zplusStatorCoil + "\n");
                }


                // Both tests are strict, so a face exactly one elbow radius from a stator plane
                // keeps its WindingOuter name.
                if( (cgz > (_zminusStator-tol)) && (cgz < (_zminusStator+tol)) ) {

                    f.setNameAttribute("WindingInner");

                    if (_printDebug) {
                        System.out.println("\tWinding Builder:splitOuterWindingFacesForSingleToothPart2-: face: "
                            + f.getPresentationName() + "\n");
                    }


                } else if( (cgz < (_zplusStator+tol)) && (cgz > (_zplusStator-tol)) ) {

                    f.setNameAttribute("WindingInner");

                    if (_printDebug) {
                        System.out.println("\tWinding Builder:splitOuterWindingFacesForSingleToothPart2+: face: "
                            + f.getPresentationName() + "\n");
                    }
                }
            
            }

        }
    }
    

    // radial distance of the face's center of gravity from the z axis
     private double getFaceCGR(Face f, String loc) {
        
        DoubleVector COG = (DoubleVector)f.getStatistics().getDoubleVector("CenterOfGravity");
        double cgr = Math.sqrt( ((Double)COG.elementAt(0)).doubleValue() * ((Double)COG.elementAt(0)).doubleValue() + 
            ((Double)COG.elementAt(1)).doubleValue() * ((Double)COG.elementAt(1)).doubleValue()  
        );

        if (_printDebug) {
            System.out.println("\tWinding Builder: cgr = " + cgr + " for face " +f + " at location " + loc);
        }

        return cgr;
    }


    private void setLastFeature()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Create Stator Windings"); 
    }


    /**
     * Called last in build(), after the windings and their face names exist, with the same label
     * given to setLastFeature.
     */
    private void createFeatureGroup()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Create Stator Windings"); 
    }

} // end class
