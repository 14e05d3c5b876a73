/*
 * Configures each region's excitation coil in the simulation from parsed GDF data: number of
 * turns, current or current density, absolute conductor area, and, for 2D runs, reference height
 * and local direction. The constructor caches lookup maps from GDFData and the coil-model activity
 * map from SpeedSetPhysicsContinuaSolids. set() then runs a fixed sequence. It decides whether
 * coil orientation must be flipped, collects the Go/Return coil names of the winding, walks every
 * region to set its values, and may reverse direction on selected coil regions. Lookups are keyed
 * by region presentation name, or by the mapped slot name for winding regions.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.ConstantScalarProfileMethod;
import star.common.FunctionScalarProfileMethod;
import star.common.Region;
import star.common.ScalarProfile;
import star.common.Simulation;
import star.common.Units;
import star.common.UserFieldFunction;
import star.electromagnetism.common.ExcitationCoilAmpereTurnMethod;
import star.electromagnetism.common.ExcitationCoilConductorAbsoluteArea;
import star.electromagnetism.common.ExcitationCoilConductorRelativeOrAbsoluteArea;
import star.electromagnetism.common.ExcitationCoilCurrentProfile;
import star.electromagnetism.common.ExcitationCoilElectricCurrentDensityMagnitudeProfile;
import star.electromagnetism.common.ExcitationCoilReferenceHeight;
import star.electromagnetism.common.LocalDirectionFieldDirection;
import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFSubdomain;
import star.speed.parser.GDFWinding;

/** 
 * Set Ampere Turn Model information in the STAR-CCM+ simulation, including
 * setting the no. of coil turns, current density, cross-sectional area and 
 * reference height.
 * 
 */
public class SpeedSetAmpereTurnModel 
{
	private Simulation _sim = null;
	private GDFData _data;
	/**
	 * _units converts subdomain z coordinates read from the GDF data; _units_m is the unit looked
	 * up by the name "m" and is applied to the reference height.
	 */
	private Units _units;
	private Units _units_m;

    /**
     * Maps a winding region's presentation name to the slot name used as the key for turns,
     * current and area lookups.
     */
    private HashMap<String, String> _windingSlotNames = null;
    /**
     * Turns per key, used for every program; for programid 64 a match in _turnsStatorWFC or
     * _turnsRotorWFC overrides it.
     */
    private HashMap<String, Integer> _numberOfWindingTurns = null;
    /**
     * Only read when programid is 64: S-Coil keys use _turnsStatorWFC, other keys use
     * _turnsRotorWFC.
     */
    private HashMap<String, Double> _turnsRotorWFC = null;
    private HashMap<String, Double> _turnsStatorWFC = null;

    /**
     * Conductor cross-sectional areas per key. Under the SlotPermeance analysis a key also matches
     * when the region key merely contains it.
     */
    private HashMap<String, Double> _crossSectionalAreas = null;
    /**
     * Holds current densities for programs other than 64. For programid 64 the values in
     * _currentsWFC and _currentsSCoilWFC are used as currents directly instead.
     */
    private HashMap<String, Double> _currentDensities = null;
    private HashMap<String, Double> _currentsWFC = null;
    private HashMap<String, Double> _currentsSCoilWFC = null;

    /**
     * Per coil-model key, whether the coil model is active. setStart only handles solid regions
     * whose key maps to true.
     */
    private HashMap<String, Boolean> _coilModelIsActive = null;
    /**
     * The initial empty maps are replaced in the constructor by the maps from GDFData. They supply
     * user field functions that become the coil current profile for programid 64.
     */
    private HashMap<String, UserFieldFunction> _currentsFFWFC = new HashMap<String, UserFieldFunction>();
    private HashMap<String, UserFieldFunction> _currentsSCoilFFWFC = new HashMap<String, UserFieldFunction>();
    
    /**
     * Distinct Go and Return coil strings from every coil of every phase, filled by
     * searchForDeadSlots before setStart reads it.
     */
    private Vector<String> _activeCoilStrings = new Vector<String>();
    /**
     * Regions whose direction option was switched to 1 by resetLocalDirectionFieldDirection; only
     * reported by printForDebug.
     */
    private Vector<Region> _regionsToReverseDirection = new Vector<Region>();

    private String _program;
    private String _goferAnalysisLabel;
    private int    _programid = 0;
    /**
     * Program id and analysis code from the data, compared against fixed values in setup() and
     * against 64 in several lookups.
     */
    private int    _analysis = -1;
    private double _zheight;

    /**
     * Set only by setup() and read in set() to decide whether resetLocalDirectionFieldDirection
     * runs.
     */
    private boolean _fixOrientation = false;
    /**
     * The debug flags are only assigned here, so the extra console output they guard stays off
     * unless these initial values are changed.
     */
    private boolean _printDebug = false;
    private boolean _printDebugNidec = false;
    private boolean _printDebugHashMap = false;
    
