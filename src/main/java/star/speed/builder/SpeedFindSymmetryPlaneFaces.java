package star.speed.builder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Names the planar faces of CAD bodies that lie on the rotor or stator symmetry planes. It
 * compares each face's polar angle about z with the angles from the GDF data and uses a body-name
 * to group-number map to choose rotor or stator angles.
 */
public class SpeedFindSymmetryPlaneFaces
{
  private CadModel                            _cadModel = null;
  private GDFData                             _data;
  private HashMap<String, Integer>            _basicGroup = new HashMap<String, Integer>();
  private HashMap<String, String>             _basicRegname = new HashMap<String, String>();
  private Vector<Body>                        _workingBodySet = new Vector<Body>();
  private Vector<Body>                        _windingBodies = new Vector<Body>();
  private String                              _optionString = new String();
  private int                                 _isExterior;
  
  /**
   * Tolerance in degrees, used both for snapping angles near zero and for matching face angles to
   * the GDF symmetry angles.
   */
  private double                              _tol = 1.0e-2;
  private double                              _angleMinRotor, _angleMaxRotor, _angleMinStator, _angleMaxStator, _angleMinStatorWindings, _angleMaxStatorWindings;     
  
  private boolean                             _faceAttributes = false;
  private boolean                             _printDebug1 = false;           // Debugging booleans.
  private boolean                             _printDebug2 = false;
  private boolean                             _printDebug3 = false;
  private boolean                             _printDebugV = false;
  private boolean                             _printDebugHM = false;
  private boolean                             _printDebugSymmetryPlaneFaces = false;
  
