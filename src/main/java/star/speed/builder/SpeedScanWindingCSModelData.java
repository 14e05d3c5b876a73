/*
 * Walks every coil of every phase in the parsed winding data, reads each coil's properties, and
 * classifies the winding in order to pick a coil side model string, which it writes back into the
 * shared GDFData. The constructor copies the slot, coil and pole counts, and scan then does all
 * the work. It runs nested loops over the phase sets and their coil sets. For each coil it parses
 * the integer properties and the optional end-winding dimensions, and it keeps tallies of span
 * changes and end-winding types. After the loop it makes the layer and body-type decision and
 * stores the result.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.common.Units;
import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

//
//   SpeedScanWindingCSModelData Class
//
//   This class scans the SPEED Winding data and determines
//   the coil side model string of the Winding
//
public class SpeedScanWindingCSModelData {

    // SPEED
    private GDFData _data;
    /**
     * Used only through convertInput to turn end-winding lengths read from the file into internal
     * units; the angle alpha is not converted.
     */
    private Units _units;


// Scanner variables

    private String _phaseString;
    private String _coilString;
    private String _ewSetString;
    /**
     * Starts as "Single Layer" and is overwritten after the coil loop in scan; that final value is
     * what gets written to the data.
     */
    private String _CSModelString = "Single Layer";


    private int _jj;
    /**
     * Counts of phases and coils visited, reset to zero at the start of each scan.
     */
    private int _phaseCounter;
    private int _coilCounter;

    /**
     * Per-coil values parsed from the current coil; they are overwritten on every coil, so after
     * scan they hold the last coil's values.
     */
    private int _phase;
    private int _coil;
    private int _turns;
    private int _go;
    private int _goLoc;
    private int _return;
    private int _returnLoc;
    private int _span;
    private int _ewType;
    private int _ewSet;

    private int _nPoles;
    private int _nSlots;
    /**
     * Comparisons use absolute values while the stored value keeps its sign, so the first coil's
     * span replaces both starts unless its magnitude is 1 or 1000 and up; e.g. spans -5 then 3
     * give _spanMin = 3 and _spanMax = -5.
     */
    private int _spanMin = 1000;
    private int _spanMax = 1;
    private double _nCoils;

    private double _coilSlotRatio;
    private double _CPP;
    private double _slotsPerPhase;
    private double _slotsPerPole;

    /**
     * End-winding dimensions of the current coil: types 0 to 2 fill R1, E1 and R2, while type 3
     * fills R1, Zl, Rk and Al; all are zero when the data has no end-winding parameters or the
     * coil's set is "0".
     */
    private double _ewPropR1 = 0.0;
    private double _ewPropE1 = 0.0;
    private double _ewPropR2 = 0.0;
    private double _ewPropZl = 0.0;
    private double _ewPropRk = 0.0;
    private double _ewPropAl = 0.0;


    /**
     * Set after the coil loop; lap and concentric are always opposite, and so are single and
     * double layer.
     */
    private boolean _windingIsLap = false;
    private boolean _windingIsConcentric = false;
    private boolean _windingIsSingleLayer = false;
    private boolean _windingIsDoubleLayer = false;
    private boolean _windingIsFractional = false;

    /**
     * Each becomes true once a coil of that end-turn type is seen; nothing in scan sets them back
     * to false.
     */
    private boolean _hasTubTypeWinding = false;
    private boolean _hasOutTypeWinding = false;
    private boolean _hasInTypeWinding = false;
    private boolean _hasDiamondTypeWinding = false;
    private boolean _unmixeEndTurnTypes = true;
    /**
     * Recomputed after every coil from the running counters, so their state after the loop covers
     * all coils; the diamond type takes no part in mixing.
     */
    private boolean _mixed2EndTurnTypes = false;
    private boolean _mixed3EndTurnTypes = false;
    /**
     * False here, so printScan does not run per coil.
     */
    private boolean _printDebug = false;


// Constructor
    public SpeedScanWindingCSModelData(GDFData data,
            Units units) {

// SPEED
        this._data = data;
        this._units = units;
        // Copied once at construction, so later changes to the data are not seen through these
        // fields.
        this._nSlots = data.getNSlots();
        this._nCoils = data.getNCoils();
        this._nPoles = data.getNPoles();

    }

