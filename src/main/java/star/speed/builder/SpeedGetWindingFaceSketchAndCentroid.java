/*
 * Looks up a coil's face sketch by id and measures it in polar terms: radial and angular bounds, a
 * centroid radius and an angle in degrees, and the mean of its wire end points. getSketch collects
 * the start and end point of every wire primitive. It classifies the points by quadrant to detect
 * a region that straddles the +x axis, then converts each point to radius and angle so the angle
 * range stays contiguous. The centroid radius depends on the end-turn type and is also stored on
 * GDFData.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Vector;

import star.cadmodeler.FaceSketch;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;
import star.speed.parser.GDFData;

public class SpeedGetWindingFaceSketchAndCentroid
    {
    private GDFData _data;
    private String _coilId;
    private HashMap<String, FaceSketch> _windingFaceSketches = null;
    private int _ewType;
    private double _radiusMin;
    private double _radiusMax;
    private double _angleMin;
    private double _angleMax;
    private double _Cx;
    private double _Cy;
    private double _Cr;
    private double _Ct;
    private double _centroidRadius;
    private double _centroidAngle;
    private boolean _printDebug = false;
    
    public SpeedGetWindingFaceSketchAndCentroid(
        GDFData data,
        String coilId,
        HashMap<String, FaceSketch> windingFaceSketches,
        int ewType)
        {
        this._data = data;
        this._coilId = coilId;
        this._windingFaceSketches = windingFaceSketches;
        this._ewType = ewType;
        }
    
    public double getRadiusMin()
        {
        return _radiusMin;
        }
    
    public double getRadiusMax()
        {
        return _radiusMax;
        }
    
    public double getAngleMin()
        {
        return _angleMin;
        }
    
    public double getAngleMax()
        {
        return _angleMax;
        }
    
    public double getCx()
        {
        return _Cx;
        }

    public double getCy()
        {
        return _Cy;
        }
    
    public double getCr()
        {
        return _Cr;
        }
    
    public double getCt()
        {
        return _Ct;
        }
    
    public double getCentroidRadius()
        {
        return _centroidRadius;
        }
    
    public double getCentroidAngle()
        {
        return _centroidAngle;
        }
    
    public FaceSketch getSketch()
        {        
        if (_printDebug)
        {
        System.out.println("\t\tGet Winding Face Sketch and Centroid: coilId = " + _coilId);
        System.out.println("\t\tGet Winding Face Sketch and Centroid: sizeWindingFaceSketches = " + _windingFaceSketches.size());
        System.out.println("");
        }
        
        // HashMap.get returns null for an unknown coil id, and the next call on the sketch then
        // throws NullPointerException. Only WireSketchPrimitive objects add points.
        FaceSketch sketch = _windingFaceSketches.get(_coilId);
        Vector<Double> xcoord = new Vector<Double>();
        Vector<Double> ycoord = new Vector<Double>();
        
        for (SketchPrimitive sp : sketch.getSketchPrimitiveManager().getObjects()) 
            {
            PointSketchPrimitive psp = null;
            if (sp instanceof WireSketchPrimitive)
                {
                WireSketchPrimitive wsp = (WireSketchPrimitive) sp;  
                psp = wsp.getStartPoint();
                xcoord.add(psp.getBounds().getComponent(0));
                ycoord.add(psp.getBounds().getComponent(1));
                
                // Also get coords of end point in case spline side
                psp = wsp.getEndPoint();
                xcoord.add(psp.getBounds().getComponent(0));
                ycoord.add(psp.getBounds().getComponent(1));
                }
            }
        
        // Check if any segments lie on different quadrants, so slot
        // crosses the +x axis.
        boolean ptInQ1 = false;
        boolean ptInQ2 = false;
        boolean ptInQ3 = false;
        boolean ptInQ4 = false;
        boolean slotCrossesPosXaxis = false;
        
        double radius = 0.0;
        double angle = 0.0;
    
        for (int i = 0; i < xcoord.size(); i++)
            {
            radius = Math.sqrt(xcoord.get(i) * xcoord.get(i)  +  ycoord.get(i) * ycoord.get(i));

            if (xcoord.get(i) < 0.0  &&  ycoord.get(i) >= 0.0)
                {
                ptInQ2 = true;
                }
            else if (xcoord.get(i) <= 0.0  &&  ycoord.get(i) < 0.0)
                {
                ptInQ3 = true;
                }
            else if (xcoord.get(i) > 0.0  &&  ycoord.get(i) <= 0.0)
                {
                ptInQ4 = true;
                }
           else
                {
                ptInQ1 = true;
                }
            }
        // The crossing is flagged only when points lie in both Q1 and Q4. Points on the axes fall
        // into fixed classes: y = 0 with x > 0 counts as Q4, and x = 0 with y >= 0 counts as Q1.
        if (ptInQ1 && ptInQ4)
            {
            slotCrossesPosXaxis = true;
            }
        
        // Seeding from the first point means an empty point list throws
        // ArrayIndexOutOfBoundsException. The angle minimum starts at 1e6, so the first angle
        // replaces it.
        _radiusMin = Math.sqrt(xcoord.get(0) * xcoord.get(0)  +  ycoord.get(0) * ycoord.get(0));
        _radiusMax = _radiusMin;

        _angleMin = 1.0e06;  // large value 
        _angleMax = 0.0;

        // Sums of the point coordinates for the centroid
        double sumX = 0.0;
        double sumY = 0.0;

        for (int i = 0; i < xcoord.size(); i++)
            {
            radius = Math.sqrt(xcoord.get(i) * xcoord.get(i)  +  ycoord.get(i) * ycoord.get(i));
            // atan of |y|/|x| gives the reference angle in [0, pi/2], which the branches below map
            // onto the full circle; x = 0 with y nonzero gives pi/2.
            angle = Math.atan(Math.abs(ycoord.get(i)) / Math.abs(xcoord.get(i)));
            
            if (xcoord.get(i) < 0.0  &&  ycoord.get(i) >= 0.0)
                {
                angle = Math.PI - angle;
                }
            else if (xcoord.get(i) <= 0.0  &&  ycoord.get(i) < 0.0)
                {
                angle = Math.PI + angle;
                }
            else if (xcoord.get(i) > 0.0  &&  ycoord.get(i) <= 0.0)
                {
                // Without a crossing, a Q4 point maps to 2*pi minus its reference angle, so (1,
                // -1) gives 7*pi/4 and a point on the +x axis gives 2*pi. With a crossing, the
                // angle is made negative, so (1, -1) gives -pi/4 and Q1 and Q4 points form one
                // range around zero.
                if (!slotCrossesPosXaxis)
                    {
                    angle = 2.0 * Math.PI - angle;

                    if (angle == 0)
                        angle = 2.0 * Math.PI;
                    }
                else
                    {
                    angle = -1.0 * angle;
                    }
                }
            if (radius < _radiusMin)
                {
                _radiusMin = radius;
                }
            if (radius > _radiusMax)
                {
                _radiusMax = radius;
                }
            if (angle < _angleMin)
                {
                _angleMin = angle;
                }
            if (angle > _angleMax)
                {
                _angleMax = angle;
                }

            // Unwrap the angle range when it spans more than PI
            if (Math.abs(_angleMax - _angleMin) > Math.PI)
                {
                double tempAngle = _angleMax;
                _angleMax = _angleMin + (2.0 * Math.PI);
                _angleMin = tempAngle;
                }

            sumX += xcoord.get(i);
            sumY += ycoord.get(i);

            if (_printDebug)
            System.out.println("\tGet Winding Face Sketch and Centroid: " + i + " " + xcoord.get(i) + " " + ycoord.get(i) + " " + radius + " " + angle * 180.0 / Math.PI);
            }

        if (_printDebug)
        {
        System.out.println("");
        System.out.println("\tGet Winding Face Sketch and Centroid: angleMin = " + _angleMin * 180.0 / Math.PI);
        System.out.println("Get Winding Face Sketch and Centroid: angleMax = " + _angleMax * 180.0 / Math.PI);
        System.out.println("Get Winding Face Sketch and Centroid: slotCrossesPosXaxis = " + slotCrossesPosXaxis);
        System.out.println("");
        }
        
        // Cx and Cy average the collected points, so a vertex shared by two wires counts once per
        // wire. The centroid radius then leans outward for end-turn types 1 or 11 and inward for 2
        // or 12, and sits at the midpoint for any other type; with radii 10 and 20 these give 18,
        // 12 and 15.
        _Cx = sumX / xcoord.size();
        _Cy = sumY / xcoord.size();

        // Use center radius in the catch-all case
        if (_ewType == 0  ||  _ewType == 10)
            _Cr = 0.5 * (_radiusMin + _radiusMax);            
        else if (_ewType == 1  ||  _ewType == 11)
            _Cr = (_radiusMin + 4.0 * _radiusMax) / 5.0;
        else if (_ewType == 2  ||  _ewType == 12)
            _Cr = (4.0 * _radiusMin + _radiusMax) / 5.0;
        else
            _Cr = 0.5 * (_radiusMin + _radiusMax);            

        // Ct is the middle of the angle range in degrees. After an unwrap it can exceed 360: 6.2
        // and 6.383 rad average about 360.48 degrees, which the wrap below turns into 0.48. Only
        // one turn is removed, and a negative mean is left as it is.
        _Ct = 180.0 / Math.PI * 0.5 * (_angleMin + _angleMax);

        _centroidRadius = _Cr;
        _centroidAngle = _Ct;

        if (_centroidAngle > 360.0)
            _centroidAngle -= 360.0;
        
        // End-turn type 10 skips only the printout; the centroid radius is still stored and the
        // sketch is returned.
        if (_ewType != 10)
            printParameters();
        
        _data.setCentroidRadius(_centroidRadius);
        
        return sketch;
        }
    
    private void printParameters()
        {
        System.out.println("Get Winding Face Sketch and Centroid: ewtype = " + _ewType);
        System.out.println("Get Winding Face Sketch and Centroid: radiusMin = " + _radiusMin);
        System.out.println("Get Winding Face Sketch and Centroid: radiusMax = " + _radiusMax);
        System.out.println("Get Winding Face Sketch and Centroid: angleMin = " + _angleMin);
        System.out.println("Get Winding Face Sketch and Centroid: angleMax = " + _angleMax);
        System.out.println("Get Winding Face Sketch and Centroid: Cx = " + _Cx);
        System.out.println("Get Winding Face Sketch and Centroid: Cy = " + _Cy);
        System.out.println("Get Winding Face Sketch and Centroid: centroidRadius = " + _centroidRadius);
        System.out.println("Get Winding Face Sketch and Centroid: centroidAngle = " + _centroidAngle);
        System.out.println("");
        }
    }