  public SpeedFindSymmetryPlaneFaces(CadModel cadModel, GDFData data) 
  {
    _cadModel = cadModel;
    _data = data;
    
    // Convert angles in radians to degrees.
    
    _angleMinRotor = (180.0/Math.PI)*data.getAngleMinRotor();
    _angleMaxRotor = (180.0/Math.PI)*data.getAngleMaxRotor();
    _angleMinStator = (180.0/Math.PI)*data.getAngleMinStator();
    _angleMaxStator = (180.0/Math.PI)*data.getAngleMaxStator();
    _angleMinStatorWindings = (180.0/Math.PI)*data.getAngleMinStatorWindings();
    _angleMaxStatorWindings = (180.0/Math.PI)*data.getAngleMaxStatorWindings();
    
    // Throws NumberFormatException if the value is missing or not an integer. Values other than 0
    // or 1 leave setup_1 assigning no exterior groups.
    _isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));               // isexterior = 0 for inner only, = 1 for outer only and = 2 for both
  } 
  
  /**
   * Values of extOpt other than 0 or 1 only select the working bodies and print. No faces are
   * renamed. The group and regname maps are never cleared, so calling this more than once keeps
   * entries from earlier calls.
   */
  public void find(int extOpt)
  {   
/*---------------------------------------------------------------------------------------------------------------------------
       extOpt = 0:  for inner rotating machine, i.e. excluding exterior
                                                                          
       extOpt = 1:  for exterior rotating machine, i.e. only exterio
---------------------------------------------------------------------------------------------------------------------------*/
    setWorkingBodies(extOpt);
    
    if (extOpt == 0)
    {
      setup_0();
      // The extended winding pass runs only when a winding angle differs from its stator angle by
      // more than _tol degrees, for example stator 0 to 45 with windings 0 to 45.005 are treated
      // as equal. It must run before findFaces_0, which skips every body that this pass added to
      // _windingBodies.
      if ((Math.abs(_angleMinStator-_angleMinStatorWindings) > _tol) || (Math.abs(_angleMaxStator-_angleMaxStatorWindings) > _tol))            // Stator winding angles differ from the stator angles.
          findFacesExtendedStatorWindings();              
      findFaces_0();
    } 
    
    else if (extOpt == 1)
    {
      setup_1();
      findFaces_1();      
    }
    
    printForDebug();
  }
  
  /**
   * The map lookup must return a collection for the chosen key; if the key is absent, addAll
   * throws a NullPointerException. For 2D simulations extOpt is ignored and the EMAG body set is
   * always used.
   */
  private void setWorkingBodies(int extOpt)
  {
    _workingBodySet.clear();
    
    if (_data.get2DSim())
    {
      _workingBodySet.addAll(_data.getFinalBodiesHashMap().get("EMAG Parts"));
      if (_printDebugV)
        printForDebugVector("EMAG Parts", _workingBodySet);
    }
    
    else
    {
    
      if (extOpt == 1)
        _workingBodySet.addAll(_data.getFinalBodiesHashMap().get("Thermal Model after Windings and Exterior"));   // For exterior machines.
      else
        _workingBodySet.addAll(_data.getFinalBodiesHashMap().get("Thermal Model After Windings"));                // For inner machines.    
      
      if (_printDebugV)
        printForDebugVector("Thermal Model", _workingBodySet);
    }
  }
  
  /**
   * Builds the name-to-group map for the inner machine. GDF versions below 2.0 also fill the
   * regname map, skipping names containing Air. Newer versions fill only groups.
   */
  private void setup_0()
  {
    _optionString = "Excluding Exterior";
    
    if (_data.getGDFVersion() < 2.0)
    {
      HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();            // This is for old gdf files, i.e. gdf ver. < 2.0.
      
      Iterator<String> it=basicSubdomains.keySet().iterator();
      while(it.hasNext())
      {
        String key=it.next();                                                                                                  
        GDFSubdomain bsd = basicSubdomains.get(key);                      // returns the value of the key; basicSubdomains is the HashMap with keys and values; key is the key string; bsd is the value from this hashmap.
        // Removes one leading and one trailing double quote so the keys compare with body
        // presentation names.
        String keyNew = key.replaceAll("^\"|\"$", "");
        
        // A subdomain without a group property makes parseInt throw, which aborts the whole setup.
        int group = Integer.parseInt(bsd.getProperty("group"));
        _basicGroup.put(keyNew, group);
        
        if(bsd.getProperty("regname")!=null)
        {
          String regname = bsd.getProperty("regname");
          if (!regname.contains("Air"))                    // Don't put air region in _basicRegname.
          {
            regname = regname.replaceAll("^\"|\"$", "");
            _basicRegname.put(keyNew, regname);
          }
        }
      }
      
      if (_printDebugHM)                 
        printBasicRegname();
    }                                     // For gdf version < 2.0.
    
    else
    {
      HashMap<String, Vector<GDFSubdomain>> _modelSubdomains = _data.getModelSubdomains();     // This is for new gdf files, i.e. gdf ver. >= 2.0.
      
      Iterator<String> m_it=_modelSubdomains.keySet().iterator();
      while(m_it.hasNext())
      {
        String key=m_it.next();                                                                                                  
        Vector<GDFSubdomain> v_sd = _modelSubdomains.get(key);                     
        
        Iterator<GDFSubdomain> v_it =v_sd.iterator();
        while (v_it.hasNext())
        {
          GDFSubdomain sd = v_it.next();

          String keyNew = key.replaceAll("^\"|\"$","");
          // Each subdomain in the vector writes to the same key, so the last one's group is the
          // one kept.
          int group = Integer.parseInt(sd.getProperty("group"));                        // Stators, Rotors and Winding body Group Numbers.

          _basicGroup.put(keyNew, group);
        }
      }
    }                                     // For gdf version >= 2.0. 
    
    // Body names decide last. Any stator winding body is forced into group 1 and rotor field
    // windings into 0, overriding GDF values for the same name.
    Iterator<Body> it = _workingBodySet.iterator();
    while(it.hasNext())
    {
      Body b = it.next();
      String bodyname = b.getPresentationName();
      
      // The Rotor Field Winding check must come first in effect, because that name also contains
      // Winding.
      if (bodyname.contains("Winding") && (!bodyname.contains("Rotor Field Winding")))
        _basicGroup.put(bodyname, 1);
      else if (bodyname.contains("Rotor Field Winding"))
        _basicGroup.put(bodyname, 0);
    }
    
    if (_printDebugHM)
      printBasicGroup();  
  }                                                  // extOpt = 0, i.e. not exterior.
  
  /**
   * Group assignment for the exterior bodies depends on whether the machine is inner-only or
   * exterior-only. Inner and outer exterior bodies swap between rotor (0) and stator (1).
   */
  private void setup_1()
  {
    _optionString = "For Exterior Only";     
    
    Iterator<Body> it = _workingBodySet.iterator();
    while(it.hasNext())          // An iterator that iterates over a collection.
    {                            // The Iterator interface is a member of the java.util.package
      Body b = it.next();
      String bodyname = b.getPresentationName();
      
      if (_isExterior == 0)        // inner machine only.
      {
        if (bodyname.contains("Exterior (Outer)"))
          _basicGroup.put(bodyname, 1);
        else if (bodyname.contains("Exterior (Inner)"))
          _basicGroup.put(bodyname, 0);
      }
      
      else if (_isExterior == 1)        // exterior machine only.
      {
        if (bodyname.contains("Exterior (Outer)"))
          _basicGroup.put(bodyname, 0);
        else if (bodyname.contains("Exterior (Inner)"))
          _basicGroup.put(bodyname, 1);
      }                   
    }
    
    if (_printDebugHM)
      printBasicGroup();    
  }                                            // extOpt = 1, i.e. exterior only.
  
  /**
   * Renames the planar faces of stator winding bodies lying at the winding angles rather than the
   * stator angles, and records those bodies so that findFaces_0 leaves them alone.
   */
  private void findFacesExtendedStatorWindings()         // Names the symmetry plane faces of stator winding bodies at the stator winding angles.
  {
    int group = 1;                                 // Stator group number.
    
    Iterator<Body> it = _workingBodySet.iterator();
    while(it.hasNext())                                    // An iterator that iterates over a collection.
    {                                                      // The Iterator interface is a member of the java.util.package
      Body b = it.next();
      String bodyname = b.getPresentationName();
      
      int i = 0;
      if (bodyname.contains("Winding") && (!bodyname.contains("Rotor Field Winding")))           // For stator stator winding bodies.
      {
        // The face counter i counts all faces, planar or not, so a Face label number is the face's
        // position in the face manager.
        for (Face f : b.getFaceManager().getFaces()) 
        {
          ++i;
          String facename = f.getPresentationName();
          
          if (f.isPlanar())
          {
            if (_faceAttributes)
              f.setNameAttribute("Face " + i);   
            
            DoubleVector COG = (f.getStatistics().getDoubleVector("CenterOfGravity"));
            double cgx = (Double) COG.elementAt(0);
            double cgy = (Double) COG.elementAt(1);
            double cgz = (Double) COG.elementAt(2);
            // Only x and y of the centre of gravity set the angle, so the rotation axis is assumed
            // to be z. For example a centre at (1, 1, z) gives 45 degrees.
            double angle = (180.0/Math.PI) * Math.atan2(cgy, cgx);                   // arctan(y/x) between -180 and +180.     
            
            // Faces whose centre lies just below the x axis would give about -0.005 degrees, which
            // would otherwise become 359.995 and miss a minimum angle of 0. Snapping to 0 within
            // _tol prevents that. The range after the next step is [0, 360).
            if ((angle > -1.0*_tol) && (angle < _tol))                               // This is to set angle = 0 for any negative numbers near 0 within the tolerance.
              angle = 0.0;
            // Shifting negatives by 360 means a GDF angle given as negative, such as -30, never
            // matches. It would have to be 330 in degrees.
            if (angle < 0.0)
              angle = angle + 360.0;                                                 // arctan(y/x) between 0 and 360.
            
            if (_printDebug1)
            {
              System.out.println("\tFind Symmetry Plane Faces: body = " + bodyname + ", COG = " + COG);    
              System.out.println("\tFind Symmetry Plane Faces: body = " + bodyname + ", facename = " + facename + ", angle = " + angle + "\n");
            }
            
            // Matching uses the absolute difference against _tol in degrees (0.01). A face at
            // 359.995 does not match an angle of 0 because no wrap-around is applied.
            if (Math.abs(angle-_angleMinStatorWindings) < _tol)
            {
              // The contains check keeps each body listed once even when both its minimum and
              // maximum faces match.
              if (!_windingBodies.contains(b))
                _windingBodies.add(b);
              
              f.setNameAttribute("Symplane at Stator Minimum Angle, Extended for Winding");
              if (_printDebug2)
                System.out.println("\t\tFind Symmetry Plane Faces: body = " + bodyname + ", group = " + group + ", facename = " + facename + ", angle = " + angle + "\n");
            }
            
            else if (Math.abs(angle-_angleMaxStatorWindings) < _tol)
            {
              if (!_windingBodies.contains(b))
                _windingBodies.add(b);
              
              f.setNameAttribute("Symplane at Stator Maximum Angle, Extended for Winding");
              if (_printDebug2)
                System.out.println("\t\tFind Symmetry Plane Faces: body = " + bodyname + ", group = " + group + ", facename = " + facename + ", angle = " + angle + "\n");
            }
          }
        }
      }         // If winding types.      
    }           // Iterator
  }
  
  /**
   * Inner-machine pass. It finds each body's group from the GDF map and body-name rules, then
   * names planar faces at the matching rotor or stator angles.
   */
  private void findFaces_0()
  {
    Iterator<Body> it = _workingBodySet.iterator();
    while(it.hasNext())                                     // An iterator that iterates over a collection.
    {                                                       // The Iterator interface is a member of the java.util.package
      Body b = it.next();
      String bodyname = b.getPresentationName();           
      
      // Skipped bodies are only those where at least one planar face matched a winding angle. A
      // winding body with no matching face still goes through the stator naming below.
      if (_windingBodies.contains(b))                                // Exclude the stator winding bodies, which have been found using the GDF winding angles.
        continue;                                                    // Finished with this iteration, go on to next one.
 
      int i = 0;
      for (Face f : b.getFaceManager().getFaces()) 
      {
        ++i;
        String facename = f.getPresentationName();
        
        if (f.isPlanar())
        {
          if (_faceAttributes)
            f.setNameAttribute("Face " + i);   
          
          DoubleVector COG = (f.getStatistics().getDoubleVector("CenterOfGravity"));
          double cgx = (Double) COG.elementAt(0);
          double cgy = (Double) COG.elementAt(1);
          double cgz = (Double) COG.elementAt(2);
          double angle = (180.0/Math.PI) * Math.atan2(cgy, cgx);                   // arctan(y/x) between -180 and +180.     
          
          if ((angle > -1.0*_tol) && (angle < _tol))                               // This is to set angle = 0 for any negative numbers near 0 within the tolerance.
            angle = 0.0;
          if (angle < 0.0)
            angle = angle + 360.0;                                                 // arctan(y/x) between 0 and 360.
          
          if (_printDebug1)
          {
            System.out.println("\tFind Symmetry Plane Faces: body = " + bodyname + ", COG = " + COG);    
            System.out.println("\tFind Symmetry Plane Faces: body = " + bodyname + ", facename = " + facename + ", angle = " + angle + "\n");
          }
          
          String regname = "%$#45";                        // Initialise as some weird random number.
          if (_printDebug3)
            System.out.println("\n\tbodyname = " + bodyname);
          
          Iterator<String> rnIt1 = _basicRegname.keySet().iterator();
          while(rnIt1.hasNext())
          {
            String keyRN = rnIt1.next();                                            // keyRN = key for _basicRegname hashmap = Subdomain for the Regname. 

            if (_printDebug3)
              System.out.println("\tSearching for Regname: keyRN(subdomain) = " + keyRN + " has regname = " + _basicRegname.get(keyRN));
            
            if (bodyname.equals(keyRN))                                             // If the name of the body if the same as the subdomain from the GDF file, get the regname.
            {
              regname = _basicRegname.get(keyRN);
              if (_printDebug3)
                System.out.println("\tRegname found: bodyname = " + bodyname + " has non-null regname = " + regname);
            }
          }
          
          regname = "%$#42";                        // Initialise as some weird random number.
          Iterator<String> rnIt2 = _basicRegname.keySet().iterator();
          while(rnIt2.hasNext())
          {
            String keyRN = rnIt2.next();                                            // keyRN = key for _basicRegname hashmap = Subdomain for the Regname. 
            regname = _basicRegname.get(keyRN);                                     // Inner() rotor or stator names in the GDF file.
            
            if (bodyname.equals(regname))                                           // If the name of the body is exactly the same as the subdomain from the GDF file, get the regname.
            {
              regname = bodyname;
              if (_printDebug3)
                System.out.println("\tRegname found: bodyname = " + bodyname + " matches regname = " + regname);
            }
          }
        
          // -1 marks the case where no group was found; it falls through every naming branch.
          int group = -1;
          Iterator<String> grIt = _basicGroup.keySet().iterator();
          while(grIt.hasNext())
          {
            String key = grIt.next();
            
            if (_printDebug3)
              System.out.println("\t\tSearching for Group No.: bodyname = " + bodyname + ", key(subdomain) = " + key + ", regname = " + regname +", group = " + group);
            
            // Each key that is a substring of the body name overwrites the group, so with several
            // matching keys the last one in HashMap iteration order wins, and that order is not
            // fixed. A body matching no key keeps -1 and gets no symmetry plane name unless the
            // name test below assigns a group.
            if (bodyname.contains(key))                           // The subdomain (key) may be only a part of the body name, e.g. a body name containing "wr3()".
              group = _basicGroup.get(key);
            else if (bodyname.contains(regname) && (bodyname.contains(key)))             // regname = "Inner() rotor", and key = "wr1()".
              group = _basicGroup.get(key);
            
            if (_printDebug3)
              System.out.println("\t\t\tGroup No. found: bodyname = " + bodyname + ", key(subdomain) = " + key + ", regname = " + regname +", group = " + group);
          }
          
          /*----------------------------------------------------------------------------------------------------------
               A few Rotor solids have 0 value of group numbers in the Rotorx() part of 
               model.group.Rotorx() command in the GDF file, causing them to be missed here.                                  
          ----------------------------------------------------------------------------------------------------------*/  
          
          String bodynameLowerCase = bodyname.toLowerCase();
          // The name test runs after the map lookup and overrides it, so any body whose
          // lower-cased name contains rotor, magnet or shaft is always treated as group 0, even if
          // the GDF data gave it another group. A stator test only runs when none of those words
          // match.
          if (bodynameLowerCase.contains("rotor") || bodynameLowerCase.contains("magnet") || bodynameLowerCase.contains("shaft"))
          {
            group = 0;                                  // Rotors group no.
            
            if (_printDebug3)
              System.out.println("\t\t\tGroup No. found by string: bodyname = " + bodyname + ", group = " + group );
          }
          
          else if (bodynameLowerCase.contains("stator") || bodynameLowerCase.contains("epoxy"))
          {
            group = 1;                                  // Stators group no.
            
            if (_printDebug3)
              System.out.println("\t\t\tGroup No. found by string: bodyname = " + bodyname + ", group = " + group );
          }
          
          if (_printDebug2)
            System.out.println("\t\t\tFind Symmetry Plane Faces: body, group, regname = " + bodyname + ", " + group + ", " + regname );
 
          // Groups 0, 5, 7, 8, 10, 11 and 12 all take the rotor angles. Group 1 takes the stator
          // angles. Every other group, including -1, leaves the face name untouched.
          if ((group==0) || (group==5) || (group==7) || (group==8) || (group==10) || (group==11) || (group==12))     //  For Rotor, permanent magnet, shaft, frame and aluminium ring bodies.
          {
            if (_printDebugSymmetryPlaneFaces)
               System.out.println("\n\tFind Symmetry Plane Faces: Solids: body = " + bodyname + ", group = " + group + ", angle = " + angle + ", _angleMinRotor = " + _angleMinRotor + ", _angleMaxRotor = " + _angleMaxRotor + "\n");
      
            if (Math.abs(angle-_angleMinRotor) < _tol)
            {
              /*---------------------------------------------------------------------------------------------------------------------------------  
                 The problem is that the geometry angle can be different from what is in the GDF file if any rotations are applied to the geometry.
                 Angle for the moving grid needs to always correspond to angle in the GDF file.  
              ---------------------------------------------------------------------------------------------------------------------------------*/   
              if (_data.getInnerBodyAt180deg())                       // _innerBodyAt180deg = true.
                f.setNameAttribute("Symplane at Rotor Maximum Angle");
              else                                                    // _innerBodyAt180deg = false.
                f.setNameAttribute("Symplane at Rotor Minimum Angle"); 
              
              if (_printDebugSymmetryPlaneFaces)
                System.out.println("\n\t\tFind Symmetry Plane Faces: Solids: Minimum: body = " + bodyname + ", group = " + group + ", angle = " + angle + ", facename start = " + facename + ", facename renamed = " + f.getPresentationName() + "\n");
            }
            
            else if (Math.abs(angle-_angleMaxRotor) < _tol)
            {
              if (_data.getInnerBodyAt180deg())                       // _innerBodyAt180deg = true.
                f.setNameAttribute("Symplane at Rotor Minimum Angle");
              else                                                    // _innerBodyAt180deg = false.
                f.setNameAttribute("Symplane at Rotor Maximum Angle"); 
              
              if (_printDebugSymmetryPlaneFaces)
                System.out.println("\n\t\tFind Symmetry Plane Faces: Solids: Maximum: body = " + bodyname + ", group = " + group + ", angle = " + angle + ", facename start = " + facename + ", facename renamed = " + f.getPresentationName() + "\n");
            }
          }
          
          else if (group==1)                                       // For stator and stator winding bodies.
          {
            if (Math.abs(angle-_angleMinStator) < _tol)                    
            {
              f.setNameAttribute("Symplane at Stator Minimum Angle");
              if (_printDebug2)
                System.out.println("\n\t\tFind Symmetry Plane Faces: body = " + bodyname + ", group = " + group + ", facename = " + facename + ", angle = " + angle + "\n");
            }
            
            else if (Math.abs(angle-_angleMaxStator) < _tol)
            {
              f.setNameAttribute("Symplane at Stator Maximum Angle");
              if (_printDebug2)
                System.out.println("\n\t\tFind Symmetry Plane Faces: body = " + bodyname + ", group = " + group + ", facename = " + facename + ", angle = " + angle + "\n");
            }
          }
        }
      }
    }  
  }                                           // extOpt = 0, i.e. inner only.

  /**
   * Exterior-only pass. Only bodies whose names contain Exterior are considered, and groups come
   * solely from the setup_1 map.
   */
  private void findFaces_1()
  {    
    Iterator<Body> it = _workingBodySet.iterator();
    while(it.hasNext())
    {
      Body b = it.next();
      String bodyname = b.getPresentationName();
      
      if (bodyname.contains("Exterior"))
      {
        int i = 0;
        for (Face f : b.getFaceManager().getFaces()) 
        {
          ++i;
          String facename = f.getPresentationName();
          
          if (f.isPlanar())
          {
            if (_faceAttributes)
              f.setNameAttribute("Face " + i);   
            
            DoubleVector COG = (f.getStatistics().getDoubleVector("CenterOfGravity"));
            double cgx = (Double) COG.elementAt(0);
            double cgy = (Double) COG.elementAt(1);
            double cgz = (Double) COG.elementAt(2);
            double angle = (180.0/Math.PI) * Math.atan2(cgy, cgx);                   // arctan(y/x) between -180 and +180.     
            
            if ((angle > -1.0*_tol) && (angle < _tol))                               // This is to set angle = 0 for any negative numbers near 0 within the tolerance.
              angle = 0.0;
            if (angle < 0.0)
              angle = angle + 360.0;                                                 // arctan(y/x) between 0 and 360.
            
            if (_printDebug1)
            {
              System.out.println("\tFind Symmetry Plane Faces: body = " + bodyname + ", COG = " + COG);    
              System.out.println("\tFind Symmetry Plane Faces: body = " + bodyname + ", facename = " + facename + ", angle = " + angle + "\n");
            }
  
            Iterator<String> grIt = _basicGroup.keySet().iterator();
            while(grIt.hasNext())
            {
              String key = grIt.next();
              int group = _basicGroup.get(key);
              
              // Every matching key is acted on in turn. A later key can rename the face set by an
              // earlier one, in HashMap iteration order.
              if (bodyname.contains(key))
              {
                if ((group==0) || (group==5) || (group==7) || (group==8) || (group==10) || (group==11) || (group==12))     //  For Rotor, permanent magnet, shaft, frame and aluminium ring bodies.
                {
                  if (_printDebugSymmetryPlaneFaces)
                    System.out.println("\n\tFind Symmetry Plane Faces: Air: body = " + bodyname + ", group = " + group + ", angle = " + angle + ", _angleMinRotor = " + _angleMinRotor + ", _angleMaxRotor = " + _angleMaxRotor + "\n");
                  
                  if (Math.abs(angle-_angleMinRotor) < _tol)
                  {
                  /*---------------------------------------------------------------------------------------------------------------------------------  
                     The problem is that the geometry angle can be different from what is in the GDF file if any rotations are applied to the geometry.
                     Angle for the moving grid needs to always correspond to angle in the GDF file.  
                  ---------------------------------------------------------------------------------------------------------------------------------*/ 
                    if (_data.getInnerBodyAt180deg())                       // _innerBodyAt180deg = true.
                      f.setNameAttribute("Symplane at Rotor Maximum Angle");
                    else                                                    // _innerBodyAt180deg = false.
                      f.setNameAttribute("Symplane at Rotor Minimum Angle"); 
                    
                    if (_printDebugSymmetryPlaneFaces)
                      System.out.println("\n\t\tFind Symmetry Plane Faces: Air: Minimum: body = " + bodyname + ", group = " + group + ", angle = " + angle + ", facename start = " + facename + ", facename renamed = " + f.getPresentationName() + "\n");
                  }
                  
                  else if (Math.abs(angle-_angleMaxRotor) < _tol)
                  {
                    if (_data.getInnerBodyAt180deg())                       // _innerBodyAt180deg = true.
                      f.setNameAttribute("Symplane at Rotor Minimum Angle");
                    else                                                    // _innerBodyAt180deg = false.
                      f.setNameAttribute("Symplane at Rotor Maximum Angle"); 
                    
                    if (_printDebugSymmetryPlaneFaces)
                      System.out.println("\n\t\tFind Symmetry Plane Faces: Air: Maximum: body = " + bodyname + ", group = " + group + ", angle = " + angle + ", facename start = " + facename + ", facename renamed = " + f.getPresentationName() + "\n");
                  }
                }
                
                else if (group==1)                                       // For stator bodies.
                {
                  if (Math.abs(angle-_angleMinStator) < _tol)                    
                  {
                    f.setNameAttribute("Symplane at Stator Minimum Angle");
                    if (_printDebug2)
                      System.out.println("\n\t\tFind Symmetry Plane Faces: body = " + bodyname + ", group = " + group + ", facename = " + facename + ", angle = " + angle + "\n");
                  }
                  
                  else if (Math.abs(angle-_angleMaxStator) < _tol)
                  {
                    f.setNameAttribute("Symplane at Stator Maximum Angle");
                    if (_printDebug2)
                      System.out.println("\n\t\tFind Symmetry Plane Faces: body = " + bodyname + ", group = " + group + ", facename = " + facename + ", angle = " + angle + "\n");
                  }
                }               
              }        
            }              
          }
        }
      }
    }
  }                    // extOpt = 1, i.e. exterior only.
  
  private void printBasicGroup()
  {
    Iterator<String> it = _basicGroup.keySet().iterator();
    while(it.hasNext())
    {
      String key = it.next();                                      // Subdomain name, e.g. "wi1()..." etc in GDF file.
      int group = _basicGroup.get(key);                            // Group number, e.g. 3, from the GDF file, "wi3()".
      
      System.out.println("\tFind Symmetry Plane Faces: Group HashMap: subdomain = " + key + ", group no. = " + group);
    }
    
    System.out.println("");
  }
  
  private void printBasicRegname()
  {
    Iterator<String> it = _basicRegname.keySet().iterator();
    while(it.hasNext())
    {
      String key = it.next();                                      // Subdomain name, e.g. "wi1()..." etc in GDF file.
      String regname = _basicRegname.get(key);                     // regname name, e.g. "Inner() rotor", from the GDF file, "wi3()".
      
      System.out.println("\tFind Symmetry Plane Faces: Regname HashMap: subdomain = " + key + ", regname = " + regname);
    }
    
    System.out.println("");
  }
 
  private void printForDebugVector(String string, Vector<Body> vector)
  {
    Iterator<Body> it = vector.iterator();
    while (it.hasNext())
    {
      Body body = it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\tFind Symmetry Plane Faces: " + string + " body = " + bodyName);   
    }
    
    System.out.println("\tFind Symmetry Plane Faces: size = " + vector.size() + "\n");
  }
  
  /**
   * Always prints, whatever the debug flags, so every find call writes this summary to standard
   * output.
   */
  private void printForDebug()
  {
    System.out.println("Find Symmetry Plane Faces: option = " + _optionString);
    
    System.out.println("Find Symmetry Plane Faces: innerBodyAt180deg = " + _data.getInnerBodyAt180deg());
    System.out.println("Find Symmetry Plane Faces: innerBodyHasPositiveStartingAngle = " + _data.getInnerBodyHasPositiveStartingAngle());  
    
    System.out.println("Find Symmetry Plane Faces: angleMinRotor = " + _angleMinRotor);               // all in degrees.
    System.out.println("Find Symmetry Plane Faces: angleMaxRotor = " + _angleMaxRotor);
    System.out.println("Find Symmetry Plane Faces: angleMinStator = " + _angleMinStator);
    System.out.println("Find Symmetry Plane Faces: angleMaxStator = " + _angleMaxStator);
    System.out.println("Find Symmetry Plane Faces: angleMinStatorWinding = " + _angleMinStatorWindings);
    System.out.println("Find Symmetry Plane Faces: angleMaxStatorWinding = " + _angleMaxStatorWindings);
    System.out.println("Find Symmetry Plane Faces: sizeBasicGroup = " + _basicGroup.size());
    System.out.println("Find Symmetry Plane Faces: sizeWindingBodies = " + _windingBodies.size() + "\n");
  }
}
