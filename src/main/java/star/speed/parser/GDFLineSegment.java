/*
 * Holds one segment's end point, curvature, optional centre, and integer and double settings, all
 * filled in through setters. printForDebug dumps every one of them.
 */
package star.speed.parser;

/**
 * GDFLineSegment deals with the line segments numbers, curvature, end point, and centre information of a curve.
 *
 */

public class GDFLineSegment {
    /**
     * The end point and centre stay null until set, while the numeric fields start at zero.
     */
    private GDFPoint _endPt;
    private double _curvature = 0;
    private GDFPoint _centre;
    private int _prop = 0;
    private int _tag = 0;
    private double _elem = 0.0;
    private double _bias = 0.0;

    public GDFLineSegment() {
    }
    
    public void setEndPoint(GDFPoint point) {
        _endPt = point;
    }
    
    public void setCurvature(double curve) {
        _curvature = curve;
    }
    
    public void setCentre(GDFPoint centre) {
        _centre = centre;
    }
    
    public void setElement(double elem) {
        _elem = elem;
    }
    
    public void setBias(double bias) {
        _bias = bias;
    }
    
    public void setProperty(int prop) {
        _prop = prop;
    }
    
    public void setTag(int tag) {
        _tag = tag;
    }
    
    /**
     * Returns null if setEndPoint was never called.
     */
    public GDFPoint getEndPoint() {
        return  _endPt;
    }
    
    public double getCurvature() {
        return _curvature;
    }
    
    /**
     * Returns null when no centre was set.
     */
    public GDFPoint getCentre() {
        return _centre;
    }
    
    public int getProperty() {
        return _prop;
    }
    
    public double getElement() {
        return _elem;
    }
    
    public double getBias() {
        return _bias;
    }
    
    public int getTag() {
        return _tag;
    }
    
    /**
     * setEndPoint must be called first, because the end point is read without a null check and an
     * unset one throws NullPointerException.
     */
    public void printForDebug() {
        System.out.println("\t\t"    +"Line Segment:");
        System.out.println("\t\t\t" + "End Pt:" + _endPt.getX() + ","+  _endPt.getY());
        System.out.println("\t\t\t" + "Curvature:" + _curvature);
        // The centre is optional, so its line is left out when no centre was set.
        if (_centre != null)
            System.out.println("\t\t\t" + "Centre: " + _centre.getX() + "," + _centre.getY());
        System.out.println("\t\t\t" + "Elem:" + _elem);
        System.out.println("\t\t\t" + "Bias:" + _bias);
        System.out.println("\t\t\t" + "Prop:" + _prop);
        System.out.println("\t\t\t" + "Tag:" + _tag);
    }
}
