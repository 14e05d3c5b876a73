package star.speed.parser;

/**
 * A named point of the xGDF file's point list, and the start, end, centre and seed points of
 * geometry line segments: its x and y coordinates in the file's length unit.
 */
public class GDFPoint
{
    private double _x;
    private double _y;

    /**
     * Stores the values as given; reading decimal commas and snapping near-whole numbers are done
     * earlier, in the parser.
     */
    public GDFPoint(double x, double y)
    {
        _x = x;
        _y = y;
    }

    public double getX()
    {
        return _x;
    }

    public double getY()
    {
        return _y;
    }
}
