/*
 * Reads a parsed winding description, visits every coil of every phase once, and writes
 * winding-wide properties back into the same GDFData object through its setters. For each coil it
 * parses the integer coil properties and reads the end-winding geometry of the coil's parameter
 * set. It also tracks the span range and the mix of end-turn types, and for type-3 coils it
 * computes a coil centre angle from the cross-sectional angle map. After the loop it classifies
 * the winding as lap or concentric and as single or double layer, picks a cross-section model
 * label, computes slot and coil ratios, and logs everything to standard output. For single-layer
 * windings it then passes the updated data to SpeedGetWindingExt0.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.Units;
import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

/**
 * 
 * Winding scanner class.
 * Collects data from GDFData and EWParamSets classes.
 * Contains a method call to get phase and coil indices from SpeedGetWindingExt0 for single-layer windings.
 */
public class SpeedScanWindingData
{
    // Class Instantiation Parameters
    private GDFData _data;
    /**
     * Converts the length values read from end-winding parameter sets; the alpha value is parsed
     * without it.
     */
    private Units   _units;
    
    // Winding angle maps
    private HashMap<String, Double> _crossSectionalAngles = null;
    /**
     * Keyed by a generated body name for each type-3 coil and holding that coil's centre angle in
     * degrees; filled during scan and then handed to GDFData.
     */
    private HashMap<String, Double> _diamondWindingBodyAngles = new HashMap<String, Double>();
    
    // Class Specific Parameters
    private String _phaseString, _coilString, _ewSetString;
    /**
     * Stays "Single Layer" unless scan picks one of the two-layer labels.
     */
    private String _CSModelString = "Single Layer";
    private String _windingBodyName = new String();
    
    /**
     * scan resets the two counters at its start, and they end as the number of phases and coils
     * visited; _phase and _coil hold the last parsed indices.
     */
    private int _phaseCounter, _coilCounter, _phase, _coil;
    private int _turns, _go, _goLoc, _return, _returnLoc;
    private int _span, _ewType, _ewSet;
    private int _nPoles, _nSlots;
    /**
     * Seeded so that the first coil with an absolute span under 1000 becomes the minimum and any
     * coil above 1 becomes the maximum; comparisons use absolute values, but the signed span is
     * what gets stored.
     */
    private int _spanMin=1000, _spanMax=1;
    
    /**
     * _nCoils is taken from GDFData in the constructor, while scan writes back the count of coils
     * it actually visited.
     */
    private double _nCoils, _coilSlotRatio, _CPP, _slotsPerPhase, _slotsPerPole;
    /**
     * End-winding geometry of the current coil; overwritten per coil and reset to zero when the
     * data has no parameter sets.
     */
    private double _ewPropR1 = 0.0, _ewPropE1 = 0.0, _ewPropR2 =0.0;
    private double _ewPropZlext = 0.0, _ewPropZltot = 0.0, _ewPropRk = 0.0, _ewPropAl = 0.0;
    
    /**
     * Angles in degrees for the current type-3 coil; they keep their values until another type-3
     * coil replaces them.
     */
    private double _angleGo = 0.0, _angleRet = 0.0, _angleCoil = 0.0;
            
    /**
     * Set only after the coil loop has finished, so they are meaningful only in printParameters,
     * not in printScan.
     */
    private boolean _windingIsLap         = false;
    private boolean _windingIsConcentric  = false;
    private boolean _windingIsSingleLayer = false;
    private boolean _windingIsDoubleLayer = false;
    private boolean _windingIsFractional  = false;
    
    /**
     * Once true, these flags stay true for the rest of a scan, because the counters behind them
     * only grow.
     */
    private boolean _hasTubTypeWinding     = false;
    private boolean _hasOutTypeWinding     = false;
    private boolean _hasInTypeWinding      = false;
    private boolean _hasDiamondTypeWinding = false;
    /**
     * Starts true and is only ever cleared, so it stays true when neither of the two mixed
     * combinations checked in scan occurs.
     */
    private boolean _unmixeEndTurnTypes    = true;
    private boolean _mixed2EndTurnTypes    = false;
    private boolean _mixed3EndTurnTypes    = false;
    
    /**
     * Class constructor.
     */
    public SpeedScanWindingData(GDFData data, Units units)
    {
        // The counts are copied once here, so later changes to GDFData do not reach these fields;
        // the angle map is kept as a reference.
        _data     = data; // _data is the reference to the set of winding data
        _units    = units;
        _nSlots   = data.getNSlots();
        _nCoils   = data.getNCoils();
        _nPoles   = data.getNPoles();
        _crossSectionalAngles = data.getCrossSectionalAngles();
    }
    