    /**
     * Reads program identity and all lookup maps once, so the later steps work only from these
     * fields. The constructor also changes _data: a SlotPermeance analysis forces the type flag
     * read in setExcitationReferenceHeight to false.
     */
    public SpeedSetAmpereTurnModel (Simulation sim, GDFData data, Units units, SpeedSetPhysicsContinuaSolids sspcs) 
    {
	    
        _sim = sim;
        _data = data;
        _units = units;
        _units_m = sim.getUnitsManager().getObject("m");
        _program = data.getProgram();
        _programid = data.getProgramId();
        _analysis = data.getGoferAnalysis();
        
        _coilModelIsActive = sspcs.getCoilModelIsActivated();
        _crossSectionalAreas = data.getCrossSectionalAreas();
        _currentDensities = data.getCurrentDensities();
        _currentsWFC = data.getCurrentsWFC();
        _currentsSCoilWFC = data.getCurrentsSCoilWFC();
        _currentsFFWFC = data.getCurrentsFFWFC();
        _currentsSCoilFFWFC = data.getCurrentsSCoilFFWFC();
        _numberOfWindingTurns = data.getNumberOfWindingTurns();
        _turnsRotorWFC = data.getTurnsRotorWFC();
        _turnsStatorWFC = data.getTurnsStatorWFC();
        _windingSlotNames = data.getWindingSlotNames();
    
        _goferAnalysisLabel = data.getGoferAnalysisLabel();
        // Clearing the flag here makes setExcitationReferenceHeight skip the "Slot N" renaming and
        // the exact-name match for group 1 under SlotPermeance.
        if (_goferAnalysisLabel.equals("SlotPermeance")) {
            _data.setNidecType(false);
        }
    }
    
	/**
	 * Public entry point that applies all excitation coil settings to the simulation's regions.
	 */
	public void set() 
	{
        // setup must run first to fix _fixOrientation. searchForDeadSlots must run before setStart
        // because setStart filters regions by _activeCoilStrings.
        setup();
        searchForDeadSlots();
	    setStart();
	    // Runs after setStart because setContinue sets direction option 0 for 2D regions;
	    // selecting option 1 here afterwards is what reverses the chosen regions.
	    if(_fixOrientation) {resetLocalDirectionFieldDirection();}

        printForDebug();
	}

    /**
     * Turns orientation fixing on only for 2D simulations and only for these program/analysis
     * pairs. For example, programid 2 with analysis 15 sets it, while programid 2 with analysis 8
     * leaves it false. Programid 64 sets it for any analysis.
     */
    private void setup()
    {
        if (_data.get2DSim()) 
        { 
            switch (_programid) 
            {
	        case 1:

	            if (_analysis == 8) {_fixOrientation = true;}	                
                break;

            case 2:

                 if (_analysis == 6 || _analysis == 15)
                     {_fixOrientation = true;}
                break;

            case 8:

                if (_analysis == 2 || _analysis == 5 || _analysis == 6)
                     {_fixOrientation = true;}
                break;

             case 64:   

                _fixOrientation = true;
                break;

             default:
                break;
            }
        } 
    }

    /**
     * Walks every coil of every phase in the winding and records its Go and Return property values
     * once each, keeping first-seen order. Coil numbers that appear in neither are left out, so
     * setStart skips their regions when winding data exists. Always prints the collected list.
     */
    private void searchForDeadSlots() 
    {
        GDFWinding winding = _data.getWinding();
        GDFCoilList coillist = winding.getCoilList();
          
        Vector<GDFPhase> phaseSets = coillist.getPhaseSets();
        
        Iterator phaseIt = phaseSets.iterator();
        while (phaseIt.hasNext()) 
        {
            GDFPhase phase = (GDFPhase) phaseIt.next();
            String phaseString = phase.getPhaseNumber();
            Vector<GDFCoil> coilSets = phase.getCoilSets();
              
            Iterator coilIt = coilSets.iterator();
            while (coilIt.hasNext()) 
            {
                GDFCoil coil = (GDFCoil) coilIt.next();
                String coilString = coil.getCoilNumber();
                
                String goString = _data.getWinding().getCoilList().getPhase(phaseString).getCoil(coilString).getProperty("Go");
                String retString = _data.getWinding().getCoilList().getPhase(phaseString).getCoil(coilString).getProperty("Return");
                  
                // The contains checks keep the vector free of duplicates, since one coil string
                // can be the Go of one coil and the Return of another.
                if (!_activeCoilStrings.contains(goString)) 
                    _activeCoilStrings.add(goString);

                if (!_activeCoilStrings.contains(retString)) 
                    _activeCoilStrings.add(retString);
            }
        }
        printForDebugVector();
    }

