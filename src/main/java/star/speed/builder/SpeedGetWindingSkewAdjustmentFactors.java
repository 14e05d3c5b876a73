/*
 * Writes three winding skew adjustment factors (span, rotate and reflect) into the shared GDFData
 * record and then prints the inputs and results. getFactors picks a branch from the stator skew
 * mode, the coil-to-slot ratio, the skew section count and the skew symmetry. It pushes the three
 * values to the data object through its setters. Callers read the factors back from GDFData, not
 * from this class.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedGetWindingSkewAdjustmentFactors
{
    /**
     * Shared parsed record: the skew and coil settings are read from it, and the three results are
     * written back to it.
     */
    private GDFData _data;
	private double _windingSkewAdjustmentFactorForSpan;
	private double _windingSkewAdjustmentFactorForRotate;
	private double _windingSkewAdjustmentFactorForReflect;
	
	public SpeedGetWindingSkewAdjustmentFactors(GDFData data)
	{
		_data = data;
	}
	
	/**
	 * The result is held in the three fields so that printForDebug can show what was written. The
	 * fields start at 0.0 and are only ever assigned 0.0, so each setter receives 0.0 whichever
	 * branch runs.
	 */
	public void getFactors()
	{
		if(_data.getSkewModeStator() > 0)
		{
			// When skew is active but the coil-slot ratio is 1.0 or more, no branch runs and the
			// fields keep the values they already held.
			if(_data.getCoilSlotRatio() < 1.0)
			{
				if(_data.getSkewSectionsStator() > 1)
				{
					if(_data.getSkewSymmetryStator() == 0)
					{
						if(_data.getSkewModeStator() == 3 || _data.getSkewModeStator() == 4)
						{
							_windingSkewAdjustmentFactorForSpan = 0.0;
							_windingSkewAdjustmentFactorForRotate = 0.0;
							_windingSkewAdjustmentFactorForReflect = 0.0;
						}
						else
						{
							_windingSkewAdjustmentFactorForSpan = 0.0;
							_windingSkewAdjustmentFactorForRotate = 0.0;
							_windingSkewAdjustmentFactorForReflect = 0.0;
						}
					}
					else
						
					{
						// Odd and even section counts under non-zero symmetry get separate
						// branches. For example, 3 sections gives 3 % 2 = 1 and takes the first
						// one.
						if(_data.getSkewSectionsStator()%2 != 0)
						{
							if(_data.getSkewModeStator() == 3 || _data.getSkewModeStator() == 4)
							{
								_windingSkewAdjustmentFactorForSpan = 0.0;
								_windingSkewAdjustmentFactorForRotate = 0.0;
								_windingSkewAdjustmentFactorForReflect = 0.0;
							}
							else
							{
								_windingSkewAdjustmentFactorForSpan = 0.0;
								_windingSkewAdjustmentFactorForRotate = 0.0;
								_windingSkewAdjustmentFactorForReflect = 0.0;
							}
						}
						else
						{
							_windingSkewAdjustmentFactorForSpan = 0.0;
							_windingSkewAdjustmentFactorForRotate = 0.0;
							_windingSkewAdjustmentFactorForReflect = 0.0;
						}
					}
					
				}
				else
				{
					if(_data.getSkewModeStator() == 3 || _data.getSkewModeStator() == 4)
					{
						_windingSkewAdjustmentFactorForSpan = 0.0;
						_windingSkewAdjustmentFactorForRotate = 0.0;
						_windingSkewAdjustmentFactorForReflect = 0.0;
					}
					else
					{
						_windingSkewAdjustmentFactorForSpan = 0.0;
						_windingSkewAdjustmentFactorForRotate = 0.0;
						_windingSkewAdjustmentFactorForReflect = 0.0;
					}
				}
			}
		}
		else
		{
			// With skew mode 0 or below, only span is assigned; rotate and reflect keep their
			// current values.
			_windingSkewAdjustmentFactorForSpan = 0.0;
		}
		
		// The setters run on every path, including paths where no field was assigned.
		_data.setWindingSkewAdjustmentFactorForSpan(_windingSkewAdjustmentFactorForSpan);
		_data.setWindingSkewAdjustmentFactorForRotate(_windingSkewAdjustmentFactorForRotate);
		_data.setWindingSkewAdjustmentFactorForReflect(_windingSkewAdjustmentFactorForReflect);
		
		// This printout is unconditional; it has no debug flag.
		printForDebug();
	}
	
	private void printForDebug()
	{
		System.out.println("Get Winding Skew Adjustment Factors: Coil Slot Ratio = "+ _data.getCoilSlotRatio());
		System.out.println("Get Winding Skew Adjustment Factors: Coil Angle = "+ _data.getCoilAngle());
		System.out.println("Get Winding Skew Adjustment Factors: Slot Angle = "+ _data.getSlotAngle());
		System.out.println("Get Winding Skew Adjustment Factors: Skew Mode = "+ _data.getSkewModeStator());
		System.out.println("Get Winding Skew Adjustment Factors: Skew Angle = "+ _data.getSkewAngleStator());
		System.out.println("Get Winding Skew Adjustment Factors: Skew Sections = "+ _data.getSkewSectionsStator());
		System.out.println("Get Winding Skew Adjustment Factors: Skew Symmetry = "+ _data.getSkewSymmetryStator());
		System.out.println("");
		System.out.println("Get Winding Skew Adjustment Factors: windingSkewAdjustmentFactorForSpan = "+ _windingSkewAdjustmentFactorForSpan);
		System.out.println("Get Winding Skew Adjustment Factors: windingSkewAdjustmentFactorForRotate = "+ _windingSkewAdjustmentFactorForRotate);
		System.out.println("Get Winding Skew Adjustment Factors: windingSkewAdjustmentFactorForReflect = "+ _windingSkewAdjustmentFactorForReflect + "\n");
	}
}
