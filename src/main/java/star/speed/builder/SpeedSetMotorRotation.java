/*
 * Sets up the rotor's rotation in a simulation from parsed GDF data. The constructor copies the
 * program identity, the steady flags, the eccentricity offsets and tilts, and the motor speed into
 * fields. It converts the offsets with the given Units and zeroes the out-of-plane values for 2D
 * runs. set() then builds a rigid-body RotatingMotion for transient runs or a user rotating
 * reference frame for steady runs, tilting and offsetting the axis when eccentricity applies, and
 * logs the settings. set() reads only the fields the constructor fills, so construction must come
 * first.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.CartesianCoordinateSystem;
import star.common.CoordinateSystem;
import star.common.CylindricalCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.motion.MotionManager;
import star.motion.ReferenceFrameManager;
import star.motion.RotatingMotion;
import star.motion.UserRotatingReferenceFrame;
import star.speed.parser.GDFData;

/**
 * Each call to set() creates a new motion or reference frame named "Rotation" or "Rotating" from
 * the same stored settings.
 */
public class SpeedSetMotorRotation {
    
    private Simulation _sim = null;
    /**
     * Looked up by name once. Metres are used for the axis origin, rpm for fixed speeds, and
     * radian/s for the expression-defined rate.
     */
    private Units _units_m,_units_rpm,_units_rps;
    private String _program = new String();
    private String _goferAnalysisLabel = new String();
    private int _programid = 0;
    /**
     * Only _mode 0 allows the tilted, offset axis in set(); any other value keeps the global z
     * axis.
     */
    private int _mode, _goferAnalysis;
    /**
     * The offsets hold converted lengths. _dthx and _dthy stay in degrees, because set()
     * multiplies them by pi/180.
     */
    private double _dx,_dy,_dz,_dthx,_dthy,_rpm;
    /**
     * _magnetsAreStationary starts false and is set true only inside set() when _programid is 4.
     * Nothing clears it, so it stays true on any later call.
     */
    private boolean _simIs2D,_isAnalysisSteady,_steady,_magnetsAreStationary = false;
        
    public SpeedSetMotorRotation(Simulation sim, GDFData data, Units units) {
        
        _sim = sim;
        // Units Manager
        _units_m = sim.getUnitsManager().getObject("m");
        _units_rpm = sim.getUnitsManager().getObject("rpm");
        _units_rps = sim.getUnitsManager().getObject("radian/s");
        // GDFData
        _program = data.getProgram();
        _programid = data.getProgramId();
        _simIs2D = data.get2DSim();
        _isAnalysisSteady = data.isAnalysisSteady();
        _steady = data.getSteady();
        _goferAnalysis = data.getGoferAnalysis();
        _goferAnalysisLabel = data.getGoferAnalysisLabel();
        // Every eccentricity entry is parsed straight away. A missing or non-numeric value throws
        // here, before any simulation object is touched.
        _mode = Integer.parseInt(data.getEccentricity().getValue("mode"));
        // Only the three offsets go through units.convertInput; the tilt angles below are kept as
        // given.
        _dx = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dx")));
        _dy = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dy")));
        _dz = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dz")));
        _dthx = Double.parseDouble(data.getEccentricity().getValue("dthx"));
        _dthy = Double.parseDouble(data.getEccentricity().getValue("dthy"));
        //
        // A 2D simulation allows no out-of-plane offset or tilt
        //
        if (_simIs2D) {
            // In 2D nothing may leave the plane, so a nonzero dz, dthx or dthy is forced to 0. A
            // note goes both to the console and to the simulation output.
            if (_dz != 0) {
                _dz = 0.0;
                System.out.println("Set Motor Rotation: dz changed to: " + _dz + " for 2D simulation");
                _sim.println("Note: dz changed to: " + _dz + " for 2D simulation");
            }
            if (_dthx != 0) {
                _dthx = 0.0;
                System.out.println("Set Motor Rotation: dthx changed to: " + _dthx + " for 2D simulation");
                _sim.println("Note: dthx changed to: " + _dthx + " for 2D simulation");
            }
            if (_dthy != 0) {
                _dthy = 0.0;
                System.out.println("Set Motor Rotation: dthy changed to: " + _dthy + " for 2D simulation");
                _sim.println("Note: dthy changed to: " + _dthy + " for 2D simulation");
            }
        }
        //
        if (data.getGofer().getGoferMotor().getValue("rpm") != null) {
            _rpm = Double.parseDouble(data.getGofer().getGoferMotor().getValue("rpm"));
        } else {
            if (data.getGofer().getGoferMotor().getValue("rpmR") != null) {
                _rpm = Double.parseDouble(data.getGofer().getGoferMotor().getValue("rpmR"));
            } else {
                _rpm = 1000.0;
            }
        }
    }

