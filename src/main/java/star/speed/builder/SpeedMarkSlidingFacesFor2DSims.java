/*
 * Finds the faces on bodies whose names contain "Exterior" that form the sliding interface and
 * renames them "Sliding". The constructor copies rotor/stator angles, the inner-exterior radius, z
 * bounds and eccentricity offsets from the two setup objects. search() must call setup() first,
 * because it derives zminus, zplus, zmid and the expected radial and axial areas that every later
 * step reads. For sector models whose rotor and stator minimum angles differ, it counts the curved
 * faces at mid-height and defeatures one of them when there is more than one. It then tags curved
 * faces by z position and area, and in full 3D models also tags planar faces by area. The counters
 * are fields that are never reset, so repeated calls to search() add to them.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Defeature;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;

public class SpeedMarkSlidingFacesFor2DSims
{
    private CadModel          _cadModel = null;
    private int               _isExterior;
    /**
     * Copied from the exterior setup: 1 or -1 makes setup() treat the model as a sector, and 0 is
     * the only value that allows the axial search in 3D.
     */
    private int               _symmetry;
    private int               _icountInner = 0;
    private int               _icountOuter = 0;
    private int               _numFacesRadialInner = 0;
    private int               _numFacesRadialOuter = 0;
    /**
     * acos(-1) is pi, used for the cylinder and disc area formulas and the radian-to-degree
     * printout.
     */
    private double            _pi = Math.acos(-1.0);
    private double            _radExtInner;
    private double            _angleMinRotor;
    private double            _angleMaxRotor;
    private double            _angleMinStator;
    private double            _angleMaxStator;
    private double            _zminus;
    private double            _zplus;
    /**
     * Z bounds supplied by the exterior setup; setup() uses them in place of the measured bounds
     * when the 3D model is eccentric.
     */
    private double            _zminusExteriorInnerForEcc;
    private double            _zplusExteriorInnerForEcc;
    /**
     * Target z for the centers of gravity of curved sliding faces, with a tolerance of 1e-4 on
     * each side.
     */
    private double            _zmid;
    private double            _dz;
    private double            _dthx;
    private double            _dthy;
    /**
     * Expected area of the curved sliding face: the full cylinder 2*pi*r*dz, scaled by the stator
     * angle span for sectors.
     */
    private double            _slidingAreaRadial;
    /**
     * Area of a full disc of radius radExtInner, which planar faces must match to be tagged in the
     * axial search.
     */
    private double            _slidingAreaAxial;
    private boolean           _is2DSim = false;
    private boolean           _isSector = false;
    /**
     * When true, every face examined is first renamed "Face i", where i is its 1-based position in
     * its body's face list.
     */
    private boolean           _faceAttributes = false;
    private boolean           _defeature = false;
    /**
     * When true, setup() takes zmid as zplus/2 instead of the midpoint of zminus and zplus.
     */
    private boolean           _zeroZminus = false;
    private boolean           _printDebug = false;
    private boolean           _printDebugSummary = false;

//------------------------------------------------------------------------------

    //! get geometric info from other classes
    public SpeedMarkSlidingFacesFor2DSims(final CadModel            cadModel,
                                          final SpeedSetEccentricity ssecc,
                                          final SpeedSetExterior     ssext)
    {
        _cadModel = cadModel;

        // A nonzero dthx or dthy makes setup() replace the measured z bounds with the exterior
        // setup's values in 3D models.
        _dthx = ssecc.getDthx();
        _dthy = ssecc.getDthy();

        _is2DSim = ssext.get2DSim();
        _isExterior = ssext.getIsExterior();
        _symmetry = ssext.getSymmetry();
        _radExtInner = ssext.getRadExtInner();
        _angleMinRotor = ssext.getAngleMinRotor();
        _angleMaxRotor = ssext.getAngleMaxRotor();
        _angleMinStator = ssext.getAngleMinStator();
        _angleMaxStator = ssext.getAngleMaxStator();
        _zminusExteriorInnerForEcc = ssext.getZminusExtInner();
        _zplusExteriorInnerForEcc = ssext.getZplusExtInner();

        // Defeaturing is requested only when the rotor and stator minimum angles differ, using
        // exact double comparison; search() acts on it only for sectors.
        if (_angleMinRotor != _angleMinStator) {_defeature = true;}
    }

