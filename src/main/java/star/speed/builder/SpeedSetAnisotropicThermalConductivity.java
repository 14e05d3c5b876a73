package star.speed.builder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.IntVector;
import star.base.neo.NamedObject;
import star.base.report.ExpressionReport;
import star.base.report.SumReport;
import star.cadmodeler.CadModel;
import star.common.AxisymmetricTensorProfileMethod;
import star.common.Boundary;
import star.common.ConstantScalarProfileMethod;
import star.common.Continuum;
import star.common.FunctionVectorProfileMethod;
import star.common.FvRepresentation;
import star.common.Part;
import star.common.PhysicsContinuum;
import star.common.PrimitiveFieldFunction;
import star.common.Region;
import star.common.ScalarProfile;
import star.common.Simulation;
import star.common.Units;
import star.common.UserFieldFunction;
import star.common.VectorMagnitudeFieldFunction;
import star.common.VectorProfile;
import star.energy.AnisotropicThermalConductivity;
import star.energy.AnisotropicThermalConductivityMethod;
import star.energy.ThermalConductivityProperty;
import star.material.Solid;
import star.material.SolidModel;
import star.meshing.LatestMeshProxyRepresentation;
import star.speed.parser.GDFData;
import star.vis.BlueRedLookupTable;
import star.vis.CurrentView;
import star.vis.DisplayerVisibilityOverride;
import star.vis.Legend;
import star.vis.LookupTableManager;
import star.vis.PartDisplayer;
import star.vis.PlaneSection;
import star.vis.RK4;
import star.vis.ScalarDisplayer;
import star.vis.Scene;
import star.vis.SourceSeed;
import star.vis.StreamDisplayer;
import star.vis.StreamPart;
import star.vis.VectorDisplayer;

/**
 * Builds the user field functions that define the winding heat path, sets the winding continua and
 * regions to an axisymmetric anisotropic conductivity along that path, and adds a streamline part
 * and a scene to view it.
 */
public class SpeedSetAnisotropicThermalConductivity {
  // Objects passed in
  private Simulation _sim = null;
  private CadModel   _cadModel = null;
  private GDFData    _data;
  private Units      _units;
  
  // GDF data
  private HashMap<String, Double> _crossSectionalAreas = null;
  private HashMap<String, String> _thermalProperties   = null;
  /**
   * Read by index: 0 Rend, 1 Rslot, 2 rend, 3 Zend, 4 Zmid, 5 Zblend, 6 pitch, 7 Zfactor, 8 end
   * winding area, so it must hold at least nine entries.
   */
  private Vector<Double>          _anisotropicKParameters = null;
  
  // Field functions, reports etc
  private Vector<UserFieldFunction> _userFieldFunctions = new Vector<UserFieldFunction>();
  private Vector<String>            _userFieldFunctionNames = new Vector<String>();
  /**
   * Filled by setupStreamlineDerivedPart and reused by setupScalarPlot, so that method must run
   * first.
   */
  private Vector<Part>              _planeSections = new Vector<Part>();
  /**
   * Must equal the number of names added in createFieldFunctionArray, because each function is
   * paired with the name at the same index.
   */
  private int                       _numfieldfunctions;
  
  // Geometric parameters
  private int                _nslots;
  private double             _pi;
  private double             _zminusStatorCoil;
  private double             _zplusStatorCoil;


  // Misc
  private boolean _hasExteriorDomain;
  private boolean _hasAxialSymmetry;
  private boolean _rhatSH;
  private boolean _windingPathZSymCorrection;
  private boolean _hasThermalPropertiesInfo;
  private boolean _printDebug;
  private boolean _printDebugThermal;
  private boolean _printDebugFunctions;