    public void set(boolean isEccentric, boolean emagCalc,
            Vector<CylindricalCoordinateSystem> motionCylindricalCoordinateSystems,
            Vector<CartesianCoordinateSystem> motionCartesianCoordinateSystems,
            HashMap<String, CartesianCoordinateSystem> magnetCoordinateSystems) {
    
        // Rotate the Z-axis by the eccentricity tilt angles
        double pi = Math.acos(-1.0);
        // pi comes from acos(-1). The tilt about x becomes phi and the tilt about y becomes tht,
        // both in radians.
        double phi = pi/180.0 * _dthx;
        double tht = pi/180.0 * _dthy;
        // psi is fixed at zero, so the matrix below is a rotation about x and y only.
        double psi = 0.0;

        double sin_phi = Math.sin(phi);
        double sin_tht = Math.sin(tht);
        double sin_psi = Math.sin(psi);
        double cos_phi = Math.cos(phi);
        double cos_tht = Math.cos(tht);
        double cos_psi = Math.cos(psi);
        double a11 = cos_tht*cos_psi;
        double a12 = -1.0*cos_phi*sin_psi + sin_phi*sin_tht*cos_psi;
        double a13 = sin_phi*sin_psi + cos_phi*sin_tht*cos_psi;
        double a21 = cos_tht*sin_psi;
        double a22 = cos_phi*cos_psi + sin_phi*sin_tht*sin_psi;
        double a23 = -1.0*sin_phi*cos_psi + cos_phi*sin_tht*sin_psi;
        double a31 = -1.0*sin_tht;
        double a32 = sin_phi*cos_tht;
        double a33 = cos_phi*cos_tht;
        
        double Vxo = 0.0;
        double Vyo = 0.0;
        double Vzo = 1.0;
            
        // Only the third column survives because the start vector is (0,0,1). With psi 0 the
        // result is (cos phi sin tht, -sin phi, cos phi cos tht), which is unit length. For
        // example, dthx 0 and dthy 90 give (1,0,0).
        double Vxf = a11*Vxo+a12*Vyo+a13*Vzo;
        double Vyf = a21*Vxo+a22*Vyo+a23*Vzo;
        double Vzf = a31*Vxo+a32*Vyo+a33*Vzo;
        
        // Program id 4 marks the magnets as stationary, which keeps their coordinate systems out
        // of the managed list below.
        if (_programid == 4) {
           _magnetsAreStationary = true;
        }

        // _steady alone picks the branch: a rigid-body motion when it is false, a rotating frame
        // when it is true.
        if (!_steady) { // Transient
            // Physics Condition - Rigid Body Motion
            RotatingMotion rotatingMotion = ((MotionManager)_sim.get(MotionManager.class)).
                    createMotion(RotatingMotion.class, "Rotation");
            rotatingMotion.getAxisOrigin().setUnits(_units_m);
            // Both mode 0 and isEccentric are needed for the tilted direction and the offset
            // origin.
            if (_mode == 0 && isEccentric) {
                rotatingMotion.getAxisDirection().setComponents(Vxf,Vyf,Vzf);
                rotatingMotion.getAxisOrigin().setComponents(_dx,_dy,_dz); // eccentricity
            } else {
                rotatingMotion.getAxisDirection().setComponents(0d, 0d, 1d);
                rotatingMotion.getAxisOrigin().setComponents(0d, 0d, 1d);
            }
            if (_programid == 64) {
                // The comparison gives 0 while $TimeLevel is 0, so the rate is zero at the first
                // time level and $_Omega afterwards. The definition is read in radian/s.
                String rotationRate = "($TimeLevel>0)*$_Omega";
                rotatingMotion.getRotationRate().setDefinition(rotationRate);
                rotatingMotion.getRotationRate().setUnits(_units_rps);
            } else {
                // Any other program uses the fixed _rpm speed in rpm units.
                rotatingMotion.getRotationRate().setValue(_rpm);
                rotatingMotion.getRotationRate().setUnits(_units_rpm);
            }
            rotatingMotion.setPresentationName("Motor Rotation");
            //
            // Motion Coordinate Systems
            //
            Vector<CartesianCoordinateSystem> managedMagnetCoordinateSystems = new Vector<>();
            if (!_magnetsAreStationary) {
                Iterator it = magnetCoordinateSystems.keySet().iterator();
                while (it.hasNext()) {
                   String key = (String)it.next();
                   CartesianCoordinateSystem magnetCoordinateSystem = magnetCoordinateSystems.get(key);
                   managedMagnetCoordinateSystems.add(magnetCoordinateSystem);
                }
            }
            //
            Vector<CylindricalCoordinateSystem> managedMotionCylindricalCoordinateSystems = new Vector<>();
            // Only the first and last motion systems are managed. A one-element vector adds the
            // same system twice, and an empty vector makes firstElement throw
            // NoSuchElementException.
            managedMotionCylindricalCoordinateSystems.add(motionCylindricalCoordinateSystems.firstElement());
            managedMotionCylindricalCoordinateSystems.add(motionCylindricalCoordinateSystems.lastElement());
            //
            Vector<CartesianCoordinateSystem> managedMotionCartesianCoordinateSystems = new Vector<>();
            managedMotionCartesianCoordinateSystems.add(motionCartesianCoordinateSystems.firstElement());
            managedMotionCartesianCoordinateSystems.add(motionCartesianCoordinateSystems.lastElement());
            //
            Vector<CoordinateSystem> managedCoordinateSystems = new Vector<>();
            managedCoordinateSystems.addAll(managedMotionCylindricalCoordinateSystems);
            managedCoordinateSystems.addAll(managedMotionCartesianCoordinateSystems);
            if (!_magnetsAreStationary) {
                managedCoordinateSystems.addAll(managedMagnetCoordinateSystems);
            }
            // The cylindrical, Cartesian and, when the magnets move, magnet systems are combined
            // into one list and handed to the motion at once.
            rotatingMotion.getManagedCoordinateSystems().setObjects(managedCoordinateSystems);
            if (!managedMotionCylindricalCoordinateSystems.isEmpty()) {
                System.out.println("Set Motor Rotation: No. of managed motion cylindrical coordinate systems = " + managedMotionCylindricalCoordinateSystems.size());
            }
            if (!managedMotionCartesianCoordinateSystems.isEmpty()) {
                System.out.println("Set Motor Rotation: No. of managed motion cartesian coordinate systems = " + managedMotionCartesianCoordinateSystems.size());
            }
            if (!managedMagnetCoordinateSystems.isEmpty()) {
                System.out.println("Set Motor Rotation: No. of managed permanent magnet coordinate systems = " + managedMagnetCoordinateSystems.size());
            }
            // A blank console line separates the counts from the next message, and only when at
            // least one count was printed.
            if (!managedMotionCylindricalCoordinateSystems.isEmpty() || !managedMotionCartesianCoordinateSystems.isEmpty() || !managedMagnetCoordinateSystems.isEmpty()) {
                System.out.println("");
            }
            System.out.println("Set Motor Rotation: Rigid Body Motion");
        } else { // Steady
            // Physics Condition - Rotating FRM
            UserRotatingReferenceFrame userRotatingReferenceFrame = ((ReferenceFrameManager)_sim.get(ReferenceFrameManager.class)).
                    createReferenceFrame(UserRotatingReferenceFrame.class, "Rotating");
            userRotatingReferenceFrame.getAxisOrigin().setUnits(_units_m);
            if (_mode == 0 && isEccentric) {
                userRotatingReferenceFrame.getAxisDirection().setComponents(Vxf,Vyf,Vzf);
                userRotatingReferenceFrame.getAxisOrigin().setComponents(_dx,_dy,_dz); // eccentricity
            } else {
                userRotatingReferenceFrame.getAxisDirection().setComponents(0d, 0d, 1d);
                userRotatingReferenceFrame.getAxisOrigin().setComponents(0d, 0d, 1d);
            }
            // The steady frame always spins at _rpm in rpm, even for program 64.
            userRotatingReferenceFrame.getRotationRate().setValue(_rpm);
            userRotatingReferenceFrame.getRotationRate().setUnits(_units_rpm);
            userRotatingReferenceFrame.setPresentationName("Motor Rotation");
            System.out.println("Set Motor Rotation: Rotating Reference Frame");
        }
        // These summary lines print for both branches, after the motion or frame has been created.
        System.out.println("Set Motor Rotation: Motor Speed = " + _rpm + " rpm");
        System.out.println("Set Motor Rotation: Program = " + _program);
        System.out.println("Set Motor Rotation: Programid = " + _programid);
        System.out.println("Set Motor Rotation: 2D = " + _simIs2D);
        System.out.println("Set Motor Rotation: EMAG = " + emagCalc);
        System.out.println("Set Motor Rotation: Simulation set as Steady = " + _steady);
        System.out.println("Set Motor Rotation: Analysis ID = " + _goferAnalysis);
        System.out.println("Set Motor Rotation: Analysis Label = " + _goferAnalysisLabel);
        System.out.println("Set Motor Rotation: Is Analysis Steady = " + _isAnalysisSteady);
        System.out.println("Set Motor Rotation: Magnets are Stationary = " + _magnetsAreStationary + "\n");
    }
}
