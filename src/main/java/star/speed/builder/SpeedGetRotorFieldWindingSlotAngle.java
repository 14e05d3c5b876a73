/*
 * Finds the angle of the slot that a rotor field-winding coil sits in, and that angle's offset
 * from the coil centroid. getSlotInfo takes the pole centroid angle when it is non-negative,
 * otherwise the centroid angle, and wraps the offset into [0, 360). getSlotInfoAlt instead scans
 * slots 1 to nfieldslots. For each slot it adds the slot pitch to a skew share set by the coil's
 * axial extent, and keeps the candidate nearest the centroid. Callers read the results through the
 * getters after calling one of these methods.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedGetRotorFieldWindingSlotAngle 
{
private GDFData _data;
private int _nfieldslots;
private int _skewMode;
private int _skewSections;
private int _skewSymmetry;
/**
 * Stays 0 unless getSlotInfoAlt finds a closer candidate; getSlotInfo never sets it.
 */
private int _slotIndex = 0;
private double _zMinus;
private double _zPlus;
private double _skewAngle;
private double _coilAngle;
private double _centroidAngle;
private double _centroidAnglePole;
private double _slotAngle;
private double _slotOffset;
private boolean _printDebug = false;

// Gets info used to determine the winding slot index that the current coil
// is situated in.
public SpeedGetRotorFieldWindingSlotAngle(
    GDFData data,
    int nfieldslots,
    double zMinus,
    double zPlus,
    int skewMode,
    int skewSections,
    int skewSymmetry,
    double skewAngle,
    double coilAngle,
    double centroidAngle,
    double centroidAnglePole)
    {
    this._data = data;
    this._nfieldslots = nfieldslots;
    this._zMinus = zMinus;
    this._zPlus = zPlus;
    this._skewMode = skewMode;
    this._skewSections = skewSections;
    this._skewSymmetry = skewSymmetry;
    this._skewAngle = skewAngle;
    this._coilAngle = coilAngle;
    this._centroidAngle = centroidAngle;
    this._centroidAnglePole = centroidAnglePole;
    }

public int getSlotIndex()
    {
    return _slotIndex;
    }

public double getSlotAngle()
    {
    return _slotAngle;
    }

