/*
 * Finds the stator slot whose angular position lies closest to a given centroid angle, and records
 * that slot's angle, its offset from the centroid and its index. getSlotInfo walks slots 1 to
 * nslots and places each one at a multiple of the coil angle, or of half the coil angle when
 * motorType is 1. Each position is shifted by a skew term weighted from the axial extent zMinus to
 * zPlus. It keeps the candidate with the smallest absolute offset. The chosen angle is then
 * replaced for program id 64, or for GDF versions below 2.0 by the SRD slot angle that
 * SpeedGetWindingSlotAngleForSRD stores in GDFData. The getters return only constructor defaults
 * until getSlotInfo has run.
 */
package star.speed.builder;

import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedGetWindingSlotAngle
{
    private GDFData _data;
	/**
	 * Reciprocal of the units conversion, applied in the axial skew extension term daZext.
	 */
	private double _unitsConversionFactor;
	private int _nslots, _skewSections, _skewSymmetry, _skewMode, _motorType;
	private int _slotIndex;
	private double _skewAngle, _coilAngle, _slotAngle, _centroidAngle, _slotOffset, _zMinus, _zPlus;
	private boolean _printDebug;
	
	public SpeedGetWindingSlotAngle(GDFData data, Units units, int motorType, int nslots, double zMinus, double zPlus,
			int skewMode, int skewSections, int skewSymmetry, double skewAngle, double coilAngle, double centroidAngle)
	{
		_printDebug = false;
		
        _slotAngle = 0.0;
        // Starts at a full turn, so the first slot whose offset is under 360 in magnitude becomes
        // the best so far.
        _slotOffset = 360.0;
	    
	    _data = data;
		_unitsConversionFactor = 1.0/(units.getConversion());
		_motorType = motorType;
		_nslots = nslots;
		_zMinus = zMinus;
		_zPlus = zPlus;
		_skewMode = skewMode;
		_skewSections = skewSections;
		_skewSymmetry = skewSymmetry;
		_skewAngle = skewAngle;
		_coilAngle = coilAngle;
		_centroidAngle = centroidAngle;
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
		if(_printDebug) System.out.println("\n\tGet Winding Slot Angle: Calculating slotAngle (overridden by SRD method if xgdf version < 2.0)\n");

		// Default skew weight. It is kept when skewSections is below 1, because neither section
		// branch assigns it then.
		double rotWt = 0.5;
		double zSpan = _zPlus - _zMinus;
		double zMidspan = (_zPlus + _zMinus)/2.0;
		double slotAngle = 0.0;
		double slotAngleStart = 0.0;
	    // dz is not changed anywhere in this method, so every daZext product below evaluates to
	    // zero.
	    double dz = 0.0;
	    double daZext = 0.0;
	    
	    // The remainder is held as a double. The oddness flag derived from it is set on the first
	    // pass and stays the same for all later passes.
	    double nSectionsIsOddCheck =  _skewSections%2;
        boolean nSectionsIsOdd = true;
	    
		for(int i=1; i<=_nslots; i++)
		{
			slotAngle = 0.0;
			
			if(nSectionsIsOddCheck == 0.0)
				nSectionsIsOdd = false;
			
			// Only skew modes 1 and 3 set daZext. Its sign flips with the mode, and under symmetry
			// 1 it also flips with the parity of the section count.
			if(_skewSymmetry == 0)
			{
				if(_skewMode == 1)
					daZext = _unitsConversionFactor*dz*_data.getSkewFactorStator();
				else if(_skewMode == 3)
					daZext = -1*_unitsConversionFactor*dz*_data.getSkewFactorStator();
			}
			else
			if(_skewSymmetry == 1)
			{
				if(_skewMode == 1)
				{
					if(nSectionsIsOdd)
						daZext = _unitsConversionFactor*dz*_data.getSkewFactorStator();
					else
						daZext = -1*_unitsConversionFactor*dz*_data.getSkewFactorStator();
				}
				else if(_skewMode == 3)
				{
					if(nSectionsIsOdd)
						daZext = -1*_unitsConversionFactor*dz*_data.getSkewFactorStator();
					else
						daZext = _unitsConversionFactor*dz*_data.getSkewFactorStator();
				}
			}
			
			if(_printDebug)
			{
				System.out.println("\t\t_skewMode = "+_skewMode);
				System.out.println("\t\t_skewSections = "+_skewSections);
				System.out.println("\t\t_skewSymmetry = "+_skewSymmetry);
				System.out.println("\t\tnSectionsIsOdd = "+nSectionsIsOdd);
				System.out.println("\t\tdz = "+dz);
				System.out.println("\t\tdaZext = "+daZext);
			}
				
		    // Example: zMinus = -10 and zPlus = 30 give zSpan = 40 and zMidspan = 10. Modes other
		    // than 3 or 4 give rotWt = 30/40 = 0.75, while mode 3 gives -10/(10 + 10) = -0.5.
		    if(_skewSections == 1)
		    {
				if(_skewMode == 3 || _skewMode == 4)
					rotWt = _zMinus/(Math.abs(_zMinus) + Math.abs(zMidspan));
				else
					rotWt = _zPlus/zSpan;
		    }
		    else if(_skewSections > 1)
		    {
				if(_skewMode == 3 || _skewMode == 4)
					rotWt = _zMinus/(Math.abs(_zMinus) + Math.abs(zMidspan));
				else
				{
					if(_skewSymmetry == 1)
					{
						// Symmetric skew with an even section count weights by the lower end. With
						// the values above, 4 sections give -10/40 = -0.25.
						if(_skewSections%2 == 0)
							rotWt = _zMinus/zSpan;
						else
							rotWt = _zPlus/zSpan;
					}
					else
						rotWt = _zPlus/zSpan;
				}
		    }
			
			// Example: coilAngle 30, rotWt 0.75, skewAngle 4 and slot 3 give 3*30 + 3 = 93 when
			// motorType is not 1, and 3*15 + 3 = 48 when it is 1.
			if(_motorType == 1)
			{
				slotAngle = i*(_coilAngle)/2.0 + rotWt*_skewAngle + daZext;
				slotAngleStart = (_coilAngle)/2.0 + rotWt*_skewAngle + daZext;
			}
			else
			{
				slotAngle = i*(_coilAngle) + rotWt*_skewAngle + daZext;
				slotAngleStart = (_coilAngle) + rotWt*_skewAngle + daZext;
			}
			
			// make sure slotAngle is in range of [0,360]
			if(slotAngle < 0)
				slotAngle += 360;
			// Only a single wrap step is applied: results between -360 and 720 land in [0, 360],
			// and exactly 360 is left unchanged.
			if(slotAngle > 360)
				slotAngle -= 360;
					
			double slotOffset = slotAngle - _centroidAngle;
			
			if(_printDebug)
			{
				System.out.println("\t\tslotAngle = "+slotAngle);
				System.out.println("\t\tslotOffset = "+slotOffset);
				System.out.println("\t\t_slotAngle = "+_slotAngle);
				System.out.println("\t\t_slotOffset = "+_slotOffset + "\n");
			}
			
			// The comparison is strict, so a tie keeps the earlier candidate and the lowest slot
			// index wins among equal offsets.
			if(Math.abs(slotOffset) < Math.abs(_slotOffset))
			{
				_slotAngle = slotAngle;
				_slotOffset = slotOffset;
				_slotIndex = i;
				
				if(_printDebug)
				{
					System.out.println("\t\tUpdated _slotAngle = "+_slotAngle);
					System.out.println("\t\tUpdated _slotOffset = "+_slotOffset + "\n");
				}
			}
			
			// One slot spacing before the first slot, which stands for the slot at zero degrees. It
			// is tested on every pass but never changes between passes.
			double slotAngle0 = slotAngleStart - (_motorType == 1 ? _coilAngle/2.0 : _coilAngle);
			// This candidate is not wrapped into [0, 360], so a negative skew term can give it a
			// negative angle.
			double slotOffset0 = slotAngle0 - _centroidAngle;
			
			if(Math.abs(slotOffset0) < Math.abs(_slotOffset))
			{
				_slotAngle = slotAngle0;
				_slotOffset = slotOffset0;
				_slotIndex = _nslots; // the slot at zero degrees gets index _nslots
				
				if(_printDebug)
				{
					System.out.println("\t\tUpdated _slotAngle for zero deg = "+_slotAngle);
					System.out.println("\t\tUpdated _slotOffset for zero deg = "+_slotOffset + "\n");
				}
			}
		}
		
		// override _slotAngle for program id 64, or with SRD method if xgdf version < 2.0
		if(_data.getProgramId() == 64)
		{
			// rotWt and daZext here are the values from the last loop pass, or the initial 0.5 and
			// 0.0 when nslots is 0. Neither override changes _slotIndex.
			_slotAngle = 360 + rotWt*_skewAngle + daZext;
		}
		else
		if(_data.getGDFVersion() < 2.0)
		{
			_slotAngle = _data.getSlotAngleSRD() + rotWt*_skewAngle + daZext;
		}
		
		// Recomputed so that the offset matches the angle, which may have been overridden.
		_slotOffset = _slotAngle - _centroidAngle;
		
		// Writes the constructor's centroid back unchanged, so the printout below reads it from
		// GDFData.
		_data.setCentroidAngle(_centroidAngle);
		
		printParameters();
	}
	
	private void printParameters()
	{
		System.out.println("Get Winding Slot Angle: centroidAngle = "+ _data.getCentroidAngle());
		System.out.println("Get Winding Slot Angle: final slotAngle = "+ _slotAngle);
		System.out.println("Get Winding Slot Angle: final slotOffset = "+ _slotOffset + "\n");
	}
}
