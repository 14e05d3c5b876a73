/*
 * Decides whether the model is simulated as a sector or as the whole machine, and records the
 * answer on the shared GDFData. A ModelSymmetry of 1 or -1 marks a sector, but the program
 * "motorsolve" forces a whole model; the result is both stored and returned.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedGetSimulationDomain 
    {
    private GDFData _data;
    private boolean _modelIsSector = false;

    public SpeedGetSimulationDomain(GDFData data)
        {
        this._data = data;
        }

    /**
     * Integer.parseInt throws NumberFormatException for a non-integer ModelSymmetry. getProgram()
     * is dereferenced, so the program name must already be stored, as SpeedGetSpeedProgram.getInfo
     * does.
     */
    public boolean getInfo()
        {
        // A ModelSymmetry of 1 or -1 in the gdf file marks a sector model.
        if (Integer.parseInt(_data.getModelSymmetry()) == 1 ||
            Integer.parseInt(_data.getModelSymmetry()) == -1)  // sector period of 1
            {
            _modelIsSector = true;
            System.out.println("Get Simulation Domain: Sector motor simulation");
            }
        else
            {
            _modelIsSector = false;
            System.out.println("Get Simulation Domain: Whole motor simulation");
            }

        // motorsolve models are always simulated whole
        if (_data.getProgram().equals("motorsolve"))
            _modelIsSector = false;
        
        _data.setModelIsSector(_modelIsSector);
        
        System.out.println("Get Simulation Domain: Program = " + _data.getProgram());
        System.out.println("Get Simulation Domain: modelIsSector = " + _modelIsSector);
        System.out.println("");
        
        return _modelIsSector;
        }
    }
