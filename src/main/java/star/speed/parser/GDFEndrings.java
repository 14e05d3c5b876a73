/*
 * Groups the parameters of both end rings, each created empty by the constructor so printForDebug
 * can call both without null checks; the setters replace a ring as a whole.
 */
package star.speed.parser;

/**
 * Class for simulation Endring 1 and Endring 2
 * 
 */
public class GDFEndrings {
	private GDFEndring1 _endring1;
	private GDFEndring2 _endring2;
	
	public GDFEndrings()
	{
		_endring1 = new GDFEndring1();
		_endring2 = new GDFEndring2();
	}

	public void setEndring1(GDFEndring1 endring1)
	{
		_endring1 = endring1;
	}

	public void setEndring2(GDFEndring2 endring2)
	{
		_endring2 = endring2;
	}

	public GDFEndring1 getEndring1()
	{
		return _endring1;
	}

	public GDFEndring2 getEndring2()
	{
		return _endring2;
	}
	
	public void printForDebug()
	{
		System.out.println("\tEndrings:");
		// Ring 1 always prints before ring 2.
		_endring1.printForDebug();
		_endring2.printForDebug();
	}	
}