public double getSlotOffset()
    {
    return _slotOffset;
    }

    public void getSlotInfo() 
        {
        // Only a non-negative pole centroid angle is used; otherwise both remaining branches take
        // the centroid angle, which makes the offset below zero. Integer.parseInt throws
        // NumberFormatException if ModelSymmetry is not an integer string.
        if (_centroidAnglePole >= 0)
            _slotAngle = _centroidAnglePole;
        else if (Integer.parseInt(_data.getModelSymmetry()) == 1  ||
                 Integer.parseInt(_data.getModelSymmetry()) == -1)  // sector period of 1
            _slotAngle = _centroidAngle;
        else
            _slotAngle = _centroidAngle;
        

        // A pole angle of 10 and a centroid of 20 give -10, which is stored as 350.
        _slotOffset = _slotAngle - _centroidAngle;
        if (_slotOffset < 0)
            {
            _slotOffset += 360.0;
            }

        printParameters2();
        }

    public void getSlotInfoAlt() 
    {
    printParameters1();
    // A starting offset of 360 lets the first candidate within a full turn win; the strict
    // less-than keeps the earlier slot on a tie.
    _slotAngle = 0.0;
    _slotOffset = 360.0;
    _printDebug = false;

    for (int i = 1; i <= _nfieldslots; i++) 
        {
        // Fraction of the skew angle applied to the coil
        double slotAngle = 0.0;

        double midCoilSkewAngle = 0.5;
        double coilSpan    = _zPlus - _zMinus;
        double midCoil     = 0.5 * (_zPlus + _zMinus);
        
        if (_skewSections == 1)
            {
            // Skew modes 3 and 4 divide zMinus by its size plus the coil midpoint: zMinus -4 and
            // zPlus 6 give midCoil 1 and a fraction of -0.8. Other modes use zPlus over the span:
            // -5 and 5 give 0.5. With skewSections of zero or less, the fraction stays 0.5.
            if (_skewMode == 3 || _skewMode == 4) 
                midCoilSkewAngle = _zMinus / (Math.abs(_zMinus) + Math.abs(midCoil));
            else
                midCoilSkewAngle = _zPlus / coilSpan;
            }
        else if (_skewSections > 1)
            {
            if (_skewMode == 3 || _skewMode == 4) 
                midCoilSkewAngle = _zMinus / (Math.abs(_zMinus) + Math.abs(midCoil));
            else
                {
                if (_skewSymmetry == 1)
                    {
                    // With symmetric skew, an even section count takes the fraction from zMinus
                    // and an odd count takes it from zPlus.
                    if (_skewSections % 2 == 0)
                        midCoilSkewAngle = _zMinus / coilSpan;
                    else
                        midCoilSkewAngle = _zPlus / coilSpan;
                    }

                else
                    {
                    midCoilSkewAngle = _zPlus / coilSpan;
                    }
                }
            }
        
        
        // For example, coilAngle 30, fraction 0.5, skewAngle 10 and slot 2 give 65 degrees;
        // against a centroid of 62 the offset is 3.
        slotAngle = (double) i * _coilAngle  +  midCoilSkewAngle * _skewAngle;

        // Each wrap shifts by one turn only.
        if (slotAngle < 0.0)
            slotAngle += 360.0;
        
        if (slotAngle > 360.0)
            slotAngle -= 360.0;
        double slotOffset = slotAngle - _centroidAngle;
        
        if (_printDebug)
            {
            System.out.println("\tslotAngle = " + slotAngle);
            System.out.println("\tslotOffset = " + slotOffset);
            System.out.println("\t _slotAngle = " + _slotAngle);
            System.out.println("\t_slotOffset = " + _slotOffset);
            }
        
        // This offset is signed and not wrapped, and candidates are compared by magnitude.
        if (Math.abs(slotOffset) < Math.abs(_slotOffset)) 
             {
            _slotAngle = slotAngle;
            _slotOffset = slotOffset;
            _slotIndex = i;
            
            if (_printDebug)
                {
                System.out.println("\tUpdated _slotAngle = " + _slotAngle);
                System.out.println("\tUpdated _slotOffset = " + _slotOffset);
                }
            }
        
        
        // Also check with zero degree twist angle
        double midCoilSkewAngle0 = _zPlus / (_zPlus - _zMinus);
        double slotAngle0 = midCoilSkewAngle0 * _skewAngle;
        double slotOffset0 = slotAngle0 - _centroidAngle;
        
        if (Math.abs(slotOffset0) < Math.abs(_slotOffset))
             {
            _slotAngle = slotAngle0;
            _slotOffset = slotOffset0;
            // Choose last slot for the zero degree case
            _slotIndex = _nfieldslots;
            
            if (_printDebug)
                {
                System.out.println("\tUpdated _slotAngle for zero deg = " + _slotAngle);
                System.out.println("\tUpdated _slotOffset for zero deg = " + _slotOffset);
                }
            }
        }
    }

    private void printParameters1()
        {
        System.out.println("Get Rotor Field Winding Slot Angle: Calculating slotAngle");
        System.out.println("");
        System.out.println("\tcentroidAngle = " + _centroidAngle);
        System.out.println("");
        }

    private void printParameters2()
        {
        System.out.println("Get Rotor Field Winding Slot Angle: slotAngle = " + _slotAngle);
        System.out.println("Get Rotor Field Winding Slot Angle: slotOffset = " + _slotOffset);
        System.out.println("Get Rotor Field Winding Slot Angle: slotIndex = " + _slotIndex);
        System.out.println("");
        }
    }
