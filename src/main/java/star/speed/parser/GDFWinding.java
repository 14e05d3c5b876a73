/*
 * Bundles the coil list and the EW parameter sets. Both start as empty objects, so printForDebug
 * can delegate to each without null checks, printing the coil list first.
 */
package star.speed.parser;

/**
 * Winding tables: the coil list and the EW parameter sets.
 */

public class GDFWinding
{
	private GDFCoilList _coillist = new GDFCoilList();
	private GDFEWParamSets _ewparamsets = new GDFEWParamSets();
	
	/**
	 * Replacing either part with null would make printForDebug throw NullPointerException.
	 */
	public void setCoilList(GDFCoilList coillist)
	{
		_coillist = coillist;
	}
	
	public void setEWParamSets(GDFEWParamSets ewparamsets)
	{
		_ewparamsets = ewparamsets;
	}
	
	public GDFCoilList getCoilList()
	{
		return _coillist;
	}
	
	public GDFEWParamSets getEWParamSets()
	{
		return _ewparamsets;
	}
	
	public void printForDebug()
	{
		System.out.println("\tWindings:");
		_coillist.printForDebug();
		_ewparamsets.printForDebug();
	}

	
}
