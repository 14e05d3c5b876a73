/*
 * Derives coil and slot sizes from a coil's radial and angular bounds, and stores the mean coil
 * width on GDFData. getDimensions must run before the getters, which otherwise return 0. Coil
 * widths are arc lengths at the inner and outer radius, shrunk by 1%. The slot space is the arc at
 * radius Cr over coilAngle degrees, and the tooth width is what the coils leave of it.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedGetWindingDimensions
    {
    private GDFData _data;
    private int _programid;
    /**
     * Only printed; it takes no part in any result.
     */
    private double _coilSlotRatio;
    private double _radiusMin;
    private double _radiusMax;
    private double _Cr;
    private double _angleMin;
    private double _angleMax;
    private double _coilAngle;

    private double _coilDepth;
    private double _coilWidth;
    private double _coilWidthMin;
    private double _coilWidthMax;
    private double _coilArea;
    private double _slotSpace;
    private double _toothWidth;
    
    public SpeedGetWindingDimensions(
        int programid,
        double coilSlotRatio,
        double radiusMin,
        double radiusMax,
        double Cr,
        double angleMin,
        double angleMax,
        double coilAngle,
        GDFData data)
        {
        this._data = data;
        this._programid = programid;
        this._coilSlotRatio = coilSlotRatio;
        this._radiusMin = radiusMin;
        this._radiusMax = radiusMax;
        this._Cr = Cr;
        this._angleMin = angleMin;
        this._angleMax = angleMax;
        this._coilAngle = coilAngle;
        }
    
    public double getCoilDepth()
        {
        return _coilDepth;
        }
    
    public double getCoilWidth()
        {
        return _coilWidth;
        }
    
    public double getCoilWidthMin()
        {
        return _coilWidthMin;
        }
    
    public double getCoilWidthMax()
        {
        return _coilWidthMax;
        }
    
    public double getCoilArea()
        {
        return _coilArea;
        }
    
    public double getSlotSpace()
        {
        return _slotSpace;
        }

    public double getToothWidth()
        {
        return _toothWidth;
        }

    public void getDimensions()
        {        
        // Slightly reduce the coil width so that there is no
        // intersection with adjacent coils.
        double factor = 0.99;
        
        // With program id 1, two coil widths are subtracted from the slot space for the tooth
        // width; with every other id, one is.
        double CSModelFactor = 1.0;
        if (_programid == 1)
            CSModelFactor = 2.0;
        
        // The angle span is multiplied by a radius directly, so angleMin and angleMax must be in
        // radians while coilAngle is in degrees. For example, radii 10 and 20 with a span of 0.1
        // give widths 0.99 and 1.98, a mean of 1.485, a depth of 10 and an area of 14.85.
        _coilDepth    = _radiusMax - _radiusMin;
        _coilWidthMin = _radiusMin * (_angleMax - _angleMin) * factor;
        _coilWidthMax = _radiusMax * (_angleMax - _angleMin) * factor;
        _coilWidth    = 0.5 * (_coilWidthMin + _coilWidthMax);

        // Compute coil area for diagnostics
        _coilArea     = _coilDepth * _coilWidth;
        
        // Multiply by 0.99 to allow some gap/space between coils.
        _slotSpace    = (_Cr * Math.PI / 180.0) * _coilAngle * 0.99;
        
        // space not filled by coil width
        _toothWidth   = _slotSpace - CSModelFactor * _coilWidth;
               
        // With Cr 15 and coilAngle 30, the slot space is 15 * pi/180 * 30 * 0.99 = 7.775 and the
        // tooth width is 7.775 - 1.485 = 6.290 for a program id other than 1. Only the coil width
        // is passed on to GDFData.
        _data.setCoilWidth(_coilWidth);
        
        printParameters();
        }
    
    private void printParameters()
        {
        System.out.println("Get Winding Dimensions: coilDepth = " + _coilDepth);
        System.out.println("Get Winding Dimensions: coilWidth = " + _coilWidth);
        System.out.println("Get Winding Dimensions: coilWidthMin = " + _coilWidthMin);
        System.out.println("Get Winding Dimensions: coilWidthMax = " + _coilWidthMax);
        System.out.println("Get Winding Dimensions: coilArea = " + _coilArea);
        System.out.println("Get Winding Dimensions: slotSpace = " + _slotSpace);
        System.out.println("Get Winding Dimensions: toothWidth = " + _toothWidth);
        System.out.println("Get Winding Dimensions: coilSlotRatio = " + _coilSlotRatio);
        System.out.println("");
        }
    }
