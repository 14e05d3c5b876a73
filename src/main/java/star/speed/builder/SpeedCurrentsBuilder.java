/*
 * Uses the program id and analysis number in the GDF data to decide whether currents tables are
 * built, and if so hands off to a table builder chosen by excitation and drive. build calls check,
 * which sets _proceed. proceed then calls setup to read Excitation and Drive into fields and the
 * properties map, prints that map and switches on the two values. Only sine wave, square wave, AC
 * volts (program id 2 only) and Gofer dynamic reach a builder; the other branches do nothing.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedCurrentsBuilder
{
	private Simulation _sim = null;
	private GDFData _data = null;
	private HashMap<String,String> _properties = new HashMap<String,String>();

	private String _program = new String();
	private String _goferAnalysisLabel = new String();
	private String _driveDescription = new String();
	private int _programid = 0;
	/**
	 * Stays -1 until check reads the real analysis number.
	 */
	private int _analysis = -1;

	private int _IdealWaveform = 0;
	private int _CurrentForced = 0;
	private int _Excitation = 0; // excitation
	/**
	 * Both default to 0, so a missing Excitation or Drive value selects ideal waveform with sine
	 * wave.
	 */
	private int _Drive = 0; // drive

	/**
	 * Only ever set to true, by check.
	 */
	private boolean _proceed = false;

	public SpeedCurrentsBuilder( Simulation sim, GDFData data )
	{
		_sim = sim;
		_data = data;

		_goferAnalysisLabel = data.getGoferAnalysisLabel();
	}

	public void build()
	{
		check();
		if( _proceed )
			proceed();
	}

	private void check()
	{
		// only certain program / analysis combinations get currents tables
		_program = _data.getProgram();
		_programid = _data.getProgramId();
		_analysis = _data.getGoferAnalysis();
		// Allowed pairs: id 1 with analysis 8; id 2 with 6, 15 or 17; id 8 with 2, 5 or 6; id 64
		// with 1000. So id 2 with analysis 15 proceeds, but id 2 with 8 does not.
		switch( _programid )
		{
			case 1:
				if( _analysis == 8 )
					_proceed = true;
				break;
			case 2:
				if( ( _analysis == 6 ) || ( _analysis == 15 ) || ( _analysis == 17 ) )
					_proceed = true;
				break;
			case 8:
				if( ( _analysis == 2 ) || ( _analysis == 5 ) || ( _analysis == 6 ) )
					_proceed = true;
				break;
			case 64:
				if( _analysis == 1000 )
					_proceed = true;
				break;

			default:
				break;
		}
	}

	private void proceed()
	{
		setup();
		printForDebug();
		// This switch relies on setup having just filled _Excitation and _Drive.
		switch( _Excitation )
		{
			case 0: // Ideal Waveform
				switch( _Drive )
				{
					case 0: // Sine Wave
						sineWaveFormTables();
						break;

					case 1: // Square Wave
						squareWaveFormTables();
						break;

					case 2: // AC Volts
						ACVoltsWaveFormTables();
						break;

					case 3: // Rectifier
						rectifierWaveFormTables();
						break;

					default:
						break;
				}
				break;

			case 1: // Gofer Fixed
				goferFixedWaveFormTables();
				break;

			case 2: // Gofer User
				goferUserCurrentsTables();
				break;

			case 3: // Gofer Dynamic
				goferDynamicCurrentsTables();
				break;

			default:
				break;
		}
	}

	private void setup()
	{
		_properties.put("Program", _program);
		_properties.put("ProgramID", Integer.toString( _programid ) );

		_properties.put("Analysis", Integer.toString( _analysis ) );

		if( _data.getGofer().getGoferModel().getValue( "Excitation" ) != null )
		{
			// The stored string must be an integer, otherwise NumberFormatException ends the
			// build.
			_Excitation = Integer.parseInt( _data.getGofer().getGoferModel().getValue( "Excitation" ) );
			_properties.put("Excitation", _data.getGofer().getGoferModel().getValue( "Excitation" ) );
		}

		if( _data.getGofer().getGoferMotor().getValue( "Drive" ) != null )
		{
			_Drive = Integer.parseInt( _data.getGofer().getGoferMotor().getValue( "Drive" ) );
			_properties.put("Drive", _data.getGofer().getGoferMotor().getValue( "Drive" ) );
		}

		switch( _Excitation )
		{
			case 0: // Ideal Waveform
				switch( _Drive )
				{
					case 0: // Sine Wave
						_driveDescription = "Ideal waveform, sine wave";
						break;

					case 1: // Square Wave
						_driveDescription = "Ideal waveform, square wave";
						break;

					case 2: // AC Volts
						_driveDescription = "Ideal waveform, AC volts";
						break;

					case 3: // Rectifier
						_driveDescription = "Ideal waveform, rectifier";
						break;

					default:
						break;
				}
				break;

			case 1:
				_driveDescription = "Fixed waveform";
				break;

			case 2:
				_driveDescription = "User waveform";
				break;

			case 3:
				_driveDescription = "Dynamic waveform";
				break;

			default:
				break;
		}
		_properties.put("DriveDescription", _driveDescription );
	}

	private void sineWaveFormTables()
	{
		SpeedSineWaveCurrentsTableBuilder ssinwctb = new SpeedSineWaveCurrentsTableBuilder( _sim, _data );
		ssinwctb.build();
	}

	private void squareWaveFormTables()
	{
		SpeedSquareWaveCurrentsTableBuilder ssquwctb = new SpeedSquareWaveCurrentsTableBuilder( _sim, _data );
		ssquwctb.build();
	}

	private void ACVoltsWaveFormTables()
	{

		// AC volts reuses the sine-wave table builder, and only for program id 2; other ids
		// produce no tables.
		if( _programid == 2 )
		{
			SpeedSineWaveCurrentsTableBuilder ssinwctb = new SpeedSineWaveCurrentsTableBuilder( _sim, _data );
			ssinwctb.build();
		}
	}

	private void rectifierWaveFormTables()
	{

	}

	private void goferFixedWaveFormTables()
	{

	}

	private void goferUserCurrentsTables()
	{

	}

	private void goferDynamicCurrentsTables()
	{
		SpeedGoferCurrentsTableBuilder sgctb = new SpeedGoferCurrentsTableBuilder( _sim, _data );
		sgctb.build();
	}

	private void printForDebug()
	{
		// HashMap iteration order is unspecified, so these lines can print in any order.
		Iterator it = _properties.keySet().iterator();
		while( it.hasNext() )
		{
			String propertyName = (String) it.next();
			String propertyValue = _properties.get( propertyName );
			System.out.println( "Gofer Currents Builder: " + propertyName + " = " + propertyValue );
		}
		if( !_properties.isEmpty() )
			System.out.println( "" );
	}
}
