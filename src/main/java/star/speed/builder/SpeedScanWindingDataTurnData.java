/*
 * Walks every coil of every phase in the parsed winding data and finds the CAD bodies whose names
 * belong to that coil's go and return sides, recording the coil's turn count under each matched
 * body name. For each coil, scan parses the coil's properties into shared per-coil fields, fills
 * zero locations on two-layer data, then calls getBody once for the go side and once for the
 * return side. After the loop, the name-to-turns map, its size and the largest turn count are
 * written back into the GDFData. The map and the running maximum are never reset, so a second call
 * to scan adds to the first.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

/**
 * Class that gets the winding turn from the winding data.
 */
public class SpeedScanWindingDataTurnData {

    //Member variables.
    private CadModel _cadModel = null;

    /**
     * Source of the coil list, program id and model flags, and also the place where results are
     * stored.
     */
    private GDFData _data;

    /**
     * Keyed by body presentation name. A body matched by several coil sides keeps the turns of the
     * last coil processed, because put overwrites.
     */
    private HashMap<String, Integer> _numberOfWindingTurns = new HashMap<>();
    /**
     * Per-coil scratch values set in scan for the current coil and read by getBody calls and
     * printScan.
     */
    private String _phaseString, _coilString, _goCoilString, _reCoilString, _goCoilLocString, _reCoilLocString;

    /**
     * _programid is cached by the constructor; the value 64 selects the shorter list of fallback
     * names in getBody.
     */
    private int _programid = 0, _turns, _go, _goLoc, _return, _returnLoc, _span, _phase, _coil;

    /**
     * The running maximum starts at 2 and only ever rises, so the reported maximum is at least 2,
     * even when no body matches or every coil has fewer turns.
     */
    private int _maxNumberOfWindingTurns = 2;

    //Debug variables.
    private boolean _printDebug1 = false;
    private boolean _printDebug2 = false;
    private boolean _printDebug3 = false;
    /**
     * With these flags false, only printForDebug writes to standard output.
     */
    private boolean _printDebugScan = false;

    /**
     * Class constructor.
     */
    public SpeedScanWindingDataTurnData(CadModel cadModel, GDFData data) {
        _cadModel = cadModel;
        _data = data;
        _programid = data.getProgramId();
    }

