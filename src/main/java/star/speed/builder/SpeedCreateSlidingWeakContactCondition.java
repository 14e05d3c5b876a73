/*
 * Joins the outer and inner exterior solid parts with a weak in-place contact across their
 * surfaces named "Sliding". The constructor reads the thermal and electromagnetic part lists and
 * the rotor and stator minimum angles from the parsed data. create picks one list by label,
 * collects the two exterior parts and their sliding surfaces, and acts only when exactly two of
 * each are found. When the two minimum angles are equal, the existing in-place surface contact
 * between the two sliding surfaces is removed before the weak contact is made.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.SolidModelPart;
import star.common.GeometryPart;
import star.common.PartContact;
import star.common.PartContactManager;
import star.common.PartSurface;
import star.common.PartSurfaceContactManager;
import star.common.Simulation;
import star.meshing.InPlacePartSurfaceContact;
import star.speed.parser.GDFData;

public class SpeedCreateSlidingWeakContactCondition {

    private Simulation _sim = null;
    private GDFData _data;
    private int _symmetry;
    
    private Vector<GeometryPart> _thermalGeometryParts = null;
    private Vector<GeometryPart> _emagGeometryParts = null;
    private double _angleMinRotor;
    private double _angleMinStator;
    private boolean _printDebug = false;
    
    public SpeedCreateSlidingWeakContactCondition(Simulation sim, GDFData data) {
        
        _sim = sim;
        _data = data;
        _thermalGeometryParts = data.getThermalGeometryParts();
        _emagGeometryParts = data.getEmagGeometryParts();
        // Integer.parseInt throws NumberFormatException if the symmetry string is not a plain
        // integer.
        _symmetry = Integer.parseInt(data.getModelSymmetry());
        _angleMinRotor = data.getAngleMinRotor();
        _angleMinStator = data.getAngleMinStator();
    }
    
    /**
     * Any label other than "EMAG", matched exactly and case-sensitively, uses the thermal parts.
     */
    public void create(String label) {
    
        Vector<GeometryPart> parts = _thermalGeometryParts;
        
        if (label.equals("EMAG")) {
            parts = _emagGeometryParts;
        }
        
        printGeometryPartVector(label, parts);
    
        Vector<SolidModelPart> exteriorSolidModelParts = new Vector<SolidModelPart>();
        Vector<PartSurface> symmetryPartSurfaces = new Vector<PartSurface>();
        Vector<String> regKeys = new Vector<String>();
        
        regKeys.add("Exterior (Outer)");
        regKeys.add("Exterior (Inner)");
        
        // Keys are visited Outer then Inner, so when each part appears once, the Outer part and
        // its surface are added first; this order fixes which part and surface become solidPart1
        // and ps1 below.
        for (Iterator it = regKeys.iterator(); it.hasNext();) {
            
            String key = (String)it.next();
                    
            for (Iterator itp = parts.iterator(); itp.hasNext();) {

                GeometryPart gp = (GeometryPart)itp.next();

                // Only solid model parts whose name equals a key exactly are collected.
                if (gp instanceof SolidModelPart) { 
 
                    String partName = gp.getPresentationName();

                    if (partName.equals(key)) {
                        
                        SolidModelPart solidModelPart = (SolidModelPart)gp;
                        exteriorSolidModelParts.add(solidModelPart);
                        
                        for (PartSurface ps : solidModelPart.getPartSurfaceManager().getObjects()) {
                            
                            if (ps.getPresentationName().equals("Sliding"))
                            {
                                symmetryPartSurfaces.add(ps);
                                
                                if (_printDebug) {
                                    System.out.println("\tCreate Sliding Weak Contact Condition: "
                                            + "Create Weak-In-Place Contact: " + "Found PartSurface: " 
                                            + ps.getPresentationName() + " for Part: " + gp.getPresentationName());
                                }
                            }
                        }
                    }
                }
            }
        }
        
        if (_printDebug) {
            System.out.println("\tCreate Sliding Weak Contact Condition: sizeSymmetryPartSurfaces for Weak Contact = " 
                + symmetryPartSurfaces.size() + "\n");
        }
        
        PartSurface ps1 = null;
        PartSurface ps2 = null;
        
        // Nothing is created unless exactly two exterior parts and exactly two sliding surfaces
        // were found; one part holding two "Sliding" surfaces with no partner part gives 1 and 2
        // and stops here.
        if (symmetryPartSurfaces.size() == 2 && exteriorSolidModelParts.size() == 2) {
            
            ps1 = symmetryPartSurfaces.firstElement();
            ps2 = symmetryPartSurfaces.lastElement();
            
            SolidModelPart solidPart1 = exteriorSolidModelParts.firstElement();
            SolidModelPart solidPart2 = exteriorSolidModelParts.lastElement();
            
            // The angle test below uses exact double equality, so angles that differ only by
            // rounding leave the contact from CAD in place.
            PartContact partContact = ((PartContactManager) _sim.get(PartContactManager.class))
                    .getPartContact(solidPart1, solidPart2);
            
            // if Rotor and Stator angleMin are the same, the original contact from CAD is removed
            if ( _angleMinRotor == _angleMinStator ) {

                // Find the "InPlace" contact surface contact instance for "Sliding" surfaces in partContact
                InPlacePartSurfaceContact inPlacePartSurfaceContact = (InPlacePartSurfaceContact) ((PartSurfaceContactManager) partContact.get(PartSurfaceContactManager.class))
                      .getPartSurfaceContact(ps1, ps2);
                
                // Delete the "InPlace" contact surface contact
                ((PartSurfaceContactManager) partContact.get(PartSurfaceContactManager.class))
                        .remove(inPlacePartSurfaceContact);
                
                System.out.println("Create Sliding Weak Contact Condition: Note: " 
                    + "Original contact between Outer and Inner Exterior from CAD to Parts deleted" + " \n");
                
                _sim.println("Note: Original contact between Outer and Inner Exterior from CAD to Parts deleted");
            }
            
            ((PartContactManager) _sim.get(PartContactManager.class))
                    .createWeakInPlaceContact(new NeoObjectVector(new Object[]{ps1, ps2}));
        
            // The weak contact is created whether or not the angles matched, after any removal
            // above.
            System.out.println("Create Sliding Weak Contact Condition: Weak Part Surface Contact created between: " 
                    + "Exterior (Outer).Sliding and Exterior (Inner).Sliding" + " \n");
                    
            // Gathers every surface of both exterior parts, Outer first.
            Vector<PartSurface> nonsymmetryPartSurfaces = new Vector<PartSurface>();
            
            for (PartSurface ps : solidPart1.getPartSurfaceManager().getObjects()) {
                nonsymmetryPartSurfaces.add(ps);
                
                if (_printDebug) {
                    System.out.println("\tCreate Sliding Weak Contact Condition: "
                            + "Exterior (Outer)" + " = " + ps.getPresentationName());
                }
            }
            
            for (PartSurface ps : solidPart2.getPartSurfaceManager().getObjects()) {
                nonsymmetryPartSurfaces.add(ps);
                
                if (_printDebug) {
                    System.out.println("\tCreate Sliding Weak Contact Condition: "
                            + "Exterior (Inner)" + " = " + ps.getPresentationName());
                }
            }
            
            if (_printDebug) {
                System.out.println("");
            }
        }
    }
    
    /**
     * Prints to standard output whatever _printDebug holds: the part count, then one line per part
     * name.
     */
    private void printGeometryPartVector(String label, Vector<GeometryPart> parts) {
        
        System.out.println("Create Sliding Weak Contact Condition: No. of " + label + " Parts found = " 
                + parts.size() + "\n");
        
        for (Iterator it = parts.iterator(); it.hasNext();) {
            GeometryPart gp = (GeometryPart)it.next();
            System.out.println("Create Sliding Weak Contact Condition: Part Name = " + gp.getPresentationName());
        }
        
        System.out.println("");
    }
}