// *****************************************
// This scans the SPEED Winding Data
// *****************************************
    public void scan() {

        // A missing winding or coil list throws NullPointerException here, so scan can only run on
        // data whose winding has been parsed.
        GDFWinding winding;
        winding = _data.getWinding();

        GDFCoilList coillist;
        coillist = winding.getCoilList();
        Vector<GDFPhase> tmpPhaseSets = coillist.getPhaseSets();

        // Raw iterators, hence the casts to GDFPhase and GDFCoil below.
        Iterator phaseIt = tmpPhaseSets.iterator();

        _phaseCounter = 0;
        _coilCounter = 0;
        // Local tallies: the lap and concentric counts decide the winding form after the loop, and
        // the type counters drive the end-turn flags.
        int windingIsLapCounter = 0;
        int windingIsConcentricCounter = 0;
        int windingIsTubTypeCounter = 0;
        int windingIsOutTypeCounter = 0;
        int windingIsInTypeCounter = 0;
        int windingIsDiamondTypeCounter = 0;
        // spanOld carries the previous coil's span across phase boundaries as well, and it starts
        // at 0, so the first coil counts as concentric unless its span is 0.
        int spanOld = 0;

        while (phaseIt.hasNext()) {
            _phaseCounter += 1;
            GDFPhase phase = (GDFPhase) phaseIt.next();
            // Phase and coil numbers stay strings here because they are the lookup keys below;
            // they are parsed to integers only after the end-winding step.
            _phaseString = phase.getPhaseNumber();

            Vector<GDFCoil> tmpCoilSets = phase.getCoilSets();
            Iterator coilIt = tmpCoilSets.iterator();

            while (coilIt.hasNext()) {
                _coilCounter += 1;
                GDFCoil coil = (GDFCoil) coilIt.next();
                _coilString = coil.getCoilNumber();

                // Each property is fetched again by phase and coil key; a missing or non-integer
                // value makes Integer.parseInt throw NumberFormatException, which ends the scan.
                _turns = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
                _go = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
                _goLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc"));
                _return = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
                _returnLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc"));
                _span = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));
                _ewType = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWtype"));
                // EWset stays a string because it keys the end-winding parameter sets, and the
                // value "0" is treated as having no set.
                _ewSetString = _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWset");

                // The short-circuit means a coil without EWset only throws NullPointerException on
                // equals when the data has end-winding parameters.
                if (_data.hasEndWindingParameters() && !_ewSetString.equals("0")) {

                    // Types 0, 1 and 2 share the elbow geometry and type 3 has its own; types
                    // above 3 enter neither branch, so the dimensions are not touched for them.
                    if (_ewType <= 2) {
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius") != null) {
                            // A missing key gives 0.0 instead of failing, but a present
                            // non-numeric value throws NumberFormatException.
                            _ewPropR1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius")));
                        }
                    else {
                            _ewPropR1 = 0.0;
                        } // end if
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1extension") != null) {
                            _ewPropE1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1extension")));
                        }
                    else {
                            _ewPropE1 = 0.0;
                        } // end if
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow2radius") != null) {
                            _ewPropR2 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow2radius")));
                        }
                    else {
                            _ewPropR2 = 0.0;
                        } // end if
                    } else if (_ewType == 3) {

                        // For type 3, elbow1radius takes precedence over height, and axiallength
                        // over extension, when both keys exist.
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius") != null) {
                            _ewPropR1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius")));
                        }
                    else if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height") != null) {
                            _ewPropR1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height")));
                        }
                    else {
                            _ewPropR1 = 0.0;
                        } // end if
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("axiallength") != null) {
                            _ewPropZl = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("axiallength")));
                        }
                    else if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension") != null) {
                            _ewPropZl = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension")));
                        }
                    else {
                            _ewPropZl = 0.0;
                        } // end if
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius") != null) {
                            _ewPropRk = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius")));
                        }
                    else {
                            _ewPropRk = 0.0;
                        } // end if
                        if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha") != null) {
                            // Parsed as is, without units conversion, unlike the lengths.
                            _ewPropAl = Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha"));
                        }
                    else {
                            _ewPropAl = 0.0;
                        } // end if
                    } // end if _ewType = 3 data

                } else {  // defaults to zeros if no end winding parameters
                    // Forcing "0" means the parseInt below never sees a null or unrelated set
                    // name, so _ewSet is 0 whenever no parameters apply.
                    _ewSetString = "0";
                    _ewPropR1 = 0.0;
                    _ewPropE1 = 0.0;
                    _ewPropR2 = 0.0;
                    _ewPropZl = 0.0;
                    _ewPropRk = 0.0;
                    _ewPropAl = 0.0;
                } // end if ewParameters