    /**
     * Scan the winding data.
     */
    public void scan() {
        // Iteration order follows the phase and coil vectors, which decides which coil wins when
        // two coils map to the same body.
        GDFWinding winding = _data.getWinding();
        GDFCoilList coillist = winding.getCoilList();
        Vector<GDFPhase> phaseSets = coillist.getPhaseSets();

        for (Iterator phaseIt = phaseSets.iterator(); phaseIt.hasNext();) {
            GDFPhase phase = (GDFPhase) phaseIt.next();
            _phaseString = phase.getPhaseNumber();

            Vector<GDFCoil> coilSets = phase.getCoilSets();
            for (Iterator coilIt = coilSets.iterator(); coilIt.hasNext();) {
                GDFCoil coil = (GDFCoil) coilIt.next();
                _coilString = coil.getCoilNumber();
                // Each property is looked up again through the full path by phase and coil number.
                // A value that is not an integer throws NumberFormatException and aborts the whole
                // scan.
                _turns = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
                _go = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
                _goLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc"));
                _return = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
                _returnLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc"));
                _span = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));

                // Parsing the phase and coil numbers also throws NumberFormatException if either
                // is not an integer.
                _phase = Integer.parseInt(_phaseString);
                _coil = Integer.parseInt(_coilString);

                // On two-layer data, a zero location is inferred from the sign of the span. For
                // example, span 5 with both locations 0 gives goLoc 1 and returnLoc 2, while span
                // -5 gives 2 and 1. A span of 0 counts as non-positive.
                if (_data.hasTwoLayerWindingData()) {
                    if (_goLoc == 0) {
                        if (_span > 0) {
                            _goLoc = 1;
                        } else {
                            _goLoc = 2;
                        }
                    }

                    if (_returnLoc == 0) {
                        if (_span > 0) {
                            _returnLoc = 2;
                        } else {
                            _returnLoc = 1;
                        }
                    }
                }

                //Convert winding data to strings.
                _goCoilString = Integer.toString(_go);
                // Coil numbers and locations become strings because getBody matches them by string
                // concatenation into body names.
                _reCoilString = Integer.toString(_return);

                //Get coil location strings.
                _goCoilLocString = Integer.toString(_goLoc);
                _reCoilLocString = Integer.toString(_returnLoc);

                //Print statement for debug.
                if (_printDebugScan) printScan();

                //Scan Go bodies for turn data.
                if (_printDebug1) System.out.println("\tGo GetBody\n");
                // The go and return sides both receive the same turn count for this coil.
                getBody(_goCoilString, _goCoilLocString, _turns);

                //Scan Return bodies for turn data.
                if (_printDebug1) System.out.println("\tReturn GetBody\n");
                getBody(_reCoilString, _reCoilLocString, _turns);

                if (_printDebug1) System.out.println("\n\n\n");
            }
        }

        //Get maximum number of winding turns.
        _maxNumberOfWindingTurns = getMaxNumberOfWindingTurns();

        // The maximum must be computed before setTurnMax; the count of coil bodies is the number
        // of distinct matched names.
        _data.setNumberOfWindingTurns(_numberOfWindingTurns);
        _data.setNumberOfModelCoilBodies(_numberOfWindingTurns.size());
        _data.setTurnMax(_maxNumberOfWindingTurns);

        // Runs regardless of the debug flags.
        printForDebug();
    }

    /**
     * Scans the simulation for bodies associated with this coil number.
     */
    private void getBody(String coilString, String coilLocString, int turns) {
        //Scan simulation for winding bodies.
        for (Body b : _cadModel.getBodyManager().getObjects()) {
            // Each body name is compared for exact equality, and the first matching branch
            // decides. Location "1" pairs with the A-style names and location "2" with the B-style
            // names.
            String bodyName = b.getPresentationName();
            boolean doBody = false;

            if (_printDebug1) System.out.println("\tScan Winding Data Turn Data: bodyName = "+bodyName+", coilString = "+coilString);
            if (_printDebug1) System.out.println("\tScan Winding Data Turn Data: bodyName = "+bodyName+", coilLocString = "+coilLocString);
            if (_printDebug1) System.out.println("\tScan Winding Data Turn Data: bodyName = "+bodyName+", turns = "+turns+"\n");

            // "CoilSide n" matches whatever the location is.
            if (bodyName.equals("CoilSide " + coilString)) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Turn Data: CoilSide for " + bodyName + ", coilString = " + coilString + "\n");
            } else if (bodyName.equals("CoilSideA " + coilString) && coilLocString.equals("1")) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Turn Data: CoilSideA for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("CoilSideB " + coilString) && coilLocString.equals("2")) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Turn Data: CoilSideB for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("Slot " + coilString + "A") && coilLocString.equals("1") && !_data.isCoilSideABModel()) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Turn Data: SlotA for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("Slot " + coilString + "B") && coilLocString.equals("2") && !_data.isCoilSideABModel()) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Turn Data: SlotB for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("Slot" + coilString) && coilLocString.equals("1") && !_data.isCoilSideABModel()) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Turn Data: SlotA for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("Slot" + coilString) && coilLocString.equals("2") && !_data.isCoilSideABModel()) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Turn Data: SlotB for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (!_data.isCoilSideABModel()) {
                // Fallback names when nothing above matched. Program id 64 accepts four name
                // forms, and other ids also accept "Slot 1 n", "Slotn n" and "Coil n".
                if (_programid == 64) {
                    if (bodyName.equals("S-Coil1 " + coilString) || bodyName.equals("S-Coil2 " + coilString) || bodyName.equals("Slot " + coilString) || bodyName.equals("CS " + coilString)) {
                        doBody = true;
                    }
                } else {
                    if (bodyName.equals("S-Coil1 " + coilString) || bodyName.equals("S-Coil2 " + coilString) || bodyName.equals("Slot " + coilString) ||
                        bodyName.equals("Slot 1 " + coilString) || bodyName.equals("Slot" + coilString+ " " + coilString) || bodyName.equals("CS " + coilString) || bodyName.equals("Coil " + coilString)) {
                        doBody = true;
                    }
                }
            }
            if (doBody) {
                // A later match for the same name replaces the earlier turn count.
                _numberOfWindingTurns.put(bodyName, turns);
                if (_printDebug3) System.out.println("\tScan Winding Data Turn Data: " + bodyName + ", turns = " + turns+"\n");
            }
        }
    }

    /**
     * Returns the maximum number of winding turns.
     */
    private int getMaxNumberOfWindingTurns() {
        //Get body names associated with this winding.
        for (Iterator it = _numberOfWindingTurns.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            // The Integer is widened to double and truncated back to int, so the value is
            // unchanged. For example, turns {12, 8} give 12, and {1} leaves 2.
            double turns = _numberOfWindingTurns.get(key);
            int turnsInt = (int) turns;

            if (turnsInt > _maxNumberOfWindingTurns) _maxNumberOfWindingTurns = turnsInt;
        }
        return _maxNumberOfWindingTurns;
    }

    /**
     * Class print statement for debugging.
     */
    private void printForDebug() {
        // Prints each body with its turns, shown as a double such as 12.0, then the maximum. With
        // an empty map, it prints a no-bodies message instead.
        if (!_numberOfWindingTurns.isEmpty()) {

            //Print the body name and turn data.
            for (Iterator it = _numberOfWindingTurns.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                double turns = _numberOfWindingTurns.get(key);
                System.out.println("Scan Winding Data Turn Data: body = " + key + ", turns = " + turns);
            }
            System.out.println("\nScan Winding Data Turn Data: Maximum Winding Turns = " + _maxNumberOfWindingTurns+"\n");
        } else {
            System.out.println("Scan Winding Data Turn Data: No bodies found!\n");
        }
    }

    /**
     * Class print statement for debugging the file scan.
     */
    private void printScan() {
        // Shows the current coil's parsed values after location defaulting; it is called only when
        // _printDebugScan is set.
        System.out.println("\tScan Winding Data Turn Data: phaseString = " + _phaseString);
        System.out.println("\t\tScan Winding Data Turn Data: coilString = " + _coilString);
        System.out.println("\t\t\tScan Winding Data Turn Data: turns = " + _turns);
        System.out.println("\t\t\tScan Winding Data Turn Data: go = " + _go);
        System.out.println("\t\t\tScan Winding Data Turn Data: goLoc = " + _goLoc);
        System.out.println("\t\t\tScan Winding Data Turn Data: return = " + _return);
        System.out.println("\t\t\tScan Winding Data Turn Data: returnLoc = " + _returnLoc);
        System.out.println("\t\t\tScan Winding Data Turn Data: goCoilString = " + _goCoilString);
        System.out.println("\t\t\tScan Winding Data Turn Data: goCoilLocString = " + _goCoilLocString);
        System.out.println("\t\t\tScan Winding Data Turn Data: reCoilString = " + _reCoilString);
        System.out.println("\t\t\tScan Winding Data Turn Data: reCoilLocString = " + _reCoilLocString+"\n");
    }

}
