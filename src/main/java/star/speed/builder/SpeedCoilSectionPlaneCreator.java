/*
 * Creates plane-section parts through coil and winding regions of the simulation and records them
 * in a map keyed by region name. set runs the coil pass first. That pass matches each region's
 * presentation name against the subdomain keys from the GDF data and adds one Z-normal plane where
 * the subdomain's material is 1. Then, only when windings are built, a second pass adds X, Y and Z
 * planes to each region named with "Winding", except rotor field windings. Both passes write into
 * the same map, so the last plane put for a region is the one the map keeps.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.common.Region;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;
import star.vis.PlaneSection;

public class SpeedCoilSectionPlaneCreator
{
	private Simulation _sim = null;
	private GDFData _data;
	/**
	 * Maps each region name to the last plane section created for it.
	 */
	private HashMap<String,PlaneSection> _windingPlaneSections = new HashMap<String,PlaneSection>();
	/**
	 * Origin shift along each plane's normal: the Z plane goes through (0, 0, 0.0001), although
	 * its name says "Z=0".
	 */
	private double _offset = 0.0001;

	public SpeedCoilSectionPlaneCreator( Simulation sim, GDFData data )
	{
		_sim = sim;
		_data = data;
	}

	/**
	 * Returns the field itself, so callers see later additions and can change its entries.
	 */
	public HashMap<String,PlaneSection> getWindingPlaneSections()
	{
		return _windingPlaneSections;
	}

	/**
	 * Coil planes come first, so a winding region that also matched a material-1 subdomain ends up
	 * with its winding Z plane in the map.
	 */
	public void set()
	{
		setForCoils();
		if( _data.getBuildWindings() )
			setForWindings();
	}

	private void setForCoils()
	{
		// set section plane(s) for each coil

		int icount = 0;
		// Every region is tested against every subdomain key, so a region whose name holds several
		// keys gets one plane per matching material-1 subdomain.
		for( Region reg: _sim.getRegionManager().getObjects() )
		{
			String regName = reg.getPresentationName();
			HashMap<String,GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
			Iterator it = basicSubdomains.keySet().iterator();
			while( it.hasNext() )
			{
				String key = (String)it.next();
				// Strips one leading and one trailing double quote so the key can be found in the
				// region name; since matching uses contains, "Coil1" also matches "Coil10".
				String keyNew = key.replaceAll( "^\"|\"$", "" ); // remove extra quotes
				if( regName.contains( keyNew ) )
				{
					GDFSubdomain sd = basicSubdomains.get( key );
					// The material property must parse as an integer, otherwise
					// NumberFormatException ends the pass.
					int material = Integer.parseInt( sd.getProperty( "material" ) );
					if( material == 1 )
					{
						// Normal (0,0,1) and origin (0,0,_offset), starting with no input parts;
						// the next line limits the part to this region.
						PlaneSection planeSection = (PlaneSection) _sim.getPartManager().createImplicitPart( new NeoObjectVector(new Object [] {}), new DoubleVector(new double [] {0.0, 0.0, 1.0}), new DoubleVector(new double [] {0.0, 0.0, _offset}), 0, 1, new DoubleVector(new double [] {0.0}));
						planeSection.getInputParts().setObjects( reg );
						planeSection.setPresentationName( regName + ", Z=0" );
						_windingPlaneSections.put( regName, planeSection );
						System.out.println( "Coil Section Plane Creator: Plane " + planeSection.getPresentationName() + " created for Region: " + regName );
						icount = icount + 1;
					}
				}
			}
		}
		// The blank separator line is printed only if at least one plane was logged.
		if( icount > 0 )
			System.out.println( "" );
	}

	private void setForWindings()
	{
		// set section plane(s) for each winding (but not for Rotor Field Winding)

		int icount = 0;
		for( Region reg: _sim.getRegionManager().getObjects() )
		{
			String regName = reg.getPresentationName();
			// "Stator Winding A" passes this filter, while any name containing "Rotor Field
			// Winding" is skipped.
			if( regName.contains( "Winding" ) && ( !regName.contains( "Rotor Field Winding" ) ) )
			{
				PlaneSection planeSectionX = (PlaneSection) _sim.getPartManager().createImplicitPart( new NeoObjectVector(new Object [] {}), new DoubleVector(new double [] {1.0, 0.0, 0.0}), new DoubleVector(new double [] {_offset, 0.0, 0.0}), 0, 1, new DoubleVector(new double [] {0.0}));
				planeSectionX.getInputParts().setObjects( reg );
				planeSectionX.setPresentationName( regName + ", X=0" );
				// All three puts use the same key, so the map ends with the Z plane; the X and Y
				// parts stay in the simulation but not in the map.
				_windingPlaneSections.put( regName, planeSectionX );
				System.out.println( "Coil Section Plane Creator: Plane " + planeSectionX.getPresentationName() + " created for Region: " + regName );

				PlaneSection planeSectionY = (PlaneSection) _sim.getPartManager().createImplicitPart( new NeoObjectVector(new Object [] {}), new DoubleVector(new double [] {0.0, 1.0, 0.0}), new DoubleVector(new double [] {0.0, _offset, 0.0}), 0, 1, new DoubleVector(new double [] {0.0}));
				planeSectionY.getInputParts().setObjects( reg );
				planeSectionY.setPresentationName( regName + ", Y=0" );
				_windingPlaneSections.put( regName, planeSectionY );
				System.out.println( "Coil Section Plane Creator: Plane " + planeSectionY.getPresentationName() + " created for Region: " + regName );

				PlaneSection planeSectionZ = (PlaneSection) _sim.getPartManager().createImplicitPart( new NeoObjectVector(new Object [] {}), new DoubleVector(new double [] {0.0, 0.0, 1.0}), new DoubleVector(new double [] {0.0, 0.0, _offset}), 0, 1, new DoubleVector(new double [] {0.0}));
				planeSectionZ.getInputParts().setObjects( reg );
				planeSectionZ.setPresentationName( regName + ", Z=0" );
				_windingPlaneSections.put( regName, planeSectionZ );
				System.out.println( "Coil Section Plane Creator: Plane " + planeSectionZ.getPresentationName() + " created for Region: " + regName );
				// Counts regions, not planes; each region adds three.
				icount = icount + 1;
			}
		}
		if( icount > 0 )
			System.out.println( "" );
	}
}
