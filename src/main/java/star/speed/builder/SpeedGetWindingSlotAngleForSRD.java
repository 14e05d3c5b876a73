/*
 * Derives the SRD slot angle from the model subdomains in GDFData and stores it with
 * setSlotAngleSRD. Each key of the subdomain map is stripped of surrounding quotes, lower-cased
 * and matched against coil, cs and slot name patterns. For GDF versions below 2.0, each matching
 * key's subdomains are scanned for tag and angle properties; for later versions, 360 divided by
 * the slot count is used. SpeedGetWindingSlotAngle reads the stored value when the version is
 * below 2.0, so in that case this class must run first.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedGetWindingSlotAngleForSRD
{
    private GDFData _data;
    private boolean _printDebug;
	
	public SpeedGetWindingSlotAngleForSRD(GDFData data)
	{
        _printDebug = false;
		_data = data;
	}
	
	public void setSlotAngle()
	{
        double slotAngleSRD = 0.0;
        boolean tagAngleFound = false;
        
		HashMap<String, Boolean> uniteMap = new HashMap<String, Boolean>();
        
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        
        Iterator it = modelSubdomains.keySet().iterator();
        
		while(it.hasNext())
		{
			boolean keyFound = false;
            String key = (String)it.next();
		    // Example: a key written with surrounding quotes as "Coil_A" becomes Coil_A here and
		    // coil_a below. Only one quote is removed at each end.
		    String keyNew = key.replaceAll("^\"|\"$", ""); // remove leading and trailing " characters
		    String keyNewLowerCase = keyNew.toLowerCase();

            // There are three tests, each tried only if the earlier ones failed: coil without
            // rotor, any cs, or slot without cent and rotor. The cs test has no rotor exclusion,
            // so rotor_cs still matches.
            if ( keyNewLowerCase.contains("coil") && !keyNewLowerCase.contains("rotor") )
			{
				keyFound = true ;
			}
			
			if ( !keyFound && keyNewLowerCase.contains("cs")) {
				keyFound = true;
			}
			
			if ( !keyFound && ( keyNewLowerCase.contains("slot") && !keyNewLowerCase.contains("cent") && !keyNewLowerCase.contains("rotor") ) )
			{
				keyFound = true ;
			}
			
			if(keyFound)
			{
		        // Reset for each matching key, whereas tagAngleFound persists across keys.
		        boolean slotAngleSet = false;
		        
		        boolean uniteBodies = true;
		        String tagOld = new String();
		        String angleOld = new String();
		        
				if(_data.getGDFVersion() < 2.0)
				{
					Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
	
					Iterator sdIt = v_sd.iterator();
					
		    		while(sdIt.hasNext())
		    		{        
		                GDFSubdomain sd = (GDFSubdomain)sdIt.next();     		                
		                sd.getGeometry();
		    
		                // Subdomains lacking either property are skipped and leave the previous
		                // tag and angle untouched for the next comparison.
		                if(sd.getProperty("tag") != null && sd.getProperty("angle") != null)
		                {
		                	String tag = sd.getProperty("tag");
		                	String angle = sd.getProperty("angle");
							
							// Compares against the previous subdomain that had both properties.
							// Equal angles with differing tags record false for this key in
							// uniteMap.
							if(angle.equals(angleOld) && !tag.equals(tagOld))
		    		    	{		    		    		
		    		    		uniteBodies = false;
		    		    		uniteMap.put(keyNew, uniteBodies);
		    		    	}
							
				            if(_printDebug) System.out.println("\tGet Winding Slot Angle: Unite Map: keyNew, angle, angleOld, tag, tagOld, uniteBodies = "+keyNew+", "+angle+", "+angleOld+", "+tag+", "+tagOld+", "+uniteBodies+"\n");
	
				            tagOld = tag;
		    		    	angleOld = angle;
		    		    	
				            if(_printDebug) System.out.println("\tGet Winding Slot Angle for SRD: SRD slot angle: keyNew, tag, angle = "+keyNew+", "+tag+", "+angle+"\n");
				            
		                	// Double.parseDouble throws NumberFormatException for an angle that is
		                	// not a number, and angles of zero or below are ignored. This test is
		                	// not guarded by slotAngleSet, so a later tag 1 in the same key
		                	// overwrites an earlier one.
		                	if(tag.equals("1"))
		                	{	                		
		                		slotAngleSRD = Double.parseDouble(angle);
		                		
		                		if(slotAngleSRD > 0.0)
		                		{
		                			_data.setSlotAngleSRD(slotAngleSRD);
		                			slotAngleSet = true;
		                			
							        if(_printDebug) System.out.println("\t\tGet Winding Slot Angle for SRD: Final SRD slot angle: keyNew, tag, angle = "+keyNew+", "+tag+", "+_data.getSlotAngleSRD()+"\n");
		                		}
		                	}
		                	
		                	// Tag 2 is used only while no positive angle has been stored for this
		                	// key yet. A tag 2 that comes first can still be replaced by a later
		                	// tag 1.
		                	if(!slotAngleSet)
		                	{
		                		if(tag.equals("2"))
		                		{	                		
		                			slotAngleSRD = Double.parseDouble(angle);
		                		
		                			if(slotAngleSRD > 0.0)
		                			{
		                				_data.setSlotAngleSRD(slotAngleSRD);
		                				slotAngleSet = true;
		                			
		                				if(_printDebug) System.out.println("\t\tGet Winding Slot Angle for SRD: Final SRD slot angle: keyNew, tag, angle = "+keyNew+", "+tag+", "+_data.getSlotAngleSRD()+"\n");
		                			}
		                		}
		                	}
		                }
		            }
	
					// Once any key yields a tag angle, later keys skip the slot-count fallback and
					// cannot overwrite that angle with 360/nSlots.
					if(slotAngleSet) tagAngleFound = true;
					
					// use 360/#slots for slotAngle if tag/angle not available
					if(!slotAngleSet && !tagAngleFound && _data.getNSlots() != 0)
					{
						// Example: 24 slots gives 360/24 = 15 degrees.
						_data.setSlotAngleSRD(360.0/_data.getNSlots());
						slotAngleSet = true;
					}
					
					// After the fallback, this message prints only when the slot count is 0 and no
					// tag angle was found.
					if(!slotAngleSet && !tagAngleFound) System.out.println("Get Winding Slot Angle for SRD: slotAngle not found\n");
				}
				else
				{
					// use 360/#slots for slotAngle
					if(_data.getNSlots() != 0)
					{
						// Every matching key writes the same value, and if no key matches, nothing
						// is stored.
						_data.setSlotAngleSRD(360.0/_data.getNSlots());
					}
				}
			}
        }

		// A tag-derived angle from any matching key takes precedence over the slot-count fallback;
		// among tag-derived angles, the last key in HashMap iteration order wins, and that order
		// is unspecified.
		if(_data.getGDFVersion() < 2.0)
			printForDebug();
	}
	
	private void printForDebug()
	{
		System.out.println("Get Winding Slot Angle for SRD: No. of slots = "+ _data.getNSlots());
		System.out.println("Get Winding Slot Angle for SRD: initial slotAngle = "+ _data.getSlotAngleSRD()+ "\n");
	}
}
