/*
 * Derives the size of the exterior region around an electric machine model from parsed GDF data:
 * the radial and axial bounds of an outer and an inner boundary, the air-gap radii or axial gap
 * positions, and the symmetry sector angles. The constructor does all the work in a fixed order:
 * copy the winding extents, classify the machine, read the gap data, scan subdomains for axial
 * extremes, then size the outer boundary, because each step reads fields the earlier ones filled.
 * Several results are also written back into the shared GDFData object. The inner-boundary getters
 * are recomputed on each call and can push the stored outer z bounds further out. The debug dump
 * at the end of the constructor calls them, so that adjustment has already happened once
 * construction returns.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.CadModel;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Lengths read from the exterior record or from a subdomain pass through Units.convertInput.
 * Values taken from the data object's own getters, such as winding extents, custom bounds and the
 * replacement inner gap radius, are used as given.
 */
public class SpeedSetExterior {

    /**
     * The simulation is used only to print warnings when a requested exterior size is enlarged.
     */
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    /**
     * Supplies the offsets getDr and getDz, which are added to radii and z bounds respectively. It
     * also supplies the eccentricity flag and the mode that decide which inner radius is used.
     */
    private SpeedSetEccentricity _ssecc;
    private Units _units;
    private String _program;
    private int _programid = 0;
    /**
     * Index derived from the program id; the value 10 switches to axial gap reading and the axial
     * inner-radius rules.
     */
    private int _motorType;
    private int _isAxial;
    /**
     * Parsed isexterior flag; the code only ever compares it with 0 and 1.
     */
    private int _isExterior;
    private int _endWindingType;
    private int _numGaps;
    private int _symmetry;
    /**
     * Axial gap positions, read only for axial machines and only up to the count in _numGaps; any
     * that are not read stay 0.0.
     */
    private double _zgap1a;
    private double _zgap1b;
    private double _zgap2a;
    private double _zgap2b;
    private double _zgap3a;
    private double _zgap3b;
    /**
     * Radial gap limits, read only for non-axial machines.
     */
    private double _radGapInner;
    private double _radGapOuter;
    private double _airGap;
    private double _radOuter;
    /**
     * _zminus and _zplus hold the bounds of the subdomain currently being scanned. The Min/Max
     * fields accumulate extremes over all scanned subdomains; the Rot fields take rotating-group
     * subdomains and the Sta fields take static ones.
     */
    private double _zminus;
    private double _zminusMin;
    private double _zminusRotMin;
    private double _zminusStaMin;
    private double _zplus;
    private double _zplusMax;
    private double _zplusRotMax;
    private double _zplusStaMax;
    /**
     * Outer bounds are set in the constructor; the inner z bounds are recomputed on each getter
     * call.
     */
    private double _radExtOuter;
    private double _zplusExtOuter;
    private double _zminusExtOuter;
    private double _zplusExtInner;
    private double _zminusExtInner;
    /**
     * Winding extents copied from the data object. Each one acts as a floor that the exterior must
     * clear by the _Dtol margin.
     */
    private double _RmaxWindings;
    private double _ZminWindings;
    private double _ZmaxWindings;
    private double _RmaxRotorFieldWindings;
    private double _ZminRotorFieldWindings;
    private double _ZmaxRotorFieldWindings;

    /**
     * _Dtol is the clearance threshold and _Rext/_Zext are the replacement factor. When a bound
     * comes within 10% of an obstacle, it is reset to 110% of that obstacle's coordinate. Example:
     * RmaxWindings 110 gives a threshold of 121, and the radius becomes 121.
     */
    private double _Dtol = 1.10;
    private double _Rext = 1.10;
    private double _Zext = 1.10;
    
    /**
     * Sector angles in radians, since the debug dump converts them to degrees. They stay 0.0
     * unless model symmetry is 1 or -1.
     */
    private double _angleMinRotor = 0.0;
    private double _angleMaxRotor = 0.0;
    private double _angleMinStator = 0.0;
    private double _angleMaxStator = 0.0;
    
    private boolean _extIsCustom;
    private boolean _extIsCylinder;
    /**
     * Cached by getAxialRotorIsZcorPos; it stays false until that method finds a clear axial
     * separation.
     */
    private boolean _axialRotorIsZcorPos;

    /**
     * Guards only the tab-indented messages in the inner z getters; printForDebug prints
     * regardless of this flag.
     */
    private boolean _printDebug = false;
    
    /**
     * The order below matters. setMotorType must precede setAirGaps, which branches on the motor
     * type. The z scans must finish before the outer z setters read _zminusMin and _zplusMax.
     * setRadExtOuter calls getRadExtInner, which needs the gap radii that setAirGaps fills.
     */
    public SpeedSetExterior (Simulation sim, CadModel cadModel, GDFData data, Units units,  SpeedSetEccentricity ssecc) {
        
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        _ssecc = ssecc;

        setExtIsCylinder(data.getExtIsCylinder());
        setExtIsCustom(data.getExtIsCustom());

        setEndWindingType(data.getEndWindingType());
        
        setRmaxWindings(data.getRmaxWindings());
        setZminWindings(data.getZminWindings());
        setZmaxWindings(data.getZmaxWindings());
        
        setRmaxRotorFieldWindings(data.getRmaxRotorFieldWindings());
        setZminRotorFieldWindings(data.getZminRotorFieldWindings());
        setZmaxRotorFieldWindings(data.getZmaxRotorFieldWindings());

        setProgram();
        setProgramId();
        setMotorType();
        setIsExterior();
        setRadOuter();
        setAirGaps();

        // GDF files before version 2.0 store one subdomain per key, while later ones store a
        // vector per key, so a matching scan is chosen.
        if (_data.getGDFVersion() < 2.0) {
            calcZrange();
        }
        else {
            calcZrange2();
        }

        // The custom values are always passed in, but each setter uses them only when _extIsCustom
        // is true.
        setRadExtOuter(data.getCustomRadExtOuter());
        setZminusExtOuter(data.getCustomZminusExtOuter());
        setZplusExtOuter(data.getCustomZplusExtOuter());

        setExteriorSymmetry(data.getBuildWindings());

        // Runs on every construction. It also evaluates the inner-boundary getters, which can
        // enlarge _zminusExtOuter and _zplusExtOuter and which store the inner radius in the data
        // object.
        printForDebug();
    }

