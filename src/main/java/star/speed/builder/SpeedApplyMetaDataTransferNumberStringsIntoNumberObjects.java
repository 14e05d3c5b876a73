/*
 * Converts number-like strings in the metadata data tables of the simulation's geometry parts into
 * numeric objects. Apply visits each part from the part manager and recurses into composite parts,
 * so leaf parts are converted before their parent. Each part's table is then written back and
 * printed.
 */
package star.speed.builder;

import star.base.neo.NeoProperty;
import star.common.CompositePart;
import star.common.GeometryPart;
import star.common.Simulation;
import star.common.SimulationPartManager;

public class SpeedApplyMetaDataTransferNumberStringsIntoNumberObjects
{
  private Simulation _sim = null;

  public SpeedApplyMetaDataTransferNumberStringsIntoNumberObjects( Simulation sim )
  {
    _sim = sim;
  }

  public void apply( )
  {
    // check the meta data of all geometry parts of this simulation
    _sim.get( SimulationPartManager.class ).getObjects().forEach
    (
      (p) -> traverseFromHere(p)
    );

    System.out.println("");
  }

  private void traverseFromHere(GeometryPart p)
  {
    // A composite part's leaves are handled first; the composite's own table is still converted
    // afterwards.
    if(p instanceof CompositePart)
    {
      for(GeometryPart l : ((CompositePart)p).getLeafParts())
      {
        traverseFromHere(l);
      }   
    }

    NeoProperty map = p.getMetaData().getDataTable();

    for(String key : map.getKeys())
    {
      Object o = map.get(key);
      if(o instanceof String)
      {  
        String s = (String)o;
        // Integer is tried before Double: "5" becomes 5, "2.5" becomes 2.5, and "abc" stays a
        // String.
        try
        {
          int i = Integer.parseInt(s); 
          map.put(key, i);
        }
        catch(NumberFormatException nfeI)
        {
          try
          {
            Double d = Double.parseDouble(s);
            map.put(key, d);
          }
          catch(NumberFormatException e)
          {
            /* leave object o untouched */
          }
        }
      }
    }
    // Stores the table, with its converted values, back on the part.
    p.getMetaData().setDataTable(map);
    // print out the meta data for the selected partName
    System.out.println( "Apply Meta Data Transfer Number Strings into Number Objects: partName = " + p.getPresentationName() + ", Data Table String = " + p.getMetaData().getDataTableString() );
  }
}
