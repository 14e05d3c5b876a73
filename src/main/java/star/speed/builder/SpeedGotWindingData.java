/*
 * Reads whether the parsed xGDF data carries winding data, logs the answer, copies it into GDFData
 * with setGotWindingData and returns it.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedGotWindingData
{
    private GDFData _data;
	private boolean _gotWindingData;

	
	public SpeedGotWindingData(GDFData data)
	{
		_gotWindingData = false;
		_data = data;
	}
	
	public boolean getInfo()
	{
		if(_data.getXGDFcontainsWindingData())
		{
			_gotWindingData = true;

            System.out.println("Got Winding Data: xGDF file contains winding data\n");
		}
		else
		{
			_gotWindingData = false;
            System.out.println("Got Winding Data: Warning! xGDF file contain no winding data\n");
		}
		
		_data.setGotWindingData(_gotWindingData);
		
		return _gotWindingData;
	}
}
