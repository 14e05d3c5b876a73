/*
 * Reads the program name and numeric program id and stores them on GDFData for the other builders.
 * Each value is looked up first in the gofer-open section and then in the exterior section. If
 * neither section holds it, the name stays an empty string and the id stays 0.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedGetSpeedProgram {
private GDFData _data;
private String _program;
private int _programid;

public SpeedGetSpeedProgram(GDFData data) 
    {
    this._program = new String();
    this._programid = 0;
    this._data = data;
    }
    
public void getInfo()
    {
    if (this._data.getGofer().getGoferOpen().getValue("program") != null)
        this._program = this._data.getGofer().getGoferOpen().getValue("program");
    else if (this._data.getExterior().getValue("program") != null)
            this._program = this._data.getExterior().getValue("program");
    // Integer.parseInt throws NumberFormatException if the programid found is not an integer
    // string.
    if (this._data.getGofer().getGoferOpen().getValue("programid") != null)
        this._programid = Integer.parseInt(this._data.getGofer().getGoferOpen().getValue("programid"));
    else if (this._data.getExterior().getValue("programid") != null)
        this._programid = Integer.parseInt(this._data.getExterior().getValue("programid"));
   
    this._data.setProgram(this._program);
    this._data.setProgramId(this._programid);
   
    System.out.println("Get Simcenter STAR-CCM+ Program: Program = " + this._data.getProgram() + ", Program ID = " + this._data.getProgramId());
    System.out.println("");
    }

public String getProgram() 
    {
    return this._program;
    }

public int getProgramID() 
    {
    return this._programid;
    }
}
