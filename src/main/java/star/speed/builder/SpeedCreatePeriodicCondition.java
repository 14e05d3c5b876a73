/*
 * Pairs symmetry-plane part surfaces from the thermal or EMAG geometry parts held in GDFData and
 * joins each pair with a periodic contact through the simulation's PartContactManager. create
 * picks the part list by label and clears the shared key-to-surfaces map. The setup methods then
 * fill that map in a fixed order: basic subdomains, the two exterior regions and, for the
 * "Thermal" label only, stator and rotor field windings. Each setup method writes one entry per
 * key, so a later method using the same key replaces the earlier list. createPeriodicCondition
 * then reads the map, pairs only lists of exactly two surfaces, and prints every collected
 * surface.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.SolidModelPart;
import star.common.GeometryPart;
import star.common.PartContactManager;
import star.common.PartSurface;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedCreatePeriodicCondition {
  
  private Simulation _sim = null;
  private GDFData _data;
  /**
   * Subdomain descriptions keyed by name as read from the data, possibly wrapped in double quotes;
   * their keys and regname properties drive setupBasicBodies.
   */
  private HashMap<String, GDFSubdomain> _basicSubdomains = null;
  /**
   * Cleared at the start of each create call, so keys stored by an earlier call are not revisited.
   */
  private HashMap<String, Vector<PartSurface>> _symmetryPartSurfaces = new HashMap<String, Vector<PartSurface>>();
  /**
   * Parts scanned for any label other than "EMAG".
   */
  private Vector<GeometryPart> _thermalGeometryParts = null;
  /**
   * Parts scanned only when the label is exactly "EMAG".
   */
  private Vector <GeometryPart> _emagGeometryParts = null;
  private double _angleMinRotor;
  private double _angleMinStator;
  /**
   * Fixed at false, so the per-surface "Found PartSurface" messages are not printed.
   */
  private boolean _printDebug = false;
  
  public SpeedCreatePeriodicCondition(Simulation sim, GDFData data) {
    
    _sim = sim;
    _data = data;
    _thermalGeometryParts = data.getThermalGeometryParts();
    _emagGeometryParts = data.getEmagGeometryParts();
    _basicSubdomains = data.getBasicSubdomains();
    _angleMinRotor = data.getAngleMinRotor();
    _angleMinStator = data.getAngleMinStator();
    
  } // Constructor
  
  /**
   * "EMAG" selects the EMAG parts, and any other label, "Thermal" included, uses the thermal
   * parts. Only the exact label "Thermal" adds the two winding keys.
   */
  public void create (String label) {
    
    Vector<GeometryPart> vector = _thermalGeometryParts;
    
    if (label.equals("EMAG")) {
      vector = _emagGeometryParts;
    }
    
    printGeometryPartVector(label, vector);
    
    _symmetryPartSurfaces.clear();
    
    // Setup the basic geometry parts inside the machine body that have normal symmetry surfaces.
    // A periodic is created for each key that collects exactly 2 symmetry part surfaces.
    
    setupBasicBodies(vector);
    
    // Setup the exterior geometry parts that have normal symmetry surfaces.
    // A periodic is created for each key that collects exactly 2 symmetry part surfaces.
    setupExteriorBodies(vector);
    
    // If the mesh model is "Thermal", also setup the stator winding and rotor field winding
    // geometry parts that have normal symmetry surfaces.

    if (label.equals("Thermal")){
      setupWindingsBodies(vector);
      setupRotorFieldWindingsBodies(vector);
    }
    
    createPeriodicCondition(label);
    
  } // create

  /**
   * For each basic subdomain, gathers the symmetry surfaces of every solid part whose name
   * contains the unquoted key or equals the unquoted regname, and stores them under the unquoted
   * key.
   */
  private void setupBasicBodies(Vector<GeometryPart> vector) {
    
    Iterator it = _basicSubdomains.keySet().iterator();
    
    while (it.hasNext()) {
      
      Vector<PartSurface> symmetryPartSurfaces = new Vector<PartSurface>();
      String key = (String) it.next();
      // Removes one leading and one trailing double quote only; a key written with quotes around
      // Stator becomes Stator, and inner quotes stay.
      String keyNew = key.replaceAll("^\"|\"$", "");
      // Keeps this initial value when the subdomain has no regname or its regname contains "Air",
      // so such subdomains match parts by the key substring alone.
      String regname = "%$#45";
      GDFSubdomain bsd = _basicSubdomains.get(key);
      
      if (bsd.getProperty("regname") != null) {
        if (!bsd.getProperty("regname").contains("Air")){
          regname = bsd.getProperty("regname");
          regname = regname.replaceAll("^\"|\"$", "");
        }
      }

      Iterator itp = vector.iterator();
      
      while (itp.hasNext()) {
        
        GeometryPart gp = (GeometryPart) itp.next();
        String partName = gp.getPresentationName();
        
        // Non-solid parts are skipped because surfaces are read through SolidModelPart's surface
        // manager. A part that matches several subdomain keys contributes its surfaces to each of
        // them.
        if ((gp instanceof SolidModelPart) && (partName.contains(keyNew) || partName.equals(regname))) {
          
          SolidModelPart solidModelPart = (SolidModelPart) gp;
          
          for (PartSurface ps : solidModelPart.getPartSurfaceManager().getObjects()) {
            if (ps.getPresentationName().contains("Symplane")) {
              // Of the surfaces named with "Symplane", the one at Z=0 is excluded, leaving only
              // the remaining symmetry planes as pairing candidates.
              if (!ps.getPresentationName().contains("Symplane at Z=0")) {
                symmetryPartSurfaces.add(ps);
                if (_printDebug) {
                  System.out.println("\tCreate Periodic Condition: Setup Basic Bodies: Found PartSurface for key: " + key);
                  System.out.println("\tCreate Periodic Condition: Setup Basic Bodies: Found PartSurface " + ps.getPresentationName() + " for Part " + gp.getPresentationName() + "\n");              }
              } // not Symplane at Z=0
            } // if ps.getPresentationName().contains("Symplane")
          } // for ps
        } // if (gp instanceof SolidModelPart) && regkey
      } // while Iterator itp
      
      // Stored even when the list is empty; an empty or single-surface list later produces only
      // printout and no periodic.
      _symmetryPartSurfaces.put(keyNew, symmetryPartSurfaces);
      
    } // while(it.hasnext)
    
  } // setupBasicBodies

  /**
   * Looks up the two exterior regions by exact part name, unlike the substring match used for
   * basic subdomains and windings.
   */
  private void setupExteriorBodies(Vector<GeometryPart> vector) {
    
    Vector<String> regKeys = new Vector<String>();
    regKeys.add("Exterior (Outer)");
    regKeys.add("Exterior (Inner)");
    
    Iterator it = regKeys.iterator();
    
    while (it.hasNext()) {
      
      Vector<PartSurface> symmetryPartSurfaces = new Vector<PartSurface>();
      String key = (String) it.next();
      Iterator itp = vector.iterator();
      
      while (itp.hasNext()) {
        
        GeometryPart gp = (GeometryPart) itp.next();
        
        if (gp instanceof SolidModelPart) {
          
          String partName = gp.getPresentationName();
          
          if ((partName.equals(key))) {
            
            SolidModelPart solidModelPart = (SolidModelPart) gp;
            
            for (PartSurface ps : solidModelPart.getPartSurfaceManager().getObjects()) {
              if (ps.getPresentationName().contains("Symplane")) {
                if (!ps.getPresentationName().contains("Symplane at Z=0")) {
                  symmetryPartSurfaces.add(ps);
                  if (_printDebug) {
                    System.out.println("\tCreate Periodic Condition: Setup Exterior Bodies: Found PartSurface for key: " + key);
                    System.out.println("\tCreate Periodic Condition: Setup Exterior Bodies: Found PartSurface: " + ps.getPresentationName() + " for Part: " + gp.getPresentationName() + "\n");
                  }
                } // not Symplane at Z=0
              } // if ps.getPresentationName().contains("Symplane")
            } // for ps
          } // if partName matches regkey
        } // if (gp instanceof SolidModelPart)
      } // while Iterator itp
      
      // Replaces any basic-subdomain entry whose unquoted key is the same exterior name.
      _symmetryPartSurfaces.put(key, symmetryPartSurfaces);
      
    } // while regKeys it.Hasnext
    
  } // setupExteriorBodies
  
  /**
   * Collects the symmetry surfaces of every solid part whose name contains "Winding" into one list
   * under the single key "Winding".
   */
  private void setupWindingsBodies(Vector<GeometryPart> vector) {
    
    Vector<String> regKeys = new Vector<String>();
    regKeys.add("Winding");
    
    Iterator it = regKeys.iterator();
    
    while (it.hasNext()) {
      
      Vector<PartSurface> symmetryPartSurfaces = new Vector<PartSurface>();
      String key = (String) it.next();
      Iterator itp = vector.iterator();
      
      while (itp.hasNext()) {
        
        GeometryPart gp = (GeometryPart) itp.next();
        
        if (gp instanceof SolidModelPart) {
          
          String partName = gp.getPresentationName();
          
          // Rotor field winding parts also contain "Winding", so they are excluded here and
          // gathered under their own key by setupRotorFieldWindingsBodies. Because all stator
          // winding parts share one list, a periodic forms only if exactly two surfaces are found
          // across all of them.
          if ((partName.contains(key)) && (!partName.contains("Rotor Field Winding"))) {

            SolidModelPart solidModelPart = (SolidModelPart) gp;
            
            for (PartSurface ps : solidModelPart.getPartSurfaceManager().getObjects()) {
              if (ps.getPresentationName().contains("Symplane")) {
                if (!ps.getPresentationName().contains("Symplane at Z=0")) {
                  symmetryPartSurfaces.add(ps);
                  if (_printDebug) {
                    System.out.println("\tCreate Periodic Condition: Setup Stator Winding Bodies: Found PartSurface for key: " + key);
                    System.out.println("\tCreate Periodic Condition: Setup Stator Winding Bodies: Found PartSurface: " + ps.getPresentationName() + " for Part: " + gp.getPresentationName() + "\n");
                  }
                } // not Symplane at Z=0
              } // if ps.getPresentationName().contains("Symplane")
            } // for ps
          } // if partName matches regkey
        } // if (gp instanceof SolidModelPart)
      } // while Iterator itp
      
      _symmetryPartSurfaces.put(key, symmetryPartSurfaces);
      
    } // while regKeys it.Hasnext
    
  } // setupWindingsBodies

  private void setupRotorFieldWindingsBodies(Vector<GeometryPart> vector) {
    
    Vector<String> regKeys = new Vector<String>();
    regKeys.add("Rotor Field Winding");
    
    Iterator it = regKeys.iterator();
    
    while (it.hasNext()) {
      
      Vector<PartSurface> symmetryPartSurfaces = new Vector<PartSurface>();
      String key = (String) it.next();
      Iterator itp = vector.iterator();
      
      while (itp.hasNext()) {
        
        GeometryPart gp = (GeometryPart) itp.next();
        
        if (gp instanceof SolidModelPart) {
          
          String partName = gp.getPresentationName();
          
          if ((partName.contains(key))) {

            SolidModelPart solidModelPart = (SolidModelPart) gp;
            
            for (PartSurface ps : solidModelPart.getPartSurfaceManager().getObjects()) {
              if (ps.getPresentationName().contains("Symplane")) {
                if (!ps.getPresentationName().contains("Symplane at Z=0")) {
                  symmetryPartSurfaces.add(ps);
                  if (_printDebug) {
                    System.out.println("\tCreate Periodic Condition: Setup Rotor Field Winding Bodies: Found PartSurface for key: " + key);
                    System.out.println("\tCreate Periodic Condition: Setup Rotor Field Winding Bodies: Found PartSurface: " + ps.getPresentationName() + " for Part: " + gp.getPresentationName() + "\n");
                  }
                } // not Symplane at Z=0
              } // if ps.getPresentationName().contains("Symplane")
            } // for ps
          } // if partName matches regkey
        } // if (gp instanceof SolidModelPart)
      } // while Iterator itp
      
      // Runs after setupWindingsBodies, so this entry replaces any earlier entry with the same
      // key.
      _symmetryPartSurfaces.put(key, symmetryPartSurfaces);
      
    } // while regKeys it.Hasnext
    
  } // setupRotorFieldWinding Bodies

  /**
   * Walks the keys in HashMap order, which is not insertion order, so the printout order can
   * differ from the order of the setup calls.
   */
  private void createPeriodicCondition(String label) {
    
    String modelName = "Thermal Model";
    
    if (label.equals("EMAG")){
      modelName = "EMAG Parts";
    }
    
    Iterator it = _symmetryPartSurfaces.keySet().iterator();
    
    while (it.hasNext()) {
      
      String key = (String) it.next();
      Vector<PartSurface> v_ps = _symmetryPartSurfaces.get(key);
      PartSurface ps1 = null;
      PartSurface ps2 = null;
      
      // Example: a key with surfaces [A, B] gets createPeriodic(A, B) in discovery order, that is
      // part order in the chosen vector and then surface order within the part; a key with three
      // surfaces gets no periodic.
      if (v_ps.size() == 2) {
        ps1 = v_ps.firstElement();
        ps2 = v_ps.lastElement();
        _sim.get(PartContactManager.class).createPeriodic(ps1, ps2);
      }
      
      // Every collected surface is printed, including those under keys that were not paired.
      Iterator itv = v_ps.iterator();
      
      while (itv.hasNext()) {
        PartSurface ps = (PartSurface) itv.next();
        System.out.println("Create Periodic Condition: Part Surface: " + ps.getPresentationName() + " from Subdomain: " + key);
      } // while itv has next
    } // while it. hasNext
    
    // The blank separator line is printed only when at least one key was stored.
    if (!_symmetryPartSurfaces.isEmpty()) {
      System.out.println("");
    }
    
  } // createPeriodicCondition
  
  /**
   * Prints the count and names of the parts chosen for this label before any matching runs.
   */
  private void printGeometryPartVector (String label, Vector<GeometryPart> vector) {
    
    System.out.println("Create Periodic Condition: No. of " + label + " Parts found = " + vector.size() + "\n");
    
    Iterator it = vector.iterator();
    
    while (it.hasNext()) {
      
      GeometryPart gp = (GeometryPart) it.next();
      System.out.println("Create Periodic Condition: Part Name = " + gp.getPresentationName());
      
    }
    
    System.out.println("");
    
  } // printGeometryPartVector
  
} // SpeedCreatePeriodicCondition