    private void setProgram()
    {
        _program = _data.getProgram();
    }

    private void setProgramId()
    {
        _programid = _data.getProgramId();
    }

    /**
     * Maps single-bit program ids to consecutive indices: 1 gives 1, 4 gives 2, 8 gives 3, and so
     * on up to 1024, which gives 10. Both id 2 and any unlisted id give 0.
     */
    private void setMotorType()
    {
        if (_programid == 1)
        {
            _motorType = 1;
        }
        else if (_programid == 2)
        {
            _motorType = 0;
        }
        else if (_programid == 4)
        {
            _motorType = 2;
        }
        else if (_programid == 8)
        {
            _motorType = 3;
        }
        else if (_programid == 16)
        {
            _motorType = 4;
        }
        else if (_programid == 32)
        {
            _motorType = 5;
        }
        else if (_programid == 64)
        {
            _motorType = 6;
        }
        else if (_programid == 128)
        {
            _motorType = 7;
        }
        else if (_programid == 256)
        {
            _motorType = 8;
        }
        else if (_programid == 512)
        {
            _motorType = 9;
        }
        else if (_programid == 1024) // axial
        {
            _motorType = 10;
        }
        else
        {
            _motorType = 0;
        }

        // An isaxial flag of 1 in the exterior record forces the axial type, whatever the program
        // id.
        if (getIsAxial() == 1)
        {
            _motorType = 10;
        }
    }

    private void setIsExterior()
    {
        // Integer.parseInt throws NumberFormatException on a null or non-integer value, so this
        // key is required; no default is applied.
        _isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
    }

    private void setRadOuter()
    {
        _radOuter = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radouter")));
    }

    private void setSymmetry()
    {
        // Called only from the sector-angle methods, so _symmetry stays 0 for any other symmetry
        // setting.
        _symmetry = Integer.parseInt(_data.getModelSymmetry());
    }

    private void setExtIsCustom(boolean extIsCustom)
    {
        _extIsCustom = extIsCustom;
    }

    private void setExtIsCylinder(boolean extIsCylinder)
    {
        _extIsCylinder = extIsCylinder;
    }

    /**
     * When the subdomain has no zminus property, _zminus keeps the value from the previously
     * scanned subdomain.
     */
    private void setZminus(GDFSubdomain sd)
    {
        if (sd.getProperty("zminus") != null)
        {
            _zminus = _units.convertInput(Double.parseDouble(sd.getProperty("zminus")));
        }

        // 2D models scale axial positions by the data's axial length factor, applied after unit
        // conversion.
        if (_data.get2DSim() && sd.getProperty("zminus") != null)
        {
            _zminus = _zminus*_data.getScaleFactorAxialLength2D();
        }
    }

    private void setZplus(GDFSubdomain sd)
    {

        if (sd.getProperty("zplus") != null)
        {
            _zplus = _units.convertInput(Double.parseDouble(sd.getProperty("zplus")));
        }

        // Uses the same 2D scaling as setZminus, and likewise keeps the previous _zplus when the
        // property is missing.
        if (_data.get2DSim() && sd.getProperty("zplus") != null)
        {
            _zplus = _zplus*_data.getScaleFactorAxialLength2D();
        }
    }

    private void setNumGaps()
    {
        _numGaps = Integer.parseInt(_data.getExterior().getValue("numgaps"));
    }