  /**
   * Only copies settings and GDF data. Nothing is created in the simulation until set() is called.
   */
  public SpeedSetAnisotropicThermalConductivity(Simulation sim, GDFData data, Units units) {
  
    _numfieldfunctions = 15;
    // This is pi to double precision. It is used to convert the stator angles to degrees and to
    // compute the end winding length.
    _pi = Math.acos(-1.);
    // With this true, getRhat always returns the form that subtracts the Zhat component.
    _rhatSH = true;
    _windingPathZSymCorrection = false;
    _hasThermalPropertiesInfo  = false;
    _printDebug                = false;
    _printDebugThermal         = false;
    _printDebugFunctions       = false;
    
    // Initialise objects passed in
    _sim             = sim;
    _data            = data;
    _units           = units;
  
    // Initialise GDF data
    _crossSectionalAreas    = data.getCrossSectionalAreas();
    _anisotropicKParameters = data.getAnisotropicKParameters();
    _thermalProperties      = data.getThermalProperties().getThermalProperty().getProperties();

    // Initialise other geometric parameters
    _nslots           = data.getNSlots();
    _zminusStatorCoil = data.getZminusStatorCoil();
    _zplusStatorCoil  = data.getZplusStatorCoil();
    
    // Initialise misc
    _hasExteriorDomain = data.getBuildExterior();
    _hasAxialSymmetry  = data.getZEqualsZeroPlaneSymmetrySim();
    _hasThermalPropertiesInfo = data.getXGDFcontainsThermalPropertiesInfo();
  } // SpeedSetAnisotropicThermalConductivity Constructor

  
  /**
   * The order matters. The functions must exist before the regions point at Winding_Path (index
   * 13), and the stream part must exist before setupScalarPlot looks it up by its presentation
   * name.
   */
  public void set() {
  
    /* Create field functions */
    
    createFieldFunctionArray();
    
    createFieldFunction01();
    createFieldFunction02();
    createFieldFunction03();
    createFieldFunction04();
    createFieldFunction05();
    createFieldFunction06();
    createFieldFunction07();
    createFieldFunction08();
    createFieldFunction09();
    createFieldFunction10();
    createFieldFunction11();
    createFieldFunction12();
    createFieldFunction13();
    createFieldFunction14();
    createFieldFunction15();
  
    /* Setup coil physics continuum properties */

    // Create report of the winding volume field function
    createWindingVolumePreMeshReport();

    // Set cells to anisotropic thermal conductivity method
    setupCoilPhysicsContinuum();
    
    // Set axisymmetric tensor directions (axis method) and components
    setupCoilRegionProperties();
    
    /* Create plot of streamline directions */
    
    setupStreamlineDerivedPart();
    
    // Setup scalar plot of planes
    
    setupScalarPlot();
    
    /* Print the geometric parameters and thermal properties */
    
    printForDebugGeometricParameters();
    printForDebugThermalProperties();
    
  } // set()

  
  /**
   * This report only evaluates the constant Winding_Volume expression, so it works before a mesh
   * exists.
   */
  private void createWindingVolumePreMeshReport() {
  
    // Create report to calculate winding volume
    
    ExpressionReport expressionReport = 
      _sim.getReportManager().createReport(ExpressionReport.class);

    _sim.getUnitsManager().getPreferredUnits(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0}));
    
    expressionReport.setDefinition("${Winding_Volume}");
    // This is the same dimension vector as the Winding_Volume function, so the report reads in
    // volume units.
    expressionReport.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0}));
    expressionReport.setPresentationName("WindingVolume");
  } // createWindingVolumePreMeshReport()

  
  /**
   * This variant sums the cell Volume over the "Windings" region on the "Latest" representation,
   * so it needs a meshed region with that exact name. It is not called from set().
   */
  private void createWindingVolumePostMeshReport() {
    Region reg = _sim.getRegionManager().getRegion("Windings");
        
    SumReport sumReport = (SumReport) _sim.getReportManager().createReport(SumReport.class);
    PrimitiveFieldFunction _cartesianVolumeFunction = ((PrimitiveFieldFunction) _sim.getFieldFunctionManager().getFunction("Volume"));
    sumReport.setScalar(_cartesianVolumeFunction);
        
    // Set Parts to Winding Region
    sumReport.getParts().setObjects((ClientServerObject[]) new NamedObject[] {reg});
    FvRepresentation fvRepresentation = (FvRepresentation) _sim.getRepresentationManager().getObject("Latest");
    sumReport.setRepresentation(fvRepresentation);
    sumReport.setPresentationName("WindingVolume");
  } // createWindingVolumePostMeshReport()


  /**
   * Index i in _userFieldFunctions pairs with index i in _userFieldFunctionNames. Every
   * createFieldFunctionNN method and every later get(13) or get(10) relies on this order.
   */
  private void createFieldFunctionArray() {
  
    // Create and store in an array the required field functions
    for(int i=0; i<_numfieldfunctions; i++) {
      UserFieldFunction ff = _sim.getFieldFunctionManager().createFieldFunction();
      _userFieldFunctions.add(ff);
    }
    
    // Give each function a name and store in an array
    _userFieldFunctionNames.add("Endwinding_Radii");
    _userFieldFunctionNames.add("Endwinding_Zcoor");
    _userFieldFunctionNames.add("Endwinding_Parms");
    _userFieldFunctionNames.add("Cu_Loss");
    _userFieldFunctionNames.add("Cu_Tref");
    _userFieldFunctionNames.add("Rhat");
    _userFieldFunctionNames.add("Zhat");
    _userFieldFunctionNames.add("Thetahat");
    _userFieldFunctionNames.add("End1S");
    _userFieldFunctionNames.add("End1V");
    _userFieldFunctionNames.add("End2S");
    _userFieldFunctionNames.add("End2V");
    _userFieldFunctionNames.add("SlotV");
    _userFieldFunctionNames.add("Winding_Path");
    _userFieldFunctionNames.add("Winding_Volume");
  } // createFieldFunctionArray()
  

  /**
   * Holds the three radii as a constant vector so other expressions can read them as
   * $${Endwinding_Radii}[0..2].
   */
  private void createFieldFunction01() {

    // ENDWINDING RADII FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(0) = "Endwinding_Radii - (vector) [Cartesian]: 
    // [Rend, Rslot, rend]"
    //
    _userFieldFunctions.get(0).getTypeOption().setSelected(1);
    _userFieldFunctions.get(0).setFunctionName(_userFieldFunctionNames.get(0));
    _userFieldFunctions.get(0).setDefinition("[" + getRend() + ", " + getRslot() + ", " + getrend() + "]");
    _userFieldFunctions.get(0).setPresentationName(_userFieldFunctionNames.get(0));
    _userFieldFunctions.get(0).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(0).getPresentationName() + " created");
  } // createFieldFunction01()
  
  private void createFieldFunction02() {

    // ENDWINDING Z POSITIONS FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(1) = "Endwinding_Zcoor - (vector) [Cartesian]: 
    // [Zend, Zmid, Zblend]"
    //
    _userFieldFunctions.get(1).getTypeOption().setSelected(1);
    _userFieldFunctions.get(1).setFunctionName(_userFieldFunctionNames.get(1));
    _userFieldFunctions.get(1).setDefinition("[" + getZend() + ", " + getZmid() + ", " + getZblend() + "]");
    _userFieldFunctions.get(1).setPresentationName(_userFieldFunctionNames.get(1));
    _userFieldFunctions.get(1).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(1).getPresentationName() + " created");
  } // createFieldFunction02()
  
  /**
   * Index 0 is pitch, which scales the helical term in End1V and End2V. Index 1 is Zfactor, which
   * sets how far the tanh blends in Winding_Path sit from Zmid.
   */
  private void createFieldFunction03() {

    // ENDWINDING PITCH AND ZFACTOR FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(2) = "Endwinding_Parms - (vector) [Cartesian]: 
    // [pitch, Zfactor, 0.0]"
    //
    _userFieldFunctions.get(2).getTypeOption().setSelected(1);
    _userFieldFunctions.get(2).setFunctionName(_userFieldFunctionNames.get(2));
    _userFieldFunctions.get(2).setDefinition("[" + getPitch() + ", " + getZfactor() + ", 0.0]");
    _userFieldFunctions.get(2).setPresentationName(_userFieldFunctionNames.get(2));
    _userFieldFunctions.get(2).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(2).getPresentationName() + " created");
  } // createFieldFunction03()
  
  /**
   * The loss is divided by ${Winding_Volume}, so the function must not be evaluated with a zero
   * volume estimate.
   */
  private void createFieldFunction04() {

    // COPPER LOSS FIELD FUNCTION AS SCALAR. DESCRIPTION:
    //
    // _userFieldFunctions.get(3) = "Cu_Loss - (scalar) [W/m^3]: 
    // 1400.0*(1.0 + 0.00393*($Temperature - ${Cu_Tref} - 273.15))/${Winding_Volume}"
    //
    _userFieldFunctions.get(3).getTypeOption().setSelected(0);
    _userFieldFunctions.get(3).setFunctionName(_userFieldFunctionNames.get(3));
    _userFieldFunctions.get(3).setDefinition(getCuLoss());
    _userFieldFunctions.get(3).setPresentationName(_userFieldFunctionNames.get(3));
    _userFieldFunctions.get(3).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  1,  0,  0,  0,  -1, 0,  0,  0,  0,  0,  0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(3).getPresentationName() + " created");
  } // createFieldFunction04()
  
  private void createFieldFunction05() {

    // REFERENCE TEMPERATURE FOR RESISTIVITY FIELD FUNCTION AS SCALAR. DESCRIPTION:
    //
    // _userFieldFunctions.get(4) = "Cu_Tref - (scalar) [K]: 
    // 323.0"
    //
    _userFieldFunctions.get(4).getTypeOption().setSelected(0);
    _userFieldFunctions.get(4).setFunctionName(_userFieldFunctionNames.get(4));
    _userFieldFunctions.get(4).setDefinition(getTref());
    _userFieldFunctions.get(4).setPresentationName(_userFieldFunctionNames.get(4));
    _userFieldFunctions.get(4).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  1,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, 0,  0,  0,  0,  0,  0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(4).getPresentationName() + " created");
  } // createFieldFunction05()
  
  /**
   * Depends on Zhat by name. Because both are created in set() before any evaluation, the
   * definition order does not matter.
   */
  private void createFieldFunction06() {

    // RHAT FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(5) = "Rhat - (vector) [Cartesian]: 
    // unit($$Position*([1.0, 1.0, 1.0] - $${Zhat}))"
    //
    _userFieldFunctions.get(5).getTypeOption().setSelected(2);
    _userFieldFunctions.get(5).setFunctionName(_userFieldFunctionNames.get(5));
    _userFieldFunctions.get(5).setDefinition(getRhat());
    _userFieldFunctions.get(5).setPresentationName(_userFieldFunctionNames.get(5));
    _userFieldFunctions.get(6).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(5).getPresentationName() + " created");
  } // createFieldFunction06()
  
  private void createFieldFunction07() {

    // ZHAT FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(6) = "Zhat - (vector) [Cartesian]: 
    // [0, 0, 1]"
    //
    _userFieldFunctions.get(6).getTypeOption().setSelected(2);
    _userFieldFunctions.get(6).setFunctionName(_userFieldFunctionNames.get(6));
    _userFieldFunctions.get(6).setDefinition(getZhat());
    _userFieldFunctions.get(6).setPresentationName(_userFieldFunctionNames.get(6));
    _userFieldFunctions.get(6).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(6).getPresentationName() + " created");
  } // createFieldFunction07()
  
  /**
   * Zhat cross Rhat gives the tangential unit direction around the machine axis.
   */
  private void createFieldFunction08() {

    // THETAHAT FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(7) = "Thetahat - (vector) [Cartesian]: 
    // cross($${Zhat},$${Rhat})"
    //
    _userFieldFunctions.get(7).getTypeOption().setSelected(2);
    _userFieldFunctions.get(7).setFunctionName(_userFieldFunctionNames.get(7));
    _userFieldFunctions.get(7).setDefinition(getThetahat());
    _userFieldFunctions.get(7).setPresentationName(_userFieldFunctionNames.get(7));
    _userFieldFunctions.get(7).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(7).getPresentationName() + " created");
  } // createFieldFunction08()
  
  /**
   * This is a Gaussian in the distance from the end winding centre circle (radius Rend, axial
   * position Zend + Zmid). It is 1 on that circle and falls to 1/e at a distance rend, so rend
   * must be non-zero.
   */
  private void createFieldFunction09() {

    // END S FACTOR FIELD FUNCTION AS SCALAR. DESCRIPTION:
    //
    // _userFieldFunctions.get(8) = "End1S - (scalar) [-]: 
    // exp(-(pow(mag($$Position*[1.0, 1.0, 0.0]) - $${Endwinding_Radii}[0], 2) + 
    //       pow($$Position[2] - $${Endwinding_Zcoor}[0] - $${Endwinding_Zcoor}[1], 2))/
    //       pow($${Endwinding_Radii}[2], 2))"
    //
    _userFieldFunctions.get(8).getTypeOption().setSelected(0);
    _userFieldFunctions.get(8).setFunctionName(_userFieldFunctionNames.get(8));
    _userFieldFunctions.get(8).setDefinition(getEnd1S());
    _userFieldFunctions.get(8).setPresentationName(_userFieldFunctionNames.get(8));
    _userFieldFunctions.get(8).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(8).getPresentationName() + " created");
  } // createFieldFunction09()
  
  /**
   * Far from the centre circle, End1S goes to 0 and the direction tilts from pure Thetahat by
   * rend/(Rend*pitch) along the boundary direction. Near the centre, the direction is Thetahat
   * alone.
   */
  private void createFieldFunction10() {

    // END 1 FLUX DIRECTION FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(9) = "End1V - (vector) [Cartesian]: 
    // unit($${Thetahat} + $${Endwinding_Radii}[2]/($${Endwinding_Radii}[0]*
    // $${Endwinding_Parms}[0])*(1 - ${End1S})*cross(interpolateDirection(
    // @Part("Main.CoilType1.CS01_01_geom.faces::EndBack_Exterior"), 
    // @Representation("Volume Mesh"), FORWARD), $${Thetahat}))"
    //
    _userFieldFunctions.get(9).getTypeOption().setSelected(2);
    _userFieldFunctions.get(9).setFunctionName(_userFieldFunctionNames.get(9));
    _userFieldFunctions.get(9).setDefinition(getEnd1V());
    _userFieldFunctions.get(9).setPresentationName(_userFieldFunctionNames.get(9));
    _userFieldFunctions.get(9).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(9).getPresentationName() + " created");
  } // createFieldFunction10()
  
  /**
   * The same as End1S, mirrored to the end at Zmid - Zend.
   */
  private void createFieldFunction11() {

    // END S FACTOR FIELD FUNCTION AS SCALAR. DESCRIPTION:
    //
    // _userFieldFunctions.get(10) = "End2S - (scalar) [-]: 
    // exp(-(pow(mag($$Position*[1.0, 1.0, 0.0]) - $${Endwinding_Radii}[0], 2) + 
    //       pow($$Position[2] + $${Endwinding_Zcoor}[0] - $${Endwinding_Zcoor}[1], 2))/
    //       pow($${Endwinding_Radii}[2], 2))"
    //
    _userFieldFunctions.get(10).getTypeOption().setSelected(0);
    _userFieldFunctions.get(10).setFunctionName(_userFieldFunctionNames.get(10));
    _userFieldFunctions.get(10).setDefinition(getEnd2S());
    _userFieldFunctions.get(10).setPresentationName(_userFieldFunctionNames.get(10));
    _userFieldFunctions.get(10).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(10).getPresentationName() + " created");
  } // createFieldFunction11()
  
  private void createFieldFunction12() {

    // END 2 FLUX DIRECTION FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(11) = "End2V - (vector) [Cartesian]: 
    // unit($${Thetahat} + $${Endwinding_Radii}[2]/($${Endwinding_Radii}[0]*
    // $${Endwinding_Parms}[0])*(1 - ${End2S})*cross(interpolateDirection(
    // @Part("Main.CoilType1.CS01_03_geom.faces::EndFront_Exterior"), 
    // @Representation("Volume Mesh"), FORWARD), $${Thetahat}))"
    //
    _userFieldFunctions.get(11).getTypeOption().setSelected(2);
    _userFieldFunctions.get(11).setFunctionName(_userFieldFunctionNames.get(11));
    _userFieldFunctions.get(11).setDefinition(getEnd2V());
    _userFieldFunctions.get(11).setPresentationName(_userFieldFunctionNames.get(11));
    _userFieldFunctions.get(11).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(11).getPresentationName() + " created");
  } // createFieldFunction12()
  
  /**
   * Cells radially outside Rslot carry flux in +z and cells inside carry it in -z, so the path
   * runs out along one layer and back along the other.
   */
  private void createFieldFunction13() {

    // SLOT FLUX DIRECTION FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // _userFieldFunctions.get(12) = "SlotV - (vector) [Cartesian]: 
    // dot($$Position, $${Rhat}) > $${Endwinding_Radii}[1] ? [0,0,1] : [0,0,-1]"
    //
    _userFieldFunctions.get(12).getTypeOption().setSelected(2);
    _userFieldFunctions.get(12).setFunctionName(_userFieldFunctionNames.get(12));
    _userFieldFunctions.get(12).setDefinition(getSlotV());
    _userFieldFunctions.get(12).setPresentationName(_userFieldFunctionNames.get(12));
    _userFieldFunctions.get(12).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(12).getPresentationName() + " created");
  } // createFieldFunction13()
  
  /**
   * The definition is chosen by the winding type string. See getWindingPath for the case where it
   * is neither.
   */
  private void createFieldFunction14() {

    // WINDING PATH FIELD FUNCTION AS VECTOR. DESCRIPTION:
    //
    // TubBulk winding:
    // _userFieldFunctions.get(13) = "Winding_Path - (vector) [Cartesian]: 
    // ((tanh(($$Position[2] - $${Endwinding_Zcoor}[1] - $${Endwinding_Parms}[1]*$${Endwinding_Zcoor}[0]) 
    //       /$${Endwinding_Zcoor}[2]) + 1)/2)*$${End1V} + (1 - (tanh(($$Position[2] 
    //       - $${Endwinding_Zcoor}[1] - $${Endwinding_Parms}[1]*$${Endwinding_Zcoor}[0])/$${Endwinding_Zcoor}[2]) + 1)/2)*$${SlotV}*
    //       ((tanh(($$Position[2] - $${Endwinding_Zcoor}[1] + $${Endwinding_Parms}[1]*$${Endwinding_Zcoor}[0])/
    //       $${Endwinding_Zcoor}[2]) + 1)/2) + (1 - (tanh(($$Position[2] - $${Endwinding_Zcoor}[1] 
    //       + $${Endwinding_Parms}[1]*$${Endwinding_Zcoor}[0])/$${Endwinding_Zcoor}[2]) + 1)/2)*$${End2V}"
    //
    // Tub winding:
    // _userFieldFunctions.get(13) = "Winding_Path - (vector) [Cartesian]: 
    // cross([1,1,0]*$${Position}, interpolateDirection(@Part("<winding regions>.WindingOuter"), 
    // @Representation("Geometry"), @CoordinateSystem("Laboratory"), FORWARD))"
    //
    _userFieldFunctions.get(13).getTypeOption().setSelected(2);
    _userFieldFunctions.get(13).setFunctionName(_userFieldFunctionNames.get(13));
    _userFieldFunctions.get(13).setDefinition(getWindingPath());
    _userFieldFunctions.get(13).setPresentationName(_userFieldFunctionNames.get(13));
    _userFieldFunctions.get(13).setDimensionsVector(new IntVector(new int[] {0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(13).getPresentationName() + " created");
  } // createFieldFunction14()
  
  /**
   * This is a constant computed once here from the GDF geometry. It is not recomputed after
   * meshing.
   */
  private void createFieldFunction15() {

    // WINDING VOLUME FIELD FUNCTION (constant SCALAR) 
    //
    _userFieldFunctions.get(14).getTypeOption().setSelected(0);
    _userFieldFunctions.get(14).setFunctionName(_userFieldFunctionNames.get(14));
    _userFieldFunctions.get(14).setDefinition(getWindingVolume());
    _userFieldFunctions.get(14).setPresentationName(_userFieldFunctionNames.get(14));
    _userFieldFunctions.get(14).setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0}));
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: " + _userFieldFunctions.get(14).getPresentationName() + " created\n");
  } // createFieldFunction15()
  
  /**
   * The values are written with Double.toString, so a very small value can appear in exponent form
   * such as 1.0E-4.
   */
  private String getRend() {
  
    // Unpack the geometric parameters
    double Rend = _anisotropicKParameters.get(0);
    
    // Return Rend as a string so that it can be used in a field function
    return Double.toString(Rend);
  } // getRend()
 
  private String getRslot() {
  
    // Unpack the geometric parameters
    double Rslot = _anisotropicKParameters.get(1);
    
    // Return Rslot as a string so that it can be used in a field function
    return Double.toString(Rslot);
  } // getRslot()
 
  private String getrend() {
  
    // Unpack the geometric parameters
    double rend = _anisotropicKParameters.get(2);
    
    // Return rend as a string so that it can be used in a field function
    return Double.toString(rend);
  } // getrend()
 
  private String getZend() {
  
    // Unpack the geometric parameters
    double Zend = _anisotropicKParameters.get(3);
    
    // Return Zend as a string so that it can be used in a field function
    return Double.toString(Zend);
  } // getZend()
  
  private String getZmid() {
  
    // Unpack the geometric parameters
    double Zmid = _anisotropicKParameters.get(4);
    
    // Return Zmid as a string so that it can be used in a field function
    return Double.toString(Zmid);
  } // getZmid()
   
  private String getZblend() {
  
    // Unpack the geometric parameters
    double Zblend = _anisotropicKParameters.get(5);
    
    // Return Zblend as a string so that it can be used in a field function
    return Double.toString(Zblend);
  } // getZblend()
   
  private String getPitch() {
  
    // Unpack the geometric parameters
    double pitch = _anisotropicKParameters.get(6);
    
    // Return pitch as a string so that it can be used in a field function
    return Double.toString(pitch);
  } // getPitch()
   
  private String getZfactor() {
  
    // Unpack the geometric parameters
    double Zfactor = _anisotropicKParameters.get(7);
    
    // Return Zfactor as a string so that it can be used in a field function
    return Double.toString(Zfactor);
  } // getZfactor()
   
  /**
   * Gives W/m^3 when the 1400.0 total loss is spread over ${Winding_Volume}, with a linear
   * resistance correction of 0.00393 per kelvin.
   */
  private String getCuLoss() {
  
    // Copper loss per unit winding volume, corrected for temperature relative to Cu_Tref
    String s1 = "1400.0*(1.0 + 0.00393*($Temperature - ${Cu_Tref} - 273.15))/";
    String s2 = "${Winding_Volume}"; // Winding_Volume field function
    // Return CuLoss as a string so that it can be used in a field function
    return s1 + s2;
  } // getCuLoss()

  /**
   * Reference temperature in K for the loss correction. It is a fixed value and is not read from
   * the GDF data.
   */
  private String getTref() {
  
    // Temperature to establish copper resistivity
    double Tref = 323.0;
    
    // Return Tref as a string so that it can be used in a field function
    return Double.toString(Tref);
  } // getTref()

  /**
   * Both forms give the unit radial direction from the z axis. With _rhatSH set in the
   * constructor, the second form is the one always returned.
   */
  private String getRhat() {

    // Rhat from the position projected onto the x-y plane
    String s1 = "unit($$Position*[1.0, 1.0, 0.0])";
    
    // Alternative Rhat, removing the Zhat component of the position
    if(_rhatSH) s1 = "unit($$Position*([1.0, 1.0, 1.0] - $${Zhat}))";
    
    // Return RHAT as a string so that it can be used in a field function
    return s1;
  } // getRhat()

  private String getZhat() {
  
    // Rotation axis of machine
    return "[0.0, 0.0, 1.0]";
  } // getZhat()

  private String getThetahat() {

    // Thetahat
    return "cross($${Zhat}, $${Rhat})";
  } // getThetahat()

  /**
   * Gaussian weight centred on the end at +(Zend + Zmid). See createFieldFunction09.
   */
  private String getEnd1S() {

    // S factor Z+ end 1
    String s1 = "exp(-(pow(mag($$Position*[1.0, 1.0, 0.0]) - $${Endwinding_Radii}[0], 2) + ";
    String s2 = "pow($$Position[2] - $${Endwinding_Zcoor}[0] - ";
    String s3 = "$${Endwinding_Zcoor}[1], 2))/";
    String s4 = "pow($${Endwinding_Radii}[2], 2))";
    return s1 + s2 + s3 + s4;
  } // getEnd1S()

  private String getEnd1V() {

    String s1 = "unit($${Thetahat} + $${Endwinding_Radii}[2]/";
    String s2 = "($${Endwinding_Radii}[0]*$${Endwinding_Parms}[0])*";
    String s3 = "(1 - ${End1S})*";
    String s4 = "cross(interpolateDirection(@Part(\"";
    String s5 = getEnd1VBoundaryString();
    String s6 = "\"), @Representation(\"Volume Mesh\"), FORWARD), $${Thetahat})";
    String s7 = ")"; // Closes unit(
    return s1 + s2 + s3 + s4 + s5 + s6 + s7;
  } // getEnd1V()

  /**
   * Joins every matching boundary name of all regions containing "Winding", separated by "::", to
   * form one multi-part reference. The result follows the iteration order of regions and
   * boundaries.
   */
  private String getEnd1VBoundaryString() {
  
    String s5 = new String();
    
    // Without an exterior domain, the loop is skipped and an empty string is returned.
    if(_hasExteriorDomain) {
      // Loop over all regions and find all external boundaries 'string' apparent across final axial face
      final Collection<Region> regions = _sim.getRegionManager().getObjects();
      int i = 0;
      for(final Region reg : regions) {
        String regName = reg.getPresentationName();
        if(regName.contains("Winding")) {

          final Collection<Boundary> boundaries = (reg.getBoundaryManager().getBoundaries());
          for(final Boundary boundary: boundaries) { // Loop through all region boundaries, look for boundaries with the target string
            String bname = boundary.getPresentationName();
            String targetName = "EndBack";
            // For Tub windings the target is WindingOuter, so End1 and End2 resolve to the same
            // boundaries.
            if(_data.getWindingTypeCreated().equals("Tub")) {
              // Tub windings share a common WindingOuter boundary name
              targetName = "WindingOuter";
            }
            
            // Both substrings must be present. For example, "...EndBack_Interior" is not taken.
            if(    (bname.contains(targetName))
                && (bname.contains("Exterior"))) {
                
              // First instance is named without '::', e.g. 'Main.CoilType1.CS01_01_geom.faces::EndBack_Exterior'
              if(i == 0) {
                s5 = bname;
              } else {
                s5 = s5 + "::" + bname;
              }
              if(_printDebugFunctions) System.out.println("\n\t\ts5 = " + s5 + ", i = " + i + "\n");
              i++;
            }
            
          }
          
        } // if(regName.contains("Winding"))
        
      } // for(final Region reg : regions)
      
    } // if(_hasExteriorDomain)
    
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: End1V boundary name = " + s5);
    return s5;
  } // getEnd1VBoundaryString()

  private String getEnd2S() {

    // S factor Z- end
    String s1 = "exp(-(pow(mag($$Position*[1.0, 1.0, 0.0]) - $${Endwinding_Radii}[0], 2) + ";
    String s2 = "pow($$Position[2] + $${Endwinding_Zcoor}[0] - ";
    String s3 = "$${Endwinding_Zcoor}[1], 2))/";
    String s4 = "pow($${Endwinding_Radii}[2], 2))";
    return s1 + s2 + s3 + s4;
  } // getEnd2S()

  /**
   * Same structure as getEnd1V, but for the opposite end.
   */
  private String getEnd2V() {

    String s1 = "unit($${Thetahat} + $${Endwinding_Radii}[2]/";
    String s2 = "($${Endwinding_Radii}[0]*$${Endwinding_Parms}[0])*";
    String s3 = "(1 - ${End2S})";
    String s4 = "*cross(interpolateDirection(@Part(\"";
    String s5 = getEnd2VBoundaryString();
    // With z = 0 symmetry there is only one end, so the End1 boundary string is used for End2 as
    // well.
    if(_hasAxialSymmetry) {
      // If using symmetry, there is no second axial endpart, so use first endpart string
      s5 = getEnd1VBoundaryString();
    }
    String s6 = "\"), @Representation(\"Volume Mesh\"), FORWARD), $${Thetahat})";
    String s7 = ")"; // Closes unit(
    return s1 + s2 + s3 + s4 + s5 + s6 + s7;
  } // getEnd2V()

  /**
   * Same as getEnd1VBoundaryString, but matching "EndFront".
   */
  private String getEnd2VBoundaryString() {
  
    String s5 = new String();
    
    if(_hasExteriorDomain) {
      // Loop over all regions and find all external boundaries 'string' apparent across final axial face
      final Collection<Region> regions = _sim.getRegionManager().getObjects();
      int i = 0;
      for(final Region reg : regions) {
        String regName = reg.getPresentationName();
        if(regName.contains("Winding")) {

          final Collection<Boundary> boundaries = (reg.getBoundaryManager().getBoundaries());
          for(final Boundary boundary: boundaries) { // Loop through all region boundaries, look for boundaries with the target string
            String bname = boundary.getPresentationName();
            String targetName = "EndFront";
            if(_data.getWindingTypeCreated().equals("Tub")) {
              // Tub windings share a common WindingOuter boundary name
              targetName = "WindingOuter";
            }
            
            if(    (bname.contains(targetName))
                && (bname.contains("Exterior"))) {
                
              // First instance is named without '::', e.g. 'Main.CoilType1.CS01_01_geom.faces::EndFront_Exterior'
              if(i == 0) {
                s5 = bname;
              } else {
                s5 = s5 + "::" + bname;
              }
              if(_printDebugFunctions) System.out.println("\n\t\ts5 = " + s5 + ", i = " + i + "\n");
              i++;
            }
            
          }
          
        } // if(regName.contains("Winding"))
        
      } // for(final Region reg : regions)
      
    } // if(_hasExteriorDomain)
    
    System.out.println("Set Anisotropic Thermal Conductivity: Field function: End2V boundary name = " + s5);
    return s5;
  } // getEnd2VBoundaryString()
  
  private String getSlotV() {

    // Slot flux direction
    return "dot($$Position, $${Rhat}) > $${Endwinding_Radii}[1] ? [0,0,1] : [0,0,-1]";
  } // getSlotV()

  /**
   * If the winding type is neither "TubBulk" nor "Tub", the literal text "null" becomes the
   * definition.
   */
  private String getWindingPath() {

    // Winding path flux direction, Tub and TubBulk winding types deal differently with direction...

    String windingPath = "null";

    // TubBulk winding
    if(_data.getWindingTypeCreated().equals("TubBulk")) {
      
      // Each (tanh(x)+1)/2 factor goes from 0 to 1 over a width of about Zblend around z = Zmid ±
      // Zfactor*Zend. End1V applies above the upper blend, SlotV between the two blends, and End2V
      // below the lower blend.
      String s01 = "((tanh(($$Position[2] - $${Endwinding_Zcoor}[1] - $${Endwinding_Parms}[1]*";
      String s02 = "$${Endwinding_Zcoor}[0])/$${Endwinding_Zcoor}[2]) + 1)/2)*";
      String s03 = "$${End1V}";
      String s04 = " + (1 - (tanh(($$Position[2] - $${Endwinding_Zcoor}[1] - $${Endwinding_Parms}[1]*";
      String s05 = "$${Endwinding_Zcoor}[0])/$${Endwinding_Zcoor}[2]) + 1)/2)*";
      String s06 = "$${SlotV}*((tanh(($$Position[2] - $${Endwinding_Zcoor}[1] + ";
      String s07 = "$${Endwinding_Parms}[1]*$${Endwinding_Zcoor}[0])/";
      String s08 = "$${Endwinding_Zcoor}[2]) + 1)/2)";
      String s09 = " + (1 - (tanh(($$Position[2] - $${Endwinding_Zcoor}[1] + $${Endwinding_Parms}[1]*";
      String s10 = "$${Endwinding_Zcoor}[0])/$${Endwinding_Zcoor}[2]) + 1)/2)*"; 
      String s11 = "$${End2V}";
      
      windingPath = s01 + s02 + s03 + s04 + s05 + s06 + s07 + s08 + s09 + s10 + s11;
      
      // Symmetry correction (currently the same definition)
      if(_data.getZEqualsZeroPlaneSymmetrySim() && _windingPathZSymCorrection) {
        windingPath = s01 + s02 + s03 + s04 + s05 + s06 + s07 + s08 + s09 + s10 + s11;
      }
    } 
    
    // Tub winding
    else if(_data.getWindingTypeCreated().equals("Tub")) { 
      // The direction is the cross product of the radial position with the WindingOuter boundary
      // direction.
      String s1 = "cross([1,1,0]*$${Position}, interpolateDirection(@Part(\"";
      String s2 = getS2();
      String s3 = "\"), @Representation(\"Geometry\"), @CoordinateSystem(\"Laboratory\"), FORWARD))";
     
      windingPath = s1 + s2 +s3;
    }

    return windingPath;
  } // getWindingPath()
  
  /**
   * Region names are joined as "<region>.WindingOuter::" and the last two characters are dropped.
   * At least one matching region must exist; with none, the string is empty and substring(0, -2)
   * throws StringIndexOutOfBoundsException.
   */
  private String getS2() {
  
    // Join the WindingOuter boundaries of all stator winding regions
    String s2 = new String();
    
    final Collection<Region> regions = _sim.getRegionManager().getObjects();
    for(final Region reg : regions){
      // All regions of named Type
      String regName = reg.getPresentationName();
      // If winding region that is not a rotor field winding
      if(regName.contains("Winding") && !regName.contains("Rotor Field Winding")) {
        s2 = s2 + regName + ".WindingOuter::";
      }
    }
    // Remove the trailing '::'
    int is = s2.length() - 2;
    s2 = s2.substring(0, is);
         
    return s2;           
  } // getS2(..)

  /**
   * The total copper volume is the volume of the end rings plus the volume of the straight coil
   * sides, scaled from the modelled sector to the full machine.
   */
  private String getWindingVolume() {
  
    // Calculate winding volume
    
    // Geometry range, including symmetry
    double geomRange = 360.;
    // The stator angles are in radians. For example, a span of pi/2 gives geomRange = 90, so
    // geomFactor = 4 and the model coil count is multiplied by 4.
    if(_data.modelIsSector()) geomRange = (180./_pi)*(_data.getAngleMaxStator() - _data.getAngleMinStator());

    // Geometry factor, used to go from model to total number of coils in machine
    double geomFactor = 360./geomRange;

    double numberOfModelCoils = _data.getNCoilsModelCount();
    double numberOfModelCoilsAlt = _data.getNumberOfModelCoilBodies();
    // A positive body count overrides the coil count. Zero or a negative value keeps
    // getNCoilsModelCount.
    if(numberOfModelCoilsAlt > 0) numberOfModelCoils = numberOfModelCoilsAlt;
    
    double numberOfCoils = numberOfModelCoils*geomFactor;

    // Endwinding area, index 8 of _anisotropicKParameters
    double areaEndWinding = _anisotropicKParameters.get(8);
    // Endwinding travel direction, mean Rend 'radius'
    double lengthEndWinding = 2.*_pi*_anisotropicKParameters.get(0);
    // Endwinding volume for a single endwinding
    double volumeEndWinding = areaEndWinding*lengthEndWinding;
    // Total endwindings volume
    double volumeEndWindings = 2.*volumeEndWinding;


    // Coil area, mean over the slot stack if the slot depths vary
    double areaCoil = getAreaCoilUniform();
    if(_data.getVariableSlotDepths()) areaCoil = getAreaCoilVarient();

    // Coil volume
    double lengthCoil = 2.*(_anisotropicKParameters.get(3) - _anisotropicKParameters.get(2));
    double volumeCoil = areaCoil*lengthCoil;
    // Total coils volume
    double volumeCoils = numberOfCoils*volumeCoil;

    // Total windings volume
    double windingVolume = volumeEndWindings + volumeCoils;
    System.out.println("\nSet Anisotropic Thermal Conductivity: Total winding volume: windingVolume = " + windingVolume + "\n");
    
    // Also writes to the simulation output window, so the estimate is visible inside the client.
    _sim.println("Estimated Winding Volume = " + windingVolume + " m^3\n");
    
    if(_printDebug) {
      System.out.println("\tSet Anisotropic Thermal Conductivity: geometry range (deg) = " + geomRange);
      System.out.println("\tSet Anisotropic Thermal Conductivity: geometry factor = " + geomFactor);
      System.out.println("\tSet Anisotropic Thermal Conductivity: number of coils in model = " + numberOfModelCoils);
      System.out.println("\tSet Anisotropic Thermal Conductivity: number of coils in total = " + numberOfCoils);
      System.out.println("\tSet Anisotropic Thermal Conductivity: has non-uniform slot depths = " + _data.getVariableSlotDepths());
      System.out.println("\tSet Anisotropic Thermal Conductivity: endwinding area: areaEndWinding = " + areaEndWinding);
      System.out.println("\tSet Anisotropic Thermal Conductivity: endwinding volume: lengthEndWinding = " + lengthEndWinding);
      System.out.println("\tSet Anisotropic Thermal Conductivity: endwinding volume: volumeEndWinding = " + volumeEndWinding);
      System.out.println("\tSet Anisotropic Thermal Conductivity: endwinding volume: volumeEndWindings = " + volumeEndWindings);
      System.out.println("\tSet Anisotropic Thermal Conductivity: coil area: areaCoil = " + areaCoil);
      System.out.println("\tSet Anisotropic Thermal Conductivity: coil volume: lengthCoil = " + lengthCoil);
      System.out.println("\tSet Anisotropic Thermal Conductivity: coil volume: volumeCoil = " + volumeCoil);
      System.out.println("\tSet Anisotropic Thermal Conductivity: coil volume: volumeCoils = " + volumeCoils);
      System.out.println("\tSet Anisotropic Thermal Conductivity: total winding volume: windingVolume = " + windingVolume + "\n");
    }
    
    // Return winding volume as a string so that it can be used in a field function
    return Double.toString(windingVolume);
  } // getWindingVolume(..)
  
  /**
   * Averages every area whose key contains "Coil", "CS" or "Slot". If the map has no matching
   * keys, count stays 0 and the mean is 0/0, which is NaN.
   */
  private double getAreaCoilVarient() {
  
    // Calculate mean area of coils across slot stack if depth changes
    int count = 0;
    double sumAreaCoil = 0.;
    double areaCoil = 0.;

    // Iteration order of a HashMap is unspecified, but the mean does not depend on it.
    Iterator it = _crossSectionalAreas.keySet().iterator();
    while (it.hasNext()) {
      String key = (String) it.next();
      
      // Assume all parts containing 'Coil', 'CS' or 'Slot' are winding parts
      if(key.contains("Coil") || key.contains("CS") || key.contains("Slot")) {
        sumAreaCoil = sumAreaCoil + _crossSectionalAreas.get(key);
        count++;
      }
      
      // Mean area of coils
      areaCoil = sumAreaCoil/((double) count);
    }
    
    if(_printDebug) System.out.println("\n\tSet Anisotropic Thermal Conductivity: count, sumAreaCoil, areaCoil = " + count + ", " + sumAreaCoil + ", " + areaCoil + "\n");
      
    return areaCoil;
  } // getAreaCoilVarient(..)
  
  /**
   * Returns 0 if the map is empty or no key matches. This makes volumeCoils zero, and only the end
   * rings contribute.
   */
  private double getAreaCoilUniform() {
  
    // Calculate area of one coil across slot
    double areaCoil = 0.;
    
    boolean found = false;
    // "First" here means first in HashMap iteration order, so which matching key wins can vary
    // when several match.
    Iterator it = _crossSectionalAreas.keySet().iterator();
    while (it.hasNext()) {
      String key = (String) it.next();
      
      // Take the first part containing 'Coil', 'CS' or 'Slot', but not the SlotCentre row
      if(!found && (key.contains("Coil") || key.contains("CS") || key.contains("Slot") && !key.contains("SlotCentre"))) {
        areaCoil = _crossSectionalAreas.get(key);
        found    = true;
        if(_printDebug) System.out.println("\n\tSet Anisotropic Thermal Conductivity: areaCoil = " + areaCoil + " found for part: " + key + "\n");
      }
      
    }
    
    if(_printDebug && !found) {
      System.out.println("\n\tSet Anisotropic Thermal Conductivity: no part found for areaCoil\n");
    }

    return areaCoil;
  } // getAreaCoilUniform(..)
  
  
// . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
  
  // Set the winding physics continua to use the 'anisotropic thermal conductivity'
  private void setupCoilPhysicsContinuum()
  {
    // Only physics continua whose names contain "Coil", "CS" or "Slot" are changed. They must use
    // a SolidModel whose material is a Solid, or the casts fail.
    final Collection<Continuum> spcs = _sim.getContinuumManager().getObjects();
    for(final Continuum spc : spcs){
      if (spc instanceof PhysicsContinuum) {
      
        String pcName = spc.getPresentationName();
        if(     pcName.contains("Coil")
             || pcName.contains("CS")
             || pcName.contains("Slot")
            ) {
          
          SolidModel solidModel = ((SolidModel) spc.getModelManager().getModel(SolidModel.class));
          Solid solid = ((Solid) solidModel.getMaterial());
          ((ThermalConductivityProperty)
            solid.getMaterialProperties().getMaterialProperty(ThermalConductivityProperty.class))
              .setMethod(AnisotropicThermalConductivityMethod.class);
              
          // Message to user: material property set for this continuum
          System.out.println("Set Anisotropic Thermal Conductivity: Anisotropic thermal conductivity set for Phyics Continuum: " + pcName);
        } // if(pcName.contains("Coil")
          
      } // if (spc instanceof PhysicsContinuum)
      
    } // for(final Continuum spc : spcs)
    
  } // setupCoilPhysicsContinuum()
  
  
  // Set the Winding_Path field function as the tensor axis and the tensor components of the winding regions
  private void setupCoilRegionProperties() {
  
    // Loop over all regions and change specific region properties
    final Collection<Region> regions = _sim.getRegionManager().getObjects();
    // Matches any region whose name contains "Winding", except those containing "Rotor Field
    // Winding". The same filter is used in getS2, the stream part and the scene.
    for(final Region reg : regions){
      // All regions of named Type
      String regName = reg.getPresentationName();
      // If winding region that is not a rotor field winding
      if(regName.contains("Winding") && !regName.contains("Rotor Field Winding")) {
        
        // Set the anisotropic properties
        AnisotropicThermalConductivity atk = 
          reg.getValues().get(AnisotropicThermalConductivity.class);
        atk.setMethod(AxisymmetricTensorProfileMethod.class);

        // Modify the axis directions
        VectorProfile vectorProfile = ((AxisymmetricTensorProfileMethod) atk.getMethod(AxisymmetricTensorProfileMethod.class)).getAxiAxis();
        // The tensor axis follows Winding_Path (index 13) at every cell, so this needs
        // createFieldFunctionArray to have run.
        vectorProfile.setMethod(FunctionVectorProfileMethod.class);
        ((FunctionVectorProfileMethod)
          vectorProfile.getMethod(FunctionVectorProfileMethod.class))
            .setFieldFunction(_userFieldFunctions.get(13));
            
        // Modify the axial component
        ScalarProfile scalarProfileAxi = ((AxisymmetricTensorProfileMethod) atk.getMethod(AxisymmetricTensorProfileMethod.class)).getAxiProfile();
        scalarProfileAxi.setMethod(ConstantScalarProfileMethod.class);
        // The conductivity along the path, from the parallel mix or the default of 160.
        double axialComponentScalar = getAxisymmetricTensorComponentScalar("axial");
        ((ConstantScalarProfileMethod)
          scalarProfileAxi.getMethod(ConstantScalarProfileMethod.class))
            .getQuantity().setValue(axialComponentScalar);
            
        // Modify the cross-stream component
        ScalarProfile scalarProfileCrossStream = ((AxisymmetricTensorProfileMethod) atk.getMethod(AxisymmetricTensorProfileMethod.class)).getCrossStreamProfile();
        scalarProfileCrossStream.setMethod(ConstantScalarProfileMethod.class);
        // The conductivity across the path, from the series mix or the default of 1.5.
        double crossStreamComponentScalar = getAxisymmetricTensorComponentScalar("crossStream");
        ((ConstantScalarProfileMethod)
          scalarProfileCrossStream.getMethod(ConstantScalarProfileMethod.class))
            .getQuantity().setValue(crossStreamComponentScalar);
            
        // Message to user: properties set for this region
        System.out.println("Set Anisotropic Thermal Conductivity: Anisotropic properties set for Region: " + regName);
        System.out.println("Set Anisotropic Thermal Conductivity: Axis method = " + vectorProfile.getMethod() + ", field function = " + _userFieldFunctions.get(13).getPresentationName());
        System.out.println("Set Anisotropic Thermal Conductivity: Axial component method = " + scalarProfileAxi.getMethod() + ", value = " + axialComponentScalar);
        System.out.println("Set Anisotropic Thermal Conductivity: Cross-Stream component method = " + scalarProfileCrossStream.getMethod() + ", value = " + crossStreamComponentScalar + "\n");
      } // if(regName.contains("Winding"))
      
    } // for(final Region reg : regions)
    
  } // setupCoilRegionProperties()
  
  
  // Component is either "axial" or "crossStream"
  private double getAxisymmetricTensorComponentScalar(String component) {
  
    // Zero unless a branch below sets it.
    double k = 0.;

    if(_hasThermalPropertiesInfo) {
      
      // Take into account all components and volume fractions
      
      // Copper
      double ct_copper = 0.;
      double f_copper  = 0.;
      boolean hasCopperCt = false;
      boolean hasCopperK = false;
      boolean hasCopperCtK = false;
      
      // Liner
      double ct_liner = 0.;
      double f_liner  = 0.;
      boolean hasLinerCt = false;
      boolean hasLinerK = false;
      boolean hasLinerCtK = false;
      
      // Fake liner
      double ct_fliner = 0.;
      double f_fliner  = 0.;
      boolean hasFLinerCt = false;
      boolean hasFLinerK  = false;
      boolean hasFLinerCtK = false;
      
      // Enamel
      double ct_enamel = 0.;
      double f_enamel  = 0.;
      boolean hasEnamelCt = false;
      boolean hasEnamelK  = false;
      boolean hasEnamelCtK = false;
      
      // Potting
      double ct_potting = 0.;
      double f_potting  = 0.;
      boolean hasPottingCt = false;
      boolean hasPottingK  = false;
      boolean hasPottingCtK = false;
      
      // Frame
      double ct_frame = 0.;
      double f_frame  = 0.;
      boolean hasFrameCt = false;
      boolean hasFrameK = false;
      boolean hasFrameCtK = false;
      
      // Lamination
      double ct_lam = 0.;
      double f_lam  = 0.;
      boolean hasLamCt = false;
      boolean hasLamK = false;
      boolean hasLamCtK = false;
      
      // Varnish
      double ct_varnish = 0.;
      double f_varnish  = 0.;
      boolean hasVarnishCt = false;
      boolean hasVarnishK = false;
      boolean hasVarnishCtK = false;
      
      // Initialise all terms to be summed
      double termCopper  = 0.;
      double termLiner   = 0.;
      double termFLiner  = 0.;
      double termEnamel  = 0.;
      double termPotting = 0.;
      double termFrame   = 0.;
      double termLam     = 0.;
      double termVarnish = 0.;
      
      // Unpack data
      Iterator it = _thermalProperties.keySet().iterator();
      while (it.hasNext()) {
        String name = (String) it.next();
        
        // A material is used only when both ct_ and f_ keys are present and both are non-zero. The
        // flag is re-checked at each key of that material, so the key order does not matter.
        if(name.contains("copper")) {
        
          if(name.equals("ct_copper")) {
            ct_copper = Double.parseDouble(_thermalProperties.get(name));
            hasCopperCt = true;
          }
          if(name.equals("f_copper")) {
            f_copper  = Double.parseDouble(_thermalProperties.get(name));
            hasCopperK  = true;
          }
          if(hasCopperCt && hasCopperK && ct_copper!=0. && f_copper!=0.) hasCopperCtK = true;
          
        } else if(name.contains("liner") && !name.contains("fliner")) {
        
          if(name.equals("ct_liner")) {
            ct_liner = Double.parseDouble(_thermalProperties.get(name));
            hasLinerCt = true;
          }
          if(name.equals("f_liner")) {
            f_liner  = Double.parseDouble(_thermalProperties.get(name));
            hasLinerK  = true;
          }
          if(hasLinerCt && hasLinerK && ct_liner!=0. && f_liner!=0.) hasLinerCtK = true;
        
        } else if(name.contains("fliner")) {
        
          if(name.equals("ct_fliner")) {
            ct_fliner = Double.parseDouble(_thermalProperties.get(name));
            hasFLinerCt = true;
          }
          if(name.equals("f_fliner")) {
            f_fliner  = Double.parseDouble(_thermalProperties.get(name));
            hasFLinerK  = true;
          }
          if(hasFLinerCt && hasFLinerK && ct_fliner!=0. && f_fliner!=0.) hasFLinerCtK = true;
          
        } else if(name.contains("enamel")) {
          
          if(name.equals("ct_enamel")) {
            ct_enamel = Double.parseDouble(_thermalProperties.get(name));
            hasEnamelCt = true;
          }
          if(name.equals("f_enamel")) {
            f_enamel  = Double.parseDouble(_thermalProperties.get(name));
            hasEnamelK  = true;
          }
          if(hasEnamelCt && hasEnamelK && ct_enamel!=0. && f_enamel!=0.) hasEnamelCtK = true;
          
        } else if(name.contains("potting")) {
        
          if(name.equals("ct_potting")) {
            ct_potting = Double.parseDouble(_thermalProperties.get(name));
            hasPottingCt = true;
          }
          if(name.equals("f_potting")) {
            f_potting  = Double.parseDouble(_thermalProperties.get(name));
            hasPottingK  = true;
          }
          if(hasPottingCt && hasPottingK && ct_potting!=0. && f_potting!=0.) hasPottingCtK = true;
        
        } else if(name.contains("frame")) {
        
          if(name.equals("ct_frame")) {
            ct_frame = Double.parseDouble(_thermalProperties.get(name));
            hasFrameCt = true;
          }
          if(name.equals("f_frame")) {
            f_frame  = Double.parseDouble(_thermalProperties.get(name));
            hasFrameK  = true;
          }
          if(hasFrameCt && hasFrameK && ct_frame!=0. && f_frame!=0.) hasFrameCtK = true;
        
        } else if(name.contains("lam")) {
        
          if(name.equals("ct_lam")) {
            ct_lam = Double.parseDouble(_thermalProperties.get(name));
            hasLamCt = true;
          }
          if(name.equals("f_lam")) {
            f_lam  = Double.parseDouble(_thermalProperties.get(name));
            hasLamK  = true;
          }
          if(hasLamCt && hasLamK && ct_lam!=0. && f_lam!=0.) hasLamCtK = true;
        
        } else if(name.contains("varnish")) {
        
          if(name.equals("ct_varnish")) {
            ct_varnish = Double.parseDouble(_thermalProperties.get(name));
            hasVarnishCt = true;
          }
          if(name.equals("f_varnish")) {
            f_varnish  = Double.parseDouble(_thermalProperties.get(name));
            hasVarnishK  = true;
          }
          if(hasVarnishCt && hasVarnishK && ct_varnish!=0. && f_varnish!=0.) hasVarnishCtK = true;
        
        }
        
      } // while (it.hasNext()) {
      
      // Sum of f's
      double sumFs = f_copper + f_liner + f_fliner + f_enamel + f_potting + f_frame + f_lam + f_varnish;

      // Axial: parallel combination
      if(component.equals("axial")) {
      
        if(hasCopperCtK) termCopper  = ct_copper*f_copper;
        if(hasLinerCtK) termLiner   = ct_liner*f_liner;
        if(hasFLinerCtK) termFLiner  = ct_fliner*f_fliner;
        if(hasEnamelCtK) termEnamel  = ct_enamel*f_enamel;
        if(hasPottingCtK) termPotting = ct_potting*f_potting;
        if(hasFrameCtK) termFrame   = ct_frame*f_frame;
        if(hasLamCtK) termLam     = ct_lam*f_lam;
        if(hasVarnishCtK) termVarnish = ct_varnish*f_varnish;
        
      // Cross-stream: series combination
      } else if(component.equals("crossStream")) {
      
        if(hasCopperCtK) termCopper  = f_copper/ct_copper;
        if(hasLinerCtK) termLiner   = f_liner/ct_liner;
        if(hasFLinerCtK) termFLiner  = f_fliner/ct_fliner;
        if(hasEnamelCtK) termEnamel  = f_enamel/ct_enamel;
        if(hasPottingCtK) termPotting = f_potting/ct_potting;
        if(hasFrameCtK) termFrame   = f_frame/ct_frame;
        if(hasLamCtK) termLam     = f_lam/ct_lam;
        if(hasVarnishCtK) termVarnish = f_varnish/ct_varnish;
        
      } // if(component.equals("axial")) {
      
      // Sum of terms
      k = termCopper + termLiner + termFLiner + termEnamel + termPotting + termFrame + termLam + termVarnish;
      
      // Take reciprocal if we're calculating the cross-stream component
      if(component.equals("crossStream") && k != 0.) k = 1./k;
      
      if(_printDebugThermal) {
        System.out.println("\tSet Anisotropic Thermal Conductivity: ct_copper = " + ct_copper);
        System.out.println("\tSet Anisotropic Thermal Conductivity: f_copper = " + f_copper);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasCopperCt = " + hasCopperCt);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasCopperK = " + hasCopperK);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasCopperCtK = " + hasCopperCtK);
        System.out.println("");
        
        System.out.println("\tSet Anisotropic Thermal Conductivity: ct_liner = " + ct_liner);
        System.out.println("\tSet Anisotropic Thermal Conductivity: f_liner = " + f_liner);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasLinerCt = " + hasLinerCt);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasLinerK = " + hasLinerK);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasLinerCtK = " + hasLinerCtK);
        System.out.println("");
        
        System.out.println("\tSet Anisotropic Thermal Conductivity: ct_fliner = " + ct_fliner);
        System.out.println("\tSet Anisotropic Thermal Conductivity: f_fliner = " + f_fliner);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasFLinerCt = " + hasFLinerCt);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasFLinerK = " + hasFLinerK);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasFLinerCtK = " + hasFLinerCtK);
        System.out.println("");
        
        System.out.println("\tSet Anisotropic Thermal Conductivity: ct_enamel = " + ct_enamel);
        System.out.println("\tSet Anisotropic Thermal Conductivity: f_enamel = " + f_enamel);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasEnamelCt = " + hasEnamelCt);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasEnamelK = " + hasEnamelK);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasEnamelCtK = " + hasEnamelCtK);
        System.out.println("");
        
        System.out.println("\tSet Anisotropic Thermal Conductivity: ct_potting = " + ct_potting);
        System.out.println("\tSet Anisotropic Thermal Conductivity: f_potting = " + f_potting);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasPottingCt = " + hasPottingCt);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasPottingK = " + hasPottingK);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasPottingCtK = " + hasPottingCtK);
        System.out.println("");
        
        System.out.println("\tSet Anisotropic Thermal Conductivity: ct_frame = " + ct_frame);
        System.out.println("\tSet Anisotropic Thermal Conductivity: f_frame = " + f_frame);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasFrameCt = " + hasFrameCt);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasFrameK = " + hasFrameK);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasFrameCtK = " + hasFrameCtK);
        System.out.println("");
        
        System.out.println("\tSet Anisotropic Thermal Conductivity: ct_lam = " + ct_lam);
        System.out.println("\tSet Anisotropic Thermal Conductivity: f_lam = " + f_lam);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasLamCt = " + hasLamCt);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasLamK = " + hasLamK);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasLamCtK = " + hasLamCtK);
        System.out.println("");
        
        System.out.println("\tSet Anisotropic Thermal Conductivity: ct_varnish = " + ct_varnish);
        System.out.println("\tSet Anisotropic Thermal Conductivity: f_varnish = " + f_varnish);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasVarnishCt = " + hasVarnishCt);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasVarnishK = " + hasVarnishK);
        System.out.println("\tSet Anisotropic Thermal Conductivity: hasVarnishCtK = " + hasVarnishCtK);
        System.out.println("");
        
        System.out.println("\tSet Anisotropic Thermal Conductivity: sumFs = " + sumFs);
        System.out.println("");
      }
      
    // No thermal information, return standard thermal conductivity values for this type of model
    } else { 
    
      // Axial component 
      k = 160.;
      
      // Cross-stream component 
      if(component.equals("crossStream")) k = 1.5;
      
    } // if(_hasThermalPropertiesInfo) {
    
    return k;
  } // getAxisymmetricTensorComponentScalar(String component)
  
  private void setupStreamlineDerivedPart() {
    
    // Setup Streamline derived part on all winding regions, using previously created Winding_Path Field Function.
    
    
    // Loop over all regions and select specific region(s)
    Vector<Region> regions = new Vector<Region>();
    final Collection<Region> regionsCollection = _sim.getRegionManager().getObjects();
    for(final Region reg : regionsCollection){
      // All regions of named Type
      String regName = reg.getPresentationName();
      // If winding region that is not a rotor field winding
      if(regName.contains("Winding") && !regName.contains("Rotor Field Winding")) {
        regions.add(reg);
      }
    } // for(final Region reg : regionsCollection)
    
    // Loop over plane sections that are not in a rotor field winding
    final Collection<Part> partsCollection = _sim.getPartManager().getObjects();
    // Plane sections are found by name. If none match, the seed parts list is empty and no
    // streamlines are seeded.
    for(Part ps : partsCollection) {
      if(ps instanceof PlaneSection) {
        String psName = ps.getPresentationName();
        if(psName.contains("Winding") && !psName.contains("Rotor Field Winding")) {
          _planeSections.add(ps);
        }
      }
    }
    
    
    // Set the field function
    UserFieldFunction userFieldFunction = _userFieldFunctions.get(13);
    // Streamlines are traced along Winding_Path, the same field that sets the tensor axis, so they
    // show the assumed heat path.
    StreamPart streamPart = 
      _sim.getPartManager()
           .createStreamPart(regions, _planeSections, userFieldFunction,
             40, 40, 2);
    streamPart.getInputParts().setObjects(regions);
    streamPart.setFieldFunction(userFieldFunction);
    streamPart.setSolver(1);
    streamPart.setRotationScale(1.0);
    // setupScalarPlot looks the part up by this exact name.
    streamPart.setPresentationName("Streamlines for Anisotropic Thermal Conductivity");
    
    // Seed the streamlines and set which direction 
    // to start the streamlines going in
    SourceSeed sourceSeed = streamPart.getSourceSeed();
    sourceSeed.getSeedParts().setObjects(_planeSections);
    sourceSeed.setRandom(true);
    sourceSeed.setNGridPoints(new IntVector(new int[] {20, 20}));
    
    RK4 rK4 = streamPart.getFourthOrderIntegrator();
    // Direction 2 is the integrator setting chosen for the trace. Streamlines stop after 2000
    // steps.
    rK4.setDirection(2);
    rK4.setMaximumNumberOfSteps(2000);
    rK4.setInitialIntegrationStep(0.5);
    rK4.setMaxPropagation(0.0);
  } // setupStreamlineDerivedPart(..)
  
  
  
  private void setupScalarPlot() {
    
    // Create a scene to look at the solution for anisotropic thermal conductivity
    _sim.getSceneManager().createScalarScene("Scalar Scene", "Outline", "Scalar");
    // The scene is fetched by the default name "Scalar Scene 1" that createScalarScene is expected
    // to give it. If that name is already taken, a different scene is returned.
    Scene scene = _sim.getSceneManager().getScene("Scalar Scene 1");
      scene.setPresentationName("Anisotropic Thermal Conductivity");
      scene.initializeAndWait();
    
    scene.setTransparencyOverrideMode(0);
    scene.setBackgroundColorMode(0);
    
    // View-
    CurrentView currentView = scene.getCurrentView();
    
    double dr = _anisotropicKParameters.get(0);
    double dz = _anisotropicKParameters.get(3);
    // The camera distance scales with the winding size. For example, Rend = 0.1 and Zend = 0.2
    // give 3.6*sqrt(0.05), which is about 0.805.
    double pdist = 3.6*Math.sqrt(dr*dr + dz*dz);
    
    currentView.setInput(new DoubleVector(new double[] {0.0, -0.1*pdist, 0.0}), 
                         new DoubleVector(new double[] {-pdist, pdist, pdist}),
                         new DoubleVector(new double[] {0.0, 1.0, 0.0}), 1.0, 0);
    
    // Outline of parts-  
    PartDisplayer partDisplayerOutline =
      (PartDisplayer) scene.getDisplayerManager().getDisplayer("Outline 1");
    partDisplayerOutline.initialize();
    partDisplayerOutline.setOutline(false);
    partDisplayerOutline.setMesh(false);
    partDisplayerOutline.setFeatures(true);
    partDisplayerOutline.setSurface(true);
    partDisplayerOutline.setOpacity(0.2);
    
    // - select outline parts -
    // Remove all boundaries from outline display
    // Collection to keep track of all boundaries to be removed
    Vector<Boundary> boundariesToRemove = new Vector<Boundary>();
    // Loop over all regions and select specific region(s)
    final Collection<Region> regions = _sim.getRegionManager().getObjects();
    for(final Region reg : regions){
      // All boundaries for this region
      final Collection<Boundary> regionBoundaries = reg.getBoundaryManager().getBoundaries();
      // Add region boundaries to the boundariesToRemove collection
      for(final Boundary boundary: regionBoundaries) {
        boundariesToRemove.add(boundary);
      }
    } // for(final Region reg : regions)
    
    // Remove all previously collated boundaries from the Part Outline
    partDisplayerOutline.getInputParts().eraseObjects(boundariesToRemove);
    
    // Add all and only winding region boundaries to outline display
    Vector<Boundary> boundariesToAdd = new Vector<Boundary>();
    // Loop over all regions and select specific region(s)
    for(final Region reg : regions){
      // All regions of named Type
      String regName = reg.getPresentationName();
      // If winding region that is not a rotor field winding
      if(regName.contains("Winding") && !regName.contains("Rotor Field Winding")) {
        // All boundaries for this region
        final Collection<Boundary> regionBoundaries = reg.getBoundaryManager().getBoundaries();
        // Add region boundaries to the boundariesToAdd collection
        for(final Boundary boundary: regionBoundaries) {
          boundariesToAdd.add(boundary);
        }
      } // if(regName.contains("Winding")
    } // for(final Region reg : regions)
    
    // Add all previously collated boundaries to the Part Outline
    partDisplayerOutline.getInputParts().setObjects(boundariesToAdd);
    
    // Add all previously collated planes to the Part Outline
    partDisplayerOutline.getInputParts().addObjects(_planeSections);
    
    // Scalar plot on the plane sections
    ScalarDisplayer scalarDisplayer =
      (ScalarDisplayer) scene.getDisplayerManager().getDisplayer("Scalar 1");
    scalarDisplayer.initialize();
    scalarDisplayer.setFillMode(1);
    Legend legendScalar = scalarDisplayer.getLegend();
    BlueRedLookupTable blueRedLookupTable =
      (BlueRedLookupTable) _sim.get(LookupTableManager.class).getObject("blue-red");
    legendScalar.setLookupTable(blueRedLookupTable);
    scalarDisplayer.getInputParts().setObjects(_planeSections);
    // End S factor Z- (End2S)
    UserFieldFunction userFieldFunctionScalar        = _userFieldFunctions.get(10);
    // Set quantity
    scalarDisplayer.getScalarDisplayQuantity().setFieldFunction(userFieldFunctionScalar);

    scalarDisplayer.setVisibilityOverrideMode(2);
    
    // - add streamlines to the plot -
    StreamDisplayer streamDisplayer = scene.getDisplayerManager().createStreamDisplayer("Streamlines");
    streamDisplayer.initialize();
    streamDisplayer.setLineWidth(5.0);
    streamDisplayer.setWidth(0.0005);
    streamDisplayer.setMode(2);
    LatestMeshProxyRepresentation latestMeshProxyRepresentation =
      (LatestMeshProxyRepresentation) _sim.getRepresentationManager().getObject("Latest Surface/Volume");
    streamDisplayer.setRepresentation(latestMeshProxyRepresentation);
    Legend legendStream = streamDisplayer.getLegend();
    legendStream.setLookupTable(blueRedLookupTable);
    legendStream.updateLayout(new DoubleVector(new double[] {0.25, 0.07}), 0.6, 0.04, 0);
    StreamPart streamPart =
      (StreamPart) _sim.getPartManager().getObject("Streamlines for Anisotropic Thermal Conductivity");
    streamDisplayer.getInputParts().setObjects((ClientServerObject[]) new NamedObject[] {streamPart});
    UserFieldFunction userFieldFunctionStream = _userFieldFunctions.get(13);
    VectorMagnitudeFieldFunction vectorMagnitudeFieldFunctionStream =
      (VectorMagnitudeFieldFunction) userFieldFunctionStream.getMagnitudeFunction();
    streamDisplayer.getScalarDisplayQuantity().setFieldFunction(vectorMagnitudeFieldFunctionStream);
    streamDisplayer.setVisibilityOverrideMode(0);
    
    // - add vectors to the plot -
    VectorDisplayer vectorDisplayer = scene.getDisplayerManager().createVectorDisplayer("Vector");
    vectorDisplayer.initialize();
    vectorDisplayer.setVisibilityOverrideMode(DisplayerVisibilityOverride.HIDE_ALL_PARTS);
    Legend legendVector = vectorDisplayer.getLegend();
    legendVector.setLookupTable(blueRedLookupTable);
    vectorDisplayer.getInputParts().setObjects(_planeSections);
    // Directly use 'userFieldFunctionStream', already defined
    vectorDisplayer.getVectorDisplayQuantity().setFieldFunction(userFieldFunctionStream);
    
    // Close scene window
    scene.close(true);
  } // setupScalarPlot()
  
  
  // -------------------------------------------------------
  // ****      Print methods for command line user     ****
  // -------------------------------------------------------

  private void printForDebugGeometricParameters()
  {
    // Reads indices 0 to 8, so it needs the same nine-entry parameter list as the rest of the
    // class.
    double Rend   = _anisotropicKParameters.get(0);
    double Rslot  = _anisotropicKParameters.get(1);
    double rend   = _anisotropicKParameters.get(2);
    double Zend   = _anisotropicKParameters.get(3);
    double Zmid   = _anisotropicKParameters.get(4);
    double Zblend = _anisotropicKParameters.get(5);
    double pitch  = _anisotropicKParameters.get(6);
    double Zfactor= _anisotropicKParameters.get(7);
    double Aend   = _anisotropicKParameters.get(8);

    System.out.println("Set Anisotropic Thermal Conductivity: Rend = " + Rend + ", Rslot = " + Rslot + ", rend = " + rend);
    System.out.println("Set Anisotropic Thermal Conductivity: Zend = " + Zend + ", Zmid = " + Zmid + ", Zblend = " + Zblend);
    System.out.println("Set Anisotropic Thermal Conductivity: pitch = " + pitch + ", Zfactor = " + Zfactor + ", Aend = " + Aend + "\n");

  } // printForDebugGeometricParameters()
  
  private void printForDebugThermalProperties()
  {
    // Unpack data
    Iterator it = _thermalProperties.keySet().iterator();
    while (it.hasNext()) {
      String name = (String) it.next();
      String value = _thermalProperties.get(name);
      
      System.out.println("Set Anisotropic Thermal Conductivity: parsed thermal property name, value = " + name + ", " + value);
    }
    
    // The blank separator line is printed only when at least one property was listed.
    if(!_thermalProperties.isEmpty()) System.out.println("");
    
  } // printForDebugThermalProperties(..)

  
} // End Class SpeedSetAnisotropicThermalConductivity