// done with strings --- switch to integers
                _phase = Integer.parseInt(_phaseString);
                _coil = Integer.parseInt(_coilString);
                _ewSet = Integer.parseInt(_ewSetString);

// Sort data and transfer to data bean

                if (Math.abs(spanOld) == Math.abs(_span)) {
                    // A coil whose span magnitude matches the previous coil's counts as a lap
                    // vote, otherwise as a concentric vote; e.g. spans 5, 5, 5 give one concentric
                    // vote (5 vs 0) and two lap votes, so lap wins 2 to 1, while spans 3, 5, 7
                    // give three concentric votes.
                    windingIsLapCounter += 1;
                } else {
                    windingIsConcentricCounter += 1;
                } // end if

// tally common span
                if (Math.abs(_span) < Math.abs(_spanMin)) {
                    _spanMin = _span;
                } // end if

                if (Math.abs(_span) > Math.abs(_spanMax)) {
                    _spanMax = _span;
                } // end if

                spanOld = _span;

                // The bounds are pushed into the data after every coil, so the data always holds
                // the bounds seen so far and holds the final values once scan returns.
                _data.setSpanMin(_spanMin);
                _data.setSpanMax(_spanMax);

                // Types 0 to 3 add to the tub, out, in and diamond counts; any other value is
                // counted nowhere.
                switch (_ewType) {
                    case 0:
                        windingIsTubTypeCounter += 1;
                        break;
                    case 1:
                        windingIsOutTypeCounter += 1;
                        break;
                    case 2:
                        windingIsInTypeCounter += 1;
                        break;
                    case 3:
                        windingIsDiamondTypeCounter += 1;
                        break;
                    default:
                        break;

                }

                if (windingIsTubTypeCounter > 0) {
                    _hasTubTypeWinding = true;
                } // end if

                if (windingIsOutTypeCounter > 0) {
                    _hasOutTypeWinding = true;
                } // end if

                if (windingIsInTypeCounter > 0) {
                    _hasInTypeWinding = true;
                } // end if

                if (windingIsDiamondTypeCounter > 0) {
                    _hasDiamondTypeWinding = true;
                } // end if

                // Two-type mixing needs tub together with out or in; out with in alone does not
                // count as mixed, and once _unmixeEndTurnTypes is false it stays false.
                if (windingIsTubTypeCounter > 0 && windingIsOutTypeCounter > 0) {
                    _mixed2EndTurnTypes = true;
                    _unmixeEndTurnTypes = false;
                } else if (windingIsTubTypeCounter > 0 && windingIsInTypeCounter > 0) {
                    _mixed2EndTurnTypes = true;
                    _unmixeEndTurnTypes = false;
                } else {
                    _mixed2EndTurnTypes = false;
                } // end if

                // Evaluated after the two-type test so that, when tub, out and in are all present,
                // the three-type flag replaces the two-type one.
                if (windingIsTubTypeCounter > 0 && windingIsOutTypeCounter > 0 && windingIsInTypeCounter > 0) {
                    _mixed3EndTurnTypes = true;
                    _mixed2EndTurnTypes = false;
                    _unmixeEndTurnTypes = false;
                } else {
                    _mixed3EndTurnTypes = false;
                } // end if

                if (_printDebug == true) {
                    printScan();
                } // end if printDebug
            } // end while coilIt
        } // end while phaseIt
        // Ties, including a winding with no coils at all, fall to concentric.
        if (windingIsLapCounter > windingIsConcentricCounter) {
            _windingIsLap = true;
            _windingIsConcentric = false;

        } else {
            _windingIsLap = false;
            _windingIsConcentric = true;
        } // end if

        // The layer count comes from the data's own flag, not from anything tallied in the coil
        // loop.
        if (_data.hasTwoLayerWindingData()) {
            _windingIsSingleLayer = false;
            _windingIsDoubleLayer = true;
        } else {
            _windingIsSingleLayer = true;
            _windingIsDoubleLayer = false;
        } // end if