//------------------------------------------------------------------------------

    /**
    * Mark sliding faces
    */
    public void search()
    {
        // Must run first: the defeature counts and both searches read _zmid, _zminus, _zplus and
        // the expected areas that setup() computes.
        setup();

        if (_isSector)
        {
          if (_defeature)
          {
            // Both counts run before any defeaturing so each side is defeatured only if it has
            // more than one mid-height curved face.
            defeatureRadialInnerCount();
            defeatureRadialOuterCount();

            if (_numFacesRadialInner > 1 && _defeature) {defeatureRadialInner();}
            if (_numFacesRadialOuter > 1 && _defeature) {defeatureRadialOuter();}
          }
        }

        // The radial search runs for every model type; the axial search is limited to 3D models
        // with symmetry 0.
        searchRadial();
        if (!_is2DSim && _symmetry == 0) {searchAxial();}

        // Prints the face counts whether or not debug output is enabled; only the summary depends
        // on its flag.
        printForDebug();

        if (_printDebugSummary) {printForDebugSummary();}
    }

//------------------------------------------------------------------------------

    private void setup()
    {
        // Any symmetry value other than 1 or -1 leaves the model treated as a full 360-degree
        // model.
        if (_symmetry == 1 || _symmetry == -1) {_isSector = true;}

        //! use bounds to get z+ and z-
        Vector<TopologicalEntity> ev = new Vector<>();
        // Collects only bodies named exactly "Exterior (Inner)"; its bounding box provides the z
        // range.
        for (final Body b : _cadModel.getBodyManager().getObjects())
        {
            final String bodyName = b.getPresentationName();
            // The raw Vector cast lets the Body be added without generic type checking.
            if (bodyName.equals("Exterior (Inner)")) {((Vector) ev).add(b);}
        }

        // If no body has that name, zminus and zplus stay at their default 0.0 unless the
        // eccentric 3D branch below sets them.
        if (!(ev.isEmpty()))
        {
            // Positions 4 and 5 of the selected bounds list are read as the minimum and maximum z.
            _zminus = (Double) _cadModel.getSelectedBounds(ev).get(4);
            _zplus = (Double) _cadModel.getSelectedBounds(ev).get(5);
        }

        // Eccentric 3D models take the z range from the exterior setup, which overrides the bounds
        // just measured.
        if (!_is2DSim && (_dthx != 0.0 || _dthy != 0.0))
        {
            _zminus = _zminusExteriorInnerForEcc;
            _zplus = _zplusExteriorInnerForEcc;
        }

        // For example, with zminus = 0.0 and zplus = 0.05, zmid = 0.025.
        _zmid = (_zplus + _zminus)/2.0;

        // This gives the same value as the midpoint when zminus is 0, and otherwise a different
        // value.
        if (_zeroZminus) {_zmid = _zplus/2.0;}

        _dz = _zplus - _zminus;

        // Lateral area of a cylinder: with r = 0.05 and dz = 0.1 it is 2*pi*0.05*0.1, about
        // 0.031416.
        _slidingAreaRadial = 2.0*_pi*_radExtInner*_dz;
        // A sector keeps only the fraction of the full turn covered by the stator angles; a span
        // of pi/4 gives 1/8, so 0.031416 becomes about 0.003927.
        if (_isSector)
        {_slidingAreaRadial = _slidingAreaRadial*(_angleMaxStator - _angleMinStator)
                                                                    /(2.0*_pi);}

        // Full disc area, never scaled for sectors; with r = 0.05 it is about 0.0078540.
        _slidingAreaAxial = _pi*_radExtInner*_radExtInner;

        if (_printDebug)
        {
            System.out.println("\tMark Sliding Faces: Setup: zminus = " + _zminus);
            System.out.println("\tMark Sliding Faces: Setup: zplus = " + _zplus);
            System.out.println("\tMark Sliding Faces: Setup: zmid = " + _zmid);
            System.out.println("\tMark Sliding Faces: Setup: zeroZminus = " + _zeroZminus + "\n");
        }
    }

