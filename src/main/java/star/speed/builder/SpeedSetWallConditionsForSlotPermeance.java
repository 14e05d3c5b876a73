/*
 * Applies magnetic wall conditions to the slot-permeance model by matching each boundary line
 * segment of the parsed geometry to one of the model's outer edges. set() reads the SPRectilinear
 * setting and runs a box pass, a wedge pass, or both in that order. Each pass walks the material
 * subdomains, takes the midpoint of every segment and tests it against the stored limits. A
 * matching segment sends its region and edge name to the Neumann or Dirichlet setter, which
 * updates the same-named boundaries of the region. The four found-flags carry results from the box
 * pass into the wedge pass.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.Boundary;
import star.common.ConstantScalarProfileMethod;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.electromagnetism.common.ElectricCurrentSheetZProfile;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialZProfile;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialZWallOption;
import star.speed.parser.GDFData;
import star.speed.parser.GDFGeometry;
import star.speed.parser.GDFLineSegment;
import star.speed.parser.GDFSubdomain;

public class SpeedSetWallConditionsForSlotPermeance 
{
	private Simulation _sim;
	private GDFData _data;
	private Units _units;
	/**
	 * Filled in by set() only to report which wall-finding path ran.
	 */
	private String _isSPRectilinear = new String();
	private String _method = new String();
	/**
	 * Stays -1 when the setting is absent, which selects the combined box-then-wedge path.
	 */
	private int    _SPRectilinear  = -1;
	
	/**
	 * Math.acos(-1.0) is pi; used only to print angles in degrees.
	 */
	private double _pi   = Math.acos(-1.0);    
	private double _xmin = 0.0;
	private double _xmax = 0.0;
	private double _ymin = 0.0;
	private double _ymax = 0.0;
	private double _rmin = 0.0;
	private double _rmax = 0.0;
	/**
	 * Angle limits are in radians and are compared with Math.atan results in the wedge pass.
	 */
	private double _tmin = 0.0;
	private double _tmax = 0.0;
	/**
	 * Absolute tolerance on midpoint x or y, in converted input units, for the box pass.
	 */
	private double _tolB = 0.0001;
	/**
	 * Radius tolerance for the wedge Ymin/Ymax tests; _tolWt is the angle tolerance in radians for
	 * Xmin/Xmax.
	 */
	private double _tolWr = 0.0005;
	private double _tolWt = 0.0001;
	
	/**
	 * Set only by the box pass; the wedge pass reads them so an edge already handled by the box
	 * pass is not applied again.
	 */
	private boolean _boundFoundXmin = false;
	private boolean _boundFoundXmax = false;
	private boolean _boundFoundYmin = false;
	private boolean _boundFoundYmax = false;
	
	private boolean _printDebug = false;
	
	
	// Constructor
	public SpeedSetWallConditionsForSlotPermeance( Simulation sim, GDFData data, Units units ) 
	{
		_sim  = null;
		_sim  = sim;
		
		_data = data;
		
		_units = units;
		
		// The limits are read once here, so later changes to the data are not seen by set().
		_xmin = _data.getSlotPermeanceXmin();
		_xmax = _data.getSlotPermeanceXmax();
		_ymin = _data.getSlotPermeanceYmin();
		_ymax = _data.getSlotPermeanceYmax();
		_rmin = _data.getSlotPermeanceRmin();
		_rmax = _data.getSlotPermeanceRmax();
		_tmin = _data.getSlotPermeanceTmin();
		_tmax = _data.getSlotPermeanceTmax();
		
		if (_printDebug)
		{
			System.out.println("\tSpeed Set Wall Cond SlotPerm: xmin = "+_xmin);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: xmax = "+_xmax);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: ymin = "+_ymin);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: ymax = "+_ymax);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: rmin = "+_rmin);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: rmax = "+_rmax);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: tmin(rad) = "+_tmin);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: tmax(rad) = "+_tmax);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: tmin(deg) = "+180.0/_pi*_tmin);
			System.out.println("\tSpeed Set Wall Cond SlotPerm: tmax(deg) = "+180.0/_pi*_tmax);
			System.out.println("");
		}
	}
	
	
	public void set()
	{	
		// Integer.parseInt throws NumberFormatException if the stored value is not an integer.
		if (_data.getGofer().getGoferModel().getValue("SPRectilinear") != null)
			_SPRectilinear = Integer.parseInt(_data.getGofer().getGoferModel().getValue("SPRectilinear"));
		
		//
		// Use (Start,End) points of Line Segments to find at which boundary 
		// (Xmin, Xmax, Ymin or Ymax, Rmin, Rmax, Tmin or Tmax)
		// the Neumann or Dirichlet condition has to be applied.
		//
		
		if (_SPRectilinear == 0)
		{
			// Value 0 uses the wedge pass alone, so the found-flags stay false and every wedge
			// match is applied.
			findPropertyByWedge();
			
			_isSPRectilinear = "false";
			_method = "Wedge";
		}
		else
		{
			if (_SPRectilinear == 1)
			{
				findPropertyByBox();
				
				_isSPRectilinear = "true";
				_method = "Box";
			}
			else
			{
				// Box must run first: the wedge pass skips any edge whose flag the box pass
				// already set.
				findPropertyByBox();
				findPropertyByWedge();
				
				_isSPRectilinear = "unknown";
				_method = "BoxThenWedge";
			}
		}
		
		// Runs on every call, whatever _printDebug holds.
		printForDebug();
	}
	
	
	private void findPropertyByBox()
	{
		int icount = 0;
		
		int isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
		
		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
		
		Iterator it = basicSubdomains.keySet().iterator();
 	    while(it.hasNext()) 
 	    {
 	      String key = (String)it.next();
 	      // Strips one leading and one trailing double quote, so a key "Stator" in quotes becomes
 	      // Stator, matching a region name.
 	      String keyNew = key.replaceAll("^\"|\"$","");
 	      
 	      GDFSubdomain sd = basicSubdomains.get(key);
 	      
			int material = Integer.parseInt(sd.getProperty("material"));
			
			// Subdomains with material 0 or below get no wall conditions.
			if (material > 0)
			{
				GDFGeometry geometry = sd.getGeometry();
				
				int group = Integer.parseInt(sd.getProperty("group"));
				
				// Segments are chained: each starts where the previous one ended, beginning from
				// the geometry start point.
				double startX = _units.convertInput(geometry.getStartPoint().getX());
				double startY = _units.convertInput(geometry.getStartPoint().getY());
				
				Vector<GDFLineSegment> lineSegments = geometry.getLineSegments();
				for (GDFLineSegment ls: lineSegments)
				{
					double x = _units.convertInput(ls.getEndPoint().getX());
					double y = _units.convertInput(ls.getEndPoint().getY());
					
					// Midpoint example: from (0, 0) to (0, 0.002) gives (0, 0.001), which lies on
					// Xmin when _xmin is 0.
					double xcen = (x+startX)/2.0;
					double ycen = (y+startY)/2.0;
					
					int    prop = ls.getProperty();
					
					double value = 0.0;
					
					String regName = new String();
					String locName = new String();
					boolean boundFound = false;
					
					// Material 24 segments belong to an exterior region; group and isexterior
					// choose Inner or Outer, otherwise the subdomain key names the region.
					if (material == 24)
					{
						String extString = "Exterior (Outer)";
						if (group == 0 && isExterior == 0) extString = "Exterior (Inner)";
						if (group == 1 && isExterior == 1) extString = "Exterior (Inner)";
						
						regName = extString;
					}
					else
					{
						regName = keyNew;
					}
					
					
					// The else-if chain gives priority Xmin, Xmax, Ymin, Ymax, so a midpoint near
					// two limits takes only the first.
					if (Math.abs(xcen - _xmin) < _tolB)
					{
						locName = "Xmin";
						boundFound = true;
						_boundFoundXmin = true;
					}
					else
					{
						if (Math.abs(xcen - _xmax) < _tolB)
						{
							locName = "Xmax";
							boundFound = true;
							_boundFoundXmax = true;
						}
						else
						{
							if (Math.abs(ycen - _ymin) < _tolB)
							{
								locName = "Ymin";
								boundFound = true;
								_boundFoundYmin = true;
							}
							else
							{
								if (Math.abs(ycen - _ymax) < _tolB)
								{
									locName = "Ymax";
									boundFound = true;
									_boundFoundYmax = true;
								}
							}
						}
					}
					
					
					if (boundFound)
					{
						// Property 2 gives Dirichlet, 1 gives Neumann, any other value leaves the
						// boundary unchanged; the value is always 0.0.
						if (prop == 2)
							setDirichletCondition(regName, locName, value);
						else
						if (prop == 1)
							setNeumannCondition(regName, locName, value);
					}
					
					// The current end point becomes the next segment's start point.
					startX = x;
					startY = y;
					
					icount++;
				}
			}
		}
		
		// Prints a blank separator line only when at least one segment was examined.
		if (icount>0) System.out.println("");
	}
	
	
	private void findPropertyByWedge()
	{
		int icount = 0;
		
		int isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
		
		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
		
		Iterator it = basicSubdomains.keySet().iterator();
 	    while(it.hasNext()) 
 	    {
 	      String key = (String)it.next();
 	      String keyNew = key.replaceAll("^\"|\"$","");
 	      
 	      GDFSubdomain sd = basicSubdomains.get(key);
 	      
			int material = Integer.parseInt(sd.getProperty("material"));
			
			if (material > 0)
			{
				GDFGeometry geometry = sd.getGeometry();
				
				int group = Integer.parseInt(sd.getProperty("group"));
				
				double startX = _units.convertInput(geometry.getStartPoint().getX());
				double startY = _units.convertInput(geometry.getStartPoint().getY());
				
				Vector<GDFLineSegment> lineSegments = geometry.getLineSegments();
				for (GDFLineSegment ls: lineSegments)
				{
					double x = _units.convertInput(ls.getEndPoint().getX());
					double y = _units.convertInput(ls.getEndPoint().getY());
					
					double xcen = (x+startX)/2.0;
					double ycen = (y+startY)/2.0;
					
					//
					// Wedge (t,r) uses
					//
					// Xmin at t=Tmax
					// Xmax at t=Tmin
					// Ymin at r=Rmin
					// Ymax at r=Rmax
					//
					// tolWr is the absolute tolerance in finding Wedge Ymin and Ymax values
					// tolWt is the absolute tolerance in finding Wedge Xmin and Xmax values
					//
					
					double rcen = Math.sqrt(xcen*xcen + ycen*ycen);
					// Math.atan returns an angle between -pi/2 and pi/2, and xcen of zero gives an
					// infinite or NaN ratio.
					double tcen = Math.atan(ycen/xcen);
					
					int    prop = ls.getProperty();
					
					if (_printDebug)
					{
						System.out.println("\n\tSpeed Set Wall Cond: sd = "+sd.getName());
						System.out.println("\t\tSpeed Set Wall Cond: xsta = "+startX+", ysta = "+startY);
						System.out.println("\t\tSpeed Set Wall Cond: xend = "+x+", yend = "+y);
						System.out.println("\t\tSpeed Set Wall Cond: xcen = "+xcen+", ycen = "+ycen+", tcenRadian = "+tcen);
						System.out.println("\t\tSpeed Set Wall Cond: prop = "+prop+", rcen = "+rcen+", tcen = "+(tcen*(180.0/_pi)));
						System.out.println("\t\tSpeed Set Wall Cond: boundFoundXmin = "+_boundFoundXmin);
						System.out.println("\t\tSpeed Set Wall Cond: boundFoundXmax = "+_boundFoundXmax);
						System.out.println("\t\tSpeed Set Wall Cond: boundFoundYmin = "+_boundFoundYmin);
						System.out.println("\t\tSpeed Set Wall Cond: boundFoundYmax = "+_boundFoundYmax+"\n");
					}
					
					
					
					double value = 0.0;
					
					String regName = new String();
					String locName = new String();
					boolean boundFound = false;
					
					if (material == 24)
					{
						String extString = "Exterior (Outer)";
						if (group == 0 && isExterior == 0) extString = "Exterior (Inner)";
						if (group == 1 && isExterior == 1) extString = "Exterior (Inner)";
						
						regName = extString;
					}
					else
					{
						regName = keyNew;
					}
					
					double test;
					
					// The four tests are independent: when several match, the last one fixes
					// locName, while boundFound stays true once any test with an unset flag has
					// matched.
					if (Math.abs(rcen - _rmin) < _tolWr)
					{
						locName = "Ymin";
						test = Math.abs(rcen - _rmin);
						if (!_boundFoundYmin) boundFound = true;
						
						if (_printDebug)
							System.out.println("Ymin: "+test+", "+tcen+", "+_tmax+", "+_tolWr+", "+_boundFoundYmin+", "+boundFound+"\n");
					}
						
					if (Math.abs(rcen - _rmax) < _tolWr)
					{
						locName = "Ymax";
						test = Math.abs(tcen - _rmax);
						if (!_boundFoundYmax) boundFound = true;
						
						if (_printDebug)
							System.out.println("Ymax: "+test+", "+tcen+", "+_tmax+", "+_tolWr+", "+_boundFoundYmin+", "+boundFound+"\n");
					}
					
					if (Math.abs(tcen - _tmin) < _tolWt)
					{
						locName = "Xmax";
						test = Math.abs(tcen - _tmin);
						if (!_boundFoundXmax) boundFound = true;
						
						if (_printDebug)
							System.out.println("Xmax: "+test+", "+tcen+", "+_tmax+", "+_tolWt+", "+_boundFoundXmax+", "+boundFound+"\n");
					}
						
					if (Math.abs(tcen - _tmax) < _tolWt)
					{
						locName = "Xmin";
						test = Math.abs(tcen - _tmax);
						if (!_boundFoundXmin) boundFound = true;
						
						if (_printDebug)
							System.out.println("Xmin: "+test+", "+tcen+", "+_tmax+", "+_tolWt+", "+_boundFoundXmin+", "+boundFound+"\n");
					}
					
					
					// Same property rule as the box pass: 2 gives Dirichlet, 1 gives Neumann.
					if (boundFound)
					{
						if (prop == 2)
							setDirichletCondition(regName, locName, value);
						else
						if (prop == 1)
							setNeumannCondition(regName, locName, value);
					}
					
					// Advance the chain so the next segment starts at this end point.
					startX = x;
					startY = y;
					
					icount++;
				}
			}
		}
		
		if (icount>0) System.out.println("");
	}
	
	
	private void setNeumannCondition(String regName, String locName, double value)
	{
		// Regions are matched by presentation name; if none matches, nothing is changed and no
		// message is printed.
		for (Region reg : _sim.getRegionManager().getObjects()) 
		{
			if (reg.getPresentationName().equals(regName))
			{
				for (Boundary b : reg.getBoundaryManager().getBoundaries())
				{
					boolean setCondition = false;
					String bndName = b.getPresentationName();
					
					// Xmin and Xmax are treated as one location
					if (locName.equals("Xmin") || locName.equals("Xmax"))
					{
						if (bndName.equals("Xmin") || bndName.equals("Xmax"))
							setCondition = true;
					}
					else
					{
						if (bndName.equals(locName))
							setCondition = true;
					}
					
					
					
					if (setCondition)
					{
						// Neumann conditions=(electric current sheet for B-Field)
						
						// Set wall option
						MagneticVectorPotentialZWallOption mvpzWallOption = 
							b.getConditions().get(MagneticVectorPotentialZWallOption.class);
						// Option index 0 is the one paired here with the current-sheet profile,
						// the Neumann case.
						mvpzWallOption.setSelected(0);
						
						// Set wall profile option
						ElectricCurrentSheetZProfile electricCurrentSheetZProfile =
							(ElectricCurrentSheetZProfile) b.getValues().get(ElectricCurrentSheetZProfile.class);
						electricCurrentSheetZProfile.setMethod(ConstantScalarProfileMethod.class);
						
						// Set wall profile value (real number)
						ConstantScalarProfileMethod constantScalarProfileMethod = 
							(ConstantScalarProfileMethod) electricCurrentSheetZProfile.getMethod(ConstantScalarProfileMethod.class);
						// Profile is switched to a constant before its value is set, so the
						// constant method exists to be fetched.
						constantScalarProfileMethod.getQuantity().setValue(value);
						
						System.out.println("Set Wall Conditions for Slot Permeance: Boundary: "+bndName+", of Region: "+regName+", has Neumann condition at location "+locName+" with Value = "+value);
					}
				}
			}
		}
	}
	
	
	private void setDirichletCondition(String regName, String locName, double value)
	{
		for (Region reg : _sim.getRegionManager().getObjects()) 
		{
			if (reg.getPresentationName().equals(regName))
			{
				for (Boundary b : reg.getBoundaryManager().getBoundaries())
				{
					boolean setCondition = false;
					String bndName = b.getPresentationName();
					
					// Xmin and Xmax are treated as one location
					if (locName.equals("Xmin") || locName.equals("Xmax"))
					{
						if (bndName.equals("Xmin") || bndName.equals("Xmax"))
							setCondition = true;
					}
					else
					{
						if (bndName.equals(locName))
							setCondition = true;
					}
					
					
					
					if (setCondition)
					{
						// Set wall option
						MagneticVectorPotentialZWallOption mvpzWallOption = 
							b.getConditions().get(MagneticVectorPotentialZWallOption.class);
						// Option index 1 is paired with the vector-potential profile, the
						// Dirichlet case.
						mvpzWallOption.setSelected(1);
						
						// Set wall profile option
						MagneticVectorPotentialZProfile magneticVectorPotentialZProfile =
							(MagneticVectorPotentialZProfile) b.getValues().get(MagneticVectorPotentialZProfile.class);
						magneticVectorPotentialZProfile.setMethod(ConstantScalarProfileMethod.class);
						
						// Set wall profile value (real number)
						ConstantScalarProfileMethod constantScalarProfileMethod = 
							(ConstantScalarProfileMethod) magneticVectorPotentialZProfile.getMethod(ConstantScalarProfileMethod.class);
						// A value of 0.0 fixes the vector potential to zero on this boundary.
						constantScalarProfileMethod.getQuantity().setValue(value);
						
						System.out.println("Set Wall Conditions for Slot Permeance: Boundary: "+bndName+", of Region: "+regName+", has Dirichlet condition at location "+locName+" with Value = "+value);
					}
				}
			}
		}
	}
	
	
	private void printForDebug()
	{
		System.out.println("Set Wall Conditions for Slot Permeance: Is Model Rectilinear = "+_isSPRectilinear);
		System.out.println("Set Wall Conditions for Slot Permeance: SPRectilinear Index = "+_SPRectilinear);
		System.out.println("Set Wall Conditions for Slot Permeance: Wall-Finding Method = "+_method+"\n");
	}
	
}
