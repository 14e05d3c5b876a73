/*
 * Attaches rotation to the simulation's regions, either as the rotating motion or as the user
 * rotating reference frame looked up under the name "Motor Rotation", depending on flags read from
 * GDFData. assign() picks the path, and both paths make three passes over the regions: subdomain
 * name matches, then "Rotor Field Winding" regions, then one exterior region chosen by
 * "isexterior". Each region that gets motion is recorded in _motionRegions, which printForDebug
 * then prints with the motion type.
 */
package star.speed.builder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.Region;
import star.common.Simulation;
import star.motion.MotionManager;
import star.motion.MotionSpecification;
import star.motion.ReferenceFrameManager;
import star.motion.RotatingMotion;
import star.motion.UserRotatingReferenceFrame;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedAssignMotionToRegions
{
	private Simulation _sim = null;
	private GDFData _data;
	/**
	 * Never cleared, so repeated assign() calls accumulate names; a region matching several
	 * subdomains or passes is listed once per match.
	 */
	private Vector<String> _motionRegions = new Vector<String>();
	/**
	 * A value of 1 selects regions named "Exterior (Outer)", any other value "Exterior (Inner)".
	 */
	private int _isExterior;
	private boolean _simIs2D;
	private boolean _steady;
	private boolean _buildExterior;
	private boolean _printDebug = false;

	public SpeedAssignMotionToRegions( Simulation sim, GDFData data )
	{
		_sim = sim;
		_data = data;
		_simIs2D = data.get2DSim();
		_steady = data.getSteady();
		_buildExterior = data.getBuildExterior();
		// Integer.parseInt throws NumberFormatException if "isexterior" is absent or not an
		// integer, so construction fails before any region is touched.
		_isExterior = Integer.parseInt( _data.getExterior().getValue( "isexterior" ) );
	}

	/**
	 * Without emag calculation only 3D sims get the reference frame and 2D sims get nothing; with
	 * it, steady 3D sims get the frame, steady 2D get nothing, and transient sims get rotating
	 * motion in both 2D and 3D.
	 */
	public void assign()
	{
		if ( !_data.getEmagCalc() )
		{
			if ( !_simIs2D )
			{
				assignMovingReferenceFrame();
				printForDebug( "Rotating Reference Frame" );
			}
		}
		else
		{
			if ( _steady )
			{
				if ( !_simIs2D )
				{
					assignMovingReferenceFrame();
					printForDebug( "Rotating Reference Frame" );
				}
			}
			else
			{
				if ( !_simIs2D )
				{
					assignMotion();
					printForDebug( "Rotating Motion" );
				}
				else
				{
					assignMotion();
					printForDebug( "Rotating Motion" );
				}
			}
		}
	}

	private void assignMotion()
	{
		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

		MotionManager sMotionMan = _sim.get( MotionManager.class );
		// The cast throws ClassCastException if the object under this name is not a
		// RotatingMotion.
		RotatingMotion rotatingMotion = (RotatingMotion) sMotionMan.getObject( "Motor Rotation" );

		Collection<star.common.Region> regions = _sim.getRegionManager().getObjects();
		for ( Region sreg : regions )
		{
			String regName = sreg.getPresentationName();
			// Placeholder no region name is expected to contain, used until a subdomain supplies a "regname"
			String sdName = "@3$4%";
			for ( Iterator<String> it = basicSubdomains.keySet().iterator(); it.hasNext(); )
			{
				String key = it.next();
				// Strips one leading and one trailing double quote, e.g. "\"Rotor\"" becomes
				// "Rotor", so the key can be found inside a presentation name.
				String keyNew = key.replaceAll( "^\"|\"$", "" );
				GDFSubdomain sd = basicSubdomains.get( key );
				// Every subdomain must carry a numeric "group" or parseInt throws; only groups 0,
				// 5, 7, 8, 10, 11 and 12 take part in matching.
				int group = Integer.parseInt( sd.getProperty( "group" ) );
				if ( group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12 )
				{
					if ( sd.getProperty( "regname" ) != null )
					{
						sdName = sd.getProperty( "regname" );
						sdName = sdName.replaceAll( "^\"|\"$", "" );
					}
					// Regions whose name contains "S-Coil" are skipped even when they match a
					// qualifying subdomain.
					if ( !regName.contains( "S-Coil" ) )
					{
						// Substring match, so key "Rotor" matches both "Rotor Core" and "Rotor
						// Field Winding"; setMotion repeats harmlessly, but the name is added
						// again.
						if ( regName.contains( keyNew ) || regName.contains( sdName ) )
						{
							if ( _printDebug ) System.out.println( "	Assign Motions to Regions: regName = " + regName );
							MotionSpecification motionSpecification = sreg.getValues().get( MotionSpecification.class );
							motionSpecification.setMotion( rotatingMotion );
							_motionRegions.add( regName );
						}
					}
				}
			}
		}

		// Rotor field windings are given motion regardless of subdomain groups, possibly adding
		// names already recorded above.
		for ( Region sreg : regions )
		{
			String regName = sreg.getPresentationName();
			if ( regName.contains( "Rotor Field Winding" ) )
			{
				if ( _printDebug ) System.out.println( "	Assign Motions to Regions: RFW orCage: regName = " + regName );
				MotionSpecification motionSpecification = sreg.getValues().get( MotionSpecification.class );
				motionSpecification.setMotion( rotatingMotion );
				_motionRegions.add( regName );
			}
		}

		for ( Region sreg : regions )
		{
			String regName = sreg.getPresentationName();
			// Exactly one exterior variant is rotated per run, decided by the value parsed in the
			// constructor.
			if ( _isExterior == 1 )
			{
				if ( regName.contains( "Exterior (Outer)" ) )
				{
					if ( _printDebug ) System.out.println( "	Assign Motions to Regions: Exterior: regName = " + regName );
					MotionSpecification motionSpecification = sreg.getValues().get( MotionSpecification.class );
					motionSpecification.setMotion( rotatingMotion );
					_motionRegions.add( regName );
				}
			}
			else
			{
				if ( regName.contains( "Exterior (Inner)" ) )
				{
					if ( _printDebug ) System.out.println( "	Assign Motions to Regions: Exterior: regName = " + regName );
					MotionSpecification motionSpecification = sreg.getValues().get( MotionSpecification.class );
					motionSpecification.setMotion( rotatingMotion );
					_motionRegions.add( regName );
				}
			}
		}
	}

	private void assignMovingReferenceFrame()
	{
		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

		ReferenceFrameManager referenceFrameManager = _sim.get( ReferenceFrameManager.class );
		// The cast throws ClassCastException if "Motor Rotation" here is not a
		// UserRotatingReferenceFrame.
		UserRotatingReferenceFrame userRotatingReferenceFrame = (UserRotatingReferenceFrame) referenceFrameManager.getObject( "Motor Rotation" );

		Collection<star.common.Region> regions = _sim.getRegionManager().getObjects();
		for ( Region sreg : regions )
		{
			String regName = sreg.getPresentationName();
			for ( Iterator<String> it = basicSubdomains.keySet().iterator(); it.hasNext(); )
			{
				String key = it.next();
				String keyNew = key.replaceAll( "^\"|\"$", "" );
				GDFSubdomain sd = basicSubdomains.get( key );
				int group = Integer.parseInt( sd.getProperty( "group" ) );
				if ( group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12 )
				{
					// Unlike assignMotion, only the unquoted key is matched here; "regname" is not
					// consulted.
					if ( regName.contains( keyNew ) )
					{
						if ( !regName.contains( "S-Coil" ) )
						{
							MotionSpecification motionSpecification = sreg.getValues().get( MotionSpecification.class );
							motionSpecification.setReferenceFrame( userRotatingReferenceFrame );
							_motionRegions.add( regName );
						}
					}
				}
			}
		}

		for ( Region sreg : regions )
		{
			String regName = sreg.getPresentationName();
			if ( regName.contains( "Rotor Field Winding" ) )
			{
				MotionSpecification motionSpecification = sreg.getValues().get( MotionSpecification.class );
				motionSpecification.setReferenceFrame( userRotatingReferenceFrame );
				_motionRegions.add( regName );
			}
		}

		for ( Region sreg : regions )
		{
			String regName = sreg.getPresentationName();
			if ( _isExterior == 1 )
			{
				if ( regName.contains( "Exterior (Outer)" ) )
				{
					MotionSpecification motionSpecification = sreg.getValues().get( MotionSpecification.class );
					motionSpecification.setReferenceFrame( userRotatingReferenceFrame );
					_motionRegions.add( regName );
				}
			}
			else
			{
				if ( regName.contains( "Exterior (Inner)" ) )
				{
					MotionSpecification motionSpecification = sreg.getValues().get( MotionSpecification.class );
					motionSpecification.setReferenceFrame( userRotatingReferenceFrame );
					_motionRegions.add( regName );
				}
			}
		}
	}

	/**
	 * Runs whenever assign chooses a path, independent of _printDebug, and prints each recorded
	 * name including duplicates, or a notice when the list is empty.
	 */
	private void printForDebug( String motionType )
	{
		for ( Iterator<String> it = _motionRegions.iterator(); it.hasNext(); )
		{
			String regName = it.next();
			System.out.println( "Assign Motions to Regions: Motion for Region: " + regName + " has been set to: " + motionType );
		}
		if ( _motionRegions.isEmpty() )
		{
			System.out.println( "Assign Motions to Regions: Motion as not been assigned to any regions \n" );
		}
		else
		{
			System.out.println( "" );
		}
	}
}