//------------------------------------------------------------------------------

    //! count the number of zmid faces for inner exterior
    private void defeatureRadialInnerCount()
    {
        // Absolute z tolerance in model units, used as an open interval around zmid.
        final double tolZ = 1.0e-04;
        int i;
        double cgz;
        double rangeMinus;
        double rangePlus;
        Face f;
        DoubleVector COG;

        for (final Body b : _cadModel.getBodyManager().getObjects())
        {
            final String bodyName = b.getPresentationName();
            // Uses contains(), so any body whose name includes "Exterior (Inner)" is scanned,
            // unlike the exact match in setup().
            if (bodyName.contains("Exterior (Inner)"))
            {
                i = 0;
                // i is the 1-based position of the face in its body's face list, used only for the
                // optional name and debug output.
                for (final Iterator<Face> faces = b.getFaceManager().getFaces().iterator();
                     faces.hasNext();)
                {
                    f = faces.next();
                    i += 1;
                    // Only curved faces can be radial sliding faces; planar faces are skipped.
                    if (!(f.isPlanar()))
                    {
                        if (_faceAttributes) {f.setNameAttribute("Face " + i);}

                        // Element 2 of the CenterOfGravity vector is read as the z coordinate.
                        COG = f.getStatistics().getDoubleVector("CenterOfGravity");

                        cgz = (double) ((Double) COG.elementAt(2));

                        // rangeMinus and rangePlus are only printed; the test below recomputes the
                        // same bounds.
                        rangeMinus = _zmid - tolZ;
                        rangePlus = _zmid + tolZ;

                        if (_printDebug)
                        {
                            System.out.println("\n\tMark Sliding Faces: D-R-C-Inner: zmid = " + _zmid);
                            System.out.println("\tMark Sliding Faces: D-R-C-Inner: cgz = " + cgz);
                            System.out.println("\tMark Sliding Faces: D-R-C-Inner: tolZ = " + tolZ);
                            System.out.println("\tMark Sliding Faces: D-R-C-Inner: rangeMinus = " + rangeMinus);
                            System.out.println("\tMark Sliding Faces: D-R-C-Inner: rangePlus = " + rangePlus);
                        }

                        // Strict bounds: with zmid = 0.025 only cgz strictly between 0.0249 and
                        // 0.0251 counts.
                        if (cgz > _zmid - tolZ && cgz < _zmid + tolZ)
                        {
                            // This is a field, so counts add up over all matching bodies and over
                            // repeated search() calls.
                            _numFacesRadialInner += 1;

                            if (_printDebug)
                            {
                                System.out.println("\tMark Sliding Faces: D-R-C-Inner: numFacesRadialInner = " + _numFacesRadialInner);
                                System.out.println("\tMark Sliding Faces: D-R-C-Inner: Face id = " + i);
                            }
                        }
                    }
                }
            }
        }
    }

