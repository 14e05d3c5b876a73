/*
 * Chooses one rotor build step, cage end rings, tub field windings or bulk end windings, from
 * flags in GDFData and delegates the work to the matching builder. build calls setMethod first, so
 * the choice always reflects the data at the time of the call. getSeamRotorFieldWindingSketches
 * returns the cage seam sketches only after an end-ring build; otherwise it returns the empty
 * vector created with the object.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Sketch;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCageRFWBuilder
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    private Units _units;
    private Vector<Body> _basicRotorBodies = null;
    /**
     * Starts empty and is replaced only by the seam sketches of the end-ring builder.
     */
    private Vector<Sketch> _seamRotorFieldWindingSketches = new Vector<Sketch>();
	private SpeedGetRotorFieldCoilOrSlotDepth _sgrfcd;
	/**
	 * While it stays "none", no builder runs in build.
	 */
	private String _method = "none";
	
	public SpeedCageRFWBuilder(Simulation sim, CadModel cadModel, GDFData data, Units units, 
		Vector<Body> basicRotorBodies,	SpeedGetRotorFieldCoilOrSlotDepth sgrfcd)
	{
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_units = units;
        _basicRotorBodies = basicRotorBodies;
		_sgrfcd = sgrfcd;
	}
	
	public Vector<Sketch> getSeamRotorFieldWindingSketches()
    {
        return _seamRotorFieldWindingSketches;
    }
	
	//+++++++++++++++++++++++++++ setMethod ++++++++++++++++++++++++++++++++++++
	private void setMethod()
	{
		// Without rotor windings requested, no branch runs and the method keeps its previous
		// value.
		if (_data.getBuildRotorWindings())
		{
            // With neither a cage nor subdomain cage bodies, field windings are chosen when field
            // slots exist: bulk for program id 64 with a rotor WFC coil, and tub otherwise. With a
            // cage, end rings are chosen only when the data holds end-ring data.
            if (!_data.hasCage() && !_data.hasSubdomainCageBodies())
            {
                if (_data.getNFieldSlots() > 0)
                {
                        if (_data.getProgramId() == 64 && _data.hasRotorCoilWFC())
                        {
                            _method = "Create Rotor Field Windings (Tub Bulk)";
                        } else
                        {
                            _method = "Create Rotor Field Windings (Tub)";
                        }
                }
            }
            else
            {
                if (_data.getXGDFcontainsEndringData())
                {
                    _method = "Create Cage Endrings";
                }
            }
            // Runs after the branch above, so a cage with field slots ends as tub windings even
            // when end-ring data exists; for example, a cage, end-ring data and 4 field slots give
            // "Create Rotor Field Windings (Tub)".
            if (_data.hasCage() && _data.getNFieldSlots() > 0)
            {
                _method = "Create Rotor Field Windings (Tub)";
            }
        }
    }
	
	//++++++++++++++++++++++++++++ build +++++++++++++++++++++++++++++++++++++++
	public void build()
	{
		// The string set here must equal one of the three literals below exactly, or build does
		// nothing.
		setMethod();
        
        printForDebug();
				
		if (_method.equals("Create Cage Endrings"))
		{
			// Only this path replaces the seam sketches returned by
			// getSeamRotorFieldWindingSketches.
			SpeedCreateCageEndrings sccage = new SpeedCreateCageEndrings(_sim, _cadModel, _data, _units, _basicRotorBodies, _sgrfcd);
			sccage.build();
			_seamRotorFieldWindingSketches = sccage.getCageSeamSketches();
		}
        else if (_method.equals("Create Rotor Field Windings (Tub)"))
        {
            SpeedCreateRotorFieldWindingsTub scrfewt = new SpeedCreateRotorFieldWindingsTub(_sim, _cadModel, _data, _units, _basicRotorBodies, _sgrfcd);
            scrfewt.build();
        }
        else if (_method.equals("Create Rotor Field Windings (Tub Bulk)"))
        {
            // Unlike the other two builders, this one is not given the coil or slot depth helper.
            SpeedCreateRotorEndWindingsBulk scrfewb = new SpeedCreateRotorEndWindingsBulk(_sim, _cadModel, _data, _units, _basicRotorBodies);
            scrfewb.build();
        }
	}
	
	//+++++++++++++++++++++++++++++ printForDebug +++++++++++++++++++++++++++++++
	private void printForDebug()
	{
		System.out.println("Cage or Rotor Field Winding Builder: program = " + _data.getProgram());
		System.out.println("Cage or Rotor Field Winding Builder: programid = " + _data.getProgramId());
		System.out.println("Cage or Rotor Field Winding Builder: hasCage = " + _data.hasCage());
		System.out.println("Cage or Rotor Field Winding Builder: hasSubdomainCageBodies = " + _data.hasSubdomainCageBodies());
		System.out.println("Cage or Rotor Field Winding Builder: xGDFcontainsEndringData = " + _data.getXGDFcontainsEndringData());
		System.out.println("Cage or Rotor Field Winding Builder: nFieldSlots = " + _data.getNFieldSlots());
		System.out.println("Cage or Rotor Field Winding Builder: hasPoleBodies = " + _data.hasPoleBodies());
		System.out.println("Cage or Rotor Field Winding Builder: method = " + _method + "\n");
	}
}
