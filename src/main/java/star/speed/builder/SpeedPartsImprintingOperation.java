/*
 * Collects the solid-model parts from the thermal geometry parts in the parsed data and builds one
 * imprint-parts operation over them, with a fixed method and tolerance. The work is split into two
 * steps. imprintSetup only creates and configures the operation and returns it. execute then runs
 * that operation and records success in a flag that getSucessfulBuild reads. Callers therefore
 * call imprintSetup first and pass the operation it returns to execute.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.SolidModelPart;
import star.common.GeometryPart;
import star.common.Simulation;
import star.common.Units;
import star.meshing.ImprintMergeImprintMethodOption;
import star.meshing.ImprintPartsOperation;
import star.meshing.MeshOperationManager;
import star.speed.parser.GDFData;

/*
  Creates and executes a Parts Imprinting Operation involving all the thermal parts
 */

public class SpeedPartsImprintingOperation
{
    /*************************************************************************
    ** Private Class Section:Data
    *************************************************************************/

    private Simulation _sim = null;

    /**
     * Filled from the parsed data in the constructor; imprintSetup keeps only the SolidModelPart
     * entries from it.
     */
    private Vector<GeometryPart> _thermalGeometryParts = null;

    /**
     * Metre unit object, looked up once in the constructor so the imprint tolerance can be given
     * in metres.
     */
    private Units _units_m;

    /**
     * Stays false until execute returns from running the operation, so an exception thrown by the
     * operation leaves it false.
     */
    private boolean _successfulBuild = false;

    /*************************************************************************
    ** Public Class Section:Methods
    *************************************************************************/

    /*************************************************************************
    ** Purpose: Constructor.
    *************************************************************************/

    public SpeedPartsImprintingOperation(Simulation sim,
            GDFData data)
    {
        _sim = sim;

        _units_m = _sim.getUnitsManager().getObject("m");

        _thermalGeometryParts = data.getThermalGeometryParts();
    }

    /*************************************************************************
    ** Purpose: For reporting.
    *************************************************************************/

    public boolean getSucessfulBuild() {
        return _successfulBuild;
    }

    /*************************************************************************
    ** Purpose: Imprint setup.
    *************************************************************************/

    public ImprintPartsOperation imprintSetup()
    {
        Vector<GeometryPart> partsToImprint = new Vector<GeometryPart>();

        // Only SolidModelPart entries are added to the imprint list; any other kind of geometry
        // part in the thermal list is skipped without a message.
        Iterator itp = _thermalGeometryParts.iterator();
        while (itp.hasNext()) {
            GeometryPart gp = (GeometryPart) itp.next();
            if (gp instanceof SolidModelPart) {
                String partName = gp.getPresentationName();
                partsToImprint.add(gp);
                System.out.println("Part added Imprint Operation: " + partName);
            }
        }

        /*
          Command inputs
         */

        int imprintOpt     = 0;
        // Applied in metres further down, so the imprint tolerance is one micrometre.
        double imprintTol  = 1.0E-6;

        /*
          Create the imprint parts operation
         */

        ImprintPartsOperation ipo = (ImprintPartsOperation)
            ((MeshOperationManager) _sim.get(MeshOperationManager.class)).
            createImprintPartsOperation(partsToImprint);

        /*
          Set imprinting parameters
         */

        if (imprintOpt == 1) {
            // Option 1 picks exact face match, option 2 picks discrete imprint, and any other
            // value falls through to CAD imprint; with the value 0 set above, CAD imprint is
            // selected.
            ipo.getMergeImprintMethod().setSelected(ImprintMergeImprintMethodOption.Type.EXACT_FACE_MATCH);
        }
        else if (imprintOpt == 2) {
            ipo.getMergeImprintMethod().setSelected(ImprintMergeImprintMethodOption.Type.DISCRETE_IMPRINT);
        }
        else {
            ipo.getMergeImprintMethod().setSelected(ImprintMergeImprintMethodOption.Type.CAD_IMPRINT);
        }

        ipo.getTolerance().setValue(imprintTol);

        ipo.getTolerance().setUnits(_units_m);

        ipo.setPresentationName("Imprinting of Parts");

        System.out.println("\nParts Imprinting Operation Setup (no execution)");
        // The count reported here is the number of solid-model parts gathered, not the size of the
        // full thermal part list.
        System.out.println("Parts Imprinting Operation: " + partsToImprint.size() +
                " new Simcenter STAR-CCM+ geometry parts found");
        System.out.println("Parts Imprinting Operation: Imprinting tolerance = " +
                imprintTol + " m\n");

        return ipo;
    }

    /*************************************************************************
    ** Purpose: Imprint execution.
    *************************************************************************/

    public void execute(ImprintPartsOperation ipo) {

        ipo.execute();

        _successfulBuild = true;

        System.out.println("Parts Imprinting Operation executed \n");
    }
}