    /**
     * Scan winding to determine unique properties.
     */
    public void scan()
    {
        // Used only to reach the phase list; each coil property below is looked up again through
        // _data by phase and coil number.
        GDFWinding       winding        = _data.getWinding();
        GDFCoilList      coillist       = winding.getCoilList();
        Vector<GDFPhase> phaseSets      = coillist.getPhaseSets();
        Iterator         phaseIt        = phaseSets.iterator();
        
        // Only these counters are reset, so a second call to scan keeps the span range, the mixed
        // flags and the diamond map from the first call.
        _phaseCounter = 0;
        _coilCounter  = 0;
        
        int windingIsLapCounter            = 0;
        int windingIsConcentricCounter     = 0;
        
        int windingIsTubTypeCounter        = 0;
        int windingIsOutTypeCounter        = 0;
        int windingIsInTypeCounter         = 0;
        int windingIsDiamondTypeCounter    = 0;
        
        // Starts at 0, so the first coil counts as concentric unless its span is 0.
        int span_old       = 0;
        
        // Loop over all phases
        while (phaseIt.hasNext())
        {
            _phaseCounter++;
            
            GDFPhase     phase     = (GDFPhase) phaseIt.next();
            _phaseString = phase.getPhaseNumber();
            
            Vector<GDFCoil> coilSets = phase.getCoilSets();
            
            Iterator coilIt = coilSets.iterator();
            
            // Loop over all coils in the phase of interest
            while (coilIt.hasNext())
            {
                _coilCounter++;
                
                GDFCoil coil = (GDFCoil) coilIt.next();
                _coilString  = coil.getCoilNumber();
                
                // Store winding parameters
                _turns       = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
                // A missing property comes back null, and Integer.parseInt rejects that with
                // NumberFormatException.
                _go          = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
                _goLoc       = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc"));
                _return      = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
                _returnLoc   = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc"));
                _span        = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));
                _ewType      = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWtype"));
                _ewSetString =          _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWset");
                // Types 0 to 2 read the three elbow values and type 3 reads the four diamond
                // values; a type above 3 leaves all seven fields as the previous coil set them.
                if (_data.hasEndWindingParameters())
                {
                    if (_ewType <= 2)
                    {
                        // A property absent from the set becomes 0.0; a present value is converted
                        // through _units.convertInput.
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius")!= null)   _ewPropR1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius"  )));
                        else                                                                                                                                                                                                 _ewPropR1 = 0.0;
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1extension")!= null) _ewPropE1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1extension")));
                        else                                                                                                                                                                                                 _ewPropE1 = 0.0;
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow2radius")!= null)   _ewPropR2 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow2radius"  )));
                        else                                                                                                                                                                                                 _ewPropR2 = 0.0;
                    }
                    else if (_ewType == 3)
                    {
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension")!= null) _ewPropZlext = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension")));
                        else                                                                                                                                                                                                    _ewPropZlext = 0.0;
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height")   != null)     _ewPropZltot = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height"  )));
                        else                                                                                                                                                                                                    _ewPropZltot = 0.0;
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius")!= null) _ewPropRk   = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius")));
                        else                                                                                                                                                                                                    _ewPropRk = 0.0;
                        // alpha is parsed as it stands, without the unit conversion applied to the
                        // three lengths above.
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha")        != null) _ewPropAl   = Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha"));
                        else                                                                                                                                                                                                    _ewPropAl = 0.0;
                    }
                }
                else
                {
                                // With no parameter sets the set index becomes "0", so the parse
                                // below does not depend on the coil's EWset value.
                                _ewSetString = "0";
                    _ewPropR1 = 0.0;
                    _ewPropE1 = 0.0;
                    _ewPropR2 = 0.0;
                    _ewPropZlext = 0.0;
                    _ewPropZltot = 0.0;
                    _ewPropRk = 0.0;
                    _ewPropAl = 0.0;
                }
                
                // Parse phase, coil and end-winding set indices
                _phase    = Integer.parseInt(_phaseString);
                _coil     = Integer.parseInt(_coilString);
                // Either the coil's EWset or "0"; a non-numeric value throws
                // NumberFormatException.
                _ewSet    = Integer.parseInt(_ewSetString);
                              
                // Check to see if winding is concentric or lap wound.
                if ( Math.abs(span_old) == Math.abs(_span) )
                    windingIsLapCounter++;
                else
                    windingIsConcentricCounter++;
                
                // Check to see if this coil has the minimum or greatest span.
                if (Math.abs(_span) < Math.abs(_spanMin))
                    _spanMin  = _span;
                // Example: spans 5 then -7 give _spanMin 5 and _spanMax -7.
                if (Math.abs(_span) > Math.abs(_spanMax))
                    _spanMax  = _span;
                // Kept for the next coil, even across a phase boundary; a coil whose absolute span
                // equals the previous one counts toward lap, otherwise toward concentric. Example:
                // spans 5, 5, 5, 3 give 2 lap and 2 concentric.
                span_old = _span;
                
                // Write out minimum and maximum spans to GDFData.
                _data.setSpanMin(_spanMin);
                // Written after every coil, so GDFData always holds the range seen so far.
                _data.setSpanMax(_spanMax);
                
                // Check existence of various end-winding types.
                switch (_ewType)
                {
                    // Codes 0 to 3 mean tub, out, in and diamond; any other code is counted
                    // nowhere.
                    case 0: windingIsTubTypeCounter++;     break;
                    case 1: windingIsOutTypeCounter++;     break;
                    case 2: windingIsInTypeCounter++;      break;
                    case 3: windingIsDiamondTypeCounter++; break;
                  default :
                }
                if (windingIsTubTypeCounter     > 0) _hasTubTypeWinding     = true;
                if (windingIsOutTypeCounter     > 0) _hasOutTypeWinding     = true;
                if (windingIsInTypeCounter      > 0) _hasInTypeWinding      = true;
                if (windingIsDiamondTypeCounter > 0) _hasDiamondTypeWinding = true;
                
                // Example: tub and in coils set mixed2. Out and in coils without any tub coil set
                // neither mixed flag and leave unmixed true. Diamond coils play no part here.
                if ( (windingIsTubTypeCounter  > 0) && (windingIsOutTypeCounter > 0) )
                {
                    _mixed2EndTurnTypes = true;
                    _unmixeEndTurnTypes = false;
                }
                else if ( (windingIsTubTypeCounter  > 0) && (windingIsInTypeCounter > 0) )
                {
                    _mixed2EndTurnTypes = true;
                    _unmixeEndTurnTypes = false;
                }
                else
                    _mixed2EndTurnTypes = false;
                // Tub, out and in together override the two-type result, so mixed2 is false
                // whenever mixed3 is true.
                if ( (windingIsTubTypeCounter  > 0) && (windingIsOutTypeCounter > 0) && (windingIsInTypeCounter > 0) )
                {
                    _mixed3EndTurnTypes = true;
                    _mixed2EndTurnTypes = false;
                    _unmixeEndTurnTypes = false;
                }
                else
                    _mixed3EndTurnTypes = false;
                
                // Write winding end-turn types to GDFData.
                _data.setHasTubTypeWinding(_hasTubTypeWinding);
                // Called after every coil, so GDFData reflects the types seen so far.
                _data.setHasOutTypeWinding(_hasOutTypeWinding);
                _data.setHasInTypeWinding(_hasInTypeWinding);
                _data.setHasDiamondTypeWinding(_hasDiamondTypeWinding);
                
                _data.setUnmixeEndTurnTypes(_unmixeEndTurnTypes);
                _data.setMixed2EndTurnTypes(_mixed2EndTurnTypes);
                _data.setMixed3EndTurnTypes(_mixed3EndTurnTypes);
                
                // Extract GO and RETURN angles.
                if (_ewType == 3)
                {
                         // The go side uses B only when goLoc is 2 and A otherwise; the return
                         // side uses A only when returnLoc is 1 and B otherwise. Example: go 5
                         // with goLoc 2 gives "CoilSideB 5".
                         String keyGo     = Integer.toString(_go);
                         String keyGoLoc  = "A";
                    if (_goLoc == 2)  keyGoLoc = "B";
                         String keyNameGo = "CoilSide"+keyGoLoc+" "+keyGo;
                    
                         String keyRet    = Integer.toString(_return);
                         String keyRetLoc = "B";
                    if (_returnLoc == 1)
                                         keyRetLoc = "A";
                         String keyNameRet = "CoilSide"+keyRetLoc+" "+keyRet;
                    
                    // Matches keys by equality; if no key matches, the go or return angle keeps
                    // the previous type-3 coil's value. The map must be non-null once a type-3
                    // coil appears.
                    Iterator it = _crossSectionalAngles.keySet().iterator();
                    while (it.hasNext())
                    {
                        String key = (String) it.next();
                        if (key.equals(keyNameGo))
                            _angleGo  = _crossSectionalAngles.get(key).doubleValue();
                        if (key.equals(keyNameRet))
                            _angleRet = _crossSectionalAngles.get(key).doubleValue();
                    }
                    
                    // compute the centerAngle of the coil.
                    _angleCoil = _angleGo + (_span/2.0) * _data.getCoilAngle();
                    // Adds half the span times the coil angle to the go angle, then wraps once.
                    // Example: go 350, span 4, coil angle 10 gives 370, stored as 10; go 5 with
                    // span -4 gives -15, stored as 345. Exactly 360 is kept.
                    if (_span > 0)
                    {
                        if (_angleCoil > 360.0) _angleCoil = _angleCoil - 360.0;
                    }
                    else
                    {
                        if (_angleCoil < 0.0)   _angleCoil = _angleCoil + 360.0;
                    }
                    
                    // Get the coil name.
                    _windingBodyName  = "Winding " + Integer.toString(_coilCounter) +
                                         ": Phase = " + _phaseString + ", Coil = " + _coilString;
                    // The running coil counter in the name keeps each entry distinct within one
                    // scan, so no entry overwrites another.
                    _diamondWindingBodyAngles.put(_windingBodyName, _angleCoil);
                }
                // Logged after every coil; the diamond lines appear once any type-3 coil has been
                // seen, even for later coils of other types.
                printScan();
            }
        }
        
        // The map is stored even when empty, in which case the minimum stored next is 1E6.
        _data.setDiamondWindingBodyAngles(_diamondWindingBodyAngles);
        _data.setDiamondWindingMinimumBodyAngle(getDiamondWindingMinimumBodyAngle());
        // The minimum printed is read back from GDFData, where the previous line stored it.
        if (_hasDiamondTypeWinding)  printDiamondWindingBodyAngles();
        
        // Write to GDFData the lap/concentric properties.
        if (windingIsLapCounter > windingIsConcentricCounter)
        {
            // Lap needs a strict majority of equal-span pairs; a tie, such as the 2 to 2 from
            // spans 5, 5, 5, 3, gives concentric.
            _windingIsLap        = true;
            _windingIsConcentric = false;
            _data.setWindingIsLap(true);
            _data.setWindingIsConcentric(false);
        }
        else
        {
            _windingIsLap        = false;
            _windingIsConcentric = true;
            _data.setWindingIsLap(false);
            _data.setWindingIsConcentric(true);
        }
        
        // Write to GDFData the layer boolean properties.
        if (_data.hasTwoLayerWindingData())
        {
            // The layer count comes only from hasTwoLayerWindingData, not from the coils scanned
            // above.
            _windingIsSingleLayer = false;
            _windingIsDoubleLayer = true;
            _data.setWindingIsSingleLayer(false);
            _data.setWindingIsDoubleLayer(true);
        }
        else
        {
            _windingIsSingleLayer = true;
            _windingIsDoubleLayer = false;
            _data.setWindingIsSingleLayer(true);
            _data.setWindingIsDoubleLayer(false);
        }
        
        // Write CS model string parameter to GDFData.
        if (_windingIsDoubleLayer)
        {
            // Without the A/B coil-side model, the sides are side by side, and "Full" means slot
            // bodies only. With it, they are top and bottom, and "Full" means neither slot nor
            // epoxy bodies.
            if (!_data.isCoilSideABModel())
            {
                if(_data.hasSlotBodiesOnly())
                    _CSModelString = "Two Layer, Full Side-by-Side";
                else
                    _CSModelString = "Two Layer, Side-by-Side";
            }
            else
            {
                if (_data.hasSlotBodies() || _data.hasEpoxyBodies())
                    _CSModelString = "Two Layer, Top-Bottom";
                else
                    _CSModelString = "Two Layer, Full Top-Bottom";
            }
        }
        else
        {
            _CSModelString = "Single Layer";
        }
        
        // Compute and write slot and coil number parameters to GDFData.
        double coilCounter_Double = 1.0 * _coilCounter;
        // Doubles keep the coil-to-slot ratio fractional: 24 coils in 36 slots give 0.667.
        double nSlots_Double      = 1.0 * _nSlots;
        
        // Slots per phase is an integer division, so it is truncated before being stored as a
        // double. For example, 38 slots in 3 phases gives 12, not 12.67. Zero phases (no coil
        // list) throws ArithmeticException. Slots per pole keeps its fraction: 12 slots and 8
        // poles give 1.5.
        _slotsPerPhase        = (_nSlots / _phaseCounter);
        // Double division, so zero poles yields Infinity or NaN here rather than an exception.
        _slotsPerPole         = (nSlots_Double / _nPoles);
        _coilSlotRatio        = coilCounter_Double / nSlots_Double;
        _CPP                  = _slotsPerPhase / _nPoles;
        
        // Built from the truncated slots per phase. Example: 36 slots, 3 phases and 4 poles give
        // 12 / 4 = 3.0, which is not fractional; 30 slots give 10 / 4 = 2.5, which is fractional.
        int CPPint = (int) _CPP;
        if (_CPP != CPPint) _windingIsFractional = true;
        
        // Replaces the coil count GDFData held when the constructor ran.
        _data.setNCoils(_coilCounter);
        _data.setCoilSlotRatio(_coilSlotRatio);
        _data.setNPhases(_phaseCounter);
        // Integer division: 10 coils in 3 phases are stored as 3.
        _data.setNCoilsPerPhase(_coilCounter/_phaseCounter);
        _data.setNSlotsPerPole(_slotsPerPole);
        _data.setCCP(_CPP);
        _data.setWindingIsFractional(_windingIsFractional);
        _data.setCSModelString(_CSModelString);
        
        // Runs after every setter above, so the printed values read back from GDFData are this
        // scan's.
        printParameters();
        
        // Extract winding indices for single-layer windings.
        if (_windingIsSingleLayer)
        {
            // Created only after all properties of this scan are stored in GDFData.
            SpeedGetWindingExt0 sgwext0 = new SpeedGetWindingExt0(_data);
            sgwext0.getIndices();
        }
    }
    
    /**
     * Compute the minimum diamond winding body angle.
     */
    private double getDiamondWindingMinimumBodyAngle()
    {
        // Returned unchanged when no type-3 coil was scanned.
        double minAngle     =  1E6;
        Iterator it = _diamondWindingBodyAngles.keySet().iterator();
            
        while (it.hasNext())
        {
            String key = (String) it.next();
            double value  = _diamondWindingBodyAngles.get(key);
            
            double tol = 0.001;
            // An angle within 0.001 of 360 is counted as 0, so angles 10 and 359.9995 give a
            // minimum of 0.
            if (value > (360.0-tol) && value < (360.0+tol)) value = 0.0;
            
            if (value < minAngle) minAngle = value;
        }

        return(minAngle);
    }
    
    /**
     * Parameter printer.
     */
    private void printParameters()
    {
        // Mixes fields with values read back from GDFData, so it must follow the setters in scan.
        System.out.println("Scan Winding Data: No. of Slots = "+_nSlots);                                System.out.println("Scan Winding Data: No. of Phases = "+_phaseCounter);
        System.out.println("Scan Winding Data: No. of Slots Per Phase = "+_slotsPerPhase);              System.out.println("Scan Winding Data: No. of Slots Per Pole (Pole Pitch) = "+_slotsPerPole);
        System.out.println("Scan Winding Data: No. of Coils = "+_coilCounter);                           System.out.println("Scan Winding Data: No. of Coils per Slot = "+_coilSlotRatio);
        System.out.println("Scan Winding Data: No. of Coils per Phase = "+_data.getNCoilsPerPhase());                              System.out.println("Scan Winding Data: No. of Poles = "+_nPoles);
        System.out.println("Scan Winding Data: Coils per Pole and Phase = "+_CPP);
        System.out.println("Scan Winding Data: Minimum Winding Span = "+_data.getSpanMin());                            System.out.println("Scan Winding Data: Maximum Winding Span = "+_data.getSpanMax());
        System.out.println("Scan Winding Data: Parameter Sets Exist = "+_data.hasEndWindingParameters());          System.out.println("Scan Winding Data: No. of Parameter Sets = "+_data.getNoEndWindingParameterSets());
        System.out.println("");
        System.out.println("Scan Winding Data: windingIsFractional = "+_windingIsFractional);
        System.out.println("Scan Winding Data: windingIsLap = "+_windingIsLap);                          System.out.println("Scan Winding Data: windingIsConcentric = "+_windingIsConcentric);
        System.out.println("Scan Winding Data: windingIsSingleLayer = "+_windingIsSingleLayer);          System.out.println("Scan Winding Data: windingIsDoubleLayer = "+_windingIsDoubleLayer);
        System.out.println("Scan Winding Data: hasTubTypeWinding = "+_hasTubTypeWinding);                System.out.println("Scan Winding Data: hasOutTypeWinding = "+_hasOutTypeWinding);
        System.out.println("Scan Winding Data: hasInTypeWinding = "+_hasInTypeWinding);                  System.out.println("Scan Winding Data: hasDiamondTypeWinding = "+_hasDiamondTypeWinding);
        System.out.println("Scan Winding Data: unmixeEndTurnTypes = "+_unmixeEndTurnTypes);              System.out.println("Scan Winding Data: mixed2EndTurnTypes = "+_mixed2EndTurnTypes);
        System.out.println("Scan Winding Data: mixed3EndTurnTypes = "+_mixed3EndTurnTypes);              System.out.println("Scan Winding Data: CSModelString = "+_CSModelString+"\n");
    }
    
    /**
     * Scan results printer.
     */
    private void printScan()
    {
        // Prints the current field values, so for non-type-3 coils the angle lines show the last
        // type-3 coil's values.
        System.out.println("Scan Winding Data: phaseString = "+_phaseString);
        System.out.println("\tScan Winding Data: coilString = "+_coilString);
        if (_hasDiamondTypeWinding)
            System.out.println("\t\tScan Winding Data: nameString = "+_windingBodyName);
        System.out.println("\t\tScan Winding Data: ewType = "+_ewType);
        System.out.println("\t\tScan Winding Data: turns = "+_turns);
        System.out.println("\t\tScan Winding Data: go = "+_go);
        System.out.println("\t\tScan Winding Data: goLoc = "+_goLoc);
        if (_hasDiamondTypeWinding)
            System.out.println("\t\tScan Winding Data: goAngle = "+_angleGo);
        System.out.println("\t\tScan Winding Data: return = "+_return);
        System.out.println("\t\tScan Winding Data: returnLoc = "+_returnLoc);
        if (_hasDiamondTypeWinding)
            System.out.println("\t\tScan Winding Data: returnAngle = "+_angleRet);
        System.out.println("\t\tScan Winding Data: span = "+_span);
        if (_hasDiamondTypeWinding)
            System.out.println("\t\tScan Winding Data: centerAngle = "+_angleCoil);
        System.out.println("\t\tScan Winding Data: ewSet = "+_ewSet);
        // Types 0 to 2 print the elbow values. Type 3 also prints R1, which holds the latest type
        // 0 to 2 value or zero. Types above 3 print no geometry and no blank line.
        if (_ewType < 3)
        {
            System.out.println("\t\tScan Winding Data: ewPropR1 = "+_ewPropR1);
            System.out.println("\t\tScan Winding Data: ewPropE1 = "+_ewPropE1);
            System.out.println("\t\tScan Winding Data: ewPropR2 = "+_ewPropR2+"\n");
        }
        else if (_ewType == 3)
        {
            System.out.println("\t\tScan Winding Data: ewPropR1 = "+_ewPropR1);
            System.out.println("\t\tScan Winding Data: ewPropZlext = "+_ewPropZlext);
            System.out.println("\t\tScan Winding Data: ewPropZltot = "+_ewPropZltot);
            System.out.println("\t\tScan Winding Data: ewPropRk = "+_ewPropRk);
            System.out.println("\t\tScan Winding Data: ewPropAl = "+_ewPropAl+"\n");
        }
    }
    
    /**
     * Lists the entries in HashMap iteration order, which need not match coil order.
     */
    private void printDiamondWindingBodyAngles()
    {
        Iterator it = _diamondWindingBodyAngles.keySet().iterator();
            
        while (it.hasNext())
        {
            String key = (String) it.next();
            double value  = _diamondWindingBodyAngles.get(key).doubleValue();
            System.out.println("Scan Winding Data: body = "+key+", angle = "+value);
        }
        if (!_diamondWindingBodyAngles.isEmpty())
            System.out.println("");
        // Reads the minimum back from GDFData rather than recomputing it.
        System.out.println("Scan Winding Data: minimum angle = "+_data.getDiamondWindingMinimumBodyAngle()+"\n");
    }
}