    private void setZgap1a()
    {
        _zgap1a = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("zgap1a")));
    }

    private void setZgap1b()
    {
        _zgap1b = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("zgap1b")));
    }

    private void setZgap2a()
    {
        _zgap2a = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("zgap2a")));
    }

    private void setZgap2b()
    {
        _zgap2b = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("zgap2b")));
    }

    private void setZgap3a()
    {
        _zgap3a = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("zgap3a")));
    }

    private void setZgap3b()
    {
        _zgap3b = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("zgap3b")));
    }

    /**
     * A changed inner gap radius replaces the parsed one as is, without unit conversion. The
     * result is written back so the data object holds the radius actually used.
     */
    private void setRadGapInner()
    {
        _radGapInner = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapinner")));

        if (_data.radGapInnerHasChanged())
        {
            _radGapInner =  _data.getNewRadGapInner();
        }

        _data.setRadGapInner(_radGapInner);

    }

    private void setRadGapOuter()
    {
        _radGapOuter = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapouter"))); 
        _data.setRadGapOuter(_radGapOuter);
    }

    private void setAirGap()
    {
        // The air gap is the radial gap width minus the eccentric offset. Example: outer 50, inner
        // 49 and getDr 0.2 give 0.8.
        _airGap = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapouter"))) - _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapinner"))) - _ssecc.getDr();

        // Recomputed with the replacement inner radius so the width matches _radGapInner.
        if (_data.radGapInnerHasChanged()) {
            _airGap = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapouter"))) - _data.getNewRadGapInner() - _ssecc.getDr();
        }

        _data.setAirGap(_airGap);
        
    }

    private void setEndWindingType(int endWindingType) {
        _endWindingType = endWindingType;
    }

    private void setRmaxWindings(double RmaxWindings) {
        _RmaxWindings = RmaxWindings;
    }

    private void setZminWindings(double ZminWindings) {
        _ZminWindings = ZminWindings;
    }

    private void setZmaxWindings(double ZmaxWindings) {
        _ZmaxWindings = ZmaxWindings;
    }

    private void setRmaxRotorFieldWindings(double RmaxRotorFieldWindings) {
        _RmaxRotorFieldWindings = RmaxRotorFieldWindings;
    }

    private void setZminRotorFieldWindings(double ZminRotorFieldWindings) {
        _ZminRotorFieldWindings = ZminRotorFieldWindings;
    }

    private void setZmaxRotorFieldWindings(double ZmaxRotorFieldWindings) {
        _ZmaxRotorFieldWindings = ZmaxRotorFieldWindings;
    }

    /**
     * reoGrow is the default outward growth over the motor's outer radius; a rectangular housing
     * on a cylindrical exterior scales it by the housing factor. reoTol requires 0.95 times the
     * outer radius to stay at or above the inner radius, otherwise the outer radius is pushed out.
     */
    private void setRadExtOuter(double newRadExtOuter)
    {
        double reoGrow = 1.20;
        if (_extIsCylinder && _data.isHousingRectangular()) {
            reoGrow = 1.20*_data.getHousingRFactor();
        }
        double reoTol  = 0.95;
        
        // A custom radius is raised, in this order, to clear the motor, the stator windings and,
        // for exterior machines, the rotor field windings. Each check can only increase the
        // radius.
        if (_extIsCustom)
        {
            _radExtOuter = newRadExtOuter;

            if (_radExtOuter < _Dtol*_radOuter)
            {
                _radExtOuter = _Rext*_radOuter;
                System.out.println("Exterior Set: radExtOuter changed to " + _radExtOuter + " due to motor interference");
                _sim.println("Warning: GUI parameter \"Radius\" changed to " + _radExtOuter + " due to motor interference");
            }

            if (_radExtOuter < _Dtol*_RmaxWindings)
            {
                _radExtOuter = _Rext*_RmaxWindings;
                System.out.println("Exterior Set: radExtOuter change to " + _radExtOuter + " due to winding interference");
                _sim.println("Warning: GUI parameter \"Radius\" changed to " + _radExtOuter + " due to winding interference");
            }
            if (_isExterior == 1 && _radExtOuter < _Dtol*_RmaxRotorFieldWindings)
            {
                _radExtOuter = _Rext*_RmaxRotorFieldWindings;
                System.out.println("Exterior Set: radExtOuter changed to " + _radExtOuter + " due to rotor winding or cage interference");
                _sim.println("Warning: GUI parameter \"Radius\" changed to " + _radExtOuter + " due to rotor winding or cage interference");
            }

        }
        else
        {
            // Example: radOuter 100 gives 120. With eccentricity, mode 1 compares against the
            // inner radius alone, while other modes add getDr. A failing check resets the radius
            // to reoGrow times the compared value.
            _radExtOuter = reoGrow*_radOuter;
            if (_ssecc.getEccentricity())
            {
                if (_ssecc.getMode() == 1)
                {
                    if (reoTol*_radExtOuter < getRadExtInner())
                    {
                        _radExtOuter = reoGrow*getRadExtInner();
                    }
                }
                else
                {
                    if (reoTol*_radExtOuter < getRadExtInner() + _ssecc.getDr())
                    {
                        _radExtOuter = reoGrow*(getRadExtInner() + _ssecc.getDr());
                    }
                }
            }
            
            // Example: RmaxWindings 110 gives a threshold of 121, so a default radius of 120
            // becomes 121.
            if (_radExtOuter < _Dtol*_RmaxWindings)
            {
                _radExtOuter = _Rext*_RmaxWindings;
                System.out.println("Exterior Set: radExtOuter changed to " + _radExtOuter + " due to winding interference");
                _sim.println("Warning: GUI parameter \"Radius\" changed to " + _radExtOuter + " due to winding interference");
            }

            if (_isExterior == 1 && _radExtOuter < _Dtol*_RmaxRotorFieldWindings)
            {
                _radExtOuter = _Rext*_RmaxRotorFieldWindings;
                System.out.println("Exterior Set: radExtOuter changed to " + _radExtOuter + " due to rotor winding or cage interference");
                _sim.println("Warning: GUI parameter \"Radius\" changed to " + _radExtOuter + " due to rotor winding or cage interference");
            }
        }

        // 2D models replace every value computed above with 5% over the motor radius, scaled by
        // the housing factor for a rectangular housing on a cylinder.
        if (_data.get2DSim())
        {
            double twoDimCyliRadialExpansionFactor = 1.05;
            _radExtOuter = twoDimCyliRadialExpansionFactor*_radOuter;
            if (_extIsCylinder && _data.isHousingRectangular())
                _radExtOuter = twoDimCyliRadialExpansionFactor*_radOuter*_data.getHousingRFactor();
        }

        // An exterior radius given in the GDF file overrides every earlier rule, including the
        // interference checks.
        if (_data.getExteriorOuterInGDF()) {
            _radExtOuter = _data.getRadExteriorOuterGDF();
        }

        _data.setRadExtOuter(_radExtOuter);
    }
    
    /**
     * Bounds on the negative side are compared with > because z values there are below zero. With
     * zminusMin -50 the threshold is -55, so a custom value of -52 is moved out to -55.
     */
    private void setZminusExtOuter(double newZminusExtOuter)
    {
        
        if (_extIsCustom)
        {
            _zminusExtOuter = newZminusExtOuter;

            if (_zminusExtOuter > _Dtol*_zminusMin)
            {
                _zminusExtOuter = _Zext*_zminusMin;
                System.out.println("Exterior Set: zminusExtOuter changed to " + _zminusExtOuter + " due to motor interference");
                _sim.println("Warning: GUI parameter \"Negative Z-coordinate\" changed to " + _zminusExtOuter + " due to motor interference");
            }

            if (_zminusExtOuter > _Dtol*_ZminWindings)
            {
                _zminusExtOuter = _Zext*_ZminWindings;
                System.out.println("Exterior Set: zminusExtOuter changed to " + _zminusExtOuter + " due to winding interference");
                _sim.println("Warning: GUI parameter \"Negative Z-coordinate\" changed to " + _zminusExtOuter + " due to winding interference");
            }

            // The rotor field winding bound is shifted by getDz, so the clearance follows the
            // eccentric axial offset.
            if (_zminusExtOuter > _Dtol*(_ZminRotorFieldWindings + _ssecc.getDz()))
            {
                _zminusExtOuter = _Zext*(_ZminRotorFieldWindings + _ssecc.getDz());
                System.out.println("Exterior Set: zminusExtOuter changed to " + _zminusExtOuter + " due to rotor field winding interference");
                _sim.println("Warning: GUI parameter \"Negative Z-coordinate\" changed to " + _zminusExtOuter + " due to rotor field winding interference");
            }

        }
        else
        {
            // The default lies half the motor radius beyond the lowest motor z. Example: zminusMin
            // -50 and radOuter 100 give -100.
            _zminusExtOuter = _zminusMin - 0.5*_radOuter;

            if (_zminusExtOuter > _Dtol*_ZminWindings)
            {
                _zminusExtOuter = _Zext*_ZminWindings;
                System.out.println("Exterior Set: zminusExtOuter changed to " + _zminusExtOuter + " due to winding interference");
                _sim.println("Warning: GUI parameter \"Negative Z-coordinate\" changed to " + _zminusExtOuter + " due to winding interference");
            }

            if (_zminusExtOuter > _Dtol*(_ZminRotorFieldWindings + _ssecc.getDz()))
            {
                _zminusExtOuter = _Zext*(_ZminRotorFieldWindings + _ssecc.getDz());
                System.out.println("Exterior Set: zminusExtOuter changed to " + _zminusExtOuter + " due to rotor field winding interference");
                _sim.println("Warning: GUI parameter \"Negative Z-coordinate\" changed to " + _zminusExtOuter + " due to rotor field winding interference");
            }
        }
    }
    
    /**
     * Mirror of setZminusExtOuter for the positive side, so the comparisons use < and the
     * thresholds grow with positive z.
     */
    private void setZplusExtOuter(double newZplusExtOuter)
    {
        if (_extIsCustom)
        {
            _zplusExtOuter = newZplusExtOuter;

            if (_zplusExtOuter < _Dtol*_zplusMax)
            {
                _zplusExtOuter = _Zext*_zplusMax;
                System.out.println("Exterior Set: zplusExtOuter changed to " + _zplusExtOuter + " due to motor interference");
                _sim.println("Warning: GUI parameter \"Positive Z-coordinate\" changed to " + _zplusExtOuter + " due to motor interference");
            }

           
            if (_zplusExtOuter < _Dtol*_ZmaxWindings)
            {
                _zplusExtOuter = _Zext*_ZmaxWindings;
                System.out.println("Exterior Set: zplusExtOuter changed to " + _zplusExtOuter + " due to winding interference");
                _sim.println("Warning: GUI parameter \"Positive Z-coordinate\" changed to " + _zplusExtOuter + " due to winding interference");
            }
            
            if (_zplusExtOuter < _Dtol*(_ZmaxRotorFieldWindings + _ssecc.getDz()))
            {
                _zplusExtOuter = _Zext*(_ZmaxRotorFieldWindings + _ssecc.getDz());
                System.out.println("Exterior Set: zplusExtOuter changed to " + _zplusExtOuter + " due to rotor field winding interference");
                _sim.println("Warning: GUI parameter \"Positive Z-coordinate\" changed to " + _zplusExtOuter + " due to rotor field winding interference");
            }

        }
        else
        {
            // Example: zplusMax 50 and radOuter 100 give 100.
            _zplusExtOuter = _zplusMax + 0.5*_radOuter;
            
            if (_zplusExtOuter < _Dtol*_ZmaxWindings)
            {
                _zplusExtOuter = _Zext*_ZmaxWindings;
                System.out.println("Exterior Set: zplusExtOuter changed to " + _zplusExtOuter + " due to winding interference");
                _sim.println("Warning: GUI parameter \"Positive Z-coordinate\" changed to " + _zplusExtOuter + " due to winding interference");
            }
            
            if (_zplusExtOuter < _Dtol*(_ZmaxRotorFieldWindings + _ssecc.getDz()))
            {
                _zplusExtOuter = _Zext*(_ZmaxRotorFieldWindings + _ssecc.getDz());
                System.out.println("Exterior Set: zplusExtOuter changed to " + _zplusExtOuter + " due to rotor field winding interference");
                _sim.println("Warning: GUI parameter \"Positive Z-coordinate\" changed to " + _zplusExtOuter + " due to rotor field winding interference");
            }
        }
    }

    /**
     * Radial machines read the inner and outer gap radii and the air gap. Axial machines read up
     * to three pairs of gap z positions according to numgaps. A numgaps of 0 reads none, and
     * values above 3 still read only three pairs.
     */
    private void setAirGaps()
    {
        if (getMotorType() != 10) // not axial
        {
            setRadGapInner();
            setRadGapOuter();
            setAirGap();
        }
        else
        {
            setNumGaps();
           
            if (getNumGaps() >= 1) {
                setZgap1a();
                setZgap1b();
            }
            if (getNumGaps() >= 2) {
                setZgap2a();
                setZgap2b();
            }
            if (getNumGaps() >= 3) {
                setZgap3a();
                setZgap3b();
            }
        }
    }
    
    /**
     * The angles and _symmetry are filled only for model symmetry 1 or -1, and both branches take
     * them from the data object.
     */
    private void setExteriorSymmetry (boolean buildWindings) {
        if (Integer.parseInt(_data.getModelSymmetry()) == 1 ||  Integer.parseInt(_data.getModelSymmetry()) == -1) {
            if (buildWindings) {
                setSectorAngles();
            }
            else {
                setSectorAngles();
            }
        }
    }
    
    /**
     * Derives the sector angles from the CAD geometry through SpeedGetSymmetryGeometryRange rather
     * than reading them from the data object. getGeometryRange must run before the angle getters
     * are read.
     */
    private void createSectorAngles() {
        SpeedGetSymmetryGeometryRange sgsgr = new SpeedGetSymmetryGeometryRange(_cadModel, _data);
        sgsgr.getGeometryRange();

        _angleMinRotor = sgsgr.getAngleMinRotor();
        _angleMaxRotor = sgsgr.getAngleMaxRotor();
        _angleMinStator = sgsgr.getAngleMinStator();
        _angleMaxStator = sgsgr.getAngleMaxStator();
        
        setSymmetry();
    }
    
    /**
     * Copies the angles already stored in the data object.
     */
    private void setSectorAngles() {
        
        _angleMinRotor = _data.getAngleMinRotor();
        _angleMaxRotor = _data.getAngleMaxRotor();
        _angleMinStator = _data.getAngleMinStator();
        _angleMaxStator = _data.getAngleMaxStator();
        
        setSymmetry();
    }

    public String getProgram()
    {
        return _program;
    }

    public int getProgramId()
    {
        return _programid;
    }

    public int getIsExterior()
    {
        return _isExterior;
    }

    public int getNumGaps() {
        return _numGaps;
    }

    public double getZgap1a() {
        return _zgap1a;
    }

    public double getZgap1b() {
        return _zgap1b;
    }
    
    public double getZgap2a() {
        return _zgap2a;
    }

    public double getZgap2b() {
        return _zgap2b;
    }

    public double getZgap3a() {
        return _zgap3a;
    }

    public double getZgap3b() {
        return _zgap3b;
    }

    public boolean getExtIsCustom()
    {
        return _extIsCustom;
    }

    public boolean getExtIsCylinder()
    {
        return _extIsCylinder;
    }

    public int getMotorType()
    {
        return _motorType;
    }

    /**
     * Re-parses the isaxial value on every call and caches it in _isAxial; a missing key counts as
     * not axial.
     */
    public int getIsAxial()
    {
        if (_data.getExterior().getValue("isaxial") != null)
        {
            _isAxial = Integer.parseInt(_data.getExterior().getValue("isaxial"));
        }
        else
        {
            _isAxial = 0;
        }
        return _isAxial;
    }
    

    /**
     * The rotor counts as on the positive z side when its lowest point lies above the stator's
     * highest point, and as on the negative side when the stator lies wholly above the rotor. If
     * the parts overlap axially, neither test passes and the previous result is kept, which is
     * initially false.
     */
    public boolean getAxialRotorIsZcorPos() {

        if (_zminusRotMin > _zplusStaMax)
            _axialRotorIsZcorPos = true;
        if (_zminusStaMin > _zplusRotMax)
            _axialRotorIsZcorPos = false;

        return _axialRotorIsZcorPos;
    }

    public double getRadGapInner()
    {
        return _radGapInner;
    }

    public double getRadGapOuter()
    {
        return _radGapOuter;
    }

    public double getAirGap()
    {
        return _airGap;
    }

    public double getRadOuter()
    {
        return _radOuter;
    }

    public double getRadExtOuter()
    {
        return _radExtOuter;
    }
   
    /**
     * Axial machines use 5% beyond the motor radius plus getDr. Radial inner-rotor machines use
     * the middle of the gap shifted out by half of getDr: gap 49 to 50 with getDr 0.2 gives 49.6.
     * Exterior machines use the gap midpoint, enlarged by 0.5% in 3D only.
     */
    public double getRadExtInnerDyn()
    {
        double radExtInnerDyn;

        if (getMotorType() == 10) // axial
        {
           radExtInnerDyn = 1.05*(getRadOuter() + _ssecc.getDr());
        }
        else if (_isExterior == 0)
        {
            radExtInnerDyn = (getRadGapInner() + getRadGapOuter() + _ssecc.getDr())/2.0;
        }
        else
        {
            if (!_data.get2DSim()){
                radExtInnerDyn = 1.005*(getRadGapInner() + getRadGapOuter())/2.0;
            }
            else{
                radExtInnerDyn = (getRadGapInner() + getRadGapOuter())/2.0;
            }
        }
        
        return radExtInnerDyn;
    }

    /**
     * For radial inner-rotor machines this is (inner + outer + getDr)/2 - getDr; the example above
     * gives 49.6 - 0.2 = 49.4. For axial machines it is 1.05 times the dynamic radius minus getDr,
     * so radOuter 100 with getDr 0 gives 110.25. For exterior machines it equals the dynamic
     * radius.
     */
    public double getRadExtInnerSta()
    {
        double radExtInnerSta;

        if (getMotorType() == 10) // axial
        {
           radExtInnerSta = 1.05*(getRadExtInnerDyn() - _ssecc.getDr());
        }
        else if (_isExterior == 0)
        {
            radExtInnerSta = getRadExtInnerDyn() - _ssecc.getDr();
        }
        else
        {
            radExtInnerSta = getRadExtInnerDyn();
        }

        return radExtInnerSta;
    }

    /**
     * Eccentricity mode 0 uses the static radius; any other mode, and the case without
     * eccentricity, use the dynamic one. Each call writes the result into the data object.
     */
    public double getRadExtInner()
    {
        double radExtInner;
        
        if (_ssecc.getEccentricity())
        {   
            if (_ssecc.getMode() == 0)
            {
               radExtInner = getRadExtInnerSta();
            }
            else
            {
                radExtInner = getRadExtInnerDyn();
            }
        }
        else
        {
            radExtInner = getRadExtInnerDyn();
        }

        _data.setRadExtInner(radExtInner);

        return radExtInner;
    }

    public double getZminusStaMin()
    {
        return _zminusStaMin;
    }
    
    public double getZplusStaMax()
    {
        return _zplusStaMax;
    }

    public double getZminusRotMin()
    {
        return _zminusRotMin;
    }

    public double getZplusRotMax()
    {
        return _zplusRotMax;
    }

    public double getZminusExtOuter()
    {
        return _zminusExtOuter;
    }
    
    public double getZplusExtOuter()
    {
        return _zplusExtOuter;
    }

    /**
     * Starts at the rotor's lowest z shifted by getDz, minus 5% of the motor radius, or 2% for end
     * winding type 2. Example: rotor minimum -40 and radOuter 100 give -45. The rotor field
     * winding check can only move it further negative.
     */
    public double getZminusExtInner()
    {
        double zdiff;
        double tol = 0.05;
        
        if (_endWindingType == 2)
        {
            tol = 0.02;
        }

        _zminusExtInner = _zminusRotMin + _ssecc.getDz() - tol*_radOuter;
        
        if (_zminusExtInner > _Dtol*(_ZminRotorFieldWindings + _ssecc.getDz()))
        {
            _zminusExtInner = _Zext*(_ZminRotorFieldWindings + _ssecc.getDz());
            if (_printDebug) System.out.println("\tExterior Set: zminusExtInner increased due to rotor field winding interference");
        }
        
        // For axial machines with the rotor on the positive side, the bound must stay between
        // stator and rotor. If it falls below the stator's top or comes within 5 length units of
        // it, it moves to the midpoint of the rotor bottom and stator top; for example, rotor
        // minimum 30 and stator maximum 20 give 25.
        zdiff = Math.abs(_zminusExtInner - _zplusStaMax);
        if (_motorType == 10 && getAxialRotorIsZcorPos() && (_zminusExtInner < _zplusStaMax || zdiff < 5.0))
        {
            _zminusExtInner = (_zminusRotMin + _zplusStaMax)/2;
        }

        // Exterior machines discard the rotor-based value and use the stator's lowest z with the
        // same margin, checked against the stator windings instead.
        if (_isExterior == 1)
        {
            _zminusExtInner = _zminusStaMin - tol*_radOuter;
        
            if (_zminusExtInner > _Dtol*_ZminWindings)
            {
                _zminusExtInner = _Zext*_ZminWindings;
                if (_printDebug) System.out.println("\tExterior Set: zminusExtInner increased due to winding interference");
            }
        }

        // Side effect: the stored outer bound is pushed out to 110% of this inner bound when it
        // lies within 10% of it. For negative z this keeps the outer boundary at least 10% beyond
        // the inner one.
        if (_zminusExtOuter > _Dtol*_zminusExtInner)
        {
            _zminusExtOuter = _Zext*_zminusExtInner;
            if (_printDebug) System.out.println("\tExterior Set: zminusExtOuter increased due to zminusExtInner");
        }

        return _zminusExtInner;
    }
    
    /**
     * Mirror of getZminusExtInner for the positive side, with a fixed 5% margin and no end winding
     * type adjustment. Example: rotor maximum 40 and radOuter 100 give 45.
     */
    public double getZplusExtInner()
    {
        double zdiff;
        double tol = 0.05;
        
        _zplusExtInner = _zplusRotMax + _ssecc.getDz() + tol*_radOuter;
        
        if (_zplusExtInner < _Dtol*(_ZmaxRotorFieldWindings + _ssecc.getDz()))
        {
            _zplusExtInner = _Zext*(_ZmaxRotorFieldWindings + _ssecc.getDz());
            if (_printDebug) System.out.println("\tExterior Set: zplusExtInner increased due to rotor field winding interference");
        }
        
        // Applies when the axial rotor is on the negative side. The bound moves to the midpoint of
        // the rotor top and stator bottom if it reaches past the stator's bottom or comes within 5
        // units of it.
        zdiff = Math.abs(_zplusExtInner - _zminusStaMin);
        if (_motorType == 10 && !getAxialRotorIsZcorPos() && (_zplusExtInner > _zminusStaMin || zdiff < 5.0))
        {
            _zplusExtInner = (_zplusRotMax + _zminusStaMin)/2;
        }

        if (_isExterior == 1)
        {
            _zplusExtInner = _zplusStaMax + tol*_radOuter;

            if (_zplusExtInner < _Dtol*_ZmaxWindings)
            {
                _zplusExtInner = _Zext*_ZmaxWindings;
                if (_printDebug) System.out.println("\tExterior Set: zplusExtInner increased due to winding interference");
            }
        }
        
        // Enlarges the stored outer positive bound in the same way as on the negative side.
        if (_zplusExtOuter < _Dtol*_zplusExtInner)
        {
            _zplusExtOuter = _Zext*_zplusExtInner;
            if (_printDebug) System.out.println("\tExterior Set: zplusExtOuter increased due to zplusExtInner");
        }

        return _zplusExtInner;
    }
    
    /**
     * Parses a required integer subdomain property; Integer.parseInt throws if the property is
     * absent.
     */
    public int getMaterial(GDFSubdomain sd)
    {
        return Integer.parseInt(sd.getProperty("material"));
    }

    public int getGroup(GDFSubdomain sd)
    {
        return Integer.parseInt(sd.getProperty("group"));
    }

    public int getSymmetry() {
        return _symmetry;
    }

    public double getAngleMinRotor() {
        return _angleMinRotor;
    }

    public double getAngleMaxRotor() {
        return _angleMaxRotor;
    }

    public double getAngleMinStator() {
        return _angleMinStator;
    }

    public double getAngleMaxStator() {
        return _angleMaxStator;
    }
    
    /**
     * Scans each basic subdomain once, skips material 0, and widens the overall and per-part z
     * extremes. Only the rotating extremes are seeded, with ±1.0e+6, so the first rotating
     * subdomain replaces them; the other extremes start from their current field values.
     */
    public void calcZrange()
    {
        int material;
        int group;
        HashMap<String, GDFSubdomain> basicSubdomains;
        basicSubdomains = _data.getBasicSubdomains();

        Iterator it = basicSubdomains.keySet().iterator();

        _zplusRotMax = -1.0e+6;
        _zminusRotMin = 1.0e+6;

        while (it.hasNext())
        {
            String key = (String)it.next();

            GDFSubdomain sd = basicSubdomains.get(key);

            material = getMaterial(sd);

            if (material != 0) // non air
            {
               // When the old inner-exterior method is selected in a 3D model, no subdomain
               // contributes and every extreme keeps its starting value.
               if (!_data.useOldInnerdExteriorMethod() || _data.get2DSim()) {

                    // zplus
                    setZplus(sd);

                    // zplusMax
                    if (_zplus > _zplusMax)
                    {
                        _zplusMax = _zplus;
                    }

                    group = getGroup(sd);

                    // Groups 0, 5, 7, 8, 10, 11 and 12 count as rotating, and every other group as
                    // static. The same test appears for zminus below and twice in calcZrange2, so
                    // any change to it must be made in all four places.
                    if (group != 0 && group != 5 && group != 7 && group != 8 && group != 10 && group != 11 && group != 12) // static part
                    {
                        if (_zplus > _zplusStaMax)
                        {
                            _zplusStaMax = _zplus;
                        }
                    }
                    else // rotating part
                    {
                        if (_zplus > _zplusRotMax)
                        {
                            _zplusRotMax = _zplus;
                        }
                    }

                    // zminus
                    setZminus(sd);

                    // zminusMin
                    if (_zminus < _zminusMin)
                    {
                        _zminusMin = _zminus;
                    }
                    group = getGroup(sd);
                    if (group != 0 && group!= 5 && group!= 7 && group!=8 && group!=10 && group!=11 && group!=12) // static part
                    {
                        if (_zminus < _zminusStaMin)
                        {
                            _zminusStaMin = _zminus;
                        }
                    }
                    else // rotating part
                    {
                        if (_zminus < _zminusRotMin)
                        {
                            _zminusRotMin = _zminus;
                        }
                    }
                }
            }
        }
    }

    /**
     * Performs the same scan as calcZrange, but over every subdomain in each vector of the model
     * map; it is used for GDF version 2.0 and later.
     */
    public void calcZrange2() {

        int material;
        int group;

        HashMap<String,Vector<GDFSubdomain>> modelSubdomains;

        modelSubdomains = _data.getModelSubdomains();

        Iterator mIt = modelSubdomains.keySet().iterator();

        _zplusRotMax = -1.0e+6;
        _zminusRotMin = 1.0e+6;

        while (mIt.hasNext()) {
            String key = (String) mIt.next();

            Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);

            Iterator vIt = v_sd.iterator();

            while (vIt.hasNext()) {

                GDFSubdomain sd = (GDFSubdomain) vIt.next();

                material = getMaterial(sd);

                if (material != 0) // non-air
                {
                    if (!_data.useOldInnerdExteriorMethod() || _data.get2DSim()) {
                        // zplus
                        setZplus(sd);

                        // zplusMax
                        if (_zplus > _zplusMax) {
                            _zplusMax = _zplus;
                        }

                        group = getGroup(sd);

                        if (group != 0 && group != 5 && group != 7 && group != 8 && group != 10 && group != 11
                                && group != 12) // static part
                        {
                            if (_zplus > _zplusStaMax) {
                                _zplusStaMax = _zplus;
                            }
                        } else // rotating part
                        {
                            if (_zplus > _zplusRotMax) {
                                _zplusRotMax = _zplus;
                            }
                        }

                        // zminus
                        setZminus(sd);

                        // zminusMin
                        if (_zminus < _zminusMin) {
                            _zminusMin = _zminus;
                        }
                        group = getGroup(sd);
                        if (group != 0 && group != 5 && group != 7 && group != 8 && group != 10 && group != 11
                                && group != 12) // static part
                        {
                            if (_zminus < _zminusStaMin) {
                                _zminusStaMin = _zminus;
                            }
                        } else // rotating part
                        {
                            if (_zminus < _zminusRotMin) {
                                _zminusRotMin = _zminus;
                            }
                        }

                    }
                }

            }
        }
    }

    public double getZminusMin()
    {
        return _zminusMin;
    }

    public double getZplusMax()
    {
        return _zplusMax;
    }

    public boolean get2DSim() {
        return _data.get2DSim();
    }

    /**
     * Getter calls here have side effects. getRadExtInner stores the inner radius in the data
     * object, and the inner z getters can enlarge the outer z bounds after those bounds have
     * already been printed.
     */
    private void printForDebug() {
        
        System.out.println("Exterior Set: GDF version = " + _data.getGDFVersion());
        
        System.out.println("Exterior Set: program = " + _program);

        System.out.println("Exterior Set: programid = " + _programid);

        System.out.println("Exterior Set: motorType = " + _motorType);

        System.out.println("Exterior Set: endWindingType = " + _endWindingType);

        // Gap positions and rotor side are printed only for axial machines, and radial gap values
        // only for the other machine types.
        if (_motorType == 10) {
            System.out.println("Exterior Set: axialRotorIsZcorPos = " + getAxialRotorIsZcorPos());
            
            System.out.println("Exterior Set: numGaps = " + getNumGaps());
            if (getNumGaps() >= 1) {
                System.out.println("Exterior Set: zgap1a = " + getZgap1a());
                System.out.println("Exterior Set: zgap1b = " + getZgap1b());
            }
            if (getNumGaps() >= 2) {
                System.out.println("Exterior Set: zgap2a = " + getZgap2a());
                System.out.println("Exterior Set: zgap2b = " + getZgap2b());
            }
            if (getNumGaps() >=3) {
                System.out.println("Exterior Set: zgap3a = " + getZgap3a());
                System.out.println("Exterior Set: zgap3b = " + getZgap3b());
            }
            
        }

        System.out.println("Exterior Set: isExterior = " + getIsExterior());

        System.out.println("Exterior Set: rectHousing = " + _data.isHousingRectangular());
        
        System.out.println("Exterior Set: extIsCustom = " + getExtIsCustom());

        System.out.println("Exterior Set: extIsCylinder = " + getExtIsCylinder());
        
        System.out.println("Exterior Set: radOuter = " + getRadOuter());

        if (_motorType != 10) {
            System.out.println("Exterior Set: radGapInnerHasChanged = " + _data.radGapInnerHasChanged());
            System.out.println("Exterior Set: radGapInner = " + getRadGapInner());
            System.out.println("Exterior Set: radGapOuter = " + getRadGapOuter());
            System.out.println("Exterior Set: airGap = " + getAirGap());
            System.out.println("Exterior Set: drEcc = " + _ssecc.getDr());
        }

        System.out.println("Exterior Set: ZminWindings = " + _ZminWindings);
        System.out.println("Exterior Set: ZmaxWindings = " + _ZmaxWindings);
        System.out.println("Exterior Set: RmaxWindings = " + _RmaxWindings);

        System.out.println("Exterior Set: RmaxRotorFieldWindings = " + _RmaxRotorFieldWindings);

        System.out.println("Exterior Set: radExtOuter = " + getRadExtOuter());
        System.out.println("Exterior Set: housingRFactor = " + _data.getHousingRFactor());
        System.out.println("Exterior Set: radExtInnerDyn = " + getRadExtInnerDyn());
        System.out.println("Exterior Set: radExtInnerSta = " + getRadExtInnerSta());
        System.out.println("Exterior Set: radExtInner = " + getRadExtInner());

        System.out.println("Exterior Set: zminusMin = " + _zminusMin);
        System.out.println("Exterior Set: zminusRotMin = " + _zminusRotMin);
        System.out.println("Exterior Set: zminusStaMin = " + _zminusStaMin);
        System.out.println("Exterior Set: zminusExtOuter = " + getZminusExtOuter());
        System.out.println("Exterior Set: zminusExtInner = " + getZminusExtInner());

        System.out.println("Exterior Set: zplusMax = " + _zplusMax);
        System.out.println("Exterior Set: zplusRotMax = " + _zplusRotMax);
        System.out.println("Exterior Set: zplusStaMax = " + _zplusStaMax);
        System.out.println("Exterior Set: zplusExtOuter = " + getZplusExtOuter());
        System.out.println("Exterior Set: zplusExtInner = " + getZplusExtInner());
        
        System.out.println("Exterior Set: useOldInnerdExteriorMethod = " + _data.useOldInnerdExteriorMethod());

        if (_data.get2DSim()) {
            System.out.println("Exterior Set: scaleFactorAxialLength2D = " + _data.getScaleFactorAxialLength2D());
        }
        
        System.out.println("Exterior Set: symmetry = " + getSymmetry());
        // The angles are stored in radians and printed in degrees.
        if (_symmetry == 1 || _symmetry == -1) {
            System.out.println("Exterior Set: angleMinRotor = " + getAngleMinRotor()*(180/Math.PI));
            System.out.println("Exterior Set: angleMaxRotor = " + getAngleMaxRotor()*(180/Math.PI));
            System.out.println("Exterior Set: angleMinStator = " + getAngleMinStator()*(180/Math.PI));
            System.out.println("Exterior Set: angleMaxStator = " + getAngleMaxStator()*(180/Math.PI));
        }
        System.out.println("");
    }
}
