/*
 * Walks every coil of every phase in the parsed winding data, matches CAD bodies to each coil's go
 * and return sides by name, and records the coil's signed span under each matched body name. From
 * that map it derives the minimum, maximum and average absolute span and stores them in GDFData,
 * together with the map, its size and an adjacent-windings flag that is true only when the maximum
 * absolute span is 1. scan drives everything: per-coil parsing into shared fields, two calls to
 * getBody, then the statistics in order. printForDebug reads the statistics back from GDFData, so
 * it must run after the setters. The map and the running min and max are never reset between
 * calls.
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
 * Class that gets the winding span from the winding data.
 */
public class SpeedScanWindingSpanData {

    //Member variables.
    private CadModel _cadModel = null;

    private GDFData _data;

    /**
     * Keyed by body presentation name. The sign of the span is kept here and dropped only by the
     * statistics; a body matched again takes the later coil's span.
     */
    private HashMap<String, Integer> _spans = new HashMap<>();
    /**
     * Per-coil scratch values set in scan and read by getBody calls and printScan.
     */
    private String _phaseString, _coilString, _goCoilString, _reCoilString, _goCoilLocString, _reCoilLocString;

    /**
     * Recomputed by getAvgSpan; the initial 1 is overwritten on every scan.
     */
    private double _avgSpan = 1;

    /**
     * _minSpan starts at 1000 and _maxSpan at 0 as running bounds. With no matched bodies they
     * stay 1000 and 0, and an absolute span of 1000 or more never lowers the minimum.
     */
    private int _programid = 0, _turns, _go, _goLoc, _return, _returnLoc, _span, _phase, _coil, _minSpan = 1000, _maxSpan = 0;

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
    public SpeedScanWindingSpanData(CadModel cadModel, GDFData data) {
        _cadModel = cadModel;
        _data = data;
        _programid = data.getProgramId();
    }

