/*
 * Selects the rotor field winding pieces from the thermal model bodies, moves them from the
 * caller's rotor body list into the element list, and unites them with one CAD unite feature named
 * "Rotor Field Windings". Which names count as winding pieces depends on the program id. The
 * constructor keeps the caller's two body vectors by reference, so unite() changes them in place.
 * getWindingUnitedBodies() holds a real body only after unite() has run. The imprint option that
 * was chosen is written back to the shared GDFData.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;

  public class SpeedUniteRotorFieldWinding
{   
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data = null;
    
  /**
   * Caller's rotor body vector: unite() removes each matched winding piece from it in place.
   */
  private Vector<Body> _basicRotorBodies = null;
  /**
   * Caller's vector, extended in place by unite() with the matched winding pieces; the whole
   * vector then becomes the input of the unite feature.
   */
  private Vector<Body> _rotorFieldWindingElementBodies = null;
  private Vector<Body> _rotorFieldWindingUnitedBodies = new Vector<Body>();
  
  private Body _unitedBody = null;
  
  private String _goCoilString;
  private int _programid = 0;
  
  private int _skewMode;

    
  private boolean _printDebug = false; 
 
public SpeedUniteRotorFieldWinding(
  Simulation sim, 
  CadModel cadModel,
  GDFData data,
  Vector<Body> basicRotorBodies,
  Vector<Body> rotorFieldWindingElementBodies,
  int skewMode,
  String goCoilString)
{
  _sim = sim;
  _cadModel = cadModel;
  
  _data = data;

       
  _basicRotorBodies = basicRotorBodies;
  _rotorFieldWindingElementBodies = rotorFieldWindingElementBodies; //to keep element bodies in vector
 
  _skewMode = skewMode;
  _goCoilString = goCoilString;

  _programid = data.getProgramId();
}

/**
 * Wraps the single united body in a new one-element vector; before unite() has run, that element
 * is null.
 */
public Vector<Body> getWindingUnitedBodies()
{
  Vector<Body> rotorFieldWindingUnitedBodies = new Vector<Body>();
  rotorFieldWindingUnitedBodies.add(_unitedBody);
  
  return rotorFieldWindingUnitedBodies;
}

