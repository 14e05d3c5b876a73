/*
 * Reads the rotor and stator skew modes from the parsed data, treating any mode above zero as
 * skewed. It stores on the data whether either side is skewed, then prints all three results. The
 * modes go through Integer.parseInt, so a missing or non-numeric "mode" value throws
 * NumberFormatException.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedDetermineSkew
{
    private GDFData _data;

    public SpeedDetermineSkew(GDFData data)
    {
        _data = data;
    }

    public void getInfo()
    {
        boolean isSkewedRotor = false;
        int skewmodeRotor = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("mode"));
        if (skewmodeRotor > 0)
        {
            isSkewedRotor = true;
        }

        boolean isSkewedStator = false;
        int skewmodeStator = Integer.parseInt(_data.getSkew().getSkewStator().getValue("mode"));
        if (skewmodeStator > 0)
        {
            isSkewedStator = true;
        }

        boolean isSkewedMotor = false;
        // E.g. rotor mode 0 and stator mode 1 mark the motor as skewed.
        if (isSkewedStator || isSkewedRotor)
        {
            isSkewedMotor = true;
        }
        _data.setSkewMotor(isSkewedMotor);

        System.out.println("Determine Skew: Is Rotor Skewed = " +  isSkewedRotor);
        System.out.println("Determine Skew: Is Stator Skewed = " +  isSkewedStator);
        System.out.println("Determine Skew: Is Motor Skewed = " +  _data.getSkewMotor() + "\n");
    }
}