    /**
     * Scan the winding data.
     */
    public void scan() {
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
                // Each property is fetched again by phase and coil number. A value that is not an
                // integer throws NumberFormatException and stops the scan.
                _turns = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
                _go = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
                _goLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc"));
                _return = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
                _returnLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc"));
                _span = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));

                _phase = Integer.parseInt(_phaseString);
                _coil = Integer.parseInt(_coilString);

                // Zero locations on two-layer data follow the span sign. Span 3 gives go 1 and
                // return 2, span -3 gives go 2 and return 1, and span 0 counts as negative.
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
                _reCoilString = Integer.toString(_return);

                //Get coil location strings.
                _goCoilLocString = Integer.toString(_goLoc);
                // Location "1" selects the A-style body names and "2" the B-style names in
                // getBody.
                _reCoilLocString = Integer.toString(_returnLoc);

                //Print statement for debug.
                if (_printDebugScan) printScan();

                //Scan Go bodies for span data.
                if (_printDebug1) System.out.println("\tGo GetBody\n");
                // Both sides of the coil record the same signed span.
                getBody(_goCoilString, _goCoilLocString, _span);

                //Scan Return bodies for span data.
                if (_printDebug1) System.out.println("\tReturn GetBody\n");
                getBody(_reCoilString, _reCoilLocString, _span);

                if (_printDebug1) System.out.println("\n\n\n");
            }
        }

        // Min, max and average are each computed from the finished map, so all coils must be
        // scanned first.
        _minSpan = getMinSpan();
        _maxSpan = getMaxSpan();
        _avgSpan = getAvgSpan();

        _data.setSpanMin(_minSpan);
        _data.setSpanMax(_maxSpan);
        _data.setSpanAvg(_avgSpan);

        _data.setWindingSpans(_spans);
        _data.setNumberOfModelCoilBodies(_spans.size());

        // For example, spans {1, -1} give a maximum of 1, so the flag is true; {1, 3} give false;
        // an empty map leaves the maximum at 0, so the flag is false.
        if (_maxSpan == 1) _data.setHasAdjacentWindings(true);
        else _data.setHasAdjacentWindings(false);

        printForDebug();
    }

    /**
     * Scans the simulation for bodies associated with this coil number.
     */
    private void getBody(String coilString, String coilLocString, int span) {
        //Scan simulation for winding bodies.
        for (Body b : _cadModel.getBodyManager().getObjects()) {
            // Name matching is the same as for turn data: exact equality, first branch wins, slot
            // names only outside the coil-side A/B model.
            String bodyName = b.getPresentationName();
            boolean doBody = false;

            if (_printDebug1) System.out.println("\tScan Winding Data Span Data: bodyName = "+bodyName+", coilString = "+coilString);
            if (_printDebug1) System.out.println("\tScan Winding Data Span Data: bodyName = "+bodyName+", coilLocString = "+coilLocString);
            if (_printDebug1) System.out.println("\tScan Winding Data Span Data: bodyName = "+bodyName+", span = "+span+"\n");

            if (bodyName.equals("CoilSide " + coilString)) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Span Data: CoilSide for " + bodyName + ", coilString = " + coilString + "\n");
            } else if (bodyName.equals("CoilSideA " + coilString) && coilLocString.equals("1")) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Span Data: CoilSideA for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("CoilSideB " + coilString) && coilLocString.equals("2")) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Span Data: CoilSideB for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("Slot " + coilString + "A") && coilLocString.equals("1") && !_data.isCoilSideABModel()) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Span Data: SlotA for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("Slot " + coilString + "B") && coilLocString.equals("2") && !_data.isCoilSideABModel()) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Span Data: SlotB for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("Slot" + coilString) && coilLocString.equals("1") && !_data.isCoilSideABModel()) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Span Data: SlotA for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (bodyName.equals("Slot" + coilString) && coilLocString.equals("2") && !_data.isCoilSideABModel()) {
                doBody = true;
                if (_printDebug2) System.out.println("\tScan Winding Data Span Data: SlotB for " + bodyName + ", coilString = " + coilString + ", coilLocString = " + coilLocString+"\n");
            } else if (!_data.isCoilSideABModel()) {
                // Program id 64 accepts four fallback name forms; other ids also accept "Slot 1
                // n", "Slotn n" and "Coil n".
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
                // put overwrites, so the number of bodies counts distinct names, not coil sides.
                _spans.put(bodyName, span);
                if (_printDebug3) System.out.println("\tScan Winding Data Span Data: " + bodyName + ", span = " + span+"\n");
            }
        }
    }

    /**
     * Returns the minimum winding span.
     */
    private int getMinSpan() {
        for (Iterator it = _spans.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            int span = _spans.get(key);

            // Compares absolute values. For example, spans 5, -3 and 7 give a minimum of 3.
            if (Math.abs(span) < Math.abs(_minSpan)) _minSpan = Math.abs(span);
        }
        return _minSpan;
    }

    /**
     * Returns the maximum winding span.
     */
    private int getMaxSpan() {
        for (Iterator it = _spans.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            int span = _spans.get(key);

            // The same spans 5, -3 and 7 give a maximum of 7.
            if (Math.abs(span) > Math.abs(_maxSpan)) _maxSpan = Math.abs(span);
        }
        return _maxSpan;
    }

    /**
     * Returns the average winding span.
     */
    private double getAvgSpan() {
        // Sums absolute spans as ints, then divides in double. For example, 5, -3 and 7 give 15 /
        // 3 = 5.0, and 5 and 4 give 4.5. An empty map gives 0.0 / 0.0, which is NaN.
        int numSpans = 0, sumSpans = 0;
        for (Iterator it = _spans.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            int span = _spans.get(key);

            sumSpans += Math.abs(span);
            numSpans += 1;
        }
        double numSpansDouble = (double) numSpans;
        double sumSpansDouble = (double) sumSpans;
        _avgSpan = sumSpansDouble / numSpansDouble;
        return _avgSpan;
    }

    /**
     * Class print statement for debugging.
     */
    private void printForDebug() {
        // Prints each body and its signed span, followed by the stored minimum, maximum, average
        // and adjacency flag, or else a no-bodies message.
        if (!_spans.isEmpty()) {

            //Print the body name and span data.
            for (Iterator it = _spans.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                int span = _spans.get(key);
                System.out.println("Scan Winding Data Span Data: body = " + key + ", span = " + span);
            }
            System.out.println("\nScan Winding Data Span Data: Manimum Winding Span = " + _data.getSpanMin());
            System.out.println("Scan Winding Data Span Data: Maximum Winding Span = " + _data.getSpanMax());
            System.out.println("Scan Winding Data Span Data: Average Winding Span = " + _data.getSpanAvg());
            System.out.println("Scan Winding Span Data: Has Adjacent Windings = "+_data.hasAdjacentWindings()+"\n");
        } else {
            System.out.println("Scan Winding Data Span Data: No bodies found!\n");
        }
    }

    /**
     * Class print statement for debugging the file scan.
     */
    private void printScan() {
        // Shows the current coil's parsed values after location defaulting; it is called only when
        // _printDebugScan is set.
        System.out.println("\tScan Winding Data Span Data: phaseString = " + _phaseString);
        System.out.println("\t\tScan Winding Data Span Data: coilString = " + _coilString);
        System.out.println("\t\t\tScan Winding Data Span Data: turns = " + _turns);
        System.out.println("\t\t\tScan Winding Data Span Data: go = " + _go);
        System.out.println("\t\t\tScan Winding Data Span Data: goLoc = " + _goLoc);
        System.out.println("\t\t\tScan Winding Data Span Data: return = " + _return);
        System.out.println("\t\t\tScan Winding Data Span Data: returnLoc = " + _returnLoc);
        System.out.println("\t\t\tScan Winding Data Span Data: goCoilString = " + _goCoilString);
        System.out.println("\t\t\tScan Winding Data Span Data: goCoilLocString = " + _goCoilLocString);
        System.out.println("\t\t\tScan Winding Data Span Data: reCoilString = " + _reCoilString);
        System.out.println("\t\t\tScan Winding Data Span Data: reCoilLocString = " + _reCoilLocString+"\n");
    }

}
