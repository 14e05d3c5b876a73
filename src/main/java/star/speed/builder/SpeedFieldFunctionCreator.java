/*
 * Creates user field functions for motor speed from the Gofer motor data. It always makes RPM and
 * Omega; when emagCalc is true it also makes a degree step, revolution count, time span, time step
 * and rotation angle, all defined in terms of the first two. The speed comes from "rpm", else
 * "rpmR", else 1000. All functions are created first and then filled by index, so each index used
 * must lie within the 7 or 2 created.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.IntVector;
import star.common.Simulation;
import star.common.UserFieldFunction;
import star.speed.parser.GDFData;

public class SpeedFieldFunctionCreator
{
	private Simulation _sim = null;
	private GDFData _data;
	private double _rpm;
	/**
	 * Always false here, so the rpm debug lines never print.
	 */
	private boolean _printDebug = false;

	public SpeedFieldFunctionCreator( Simulation sim, GDFData data )
	{
		_sim = sim;
		_data = data;
	}

	public void set( boolean emagCalc )
	{
		// "rpm" wins over "rpmR" when both exist; a non-numeric value throws NumberFormatException
		// before any function is created.
		if( _data.getGofer().getGoferMotor().getValue( "rpm" ) != null )
		{
			_rpm = Double.parseDouble( _data.getGofer().getGoferMotor().getValue( "rpm" ) );
			if( _printDebug )
				System.out.println( "\tField Function Creator: rpm = " + _rpm +"\n");
		}
		else if( _data.getGofer().getGoferMotor().getValue( "rpmR" ) != null )
		{
			_rpm = Double.parseDouble( _data.getGofer().getGoferMotor().getValue( "rpmR" ) );
			if( _printDebug )
				System.out.println( "\tField Function Creator: rpmR = " + _rpm +"\n");
		}
		else
		{
			_rpm = 1000; // rpm
		}
		String rpmString = Double.toString( _rpm );

		// Field functions

		Vector<UserFieldFunction> userFieldFunctions = new Vector<UserFieldFunction>();
		if( emagCalc )
		{
			// Creates indices 0 to 6, which the emagCalc block below fills.
			for( int i = 0; i <= 6; i++ ) // create 7 Field Functions
			{
				UserFieldFunction ff = _sim.getFieldFunctionManager().createFieldFunction();
				userFieldFunctions.add( ff );
			}
		}
		else
		{
			for( int i = 0; i <= 1; i++ ) // create 2 Field Functions
			{
				UserFieldFunction ff = _sim.getFieldFunctionManager().createFieldFunction();
				userFieldFunctions.add( ff );
			}
		}

		// Rotational Speed

		userFieldFunctions.get( 0 ).getTypeOption().setSelected( 0 );
		// Later definitions refer to this function as $_RPM, so the name must stay in step with
		// them.
		userFieldFunctions.get( 0 ).setFunctionName( "_RPM" );
		userFieldFunctions.get( 0 ).setDefinition( rpmString );
		userFieldFunctions.get( 0 ).setPresentationName( "RPM" );
		userFieldFunctions.get( 0 ).setDimensionsVector( new IntVector(new int [] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0}) );

		userFieldFunctions.get( 1 ).getTypeOption().setSelected( 0 );
		userFieldFunctions.get( 1 ).setFunctionName( "_Omega" );
		// acos(-1) is pi, so Omega = RPM·pi/30 in rad/s; 1000 rpm gives about 104.72.
		userFieldFunctions.get( 1 ).setDefinition( "$_RPM*acos(-1)/30.0" );
		userFieldFunctions.get( 1 ).setPresentationName( "Omega" );
		userFieldFunctions.get( 1 ).setDimensionsVector( new IntVector(new int [] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0}) );

		if( emagCalc )
		{
			// time step in degrees

			userFieldFunctions.get( 2 ).getTypeOption().setSelected( 0 );
			userFieldFunctions.get( 2 ).setFunctionName( "_DegStep" );
			// Four degrees of rotation per time step, which is 90 steps per revolution.
			userFieldFunctions.get( 2 ).setDefinition( "4.0" );
			userFieldFunctions.get( 2 ).setPresentationName( "DegStep" );
			userFieldFunctions.get( 2 ).setDimensionsVector( new IntVector(new int [] {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) );

			// number of revolutions

			userFieldFunctions.get( 3 ).getTypeOption().setSelected( 0 );
			userFieldFunctions.get( 3 ).setFunctionName( "_NumRev" );
			userFieldFunctions.get( 3 ).setDefinition( "1.0" );
			userFieldFunctions.get( 3 ).setPresentationName( "NumRev" );
			userFieldFunctions.get( 3 ).setDimensionsVector( new IntVector(new int [] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) );

			// time span

			userFieldFunctions.get( 4 ).getTypeOption().setSelected( 0 );
			userFieldFunctions.get( 4 ).setFunctionName( "_TimeSpan" );
			// NumRev·2pi/Omega: one revolution at 1000 rpm is 6.2832/104.72 ≈ 0.06 s.
			userFieldFunctions.get( 4 ).setDefinition( "$_NumRev*360*acos(-1)/($_Omega*180)" );
			userFieldFunctions.get( 4 ).setPresentationName( "TimeSpan" );
			userFieldFunctions.get( 4 ).setDimensionsVector( new IntVector(new int [] {0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) );

			// time step

			userFieldFunctions.get( 5 ).getTypeOption().setSelected( 0 );
			userFieldFunctions.get( 5 ).setFunctionName( "_TimeStep" );
			// Step angle in radians divided by Omega: 4·pi/180 ≈ 0.0698 rad, and 0.0698/104.72 ≈
			// 6.67e-4 s at 1000 rpm.
			userFieldFunctions.get( 5 ).setDefinition( "$_DegStep*acos(-1)/($_Omega*180)" );
			userFieldFunctions.get( 5 ).setPresentationName( "TimeStep" );
			userFieldFunctions.get( 5 ).setDimensionsVector( new IntVector(new int [] {0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) );

			// rotation angle over time

			userFieldFunctions.get( 6 ).getTypeOption().setSelected( 0 );
			userFieldFunctions.get( 6 ).setFunctionName( "_Angle" );
			// The angle grows linearly with simulation time at constant Omega.
			userFieldFunctions.get( 6 ).setDefinition( "$_Omega*$Time" );
			userFieldFunctions.get( 6 ).setPresentationName( "Angle" );
			userFieldFunctions.get( 6 ).setDimensionsVector( new IntVector(new int [] {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}) );
		}
		// Printed every time, including when the 1000 rpm fallback was used.
		System.out.println( "Field Function Creator: Motor Speed = " + _rpm + " rpm\n" );
	}

}