	/**
	 * Routes each region by its presentation name. Names without "Winding" are solid regions
	 * matched against the active coil-model keys. Names with "Winding" but not "Rotor Field
	 * Winding" go through the winding-slot mapping. Regions named "Rotor Field Winding" get no
	 * settings here.
	 */
	private void setStart() 
	{
		for (Region reg : _sim.getRegionManager().getObjects()) 
		{
		    String regName = reg.getPresentationName();

		    // For solid regions, is is the index of the first space. A value above 0 means a
		    // two-part name such as "Stator 3", split into core "Stator" and coil number "3".
		    if (!regName.contains("Winding"))
		    {
		        // Solid regions
		        
		        int is= regName.indexOf(" ");
		    	
		        // regionDone stops the key loop once an exact core or name match has been handled.
		        // The partial-match branch does not set it, so several keys can each configure the
		        // same region, and the last one wins.
		        boolean regionDone = false;
		        Iterator itCM = _coilModelIsActive.keySet().iterator();
			    while (itCM.hasNext() && !regionDone) 
	            {
			        String keyCM = (String)itCM.next();
	                // Inactive coil models are skipped, so regions belonging only to them keep
	                // their existing settings.
	                if (_coilModelIsActive.get(keyCM))
	                {
	                    if (is > 0)
	                    {
	                     // Solid region has more than one part
	                        
	                        String regNameCore = regName.substring(0, is);
	                        // Everything after the first space is the coil number; for "Rotor 12
	                        // A" this is "12 A".
	                        String regNameCoilNo = regName.substring(is + 1);
	                        
				            if (_printDebug)
				            {
                                System.out.println("\tSet Ampere Turn Model: regName = " + regName);				            	
                                System.out.println("\tSet Ampere Turn Model: regNameCore = " + regNameCore);				            	
                                System.out.println("\tSet Ampere Turn Model: regNameCoilNo = " + regNameCoilNo);				            	
                                System.out.println("\tSet Ampere Turn Model: keyCM = " + keyCM + "\n");				            	
				            }	                        
				            
                            // Exact core match: when winding data exists, only coil numbers listed
                            // as a Go or Return are configured. Without winding data, every
                            // numbered part is configured. Either way no further key is tried for
                            // this region.
                            if (regNameCore.equals(keyCM))
                            {				            									
                                // Main body of motor, not slots
                                
                                if (_data.gotWindingData())
                                {
                                    if (_activeCoilStrings.contains(regNameCoilNo))
                                    {
                                        setContinue(keyCM, reg, is);
                                    }
                                }
                                else
                                {
                                    setContinue(keyCM, reg, is);
                                }                                
                                regionDone = true;
                            }
                            else
                            {                                
	                            // A key that itself contains a space, such as "Rotor Field", can
	                            // only match a region through a substring test, because
	                            // regNameCore stops at the region name's first space.
	                            int is2 = keyCM.indexOf(" ");
                                if (is2 > 0)
                                {
                                    if (regName.contains(keyCM))
                                    {                                
                                        setContinue(keyCM, reg, is);                                    
                                    }
                                }
                            }
	                    }
	                    else
	                    {
	                        // Solid region has only 1 part
	                        
	                        if (regName.equals(keyCM))
	                        {
	                            // A single-word region name must equal the key exactly; "Stator"
	                            // matches the key "Stator" but not "Stator Core".
	                            setContinue(keyCM, reg, is);
	                            regionDone = true;
	                        }
	                    }
	                }
                }
	         }
	        
            // Solid region winding
	        
	        else if (regName.contains("Winding") && !regName.contains("Rotor Field Winding"))            
	        {
	            // Winding regions are resolved through _windingSlotNames instead of the coil-model
	            // keys.
	            setContinueForWindings(reg);
	        }
		}
            
        if (_printDebugHashMap) {printForDebugHashMaps();}
	}

    /**
     * Applies the coil values to a solid region keyed by its own name. In 2D it also sets the
     * reference height from the subdomains and selects direction option 0. The is argument carries
     * on whether the region name had two parts.
     */
    private void setContinue(String keyCM, Region reg, int is) 
    {
         if (_coilModelIsActive.get(keyCM)) 
         {
                // The "NULL" string is a marker telling the profile method to use the region's
                // presentation name as the lookup key.
                String sbn = "NULL";
            setExcitationCoilElectricCurrentDensityMagnitudeProfile(reg, sbn);
            if (_data.get2DSim())
            {
                setExcitationReferenceHeight(keyCM, reg, is);                 
            }
            if (_data.get2DSim())
            {
                 setLocalDirectionFieldDirection(reg);
            }
         }
    } 

    /**
     * Winding regions look up their data by their mapped slot name. The area lookup gives null if
     * that slot has no area entry.
     */
    private void setContinueForWindings(Region reg) 
    {
        String regName = reg.getPresentationName();

        Iterator itwsn = _windingSlotNames.keySet().iterator();
        while (itwsn.hasNext()) 
        {
            String wbn = (String) itwsn.next();
            
            // Each winding entry is compared to this region name; the mapped slot name then
            // becomes the key for turns, current and area.
            if (wbn.equals(regName))
            {
                String sbn = _windingSlotNames.get(wbn);
                Double area = _crossSectionalAreas.get(sbn);

                setExcitationCoilElectricCurrentDensityMagnitudeProfile(reg, sbn);

                if (_printDebug)
                {
                    System.out.println("Set Ampere Turn Model: Winding region = " + regName);
                    System.out.println("Set Ampere Turn Model: Winding slot region = " + sbn);
                    System.out.println("Set Ampere Turn Model: Winding region area  = " + area + "\n");
                }
            }
        }
    }
    