// set the Winding CSModelString
        if (_windingIsDoubleLayer) {
            // Without the A/B coil side model the two-layer sides are side-by-side, and with it
            // they are top-bottom; the body flags then choose between the plain and "Full"
            // variants.
            if (!_data.isCoilSideABModel()) {
                // Slot-only or coil-only bodies select the full side-by-side form.
                if (_data.hasSlotBodiesOnly() || _data.hasCoilBodiesOnly()) {
                    _CSModelString = "Two Layer, Full Side-by-Side";
                }
            else {
                    _CSModelString = "Two Layer, Side-by-Side";
                } // end if
            } else {
                // Slot or epoxy bodies select the plain top-bottom form; otherwise the full
                // top-bottom form is used.
                if (_data.hasSlotBodies() || _data.hasEpoxyBodies()) {
                    _CSModelString = "Two Layer, Top-Bottom";
                }
            else {
                    _CSModelString = "Two Layer, Full Top-Bottom";
                } // end if
            } // end if
        } else {
            _CSModelString = "Single Layer";
        } // end if
        // printParameters reads the string back from the data, so it must be stored before the
        // print.
        _data.setCSModelString(_CSModelString);

        // Runs on every scan regardless of _printDebug.
        printParameters();

    }

// print the Winding Parameters
    private void printParameters() {
// print out local parameters gathered from scan
        System.out.println("Scan Winding CSModel Data: CSModelString = " + _data.getCSModelString() + "\n");
    }

// print the Winding Scan
    private void printScan() {

// print out local parameters gathered from scan
        System.out.println("Scan Winding CSModel Data: phaseString = " + _phaseString);
        System.out.println("\tScan Winding CSModel Data: coilString = " + _coilString);
        System.out.println("\t\tScan Winding CSModel Data: ewType = " + _ewType);
        System.out.println("\t\tScan Winding CSModel Data: turns = " + _turns);
        System.out.println("\t\tScan Winding CSModel Data: go = " + _go);
        System.out.println("\t\tScan Winding CSModel Data: goLoc = " + _goLoc);
        System.out.println("\t\tScan Winding CSModel Data: return = " + _return);
        System.out.println("\t\tScan Winding CSModel Data: returnLoc = " + _returnLoc);
        System.out.println("\t\tScan Winding CSModel Data: span = " + _span);
        System.out.println("\t\tScan Winding CSModel Data: ewSet = " + _ewSet);

        // Prints the dimension group that scan fills for each type; type 3 skips E1 and R2, and
        // types above 3 print no dimensions.
        if (_ewType < 3) {
            System.out.println("\t\tScan Winding CSModel Data: ewPropR1 = " + _ewPropR1);
            System.out.println("\t\tScan Winding CSModel Data: ewPropE1 = " + _ewPropE1);
            System.out.println("\t\tScan Winding CSModel Data: ewPropR2 = " + _ewPropR2 + "\n");
        } else if (_ewType == 3) {
            System.out.println("\t\tScan Winding CSModel Data: ewPropR1 = " + _ewPropR1);
            System.out.println("\t\tScan Winding CSModel Data: ewPropZl = " + _ewPropZl);
            System.out.println("\t\tScan Winding CSModel Data: ewPropRk = " + _ewPropRk);
            System.out.println("\t\tScan Winding CSModel Data: ewPropAl = " + _ewPropAl + "\n");
        } // end if


    } // end printScan

} // end of SpeedScanWindingCSModelData class