public void unite()
{
  // Snapshot of every body in the CAD model, used here only for the debug listing.
  Vector<Body> allCurrentBodies = new Vector<Body>();
  for(Body b : _cadModel.getBodyManager().getObjects())
  {
    allCurrentBodies.add(b);
  }
  
  // Both lists come from the final body map in GDFData; the thermal list drives the selection loop
  // below, so the "Thermal Model" entry has to be present before unite() is called.
  Vector<Body> emagBodies = _data.getFinalBodiesHashMap().get("EMAG Parts");
  Vector<Body> thermalBodies = _data.getFinalBodiesHashMap().get("Thermal Model");
  
  if(_printDebug)
  {
    Iterator it1 = allCurrentBodies.iterator();
    while(it1.hasNext())
    {
      Body b = (Body) it1.next();
      String s = b.getPresentationName();
      
      System.out.println("\t\tUnite Rotor Field Winding: allCurrentBodies = " + s);
    }
    System.out.println("\n\t\tUnite Rotor Field Winding: sizeAllCurrentBodies = " + allCurrentBodies.size() + "\n");
    
    Iterator it2 = emagBodies.iterator();
    while(it2.hasNext())
    {
      Body b = (Body) it2.next();
      String s = b.getPresentationName();
      
      System.out.println("\t\tUnite Rotor Field Winding: emagBodies = " + s);
    }
    System.out.println("\n\t\tUnite Rotor Field Winding: sizeEmagBodies = " + emagBodies.size() + "\n");
    
    Iterator it3 = thermalBodies.iterator();
    while(it3.hasNext())
    {
      Body b = (Body) it3.next();
      String s = b.getPresentationName();
      
      System.out.println("\t\tUnite Rotor Field Winding: thermalBodies = " + s);
    }
    System.out.println("\n\t\tUnite Rotor Field Winding: sizeThermalBodies = " + thermalBodies.size() + "\n");
  }


  Iterator itcb = thermalBodies.iterator();
  // for GO coils 1 to 2
  while (itcb.hasNext())
  {
    Body b = (Body) itcb.next();
    
    String bodyName = b.getPresentationName();
    String bodyNameLowerCase = bodyName.toLowerCase();
    
    // take out coil bodies for united bodies
    if(_programid == 4 || _programid == 64) // to unite all coil pieces together
    {
      // to exclude shaft coil and S-Coil 1 etc.
      if (bodyNameLowerCase.contains("coil") && ! bodyNameLowerCase.contains("s-coil"))
      {
        // The outer test already rejects names containing "s-coil", so of these four exact names
        // only "coil 1" and "coil 2" get through.
        if(bodyNameLowerCase.equals("coil 1") || bodyNameLowerCase.equals("coil 2")
          || bodyNameLowerCase.equals("s-coil 1") || bodyNameLowerCase.equals("s-coil 2"))
        {
          // A matched body leaves the rotor list and joins the element list, so later rotor
          // processing no longer handles it as a separate rotor body.
          _rotorFieldWindingElementBodies.add(b);
          _basicRotorBodies.remove(b);
        }
      }
    }
    else
    {
      if( bodyNameLowerCase.contains("cage") ||  bodyNameLowerCase.contains("field coil"))
      {
        // Exact names only: a body called "field coil 3" or plain "cage" passes the contains test
        // above but is not taken.
        if (bodyNameLowerCase.equals("field coil 1") || bodyNameLowerCase.equals("field coil 2")
          || bodyNameLowerCase.equals("cage 1") || bodyNameLowerCase.equals("cage 2"))
        {
          _rotorFieldWindingElementBodies.add(b);
          _basicRotorBodies.remove(b);
        }
      }
    }
    
  }
  
  if(_printDebug)
  {
    Iterator itrfw = _rotorFieldWindingElementBodies.iterator();
    while (itrfw.hasNext())
    {
      Body b = (Body) itrfw.next();
      String s = b.getPresentationName();
      
      System.out.println("\tUnite Rotor Field Winding: rotor field winding body to be united = " + s);
    }
    System.out.println("\nUnite Rotor Field Winding: sizeRotorFieldWindingElementBodies after adding all element bodies = " + _rotorFieldWindingElementBodies.size());
  }
  
  // create and set UniteBodiesFeature for rotor field winding elements parts
  UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
  
  // Example: skew mode 1 with a rotor skew factor of 0.05 gives coarse imprinting (2), while a
  // skew factor of 0.2, or skew mode 2, gives precise imprinting (0).
  if(_skewMode == 1 || _skewMode == 3 ) // skewed form either rotor or stator => too difficult for united bodies
  {
    if (_data.getSkewFactorRotor() < 0.1)
      uniteBodiesFeature.setImprintOption(2); // 0=precise, 1=tolerant, 2=coarse, 3=very coarse
    else
      uniteBodiesFeature.setImprintOption(0);
  }
  else
    uniteBodiesFeature.setImprintOption(0);
  
  // for depth to width ratios above 2.5 use very coarse imprinting
  if (_data.getRFWDepthToWidthRatio() > 2.5)
    uniteBodiesFeature.setImprintOption(3); 
  
  // Any non-precise option gets an absolute tolerance of one micrometre, including the very coarse
  // option set when the depth-to-width ratio exceeds 2.5 (a ratio of 3.0 turns a 2 into a 3).
  if(uniteBodiesFeature.getImprintOption() > 0) // 0 = precise, 1 = tolerant, 2 = coarse, 3 = very coarse
  {
    uniteBodiesFeature.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
    uniteBodiesFeature.getTolerance().setValue(1.0E-6);
    _sim.println("Note: Tolerant option used for uniting rotor field winding bodies");
    _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
    _sim.println("Note: Imprinting tolerance = " + uniteBodiesFeature.getTolerance().getValue() + " m");
  }
  else
  {
    _sim.println("Note: Precise imprinting option used for uniting rotor field winding bodies");
    _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
  }
  
  uniteBodiesFeature.setBodies(_rotorFieldWindingElementBodies);
  
  uniteBodiesFeature.setPresentationName("Unite Rotor Field Winding 1 Pieces");
  
  // execute
  _cadModel.getFeatureManager().execute(uniteBodiesFeature);
  
  // retrieve feature bodies. since we imprint the individual sections, our new object might not be one of our original bodies and the return result is not identical to our input.
  _rotorFieldWindingUnitedBodies = uniteBodiesFeature.getFeatureBodies();
  
  // store parameter for export to SPEED
  _data.setRotorFieldWindingImprintOption(uniteBodiesFeature.getImprintOption());
  
  // With feature bodies: set the first feature body to _unitedBody
  // Without feature bodies: use the first element of _rotorFieldWindingElementBodies
  if (_rotorFieldWindingUnitedBodies.size() > 0){
    _unitedBody = _rotorFieldWindingUnitedBodies.firstElement();    
  }
  else{
    // This fallback needs at least one element body, since Vector.firstElement throws
    // NoSuchElementException on an empty vector.
    _unitedBody = _rotorFieldWindingElementBodies.firstElement();    
  }
  // Both branches are renamed, so the winding carries this fixed name whichever branch ran.
  _unitedBody.setPresentationName("Rotor Field Windings"); 
  if(_printDebug)
  {
    // The sizes printed here show the effect of the moves: the rotor list shrinks by each matched
    // piece, and the element list grows by the same count.
    System.out.println("Unite Rotor Field Winding: sizeBasicRotorBodies after uniting rotor field windings = " + _basicRotorBodies.size());
    System.out.println("Unite Rotor Field Winding: sizeRotorFieldWindingElementBodies after uniting rotor field windings = " + _rotorFieldWindingElementBodies.size());
    System.out.println("Unite Rotor Field Winding: sizeRotorFieldWindingUnitedBodies after uniting rotor field windings = " + _rotorFieldWindingUnitedBodies.size() + "\n");
  }
}
}