    /**
     * Finds turns, current value and area for the key, derives current or density from them, and
     * writes turns, one section, a constant current and an absolute area into the region's
     * ampere-turn method. Any missing value falls back to a default or an earlier value, and a
     * warning or error is printed. For programid 64 a matching field function then replaces the
     * constant current profile.
     */
    private void setExcitationCoilElectricCurrentDensityMagnitudeProfile(Region reg, String sbn) 
    {
           String key = new String();
           // Solid regions pass the "NULL" marker and are looked up by region name. Winding
           // regions pass their slot name, for example region "Winding 1" mapped to slot "Slot1"
           // is looked up as "Slot1".
           if (sbn.equals("NULL"))
           {
            key = reg.getPresentationName();
           }
           else
           {
            key = sbn;               
           }
           
            // Ten turns is the fallback when no turns data exists. An empty _numberOfWindingTurns
            // keeps 10.0 with no warning, while a non-empty map without a match keeps 10.0 with a
            // warning.
            double turns = 10.0;
            double lastFoundTurns = turns;
            
               // The loop compares every key with equals, so at most one key can match; the
               // counter only tells whether a match happened.
               if (!_numberOfWindingTurns.isEmpty())
               {
                    int countnt = 0;
                    Iterator itnt = _numberOfWindingTurns.keySet().iterator();
                    while (itnt.hasNext()) 
                    {
                        String keynt = (String) itnt.next();

                        if (keynt.equals(key)) 
                        {
                           int turnsInt = _numberOfWindingTurns.get(keynt);
                           turns = 1.0 * turnsInt;
                           lastFoundTurns = turns;
                           countnt++;
                            if (_printDebug) {System.out.println("\tSet Ampere Turn Model: Region = " + keynt + ", turns = " + turns);}
                            if (_printDebug) {System.out.println("\tSet Ampere Turn Model: countnt = " + countnt + "\n");}
                        }
                    }
                    // With no match, lastFoundTurns still holds the starting value, so turns is
                    // unchanged and only the warning is added.
                    if (countnt == 0)
                    {
                    	turns = lastFoundTurns;
                    	
                        System.out.println("Set Ampere Turn Model: " + "Warning: For Region = " + key + ", for Winding Turns, no key matched this region");
                        System.out.println("Set Ampere Turn Model: " + "Setting no. of windings turns to: " + turns + "\n");
                        
                        _sim.println("Warning: For Region = " + key + ", for Winding Turns, no key matched this region");
                        _sim.println("Setting no. of windings turns to: " + turns);
                    }
               }
               
               // For programid 64 the WFC turns maps override the value above. Keys containing
               // "S-Coil" use the stator map and all others use the rotor map. Without a match the
               // turns found in the earlier step remain.
               if (_programid == 64) 
               {
               	if (key.contains("S-Coil"))
               	{
                   if (!_turnsStatorWFC.isEmpty())
                   {
                      int countnt = 0;
                        Iterator itnt = _turnsStatorWFC.keySet().iterator();
                        while (itnt.hasNext()) 
                        {
                            String keynt = (String) itnt.next();

                            if (keynt.equals(key)) 
                            {
                               turns = _turnsStatorWFC.get(keynt);
	                           lastFoundTurns = turns;
	                           countnt++;

                                if (_printDebug) {System.out.println("\tSet Ampere Turn Model: Region = " + keynt + ", turns = " + turns + "\n");}
                            }
                        }
                        if (countnt == 0)
                        {
                        	turns = lastFoundTurns;
                        	
	                        System.out.println("Set Ampere Turn Model: Warning: For Region = " + key + ", for Winding Turns, no key matched this region");
	                        System.out.println("Set Ampere Turn Model: Setting no. of windings turns to: " + turns + "\n");
	                        
	                        _sim.println("Warning: For Region = " + key + ", for Winding Turns, no key matched this region");
	                        _sim.println("Setting no. of windings turns to: " + turns);
                        }
                   }
               	}
               	else
               	{
                   // Non-S-Coil keys under programid 64 take turns from the rotor map, with the
                   // same fallback rules.
                   if (!_turnsRotorWFC.isEmpty())
                   {
                       int countnt = 0;
                        Iterator itnt = _turnsRotorWFC.keySet().iterator();
                        while (itnt.hasNext()) 
                        {
                            String keynt = (String) itnt.next();

                            if (keynt.equals(key)) 
                            {
                               turns = _turnsRotorWFC.get(keynt);
                               lastFoundTurns = turns;
                               countnt++;
                               
                                if (_printDebug) {System.out.println("\tSet Ampere Turn Model: Region = " + keynt + ", turns = " + turns + "\n");}
                            }
                        }
                        if (countnt == 0)
                        {
                        	turns = lastFoundTurns;
                        	
	                        System.out.println("Set Ampere Turn Model: Warning: For Region = " + key + ", for Winding Turns, no key matched this region");
	                        System.out.println("Set Ampere Turn Model: Setting no. of windings turns to: " + turns + "\n");
	                        
	                        _sim.println("Warning: For Region = " + key + ", for Winding Turns, no key matched this region");
	                        _sim.println("Setting no. of windings turns to: " + turns);
                        }
                   }
               	}
               }
                
               // Every coil is written as a single section.
               int sections = 1;

               double ivalue = 0.0;
               double lastFoundIvalue = ivalue;
               HashMap <String, Double> ivalues = _currentDensities;
               
               // The map chosen here decides what ivalue means: a current density by default, or a
               // current for programid 64 (S-Coil keys use the S-Coil map).
               if (_programid == 64)
               {
               	if (key.contains("S-Coil"))
               	{
               		ivalues = _currentsSCoilWFC;
               	}
               	else
               	{
               		ivalues = _currentsWFC;
               	}
               }

               // An empty map leaves ivalue at 0.0 with no message. A non-empty map without a
               // match also leaves 0.0 but prints an error.
               if (!ivalues.isEmpty())
               {
                int countIv = 0;
                Iterator itIv = ivalues.keySet().iterator();
                while (itIv.hasNext()) 
                {
                    String keyIv = (String) itIv.next();

                    if (keyIv.equals(key)) 
                    {
                       ivalue = ivalues.get(keyIv);
                       lastFoundIvalue = ivalue;
                       countIv++;
                       
                        if (_printDebug) {System.out.println("\tSet Ampere Turn Model: Region = " + keyIv + ", ivalue = " + ivalue + "\n");}
                    }
                }
                if (countIv == 0)
                {
                	ivalue = lastFoundIvalue;
                	
                    System.out.println("Set Ampere Turn Model: Error: For Region = " + key + ", for Current value, no key matched this region");
                    System.out.println("Set Ampere Turn Model: Setting current value to: " + ivalue + "\n");
                    
                    _sim.println("Error: For Region = " + key + ", for Current, no key matched this region");
                    _sim.println("Setting current value to: " + ivalue);
                }
               }
               
                // Area starts at 0.0 and stays there when the map is empty or nothing matches.
                double area = 0.0;
                double lastFoundArea = area;
                
               if (!_crossSectionalAreas.isEmpty())
               {
                int countcs = 0;
                Iterator itcs = _crossSectionalAreas.keySet().iterator();
                while (itcs.hasNext()) 
                {
                    String keycs = (String) itcs.next();

                    if (keycs.equals(key)) 
                    {
                       area = _crossSectionalAreas.get(keycs);
                       lastFoundArea = area;
                       countcs++;

                        if (_printDebug) {System.out.println("\tSet Ampere Turn Model: Region (keycs) = " + keycs + ", area = " + area + "\n");}
                    }
                    else
                    {
                        // Slot permeance analysis: region names contain the area key
                        
                        if (_goferAnalysisLabel.equals("SlotPermeance"))
                        {
                            // Under SlotPermeance a key that is a substring of the region key also
                            // counts, so "CoilSide" would match "CoilSideA 3". When several keys
                            // match, the last one visited in HashMap order sets the area.
                            if (key.contains(keycs))
                            {                 
                               area = _crossSectionalAreas.get(keycs);
                               lastFoundArea = area;
                               countcs++;
                               
                                if (_printDebug) {System.out.println("\tSet Ampere Turn Model: Region (keycs) = " + keycs + ", area = " + area + "\n");}
                            }
                        }
                    }
                }
                // A zero area left here makes the derived current 0 for other programs, and makes
                // the printed density infinite or NaN for programid 64.
                if (countcs == 0)
                {
                	area = lastFoundArea;
	                   System.out.println("Set Ampere Turn Model: Error: For Region = " + key + ", for Area, no key matched this region");
	                   System.out.println("Set Ampere Turn Model: Setting cross-sectional area to: " + area + "\n");
	                   
	                   _sim.println("Error: For Region = " + key + ", for Area, no key matched this region");
	                   _sim.println("Setting cross-sectional area to: " + area);
                }
               }

               double idensity = ivalue;
                // Ampere-turn balance: density times area equals current times turns. For example,
                // 5e6 A/m² over 1e-4 m² with 20 turns gives 5e6*1e-4/20 = 25 A per turn.
                double current = (idensity*area)/turns;               
                // For programid 64 the looked-up value is already the current, so density is
                // derived the other way: 25 A with 20 turns over 1e-4 m² gives 25*20/1e-4 = 5e6
                // A/m².
                if (_programid == 64)
                {
                	current = ivalue;
                    idensity = (current*turns)/area;
                }                

                // The region's excitation profile is expected to expose the ampere-turn method.
                // Turns, sections, current and area are all written through that method.
                ExcitationCoilElectricCurrentDensityMagnitudeProfile exCoilElectricCurrentDensityMagnitudeProfile = ((ExcitationCoilElectricCurrentDensityMagnitudeProfile)reg.getValues().get((ExcitationCoilElectricCurrentDensityMagnitudeProfile.class)));
                ((ExcitationCoilAmpereTurnMethod) exCoilElectricCurrentDensityMagnitudeProfile.getMethod(ExcitationCoilAmpereTurnMethod.class)).getNTurns().setValue(turns);
                ((ExcitationCoilAmpereTurnMethod) exCoilElectricCurrentDensityMagnitudeProfile.getMethod(ExcitationCoilAmpereTurnMethod.class)).setNSections(sections);
                // The current goes into the constant method of the current profile; for programid
                // 64 it may be replaced below by a field function.
                ScalarProfile scalarProfile = ((ExcitationCoilAmpereTurnMethod) exCoilElectricCurrentDensityMagnitudeProfile.getMethod(ExcitationCoilAmpereTurnMethod.class)).getCurrentProfile();
                ((ConstantScalarProfileMethod) scalarProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(current);
                
                ExcitationCoilConductorRelativeOrAbsoluteArea exCoilConductorRelativeOrAbsoluteArea =  ((ExcitationCoilAmpereTurnMethod) exCoilElectricCurrentDensityMagnitudeProfile.getMethod(ExcitationCoilAmpereTurnMethod.class)).getCoilArea();
                // Selects option index 1 before writing the area, so the value written through
                // getAbsoluteArea is the one in effect.
                exCoilConductorRelativeOrAbsoluteArea.getRelativeOrAbsoluteOption().setSelected(1);
                ExcitationCoilConductorAbsoluteArea exCoilConductorAbsoluteArea = exCoilConductorRelativeOrAbsoluteArea.getAbsoluteArea();
                (exCoilConductorAbsoluteArea.getValue()).setValue(area);
                
                System.out.println("Set Ampere Turn Model: Region = " + reg.getPresentationName());
                System.out.println("Set Ampere Turn Model: Current Density (A/m^2) = " + idensity);
                System.out.println("Set Ampere Turn Model: Cross-sectional area (m^2) = " + area);
                System.out.println("Set Ampere Turn Model: Current (A) = " + current);                
                System.out.println("Set Ampere Turn Model: No. of winding turns = " + turns);
                System.out.println("Set Ampere Turn Model: No. of winding sections = " + sections);
            
                String keyiff = null;
                String ffName = null;
                UserFieldFunction ff = null;
                HashMap<String, UserFieldFunction> currentsFFWFC = null; 
                
                
                // Only programid 64 uses field functions. A key found in the S-Coil or the other
                // field-function map switches the current profile to the function method, so the
                // constant current set above no longer drives the coil.
                if (_programid == 64) 
                {
                	if (key.contains("S-Coil"))
                	{
                		currentsFFWFC = _currentsSCoilFFWFC;
                            
                	    Iterator itiff = currentsFFWFC.keySet().iterator();
                		while (itiff.hasNext()) 
                		{
                			keyiff = (String) itiff.next();

                			if (keyiff.equals(key)) 
                			{
                				ff = currentsFFWFC.get(keyiff);
                                ffName = ff.getPresentationName();
                                
                                ExcitationCoilCurrentProfile exCoilCurrentProfile = ((ExcitationCoilAmpereTurnMethod) exCoilElectricCurrentDensityMagnitudeProfile.getMethod(ExcitationCoilAmpereTurnMethod.class)).getCurrentProfile();
                                // setMethod must come before getMethod, because getMethod here
                                // asks for the function method that setMethod has just selected.
                                exCoilCurrentProfile.setMethod(FunctionScalarProfileMethod.class);
                                ((FunctionScalarProfileMethod) exCoilCurrentProfile.getMethod(FunctionScalarProfileMethod.class)).setFieldFunction(ff);
                                    
                                System.out.println("Set Ampere Turn Model: Field Function: " + ffName + " used for: " + key);
                			}
                		}
                	}
                	else
                	{
                		currentsFFWFC = _currentsFFWFC;
                            
                        Iterator itiff = currentsFFWFC.keySet().iterator();
                		while (itiff.hasNext()) 
                		{
                			keyiff = (String) itiff.next();

                			if (keyiff.equals(key)) 
                			{
                				ff = currentsFFWFC.get(keyiff);
                                ffName = ff.getPresentationName();
                                
                                ExcitationCoilCurrentProfile exCoilCurrentProfile = ((ExcitationCoilAmpereTurnMethod) exCoilElectricCurrentDensityMagnitudeProfile.getMethod(ExcitationCoilAmpereTurnMethod.class)).getCurrentProfile();
                                exCoilCurrentProfile.setMethod(FunctionScalarProfileMethod.class);
                                ((FunctionScalarProfileMethod) exCoilCurrentProfile.getMethod(FunctionScalarProfileMethod.class)).setFieldFunction(ff);

                                System.out.println("Set Ampere Turn Model: Field Function: " + ffName + " used for: " + key);                                
                			}
                		}
                	}
                }
            }
            
    /**
     * Sets the 2D reference height of a solid region from the GDF basic subdomains. Subdomains
     * with material 1 or 10 are kept, their names are normalised, and the region name is matched
     * against them. The rules differ by group number, by whether the region name has two parts,
     * and by the type flag on _data. Every match rewrites the height, so the last matching
     * subdomain in HashMap order wins.
     */
    private void setExcitationReferenceHeight(String keyCM, Region reg, int is) 
    {
        String regName = reg.getPresentationName();
        
        HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
        Iterator itSD = basicSubdomains.keySet().iterator();
        while (itSD.hasNext())
        {
            String keySD = (String)itSD.next();
            GDFSubdomain sd = basicSubdomains.get(keySD);
            // Integer.parseInt throws NumberFormatException if a subdomain has no group or
            // material property, or a non-numeric one.
            int group= Integer.parseInt(sd.getProperty("group"));
            int mat = Integer.parseInt(sd.getProperty("material"));
            
            if (mat == 1 || mat == 10)
            {
                // Adjust names for set Presentation names
                
                String keyNewSD = keySD.replaceAll("^\"|\"$", "");                    
                
                if (_printDebugNidec) {System.out.println("\tA: " + regName + " " + keyCM + " "+ keyNewSD);}
                
                // Map renamed subdomains to their coil side names
                
                if (keyNewSD.equals("Coil") && _data.getCoilNameChanged()) {keyNewSD = "CoilSide";}
                // Subdomain names renamed elsewhere are mapped back to "CoilSide" so they can
                // match region names built from that word; under SlotPermeance "Slot" always
                // becomes "CoilSide".
                if (keyNewSD.equals("CS") && _data.getCSnameChanged()) {keyNewSD = "CoilSide";}
                if (keyNewSD.equals("Slot"))
                {
                    if (_data.getSlotNameChanged()) {keyNewSD = "CoilSide";}
                    else
                    {
                        if (_goferAnalysisLabel.equals("SlotPermeance")) {keyNewSD = "CoilSide";}
                    }
                }
                
                // Slot names for inputs flagged by getNidecType()
                
                if(keyNewSD.contains("Slot") && _data.getNidecType())
                {
                    // Drops the first four characters and inserts a space, so "Slot12" becomes
                    // "Slot 12". This assumes the name starts with "Slot", since contains also
                    // accepts names where "Slot" appears later.
                    String tag = keyNewSD.substring(4, keyNewSD.length());
                    keyNewSD = "Slot " + tag;
                }
                
                // Group 1 subdomains are compared with two-part names by exact match when the type
                // flag is set, and by substring otherwise. Single-word names always need an exact
                // match.
                if (group == 1)
                {
                    if (is > 0)
                    {
                        if(_data.getNidecType())
                        {        
                            if (_printDebugNidec) {System.out.println("\tB: " + regName + " " + keyNewSD);}
                            // Exact match on the full name, for example "Slot 12" against
                            // subdomain "Slot 12".
                            if (regName.equals(keyNewSD))
                            {
                                if (_printDebugNidec) {System.out.println("\tC: " + regName + " " + keyNewSD);}
                     
                                setExcitationReferenceHeightContinue(sd, reg);
                                
                            }
                        }
                        else
                        {
                            // Substring match, so subdomain "CoilSide" covers every "CoilSideA n"
                            // and "CoilSideB n" region.
                            if (regName.contains(keyNewSD))
                            {
                                setExcitationReferenceHeightContinue(sd, reg);                                   
                            }
                        }
                    }
                    else
                    {
                        if (regName.equals(keyNewSD))
                        {
                            setExcitationReferenceHeightContinue(sd, reg);
                        }
                    }
                }
                    
                else if (!regName.contains("S-Coil"))
                {
                    // Other groups exclude S-Coil regions, then use a substring match for two-part
                    // names and an exact match for single-word names.
                    if (is > 0)
                    {
                        // Winding type
                        
                        if (regName.contains(keyNewSD))
                        {
                            setExcitationReferenceHeightContinue(sd, reg);                                
                        }
                    }
                    else
                    {
                        // Explicitly modelled type
                        
                        if (regName.equals(keyNewSD))
                        {
                            setExcitationReferenceHeightContinue(sd, reg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Computes the axial height as zplus minus zminus. Each missing bound falls back to ±0.025, so
     * with neither property the height is 0.025 - (-0.025) = 0.05, written in metres.
     */
    private void setExcitationReferenceHeightContinue(GDFSubdomain sd, Region reg) 
    {
        double zminus = -0.025;
        double zplus = 0.025;
    
        if (sd.getProperty("zminus") != null)
        {
            // Bounds present in the subdomain are converted with _units.convertInput before the
            // difference is taken; the defaults are not converted.
            zminus = _units.convertInput(Double.parseDouble(sd.getProperty("zminus")));
        }
        
        if (sd.getProperty("zplus") != null)
        {
            zplus = _units.convertInput(Double.parseDouble(sd.getProperty("zplus")));
        }
        
        double height = zplus - zminus;            
        
        ExcitationCoilReferenceHeight excitationCoilReferenceHeight = ((ExcitationCoilReferenceHeight)reg.getValues().get((ExcitationCoilReferenceHeight.class)));
        // The units are set to metres before the value, so the number is read in metres.
        excitationCoilReferenceHeight.getHeight().setUnits(_units_m);
        excitationCoilReferenceHeight.getHeight().setValue(height);

        System.out.println("Set Ampere Turn Model: Height (m) = " + height + "\n");
    }

    /**
     * Selects direction option 0 for a 2D coil region. resetLocalDirectionFieldDirection may later
     * switch chosen regions to option 1.
     */
    private void setLocalDirectionFieldDirection(Region reg)
    {
         LocalDirectionFieldDirection localDirectionFieldDirection = ((LocalDirectionFieldDirection)reg.getValues().get((LocalDirectionFieldDirection.class)));
         localDirectionFieldDirection.getDirectionOption().setSelected(0);
    }
    
    /**
     * Switches direction option 1 on selected coil regions and records them. For programs other
     * than 64, the targets are the return-side regions of each coil, named "CoilSide", then A or
     * B, a space and the Return coil number. For programid 64, the targets are S-Coil regions
     * whose numeric suffix is even.
     */
    private void resetLocalDirectionFieldDirection() 
    {

        if (_programid != 64)
        {
        	for (GDFPhase phase : _data.getWinding().getCoilList().getPhaseSets()) 
        	{
        	    for (GDFCoil coil : phase.getCoilSets()) 
        	    {
        	        String ret = coil.getProperty("Return");
        	        // A RetLoc of exactly "1" picks side A; any other value, including a missing
        	        // property, picks side B.
        	        String retLoc = "1".equals(coil.getProperty("RetLoc")) ? "A" : "B";
        	        // For example, Return "7" with RetLoc "1" targets the region named "CoilSideA
        	        // 7".
        	        String targetRegName = "CoilSide" + retLoc + " " + ret;

        	    // All regions are scanned for each coil, so every region with that exact name is
        	    // reversed.
        	    for(Region reg : _sim.getRegionManager().getObjects()) 
        	        {
        	            if (reg.getPresentationName().equals(targetRegName)) 
        	            {
                        LocalDirectionFieldDirection localDirectionFieldDirection = ((LocalDirectionFieldDirection)reg.getValues().get((LocalDirectionFieldDirection.class)));
                        localDirectionFieldDirection.getDirectionOption().setSelected(1);
            
            	            _regionsToReverseDirection.add(reg);
        	            }           
        	        }
        	    }
        	}
        }
        else
        {
        	// For programid 64 the coil list is not used; only region names are checked.
        	for (Region reg : _sim.getRegionManager().getObjects()) 
        	{
        		String regName = reg.getPresentationName();
        		
            	if (regName.contains("S-Coil"))
            	{
                	String score = regName;
                	String stag = "1";
                	// A name without a space, such as "S-Coil", gives is of -1 or 0 and is never
                	// reversed.
                	int is = regName.indexOf(" ");
                	
            		if (is > 0)
            		{
           		     	score = regName.substring(0,is);
            		    stag = regName.substring(is+1);
            		    
            		    // The text after the first space must be an integer, or parseInt throws;
            		    // "S-Coil 4" gives 4.
            		    int itag = Integer.parseInt(stag);
            		    // The remainder is held as a double and compared with 0.0. For example, 4
            		    // % 2 = 0 reverses "S-Coil 4", while 3 % 2 = 1 leaves "S-Coil 3"
            		    // unchanged.
            		    double tagIsEvenCheck = itag % 2;
            		    
            		    boolean tagIsEven = false;
            		    if (tagIsEvenCheck == 0.0)
            		    {
            		    	tagIsEven = true;
            		    }

            		    if (tagIsEven)
            		    {
                            LocalDirectionFieldDirection localDirectionFieldDirection = ((LocalDirectionFieldDirection)reg.getValues().get((LocalDirectionFieldDirection.class)));
                            localDirectionFieldDirection.getDirectionOption().setSelected(1);
                
                	            _regionsToReverseDirection.add(reg);
            		    }
            		}
            	}
        	}
        }
    }
    
    /**
     * Dumps the coil-model activity, area, winding-slot (only when windings are built), turns,
     * rotor WFC turns, current density and WFC current maps, one line per entry. For each empty
     * map it prints a notice instead.
     */
    private void printForDebugHashMaps() 
    {
        if (!_coilModelIsActive.isEmpty())
        {
            Iterator itcs = _coilModelIsActive.keySet().iterator();
            while (itcs.hasNext()) 
            {
                String keycm = (String) itcs.next();
                boolean status = _coilModelIsActive.get(keycm);   
                System.out.println("\tSet Ampere Turn Model: keycm = " + keycm + ", status = " + status);                         
            }
            System.out.println("");
        }
        else {System.out.println("\tSet Ampere Turn Model: No area data exists\n");}
        
        if (!_crossSectionalAreas.isEmpty())
        {
            Iterator itcs = _crossSectionalAreas.keySet().iterator();
            while (itcs.hasNext()) 
            {
                String keycs = (String) itcs.next();
                double area = _crossSectionalAreas.get(keycs);   
                System.out.println("\tSet Ampere Turn Model: keycs = " + keycs + ", area = " + area);                         
            }
            System.out.println("");
        }
        else {System.out.println("\tSet Ampere Turn Model: No area data exists\n");}

        // The winding-slot names are only listed when the data says windings are built.
        if (_data.getBuildWindings())
        {
        if (!_windingSlotNames.isEmpty())
            {
                Iterator itwsn = _windingSlotNames.keySet().iterator();
                while (itwsn.hasNext()) 
                {
                
                    String  wbn = (String) itwsn.next();
                    String sbn = _windingSlotNames.get(wbn);

                    System.out.println("\tSet Ampere Turn Model: sbn = " + wbn + ", sbn = " + sbn);
                }
                System.out.println("");
            }
            else {System.out.println("\tSet Ampere Turn Model: No winding slot names exist\n");}
        }
        
        
        if (!_numberOfWindingTurns.isEmpty())
        {
            Iterator itnt = _numberOfWindingTurns.keySet().iterator();
            while (itnt.hasNext()) 
            {
                String keynt = (String)itnt.next();     
                int turns = _numberOfWindingTurns.get(keynt);

                System.out.println("\tSet Ampere Turn Model: keynt = " + keynt + ", turns = " + turns);                         
            }        
            System.out.println("");
        }
        else {System.out.println("\tSet Ampere Turn Model: No winding turn data exists\n");}
        
        if (!_turnsRotorWFC.isEmpty())
        {
            Iterator itnt = _turnsRotorWFC.keySet().iterator();
            while (itnt.hasNext()) 
            {
                String keynt = (String)itnt.next();     
                double turns = _turnsRotorWFC.get(keynt);

                System.out.println("\tSet Ampere Turn Model: keynt = " + keynt + ", turnsArmature = " + turns);                         
            }        
            System.out.println("");
        }
        else {System.out.println("\tSet Ampere Turn Model: No armature winding turn data exists\n");}

        if (!_currentDensities.isEmpty())
        {
            Iterator itcd = _currentDensities.keySet().iterator();
            while (itcd.hasNext()) 
            {
                String keycd = (String)itcd.next();     
                double idensity = _currentDensities.get(keycd);

                System.out.println("\tSet Ampere Turn Model: keycd = " + keycd + ", idensity = " + idensity);
            }        
            System.out.println("");
        }
        else {System.out.println("\tSet Ampere Turn Model: No current densties data exists\n");}

        if (!_currentsWFC.isEmpty())
        {
            Iterator iti = _currentsWFC.keySet().iterator();
            while (iti.hasNext()) 
            {
                String keyi = (String)iti.next();     
                double i = _currentsWFC.get(keyi);

                System.out.println("\tSet Ampere Turn Model: keyi = " + keyi + ", current = " + i);                         
            }        
            System.out.println("");
        }
        else {System.out.println("\tSet Ampere Turn Model: No armature current data exists\n");}            
    }

    /**
     * Lists the active coil strings found by searchForDeadSlots. When there are none, it prints
     * the program name and whether the xGDF data has winding data. Unlike the other debug printers
     * it is not guarded by a flag.
     */
    private void printForDebugVector() 
    {
        if (!_activeCoilStrings.isEmpty())
        {
            Iterator it = _activeCoilStrings.iterator();
            while (it.hasNext()) 
            {
               String activeCoilString = (String) it.next();
	            System.out.println("Set Ampere Turn Model: Active Coil: " + activeCoilString);
            } 
            System.out.println("");
        }
        else
        {
            System.out.println("Set Ampere Turn Model: No active coils found");
            System.out.println("Set Ampere Turn Model: Program = " + _program);
            System.out.println("Set Ampere Turn Model: xGDF has winding data = " + _data.gotWindingData() + "\n");
        }
    }    
    
    /**
     * Runs after all settings are applied and names each region whose direction was reversed.
     * Nothing is printed when no region was reversed.
     */
    private void printForDebug() 
    {
        if (!_regionsToReverseDirection.isEmpty())
        {
            Iterator it = _regionsToReverseDirection.iterator();
            while (it.hasNext()) 
            {
                Region reg = (Region) it.next();

                String regName = reg.getPresentationName();
                System.out.println("Set Ampere Turn Model: Current directions for waveform field functions reversed for Region: " + regName);
            }
            System.out.println("");
        }
    }
}