//------------------------------------------------------------------------------

    //! count the number of zmid faces for outer exterior
    private void defeatureRadialOuterCount()
    {
        final double tolZ = 1.0e-04;
        int i;
        double cgx,cgy,cgz;
        double cgr;
        double rangeMinus;
        double rangePlus;
        Face f;
        DoubleVector COG;

        for (final Body b : _cadModel.getBodyManager().getObjects())
        {
            final String bodyName = b.getPresentationName();
            if (bodyName.contains("Exterior (Outer)"))
            {
                i = 0;
                for (final Iterator<Face> faces = b.getFaceManager().getFaces().iterator();
                     faces.hasNext();)
                {
                    f = faces.next();
                    i += 1;
                    if (!(f.isPlanar()))
                    {
                        if (_faceAttributes) {f.setNameAttribute("Face " + i);}

                        COG = f.getStatistics().getDoubleVector("CenterOfGravity");

                        cgx = (double) ((Double) COG.elementAt(0));
                        cgy = (double) ((Double) COG.elementAt(1));
                        cgz = (double) ((Double) COG.elementAt(2));
                        // Distance of the face centroid from the z axis.
                        cgr = Math.sqrt(cgx*cgx + cgy*cgy);

                        rangeMinus = _zmid - tolZ;
                        rangePlus = _zmid + tolZ;

                        if (_printDebug)
                        {
                            System.out.println("\n\tMark Sliding Faces: D-R-C-Outer: radExtInner = " + _radExtInner);
                            System.out.println("\tMark Sliding Faces: D-R-C-Outer: zmid = " + _zmid);
                            System.out.println("\tMark Sliding Faces: D-R-C-Outer: cgr = " + cgr);
                            System.out.println("\tMark Sliding Faces: D-R-C-Outer: cgz = " + cgz);
                            System.out.println("\tMark Sliding Faces: D-R-C-Outer: tolZ = " + tolZ);
                            System.out.println("\tMark Sliding Faces: D-R-C-Outer: rangeMinus = " + rangeMinus);
                            System.out.println("\tMark Sliding Faces: D-R-C-Outer: rangePlus = " + rangePlus);
                        }

                        if (cgz > _zmid - tolZ && cgz < _zmid + tolZ)
                        {
                            // Only mid-height curved faces whose centroid lies at or inside
                            // radExtInner are counted on the outer body.
                            if (cgr <= _radExtInner)
                            {
                                _numFacesRadialOuter += 1;

                                if (_printDebug)
                                {
                                    System.out.println("\tMark Sliding Faces: D-R-C-Outer: numFacesRadialOuter = " + _numFacesRadialOuter);
                                    System.out.println("\tMark Sliding Faces: D-R-C-Outer: Face id = " + i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

//------------------------------------------------------------------------------

    //! defeature radial inner
    private void defeatureRadialInner()
    {
        final double tolZ = 1.0e-04;
        int i;
        double cgx,cgy,cgz;
        double cgr;
        double rangeMinus;
        double rangePlus;
        Face f;
        DoubleVector COG;
        Defeature defeature;

        // Cleared after the first successful defeature, which stops all further attempts in every
        // remaining matching body.
        boolean noDefeaturedFaces = true;
        // Not reset between attempts: it keeps its last value when execute() throws, and stays
        // true once set.
        boolean successfulDefeature = false;

        for (final Body b : _cadModel.getBodyManager().getObjects())
        {
            final String bodyName = b.getPresentationName();
            if (bodyName.contains("Exterior (Inner)"))
            {
                i = 0;
                for (final Iterator<Face> faces = b.getFaceManager().getFaces().iterator();
                     faces.hasNext();)
                {
                    f = faces.next();
                    i += 1;
                    if (!(f.isPlanar()) && noDefeaturedFaces)
                    {
                        if (_faceAttributes) {f.setNameAttribute("Face " + i);}

                        COG = f.getStatistics().getDoubleVector("CenterOfGravity");

                        cgx = (double) ((Double) COG.elementAt(0));
                        cgy = (double) ((Double) COG.elementAt(1));
                        cgz = (double) ((Double) COG.elementAt(2));
                        cgr = Math.sqrt(cgx*cgx + cgy*cgy);

                        rangeMinus = _zmid - tolZ;
                        rangePlus = _zmid + tolZ;

                        if (_printDebug)
                        {
                            System.out.println("\n\tMark Sliding Faces: D-R-Inner: zmid = " + _zmid);
                            System.out.println("\tMark Sliding Faces: D-R-Inner: cgz = " + cgz);
                            System.out.println("\tMark Sliding Faces: D-R-Inner: tolZ = " + tolZ);
                            System.out.println("\tMark Sliding Faces: D-R-Inner: rangeMinus = " + rangeMinus);
                            System.out.println("\tMark Sliding Faces: D-R-Inner: rangePlus = " + rangePlus);
                        }

                        if (cgz > _zmid - tolZ && cgz < _zmid + tolZ)
                        {
                            // A new defeature feature is created for each candidate face,
                            // including those whose execution then fails.
                            defeature = _cadModel.getFeatureManager().createDefeature_2();

                            if (_printDebug)
                            {
                                System.out.println("\tMark Sliding Faces: D-R-Inner: bodyName = " + bodyName);
                                System.out.println("\tMark Sliding Faces: D-R-Inner: Face id = " + i + " has been defeatured");
                                System.out.println("\tMark Sliding Faces: D-R-Inner: cgz = " + cgz);
                                System.out.println("\tMark Sliding Faces: D-R-Inner: cgr = " + cgr);
                            }

                            // The defeature is given just this one face.
                            defeature.setFaces(new NeoObjectVector(new Object[] {f}));

                                // Exceptions from execute() are ignored; the loop goes on to the
                                // next candidate face.
                                try
                                {
                                  successfulDefeature = _cadModel.getFeatureManager().execute(defeature);
                                }
                                catch (Exception e) {/* do nothing */}

                            // After one success, the noDefeaturedFaces check makes the loops skip
                            // every remaining face.
                            if (successfulDefeature) {noDefeaturedFaces = false;}

                            if (_printDebug)
                            {
                                System.out.println("\tMark Sliding Faces: D-R-Inner: successfulDefeature = " + successfulDefeature);
                                System.out.println("\tMark Sliding Faces: D-R-Inner: noDefeaturedFaces = " + noDefeaturedFaces + "\n");
                            }
                        }
                    }
                }
            }
        }
    }

//------------------------------------------------------------------------------

    private void defeatureRadialOuter()
    {
        final double tolZ = 1.0e-04;
        int i;
        double cgx,cgy,cgz;
        double cgr;
        double rangeMinus;
        double rangePlus;
        Face f;
        DoubleVector COG;
        Defeature defeature;

        // Same stop-after-first-success rule as the inner side, applied only to bodies containing
        // "Exterior (Outer)".
        boolean noDefeaturedFaces = true;
        boolean successfulDefeature = false;

        for (final Body b : _cadModel.getBodyManager().getObjects())
        {
            final String bodyName = b.getPresentationName();
            if (bodyName.contains("Exterior (Outer)"))
            {
                i = 0;
                for (final Iterator<Face> faces = b.getFaceManager().getFaces().iterator();
                     faces.hasNext();)
                {
                    f = faces.next();
                    i += 1;
                    if (!(f.isPlanar()) && noDefeaturedFaces)
                    {
                        if (_faceAttributes) {f.setNameAttribute("Face " + i);}

                        COG = f.getStatistics().getDoubleVector("CenterOfGravity");

                        cgx = (double) ((Double) COG.elementAt(0));
                        cgy = (double) ((Double) COG.elementAt(1));
                        cgz = (double) ((Double) COG.elementAt(2));
                        cgr = Math.sqrt(cgx*cgx + cgy*cgy);

                        rangeMinus = _zmid - tolZ;
                        rangePlus = _zmid + tolZ;

                        if (_printDebug)
                        {
                            System.out.println("\n\tMark Sliding Faces: D-R-Outer: radExtInner = " + _radExtInner);
                            System.out.println("\tMark Sliding Faces: D-R-Outer: zmid = " + _zmid);
                            System.out.println("\tMark Sliding Faces: D-R-Outer: cgr = " + cgr);
                            System.out.println("\tMark Sliding Faces: D-R-Outer: cgz = " + cgz);
                            System.out.println("\tMark Sliding Faces: D-R-Outer: tolZ = " + tolZ);
                            System.out.println("\tMark Sliding Faces: D-R-Outer: rangeMinus = " + rangeMinus);
                            System.out.println("\tMark Sliding Faces: D-R-Outer: rangePlus = " + rangePlus);
                        }

                        if (cgz > _zmid - tolZ && cgz < _zmid + tolZ)
                        {
                            // As in the outer count, only candidates at or inside radExtInner are
                            // defeatured.
                            if (cgr <= _radExtInner)
                            {
                                if (_printDebug)
                                {
                                    System.out.println("\tMark Sliding Faces: D-R_Outer: bodyName = " + bodyName);
                                    System.out.println("\tMark Sliding Faces: D-R-Outer: Face id = " + i + " has been defeatured");
                                    System.out.println("\tMark Sliding Faces: D-R-Outer: cgz = " + cgz);
                                    System.out.println("\tMark Sliding Faces: D-R-Outer: cgr = " + cgr);
                                }

                                // One defeature feature is created per candidate, with execute()
                                // failures ignored as on the inner side.
                                defeature = _cadModel.getFeatureManager().createDefeature_2();

                                defeature.setFaces(new NeoObjectVector(new Object[] {f}));

                                    try
                                    {
                                      successfulDefeature = _cadModel.getFeatureManager().execute(defeature);
                                    }
                                    catch (Exception e) {/* do nothing */}

                                // The first success ends defeaturing for the outer side.
                                if (successfulDefeature) {noDefeaturedFaces = false;}

                                if (_printDebug)
                                {
                                    System.out.println("\tMark Sliding Faces: D-R-Outer: successfulDefeature = " + successfulDefeature);
                                    System.out.println("\tMark Sliding Faces: D-R-Outer: noDefeaturedFaces = " + noDefeaturedFaces + "\n");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

//------------------------------------------------------------------------------

    private void searchRadial()
    {
        final double tolZ = 1.0e-04;
        // The area tolerance is 0.5% of the expected area: for 0.031416 it is about 0.000157, so
        // accepted areas lie strictly between about 0.031259 and 0.031573.
        final double tolArea = 0.005*_slidingAreaRadial;

        int i;
        double cgz;
        double area;
        double rangeMinus;
        double rangePlus;
        Face f;
        DoubleVector COG;
        boolean doFace;

        if (_printDebug)
        {
            System.out.println("\tMark Sliding Faces 1: S-R: tolZ  = " + tolZ);
            System.out.println("\tMark Sliding Faces 1: S-R: tolArea  = " + tolArea + "\n");
        }

        for (final Body b : _cadModel.getBodyManager().getObjects())
        {
            final String bodyName = b.getPresentationName();
            // Scans every body whose name contains "Exterior", both inner and outer.
            if (bodyName.contains("Exterior"))
            {
                i = 0;
                for (final Iterator<Face> faces = b.getFaceManager().getFaces().iterator();
                     faces.hasNext();)
                {
                    f = faces.next();
                    i += 1;
                    if (!(f.isPlanar()))
                    {
                        if (_faceAttributes) {f.setNameAttribute("Face " + i);}

                        // doFace starts true, and each z test below can only clear it.
                        doFace = true;

                        COG = f.getStatistics().getDoubleVector("CenterOfGravity");

                        cgz = (double) ((Double) COG.elementAt(2));

                        // The "Amount" statistic of a face is used as its area.
                        area = f.getStatistics().getDouble("Amount");

                        if (_printDebug)
                        {
                            System.out.println("\tMark Sliding Faces 1: S-R: bodyName = " + bodyName);
                            System.out.println("\tMark Sliding Faces 1: S-R: Face id = " + i);
                            System.out.println("\tMark Sliding Faces 1: S-R: zmid = " + _zmid);
                            System.out.println("\tMark Sliding Faces 1: S-R: cgz = " + cgz);
                            System.out.println("\tMark Sliding Faces 1: S-R: area = " + area);
                        }

                        if (_printDebug) {System.out.println("\t\tdoFace 0 = " + doFace);}
                        // Faces centered on either end plane are excluded. Because the zmid tests
                        // also apply, this matters only when zminus or zplus lies within about
                        // 2e-4 of zmid, that is, in a very thin body.
                        if (cgz > _zminus - tolZ && cgz < _zminus + tolZ) {doFace = false;}
                        if (_printDebug) {System.out.println("\t\tdoFace 1 = " + doFace);}
                        if (cgz > _zplus - tolZ && cgz < _zplus + tolZ) {doFace = false;}
                        if (_printDebug) {System.out.println("\t\tdoFace 2 = " + doFace);}
                        // Together with the next test, this keeps only faces whose centroid z lies
                        // within tolZ of zmid.
                        if (cgz < _zmid - tolZ) {doFace = false;}
                        if (_printDebug) {System.out.println("\t\tdoFace 3 = " + doFace);}
                        if (cgz > _zmid + tolZ) {doFace = false;}
                        if (_printDebug) {System.out.println("\t\tdoFace 4 = " + doFace + "\n");}

                        if (doFace)
                        {
                          if (_printDebug)
                          {
                              System.out.println("\tMark Sliding Faces 2: S-R: bodyName = " + bodyName);
                              System.out.println("\tMark Sliding Faces 2: S-R: Face id = " + i);
                              System.out.println("\tMark Sliding Faces 2: S-R: cgz = " + cgz);
                              System.out.println("\tMark Sliding Faces 2: S-R: zmid = " + _zmid);
                              System.out.println("\tMark Sliding Faces 2: S-R: area = " + area);
                              System.out.println("\tMark Sliding Faces 2: S-R: slidingAreaRadial = " + _slidingAreaRadial + "\n");
                          }

                          rangeMinus = _slidingAreaRadial - tolArea;
                          rangePlus = _slidingAreaRadial + tolArea;

                          if (_printDebug)
                          {
                            System.out.println("\tMark Sliding Faces 1: S-R: rangeMinus  = " + rangeMinus);
                            System.out.println("\tMark Sliding Faces 1: S-R: rangePlus  = " + rangePlus);
                          }

                          // Strict bounds, so an area exactly at either edge of the tolerance band
                          // is rejected.
                          if (area > _slidingAreaRadial - tolArea && area < _slidingAreaRadial + tolArea)
                          {
                            // The counters use contains() on the name; a body whose name contains
                            // neither "Inner" nor "Outer" still gets its face renamed but adds to
                            // neither count.
                            if (bodyName.contains("Inner")) {_icountInner += 1;}
                            else
                            if (bodyName.contains("Outer")) {_icountOuter += 1;}

                            // Replaces any "Face i" name set above.
                            f.setNameAttribute("Sliding");

                            if (_printDebug)
                            {System.out.println("\tMark Sliding Faces: S-R: " +
                                                bodyName + ", sliding face found at ID " + i +
                                                ", area = " + area + "\n");}
                          }
                        }
                    }
                }
            }
        }
    }

//------------------------------------------------------------------------------

    private void searchAxial()
    {
        final double tolZ = 1.0e-04;
        // An absolute area tolerance, unlike the 0.5% relative tolerance of the radial search.
        final double tolArea = 1.0e-05;

        int i;
        double cgz;
        double area;
        Face f;
        DoubleVector COG;
        boolean doFace;

        for (final Body b : _cadModel.getBodyManager().getObjects())
        {
            final String bodyName = b.getPresentationName();

            if (bodyName.contains("Exterior"))
            {
                i = 0;
                for (final Iterator<Face> faces = b.getFaceManager().getFaces().iterator();
                     faces.hasNext();)
                {
                    f = faces.next();
                    i += 1;
                    // Only planar faces are considered, and there is no z-position test, so a
                    // planar face at either end qualifies if its area matches.
                    if (f.isPlanar())
                    {
                        if (_faceAttributes) {f.setNameAttribute("Face " + i);}

                        // doFace starts false, and only the area test can set it.
                        doFace = false;

                        COG = f.getStatistics().getDoubleVector("CenterOfGravity");

                        cgz = (double) ((Double) COG.elementAt(2));

                        area = f.getStatistics().getDouble("Amount");

                        if (_printDebug)
                        {
                            System.out.println("\tMark Sliding Faces 1: S-A: bodyName = " + bodyName);
                            System.out.println("\tMark Sliding Faces 1: S-A: Face id = " + i);
                            System.out.println("\tMark Sliding Faces 1: S-A: cgz = " + cgz);
                            System.out.println("\tMark Sliding Faces 1: S-A: area = " + area + "\n");
                        }

                        // With r = 0.05 the target is about 0.0078540, so only areas strictly
                        // within 1e-5 of it are tagged.
                        if (area > _slidingAreaAxial - tolArea && area < _slidingAreaAxial + tolArea)
                        {doFace = true;}

                        if (doFace)
                        {
                            // The counters use exact names here, so other "Exterior" bodies get
                            // renamed faces but add to neither count.
                            if (bodyName.equals("Exterior (Inner)")) {_icountInner += 1;}
                            if (bodyName.equals("Exterior (Outer)")) {_icountOuter += 1;}

                            f.setNameAttribute("Sliding");

                            if (_printDebug)
                            {System.out.println("\tMark Sliding Faces: S-A: " +
                                                 bodyName + ", sliding face found at ID " + i +
                                                 ", area = " + area + "\n");}
                        }
                    }
                }
            }
        }
    }

//------------------------------------------------------------------------------

    private void printForDebug()
    {
        // Reports the _defeature flag, which reflects the angle mismatch rather than whether any
        // defeature actually succeeded.
        if (_isSector)
        {
            System.out.println("Mark Sliding Faces: Defeaturing performed to set sliding faces = " + _defeature);
        }

        System.out.println("Mark Sliding Faces: No. of sliding faces for inner exterior found = " + _icountInner);
        System.out.println("Mark Sliding Faces: No. of sliding faces for outer exterior found = " + _icountOuter + "\n");
    }

//------------------------------------------------------------------------------

    private void printForDebugSummary()
    {
        System.out.println("Mark Sliding Faces: is2DSim = " + _is2DSim);
        System.out.println("Mark Sliding Faces: isSector = " + _isSector);
        System.out.println("Mark Sliding Faces: isExterior = " + _isExterior);
        System.out.println("Mark Sliding Faces: radExtInner = " + _radExtInner);
        if (_isSector)
        {
            // Angles are stored in radians and printed in degrees; for example pi/4 prints as 45.
            System.out.println("Mark Sliding Faces: angleMinRotor = " + _angleMinRotor*(180.0/_pi));
            System.out.println("Mark Sliding Faces: angleMaxRotor = " + _angleMaxRotor*(180.0/_pi));
            System.out.println("Mark Sliding Faces: angleMinStator = " + _angleMinStator*(180.0/_pi));
            System.out.println("Mark Sliding Faces: angleMaxStator = " + _angleMaxStator*(180.0/_pi));
        }
        System.out.println("Mark Sliding Faces: zminus = " + _zminus);
        System.out.println("Mark Sliding Faces: zplus = " + _zplus);
        System.out.println("Mark Sliding Faces: zmid = " + _zmid);
        System.out.println("Mark Sliding Faces: dz = " + _dz);
        System.out.println("Mark Sliding Faces: dthx = " + _dthx);
        System.out.println("Mark Sliding Faces: dthy = " + _dthy);
        System.out.println("Mark Sliding Faces: slidingAreaRadial = " + _slidingAreaRadial);
        System.out.println("Mark Sliding Faces: slidingAreaAxial (whole motor) = " + _slidingAreaAxial + "\n");
    }

//------------------------------------------------------------------------------    
}
